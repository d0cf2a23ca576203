/*
 * Builds composable content for three screens, chosen by the constructor used. In mode 0 a
 * rounded, width-limited dialog surface wraps a new instance whose body runs in mode 1. Mode 1
 * lays out the rewarded-ad unlock text, feature rows, ad status and buttons, and the buttons
 * depend on the current RewardedAdState. Mode 2 draws the adult-content settings rows from a
 * controller and several state holders. Each mode reads its captured values from the shared
 * untyped fields, and each callback handed to a child is cached in the composer's remembered
 * slots, so it is rebuilt only when its inputs change.
 */
package app.ui

import android.app.Activity
import android.content.Context
import callbacks.StartAdAction
import data.AdultContentController
import data.LockedFeature
import data.RewardedAdAction
import data.RewardedAdManager
import data.RewardedAdState
import font.FontWeights
import foundation.PathFactory
import foundation.Scrolling
import graphics.Colors
import graphics.SolidColor
import icons.IconCache
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnLayout
import layout.Paddings
import layout.RowLayout
import layout.SizeModifiers
import material.ColorScheme
import material.LocalColorScheme
import material.LocalTypography
import material.Surfaces
import material.Texts
import material.Typography
import node.NodeSetters
import runtime.Composer
import runtime.ComposerDefaults
import runtime.MutableState
import runtime.NodeUpdater
import runtime.State
import settings.AdultSearchToggle
import settings.ControllerAction
import settings.PasswordDialogOpener
import settings.SettingsRows
import shapes.RoundedShapes
import theme.AppColors
import ui.Alignments
import ui.ComposedModifiers
import ui.EmptyModifier
import vector.IconBuilder

// Mode 0: dialog surface, 1: rewarded-ad unlock dialog body, 2: adult-content settings section.
class RewardGateContent : (Any?, Any?) -> Any? {
    /**
     * Fixed by the constructor: 2 for the controller form, 0 when flagState is a MutableState, and
     * 1 when it is a plain State.
     */
    @JvmField
    val mode: Int
    /**
     * Holds the unlock time string in modes 0 and 1, and the AdultContentController in mode 2.
     */
    @JvmField
    val firstCaptured: Any
    /**
     * Boolean state: in mode 1 it shows the ad privacy button, in mode 2 it picks Unlocked or
     * Locked and shows Lock Now, and in mode 0 it is only passed on.
     */
    @JvmField
    val flagState: State<*>
    /**
     * In modes 0 and 1 this is the optional unlock callback, and null hides the remove-ads text
     * and button; in mode 2 it is the search-enabled state.
     */
    @JvmField
    val secondCaptured: Any?
    @JvmField
    val stateHolder: MutableState<*>
    /**
     * Holds the cancel callback in modes 0 and 1, and the pending search state in mode 2.
     */
    @JvmField
    val thirdCaptured: Any
    /**
     * Holds the Activity in modes 0 and 1, and the password-updated flag in mode 2.
     */
    @JvmField
    val fourthCaptured: Any
    /**
     * Holds the RewardedAdManager in modes 0 and 1, and the password form state in mode 2.
     */
    @JvmField
    val fifthCaptured: Any
    /**
     * Holds the Context in modes 0 and 1, and the password dialog state in mode 2.
     */
    @JvmField
    val sixthCaptured: Any

    /**
     * In the settings form, stateHolder is not read directly but is handed to the search toggle
     * callback.
     */
    constructor(
        controller: AdultContentController,
        flagState: State<*>,
        secondCaptured: State<*>,
        stateHolder: MutableState<*>,
        thirdCaptured: MutableState<*>,
        fourthCaptured: MutableState<*>,
        fifthCaptured: MutableState<*>,
        sixthCaptured: MutableState<*>
    ) {
        mode = 2
        firstCaptured = controller
        this.flagState = flagState
        this.secondCaptured = secondCaptured
        this.stateHolder = stateHolder
        this.thirdCaptured = thirdCaptured
        this.fourthCaptured = fourthCaptured
        this.fifthCaptured = fifthCaptured
        this.sixthCaptured = sixthCaptured
    }

    /**
     * This constructor differs from the next only in the static type of flagState: a MutableState
     * selects mode 0, while a value typed as State selects mode 1.
     */
    constructor(
        firstCaptured: String,
        secondCaptured: Function0<Unit>?,
        thirdCaptured: Function0<Unit>,
        stateHolder: MutableState<*>,
        fourthCaptured: Activity,
        fifthCaptured: RewardedAdManager,
        sixthCaptured: Context,
        flagState: MutableState<*>
    ) {
        mode = 0
        this.firstCaptured = firstCaptured
        this.secondCaptured = secondCaptured
        this.thirdCaptured = thirdCaptured
        this.stateHolder = stateHolder
        this.fourthCaptured = fourthCaptured
        this.fifthCaptured = fifthCaptured
        this.sixthCaptured = sixthCaptured
        this.flagState = flagState
    }

    /**
     * Mode 0 calls this constructor, because its own flagState field is typed State; that is how
     * the surface gets the mode 1 body as its content.
     */
    constructor(
        firstCaptured: String,
        secondCaptured: Function0<Unit>?,
        thirdCaptured: Function0<Unit>,
        stateHolder: MutableState<*>,
        fourthCaptured: Activity,
        fifthCaptured: RewardedAdManager,
        sixthCaptured: Context,
        flagState: State<*>
    ) {
        mode = 1
        this.firstCaptured = firstCaptured
        this.secondCaptured = secondCaptured
        this.thirdCaptured = thirdCaptured
        this.stateHolder = stateHolder
        this.fourthCaptured = fourthCaptured
        this.fifthCaptured = fifthCaptured
        this.sixthCaptured = sixthCaptured
        this.flagState = flagState
    }

    /**
     * p1 is the Composer and p2 holds the change flags; composerEmpty is the marker for a
     * remembered slot that holds nothing yet.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composerEmpty = ComposerDefaults.empty
        when (mode) {
            0 -> {
                val unlockTime = firstCaptured as String
                val onUnlock = secondCaptured as Function0<Unit>?
                val onCancel = thirdCaptured as Function0<Unit>
                val activity = fourthCaptured as Activity
                val adManager = fifthCaptured as RewardedAdManager
                val context = sixthCaptured as Context
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The group is skipped only when the low two flag bits equal 2 and the composer
                // allows skipping; for example, p2 = 2 skips, while p2 = 3 composes.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val containerColor = AppColors.surface
                    val shape = RoundedShapes.rounded(20f)
                    // The surface gets 24 padding on every side and a maximum width of 520.
                    Surfaces.surface(
                        SizeModifiers.widthIn(Paddings.all(EmptyModifier.INSTANCE, 24f), 0.0f, 520f, 1),
                        shape,
                        containerColor,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        ComposableLambdas.remember(
                            -1920617570,
                            RewardGateContent(unlockTime, onUnlock, onCancel, stateHolder, activity, adManager, context, flagState),
                            composer
                        ),
                        composer,
                        12583302,
                        120
                    )
                } else {
                    // Skipping leaves the content already composed in place.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val unlockTime = firstCaptured as String
                val onUnlock = secondCaptured as Function0<Unit>?
                val onCancel = thirdCaptured as Function0<Unit>
                val activity = fourthCaptured as Activity
                val adManager = fifthCaptured as RewardedAdManager
                val context = sixthCaptured as Context
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Mode 1 runs the same skip test as mode 0.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val spacing = 12f
                    val columnArrangement = Arrangements.spacedBy(spacing)
                    // Scroll position is kept in the composer, so this call must stay at the same
                    // point in every composition to keep its slot.
                    val scrollState = Scrolling.rememberScrollState(composer)
                    val emptyModifier = EmptyModifier.INSTANCE
                    // The padding is applied after the scroll modifier, so the 24 padding scrolls
                    // with the content.
                    val columnModifier = Paddings.all(Scrolling.verticalScroll(emptyModifier, scrollState, true), 24f)
                    val columnPolicy = ColumnLayout.measurePolicy(columnArrangement, Alignments.start, composer, 6)
                    val adState: State<*> = stateHolder
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocals()
                    val columnContent = ComposedModifiers.materialize(composer, columnModifier)
                    val columnFactory = NodeSetters.nodeFactory
                    // startReusableNode opens the column node, which stays open until the
                    // end(true) at the bottom of this branch.
                    composer.startReusableNode()
                    val columnHash = (columnKeyHash xor (columnKeyHash ushr 32)).toInt()
                    // Column node
                    if (composer.inserting) {
                        composer.createNode(columnFactory)
                    } else {
                        composer.useNode()
                    }
                    // Each NodeUpdater call records one property on the current node: measure
                    // policy, composition locals, key hash, a refresh, then the materialised
                    // modifier.
                    NodeUpdater.set(NodeSetters.measurePolicy, composer, columnPolicy)
                    NodeUpdater.set(NodeSetters.compositionLocals, composer, columnLocals)
                    NodeUpdater.setKeyHash(composer, columnHash, NodeSetters.keyHash)
                    NodeUpdater.update(composer, NodeSetters.refresh)
                    NodeUpdater.set(NodeSetters.modifier, composer, columnContent)
                    val typographyLocal = LocalTypography.instance
                    val titleStyle = (composer.consume(typographyLocal) as Typography).title
                    val boldWeight = FontWeights.bold
                    Texts.text(
                        "Watch an ad to unlock", null, Colors.titleColor, 0L, boldWeight, null, 0L, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 1573254, 0, 131002
                    )
                    // The vector icon is built only while the shared cache is empty; after that
                    // every composition reuses the stored instance.
                    var scheduleIcon = IconCache.schedule
                    if (scheduleIcon == null) {
                        val iconBuilder = IconBuilder("Rounded.Schedule", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidColor(Colors.black)
                        val pathBuilder = PathFactory.startAt(11.99f, 2.0f)
                        pathBuilder.curveTo(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                        pathBuilder.reflectiveCurveToRelative(4.47f, 10.0f, 9.99f, 10.0f)
                        pathBuilder.curveTo(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                        pathBuilder.reflectiveCurveTo(17.52f, 2.0f, 11.99f, 2.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(12.0f, 20.0f)
                        pathBuilder.curveToRelative(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                        pathBuilder.reflectiveCurveToRelative(3.58f, -8.0f, 8.0f, -8.0f)
                        pathBuilder.reflectiveCurveToRelative(8.0f, 3.58f, 8.0f, 8.0f)
                        pathBuilder.reflectiveCurveToRelative(-3.58f, 8.0f, -8.0f, 8.0f)
                        pathBuilder.close()
                        pathBuilder.moveTo(11.78f, 7.0f)
                        pathBuilder.horizontalLineToRelative(-0.06f)
                        pathBuilder.curveToRelative(-0.4f, 0.0f, -0.72f, 0.32f, -0.72f, 0.72f)
                        pathBuilder.verticalLineToRelative(4.72f)
                        pathBuilder.curveToRelative(0.0f, 0.35f, 0.18f, 0.68f, 0.49f, 0.86f)
                        pathBuilder.lineToRelative(4.15f, 2.49f)
                        pathBuilder.curveToRelative(0.34f, 0.2f, 0.78f, 0.1f, 0.98f, -0.24f)
                        pathBuilder.curveToRelative(0.21f, -0.34f, 0.1f, -0.79f, -0.25f, -0.99f)
                        pathBuilder.lineToRelative(-3.87f, -2.3f)
                        pathBuilder.lineTo(12.5f, 7.72f)
                        pathBuilder.curveToRelative(0.0f, -0.4f, -0.32f, -0.72f, -0.72f, -0.72f)
                        pathBuilder.close()
                        IconBuilder.addPath(iconBuilder, pathBuilder.nodes, fill)
                        scheduleIcon = iconBuilder.build()
                        IconCache.schedule = scheduleIcon
                    }
                    // The interpolated unlockTime is shown exactly as passed in; no formatting
                    // happens here.
                    DialogParts.iconRow(
                        scheduleIcon,
                        "Free access for 24 hours from when the ad finishes (until about $unlockTime).",
                        0L,
                        composer,
                        0,
                        4
                    )
                    val labelStyle = (composer.consume(typographyLocal) as Typography).label
                    val mutedColor = AppColors.muted
                    Texts.text(
                        "THIS UNLOCKS", Paddings.edges(emptyModifier, 0.0f, 4f, 0.0f, 0.0f, 13), mutedColor, 0L, boldWeight,
                        null, 0L, null, 0L, 0, false, 0, 0, labelStyle, composer, 1573302, 0, 131000
                    )
                    // The rows generated in the loop sit in their own replace group, so a change
                    // in their count does not shift the slots that follow.
                    composer.startReplaceGroup(-1095282152)
                    // Every LockedFeature entry maps to the same sports text, giving one row per
                    // entry.
                    val featureLines = LockedFeature.entries.map {
                        "Sports tab — live scores, fixtures, tables and matching channels"
                    }
                    for (line in featureLines.sortedWith(naturalOrder())) {
                        DialogParts.iconRow(android.support.v4.media.session.a_2.A(), line, AppColors.accent, composer, 384, 0)
                    }
                    composer.end(false)
                    val bodyTypographyLocal = LocalTypography.instance
                    val bodyStyle = (composer.consume(bodyTypographyLocal) as Typography).body
                    val bodyColor = AppColors.muted
                    Texts.text(
                        "You must watch until the ad says the reward is earned. Closing it early unlocks nothing. When the 24 hours are up, Sports locks again and another ad unlocks it.",
                        null, bodyColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 384, 0, 131066
                    )
                    // Both branches open a group with its own key, and the else group is empty, so
                    // the slot layout stays the same whichever branch runs; for example, a null
                    // onUnlock still yields one group here.
                    if (onUnlock != null) {
                        composer.startReplaceGroup(406572102)
                        Texts.text(
                            "Rather not watch ads? Complete Unlock removes all ads for a one-off £3.99 via PayPal — Sports stays open with no 24-hour limit and every setting is unlocked.",
                            null, bodyColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.consume(bodyTypographyLocal) as Typography).body, composer, 384, 0, 131066
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(407028174)
                        composer.end(false)
                    }
                    // The status area gets the current RewardedAdState on every composition, so it
                    // follows state changes.
                    DialogParts.adStatus(adState.value as RewardedAdState, composer, 0)
                    val rowArrangement = Arrangements.spacedBy(spacing)
                    val rowAlignment = Alignments.centerVertically
                    // The button row fills the width and sits 8 below the text above it.
                    val rowModifier = Paddings.edges(SizeModifiers.fillMaxWidth(emptyModifier, 1.0f), 0.0f, 8f, 0.0f, 0.0f, 13)
                    val rowPolicy = RowLayout.measurePolicy(rowArrangement, rowAlignment, composer, 54)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowHash = (rowKeyHash xor (rowKeyHash ushr 32)).toInt()
                    val rowLocals = composer.currentLocals()
                    val rowContent = ComposedModifiers.materialize(composer, rowModifier)
                    val rowFactory = NodeSetters.nodeFactory
                    // This nested node is closed by the first end(true) after the buttons, before
                    // the remove-ads button, so that button lands in the column rather than the
                    // row.
                    composer.startReusableNode()
                    // Button row node
                    if (composer.inserting) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(NodeSetters.measurePolicy, composer, rowPolicy)
                    NodeUpdater.set(NodeSetters.compositionLocals, composer, rowLocals)
                    NodeUpdater.setKeyHash(composer, rowHash, NodeSetters.keyHash)
                    NodeUpdater.update(composer, NodeSetters.refresh)
                    NodeUpdater.set(NodeSetters.modifier, composer, rowContent)
                    val state = adState.value as RewardedAdState
                    // Idle is matched by equality and Error by type; every other state shows no
                    // start or retry button, only an empty group.
                    if (state == RewardedAdState.Idle) {
                        composer.startReplaceGroup(-2001624079)
                        // The start action is rebuilt when the activity, ad manager or context
                        // instance changes, or when the slot is still empty.
                        val changed = composer.changedInstance(activity) or composer.changedInstance(adManager) or
                            composer.changedInstance(context) or composer.changedInt(0)
                        var onStart = composer.rememberedValue()
                        // Otherwise the StartAdAction stored in an earlier composition is reused,
                        // which keeps the button callback stable.
                        if (changed || onStart === composerEmpty) {
                            onStart = StartAdAction(activity, adManager, context)
                            composer.updateRememberedValue(onStart)
                        }
                        DialogParts.dialogButton("Start ad", onStart as Function0<Unit>, null, true, composer, 3078, 4)
                        composer.end(false)
                    } else if (state is RewardedAdState.Error) {
                        // The outer and inner groups are both closed by the two end calls after
                        // the Try again button.
                        composer.startReplaceGroup(-2001598488)
                        composer.startReplaceGroup(-1919995606)
                        val changed = composer.changedInstance(activity) or composer.changedInstance(adManager)
                        var onRetry = composer.rememberedValue()
                        if (changed || onRetry === composerEmpty) {
                            // The retry action is rebuilt only when the activity or ad manager
                            // instance changes.
                            onRetry = RewardedAdAction(activity, adManager, 1)
                            composer.updateRememberedValue(onRetry)
                        }
                        DialogParts.dialogButton("Try again", onRetry as Function0<Unit>, null, true, composer, 3078, 4)
                        composer.end(false)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2001588004)
                        composer.end(false)
                    }
                    // Cancel is the primary button only while no start/retry button is shown.
                    val cancelPrimary: Boolean
                    // A trace of the branches: Idle gives false and Error gives false; any other
                    // state, such as Showing, gives true.
                    if (adState.value as RewardedAdState !is RewardedAdState.Idle) {
                        if (adState.value as RewardedAdState !is RewardedAdState.Error) {
                            cancelPrimary = true
                        } else {
                            adState.value as RewardedAdState.Error
                            cancelPrimary = false
                        }
                    } else {
                        cancelPrimary = false
                    }
                    // Cancel is always shown, and only its primary look depends on the ad state.
                    DialogParts.dialogButton("Cancel", onCancel, null, cancelPrimary, composer, 6, 4)
                    // The privacy choices button appears only while flagState is true; its empty
                    // else group keeps the slot layout the same.
                    if (flagState.value as Boolean) {
                        composer.startReplaceGroup(-1919279196)
                        val changed = composer.changedInstance(activity) or composer.changedInstance(adManager)
                        var onPrivacy = composer.rememberedValue()
                        if (changed || onPrivacy === composerEmpty) {
                            onPrivacy = RewardedAdAction(activity, adManager, 2)
                            composer.updateRememberedValue(onPrivacy)
                        }
                        DialogParts.dialogButton("Ad privacy choices", onPrivacy as Function0<Unit>, null, false, composer, 6, 12)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1919058166)
                        composer.end(false)
                    }
                    // This closes the button row node opened above.
                    composer.end(true)
                    // The remove-ads button needs an unlock callback and is hidden while the ad is
                    // Showing.
                    if (onUnlock != null && adState.value as RewardedAdState !is RewardedAdState.Showing) {
                        composer.startReplaceGroup(409348617)
                        // Here the lambdas are compared with changed rather than by instance, and
                        // the ChainedAction is rebuilt when either one differs.
                        val changed = composer.changed(onCancel) or composer.changed(onUnlock)
                        var onRemoveAds = composer.rememberedValue()
                        if (changed || onRemoveAds === composerEmpty) {
                            onRemoveAds = ChainedAction(onCancel, onUnlock, 0)
                            composer.updateRememberedValue(onRemoveAds)
                        }
                        DialogParts.dialogButton("Remove ads — £3.99", onRemoveAds as Function0<Unit>, null, false, composer, 0, 12)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(409660942)
                        composer.end(false)
                    }
                    // This closes the column node opened at the top of mode 1.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val controller = firstCaptured as AdultContentController
                val searchState = secondCaptured as State<*>
                val pendingSearchState = thirdCaptured as MutableState<*>
                val passwordUpdated = fourthCaptured as MutableState<*>
                val passwordFormState = fifthCaptured as MutableState<*>
                val passwordDialogState = sixthCaptured as MutableState<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Mode 2 uses the same skip test on the low flag bits.
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    // The flag picks both the label and the colour: true gives Unlocked in the
                    // accent colour, false gives Locked in the alert colour.
                    SettingsRows.statusRow(
                        "Adult categories",
                        if (flagState.value as Boolean) "Unlocked" else "Locked",
                        if (flagState.value as Boolean) AppColors.accent else AppColors.alert,
                        composer,
                        6,
                        0
                    )
                    val typographyLocal = LocalTypography.instance
                    val bodyStyle = (composer.consume(typographyLocal) as Typography).body
                    Texts.text(
                        "Adult and x-rated categories always ask for a password. The lock re-arms when the app restarts.",
                        null, (composer.consume(LocalColorScheme.instance) as ColorScheme).secondaryText, 0L, null, null, 0L,
                        null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 131066
                    )
                    val searchEnabled = searchState.value as Boolean
                    // Only a change in the controller instance rebuilds the toggle; the state
                    // holders it captures are the ones present when it was first built.
                    val controllerChanged = composer.changedInstance(controller)
                    var onSearchToggle = composer.rememberedValue()
                    if (controllerChanged || onSearchToggle === composerEmpty) {
                        onSearchToggle = AdultSearchToggle(controller, stateHolder, pendingSearchState, 1)
                        composer.updateRememberedValue(onSearchToggle)
                    }
                    SettingsRows.switchRow(
                        "Adult content in search",
                        "Allow adult channels, movies and series to appear in search results. Turning this on asks for your adult password.",
                        searchEnabled,
                        onSearchToggle as Function1<Boolean, Unit>,
                        composer,
                        54
                    )
                    // No change check is made here, so the opener is built on the first
                    // composition and kept for the life of this slot.
                    var onChangePassword = composer.rememberedValue()
                    if (onChangePassword === composerEmpty) {
                        onChangePassword = PasswordDialogOpener(passwordUpdated, passwordFormState, passwordDialogState, 2)
                        composer.updateRememberedValue(onChangePassword)
                    }
                    SettingsRows.actionRow("Change Password", onChangePassword as Function0<Unit>, null, null, 0L, false, composer, 54, 60)
                    // Lock Now is shown only while the flag reads true; the else branch opens an
                    // empty group under a different key.
                    if (flagState.value as Boolean) {
                        composer.startReplaceGroup(-1401586562)
                        val changed = composer.changedInstance(controller)
                        var onLockNow = composer.rememberedValue()
                        if (changed || onLockNow === composerEmpty) {
                            onLockNow = ControllerAction(controller, 3)
                            composer.updateRememberedValue(onLockNow)
                        }
                        SettingsRows.actionRow("Lock Now", onLockNow as Function0<Unit>, null, null, 0L, false, composer, 6, 60)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1401347273)
                        composer.end(false)
                    }
                    // The confirmation line appears while the password-updated state holds true.
                    if (passwordUpdated.value as Boolean) {
                        composer.startReplaceGroup(-1401256474)
                        val updatedStyle = (composer.consume(typographyLocal) as Typography).body
                        Texts.text(
                            "Password updated.", null, AppColors.accent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            updatedStyle, composer, 390, 0, 131066
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1400995113)
                        composer.end(false)
                    }
                } else {
                    // Skipping leaves the rows already composed.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
