/*
 * Zero-argument callback whose behavior is fixed by the tag passed at construction; invoke
 * switches on tag and either returns a value or runs an action. Value tags yield referenced
 * objects or properties, freshly built instances, or new mutable state. Action tags call the
 * controller from AppServices, the crash reporter or the app log, and return Unit. Each tag number
 * is a contract with whoever built the lambda, so changing which branch a number selects changes
 * what that creator receives.
 */
package app.compose

import app.core.AppLog
import app.core.AppServices
import app.core.CrashReporter
import app.core.Idle
import app.core.JobHelper
import app.feature.FeatureLocals
import app.support.ColorRuleS
import app.response.CoroutineUtils
import app.support.ErrorLogger
import app.ui.common.CommonLocals
import app.ui.compose.ComposeRuntime
import app.ui.compose.ComposeUpdater
import app.ui.style.ColorRule
import app.ui.theme.ColorTokens
import app.ui.theme.ProfileInit
import app.ui.unit.SectionLambda

 /**
  * tag is a val and the only state, so a given instance takes the same branch on every invoke.
  */
 class DefaultProviderLambda(@JvmField val tag: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (tag) {
            0 -> {
                SpacingTokens.base
                return HomeCatalog.defaultValue
            }
            1 -> {
                // The color tokens are read into locals and passed to EpgEntry by position. The
                // order of the call below must stay aligned with EpgEntry's parameters, because
                // swapping two values of the same type would still compile.
                val primary = ColorTokens.primary
                val onPrimary = ColorTokens.onPrimary
                val primaryContainer = ColorTokens.primaryContainer
                val onPrimaryContainer = ColorTokens.onPrimaryContainer
                val inversePrimary = ColorTokens.inversePrimary
                val secondary = ColorTokens.secondary
                val onSecondary = ColorTokens.onSecondary
                val secondaryContainer = ColorTokens.secondaryContainer
                val onSecondaryContainer = ColorTokens.onSecondaryContainer
                val tertiary = ColorTokens.tertiary
                val onTertiary = ColorTokens.onTertiary
                val tertiaryContainer = ColorTokens.tertiaryContainer
                val onTertiaryContainer = ColorTokens.onTertiaryContainer
                val background = ColorTokens.background
                val onBackground = ColorTokens.onBackground
                val surface = ColorTokens.surface
                val onSurface = ColorTokens.onSurface
                val surfaceVariant = ColorTokens.surfaceVariant
                val onSurfaceVariant = ColorTokens.onSurfaceVariant
                val inverseSurface = ColorTokens.inverseSurface
                val inverseOnSurface = ColorTokens.inverseOnSurface
                val error = ColorTokens.error
                val onError = ColorTokens.onError
                val errorContainer = ColorTokens.errorContainer
                val onErrorContainer = ColorTokens.onErrorContainer
                val outline = ColorTokens.outline
                val outlineVariant = ColorTokens.outlineVariant
                val scrim = ColorTokens.scrim
                val surfaceBright = ColorTokens.surfaceBright
                val surfaceContainer = ColorTokens.surfaceContainer
                val surfaceContainerHigh = ColorTokens.surfaceContainerHigh
                val surfaceContainerHighest = ColorTokens.surfaceContainerHighest
                val surfaceContainerLow = ColorTokens.surfaceContainerLow
                val surfaceContainerLowest = ColorTokens.surfaceContainerLowest
                val surfaceDim = ColorTokens.surfaceDim
                val primaryFixed = ColorTokens.primaryFixed
                val primaryFixedDim = ColorTokens.primaryFixedDim
                val onPrimaryFixed = ColorTokens.onPrimaryFixed
                val onPrimaryFixedVariant = ColorTokens.onPrimaryFixedVariant
                val secondaryFixed = ColorTokens.secondaryFixed
                val secondaryFixedDim = ColorTokens.secondaryFixedDim
                val onSecondaryFixed = ColorTokens.onSecondaryFixed
                val onSecondaryFixedVariant = ColorTokens.onSecondaryFixedVariant
                val tertiaryFixed = ColorTokens.tertiaryFixed
                val tertiaryFixedDim = ColorTokens.tertiaryFixedDim
                val onTertiaryFixed = ColorTokens.onTertiaryFixed
                val onTertiaryFixedVariant = ColorTokens.onTertiaryFixedVariant
                return EpgEntry(
                    primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary, secondary,
                    onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary, tertiaryContainer,
                    onTertiaryContainer, background, onBackground, surface, onSurface, surfaceVariant,
                    onSurfaceVariant, primary, inverseSurface, inverseOnSurface, error, onError,
                    errorContainer, onErrorContainer, outline, outlineVariant, scrim, surfaceBright,
                    surfaceDim, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow, surfaceContainerLowest,
                    primaryFixed, primaryFixedDim, onPrimaryFixed, onPrimaryFixedVariant, secondaryFixed, secondaryFixedDim,
                    onSecondaryFixed, onSecondaryFixedVariant, tertiaryFixed, tertiaryFixedDim, onTertiaryFixed, onTertiaryFixedVariant
                )
            }
            2 -> {
                SizingLocals.local
                return true
            }
            3 -> {
                InteractiveLocals.local
                return true
            }
            4 -> return SectionLambda(48)
            5 -> {
                ContentLocals.local
                return false
            }
            6 -> return ProfileDefaults
            7 -> {
                SlotLayout.spacing
                return LabelledSectionDefaults
            }
            // Tags 8, 9 and 12 build a new object on each invoke, so callers that keep the result
            // do not share it.
            8 -> return DefaultValueHolder()
            9 -> return DefaultStateHolder()
            10 -> return SectionLambda(0)
            11 -> return ProfileInit
            12 -> return UserFacingError()
            13 -> return Unit
            14 -> {
                CommonLocals.local
                return null
            }
            15 -> {
                FeatureLocals.local
                return null
            }
            // Each invoke creates a separate state holder starting at false, and tag 24 does the
            // same, so two results never share one state.
            16 -> return ComposeUpdater.mutableStateOf(false)
            17 -> {
                // Starts a job through JobHelper in the scope supplied by AppServices, and returns
                // Unit rather than anything from the start.
                JobHelper.start(AppServices.scope())
                return Unit
            }
            18 -> return ColorRule.defaultValue
            19 -> return CoroutineUtils.defaultValue
            20 -> return ColorRuleS.defaultValue
            21 -> {
                ComposeRuntime.reportError("Unexpected call to default provider")
            }
            22 -> {
                AppServices.controller().setActive(false)
                return Unit
            }
            23 -> {
                // Deleting the crash file may throw. The error is logged and swallowed so that the
                // stored contents below are still cleared.
                try {
                    CrashReporter.file.delete()
                } catch (e: Throwable) {
                    ErrorLogger.log(e)
                }
                CrashReporter.contents.value = null
                return Unit
            }
            24 -> return ComposeUpdater.mutableStateOf(false)
            25 -> {
                // Assigns a new empty list instead of changing the existing one, so anything
                // reading the value sees a fresh assignment.
                AppLog.entries.value = emptyList()
                return Unit
            }
            26 -> {
                // Tags 26 to 28 forward straight to the controller's start, stop and restart and
                // report nothing back.
                AppServices.controller().start()
                return Unit
            }
            27 -> {
                AppServices.controller().stop()
                return Unit
            }
            28 -> {
                AppServices.controller().restart()
                return Unit
            }
            else -> {
                // Any tag not listed above, including negative ones, resets the controller. The
                // job is cancelled before its reference is dropped, because once job is null
                // nothing here can reach it again. After that, running and state are set back to
                // their idle values.
                val controller = AppServices.controller()
                val job = controller.job
                if (job != null) {
                    job.cancel()
                }
                controller.job = null
                controller.running = false
                controller.state.value = Idle
                return Unit
            }
        }
    }
}
