/*
 * Picks one of several bodies by an integer kind and runs it with a single captured value and a
 * boolean, both fixed at construction. Most bodies take a Composer and an int change mask. They
 * either pass the call on to another composable with rebuilt change flags, or emit UI directly: an
 * install-ready message, an ad-removal status panel, or a test-mode row with a spinner or icon.
 * Bodies that emit layout nodes always follow the same order: start a reusable node, create or
 * reuse it, apply the measure policy, locals, key hash, init and modifier, emit the children, then
 * end the node. One body instead combines a captured reference with coroutine context values and
 * returns that result.
 */
package app.ui

import coroutines.CoroutineContext
import coroutines.CoroutineContextElement
import content.Panels
import app.core.Highlights
import app.core.InstallState
import app.core.ReadyToInstall
import checks.Preconditions
import font.FontWeight
import functions.Function0
import functions.Function2
import graphics.Colors
import app.work.ViewHelpers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineContextKt
import lang.Unit as UnitValue
import layout.Arrangements
import layout.ColumnPolicies
import layout.LayoutKit
import layout.RowPolicies
import layout.Sizing
import layout.WeightModifier
import material.ColorScheme
import material.ColorSchemes
import material.Icons
import material.ProgressIndicators
import material.Texts
import app.compose.ThemeDefaults
import material.Typography
import navigation.ActionLambda
import navigation.NavCommand
import node.NodeSetters
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerDefaults
import state.ScreenState
import theme.AppColors
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.ModifierMaterializer
import vector.ImageVector
import widgets.SettingsWidgets

/**
 * Shared lambda body for several call sites; [kind] selects which body runs,
 * [captured] and [flag] are the values the lambda closes over.
 */
class ComposeLambda : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke: 0 to 5 each have their own body, and any other value,
     * including the 6 set by the ScreenState constructor, runs the default Panel body.
     */
    @JvmField
    val kind: Int

    /**
     * Cast in invoke to the type its branch expects (Modifier, Function0, InstallState,
     * NavCommand, ImageVector, Ref.ObjectRef or ScreenState); a value of the wrong type for the
     * chosen kind fails with ClassCastException.
     */
    @JvmField
    val captured: Any?

    @JvmField
    val flag: Boolean

    /**
     * Stores the three values unchanged; nothing checks that kind matches the type of captured, so
     * a mismatch only shows up when invoke runs.
     */
    constructor(captured: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.captured = captured
        this.flag = flag
    }

    /**
     * p1 and p2 are a Composer and an int change mask in every branch except 5, where they are a
     * coroutine context and one of its elements; every branch but 5 returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val modifier = captured as Modifier
                val composer = p1 as Composer
                p2 as Int
                // The incoming mask in p2 is cast but discarded, and the forwarded call gets flags
                // rebuilt from the constant 1, so kinds 0, 1 and the default pass the same flags
                // whatever mask arrives.
                val changed = ComposeRuntime.updateChangedFlags(1)
                // flag and the captured modifier are passed straight through to UpdateIndicator.
                UpdateScreens.UpdateIndicator(flag, modifier, composer, changed)
                return UnitValue.INSTANCE
            }
            1 -> {
                val onClick = captured as Function0<*>
                val composer = p1 as Composer
                p2 as Int
                // Same pattern as kind 0: flags are rebuilt from 1 and the captured value becomes
                // the click handler.
                val changed = ComposeRuntime.updateChangedFlags(1)
                SettingsItems.ActionItem(flag, onClick, composer, changed)
                return UnitValue.INSTANCE
            }
            2 -> {
                val state = captured as InstallState
                val composer = p1 as Composer
                val changed = p2 as Int
                // Passes bit 0 of the mask and whether its low two bits differ from 2. For changed
                // = 2 the call gets (0, false), and if the composer declines, the body is skipped
                // via skipToGroupEnd; for changed = 3 it gets (1, true).
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val horizontal = Alignments.CenterHorizontally
                    // Column with top arrangement and centred children; the node emitted below
                    // holds both texts.
                    val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.Top, horizontal, composer, 48)
                    // Folds the 64-bit compound key into an int.
                    val hash = composer.compoundKeyHash
                    // Example: hash 0x0000000100000002 shifts right to 1 and xors to
                    // 0x0000000100000003, and the Int conversion keeps the low 32 bits, giving 3.
                    val keyHash = (hash xor (hash ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap()
                    val empty = EmptyModifier.INSTANCE
                    val materialized = ModifierMaterializer.materialize(composer, empty)
                    val factory = NodeSetters.Constructor
                    // A new node is created only while the composer is inserting; on recomposition
                    // the existing node is reused and the setters below update it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setters run after the node is created or reused and before any child is
                    // emitted, so the children attach to an already configured node.
                    ComposeRuntime.set(NodeSetters.SetMeasurePolicy, composer, measurePolicy)
                    ComposeRuntime.set(NodeSetters.SetResolvedCompositionLocals, composer, localMap)
                    ComposeRuntime.setCompositeKeyHash(composer, keyHash, NodeSetters.SetCompositeKeyHash)
                    ComposeRuntime.init(composer, NodeSetters.InitNode)
                    ComposeRuntime.set(NodeSetters.SetModifier, composer, materialized)
                    // The cast to ReadyToInstall throws if the install state is any other type;
                    // the message embeds the release's version name.
                    Texts.Text(
                        ViewHelpers.concat("Supa Flix ", (state as ReadyToInstall).release.versionName(), " has been downloaded."),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                    // Without flag, a spacer and the permission explanation are added; with flag,
                    // an empty replace group is opened and closed instead, so each branch keeps
                    // its own group key.
                    if (!flag) {
                        composer.startReplaceGroup(592023117)
                        LayoutKit.Spacer(composer, Sizing.height(empty, 10f))
                        Texts.Text(
                            "This device needs permission to install updates from Supa Flix. Once you grant it, you'll be brought back and the install will continue automatically.",
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                            (composer.consume(ThemeDefaults.LocalTypography) as Typography).bodyMedium, composer, 6, 0, 131070
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(592436347)
                        composer.end(false)
                    }
                    // Closes the column node started above; children emitted before this call
                    // belong to it.
                    composer.end(true)
                } else {
                    // When the composer skips, no node or text is emitted in this pass.
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
            3 -> {
                val command = captured as NavCommand
                val composer = p1 as Composer
                val changed = p2 as Int
                // Same skip check as kind 2.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // flag picks between the active ad-free panel and the purchase pitch, and each
                    // branch opens a replace group with its own key.
                    if (flag) {
                        composer.startReplaceGroup(-1166879509)
                        // Status row tinted with the app's active status colour, followed by an
                        // explanatory paragraph in the scheme's onSurfaceVariant colour.
                        SettingsWidgets.StatusRow("Status", "Active \u2014 no ads on this device", AppColors.statusActive, composer, 438, 0)
                        val style = (composer.consume(ThemeDefaults.LocalTypography) as Typography).bodyMedium
                        Texts.Text(
                            "Sports is always open, and TV Guide, Recent Live TV and Slider can be switched on or off whenever you like in General \u2014 no ads, ever.",
                            null, (composer.consume(ColorSchemes.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1166022824)
                        // Price row in white; the intro paragraph, bullets, hint and button follow
                        // in that order.
                        SettingsWidgets.StatusRow("Remove all ads", "\u00a33.99 one-off", Colors.White, composer, 390, 0)
                        val style = (composer.consume(ThemeDefaults.LocalTypography) as Typography).bodyMedium
                        Texts.Text(
                            "Pay once with PayPal and Supa Flix is completely ad-free on this device:", null,
                            (composer.consume(ColorSchemes.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066
                        )
                        // One bullet line per entry of Highlights.items, each cast to String; an
                        // empty list still opens and closes this group but emits no lines.
                        composer.startReplaceGroup(1624978207)
                        val iterator = Highlights.items.iterator()
                        while (iterator.hasNext()) {
                            // Prefixes each entry with a bullet and a space before it is drawn at
                            // 85% white.
                            val line = StringUtils.plus("\u2022 ", iterator.next() as String)
                            val lineStyle = (composer.consume(ThemeDefaults.LocalTypography) as Typography).bodyMedium
                            Texts.Text(
                                line, null, Colors.withAlpha(Colors.White, 0.85f), 0L, null, null, 0L, null, 0L, 0, false, 0,
                                0, lineStyle, composer, 384, 0, 131066
                            )
                        }
                        composer.end(false)
                        val hintStyle = (composer.consume(ThemeDefaults.LocalTypography) as Typography).bodyMedium
                        Texts.Text(
                            "You'll get a QR code to scan with your phone \u2014 pay with PayPal or a card. Already paid? Open it to restore automatically.",
                            null, (composer.consume(ColorSchemes.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                            0L, null, null, 0L, null, 0L, 0, false, 0, 0, hintStyle, composer, 0, 0, 131066
                        )
                        // Remembered click handler, recreated only when the command changes.
                        val commandChanged = composer.changed(command)
                        // On first composition the slot holds ComposerDefaults.Empty, so a handler
                        // is built; later passes reuse the stored one unless changed reports a
                        // different command.
                        var onClick = composer.rememberedValue()
                        if (commandChanged || onClick === ComposerDefaults.Empty) {
                            onClick = ActionLambda(command, 27)
                            // Stores the new handler in the slot so the next pass finds it instead
                            // of the Empty marker.
                            composer.updateRememberedValue(onClick)
                        }
                        SettingsWidgets.PrimaryButton(
                            "Unlock everything \u2014 \u00a33.99", onClick as Function0<*>,
                            Sizing.fillMaxWidth(EmptyModifier.INSTANCE, 1.0f), null, 0L, false, composer, 384, 56
                        )
                        // Closes the purchase branch's replace group.
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
            4 -> {
                val icon = captured as ImageVector
                val composer = p1 as Composer
                val changed = p2 as Int
                // Same skip check as kinds 2 and 3.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val vertical = Alignments.CenterVertically
                    // Also used below as the size of the trailing icon, so changing it changes
                    // both the padding and that icon.
                    val horizontalPadding = 18f
                    // Passed to padding and also used as the width of the spacer between the
                    // leading indicator and the text column.
                    val gap = 14f
                    val empty = EmptyModifier.INSTANCE
                    val padded = LayoutKit.padding(empty, horizontalPadding, gap)
                    // Row with start arrangement and vertically centred children: leading
                    // indicator, spacer, text column and trailing icon, in that order.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.Start, vertical, composer, 48)
                    val rowHash = composer.compoundKeyHash
                    val rowKeyHash = (rowHash xor (rowHash ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalMap()
                    val rowModifier = ModifierMaterializer.materialize(composer, padded)
                    val factory = NodeSetters.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.SetMeasurePolicy
                    ComposeRuntime.set(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = NodeSetters.SetResolvedCompositionLocals
                    ComposeRuntime.set(setLocals, composer, rowLocals)
                    val setKeyHash = NodeSetters.SetCompositeKeyHash
                    ComposeRuntime.setCompositeKeyHash(composer, rowKeyHash, setKeyHash)
                    val initNode = NodeSetters.InitNode
                    ComposeRuntime.init(composer, initNode)
                    val setModifier = NodeSetters.SetModifier
                    ComposeRuntime.set(setModifier, composer, rowModifier)
                    // With flag a white spinner replaces the captured icon; both get a 24-unit
                    // size modifier.
                    if (flag) {
                        composer.startReplaceGroup(-786171269)
                        val tint = Colors.White
                        ProgressIndicators.CircularProgressIndicator(Sizing.size(empty, 24f), tint, 2f, 0L, 0, 0.0f, composer, 438, 56)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-785956222)
                        val tint = Colors.White
                        Icons.Icon(icon, null, Sizing.size(empty, 24f), tint, composer, 3504, 0)
                        composer.end(false)
                    }
                    LayoutKit.Spacer(composer, Sizing.width(empty, gap))
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // Weight 1.0 on the nested column lets it take the row space left by the
                    // fixed-size items around it.
                    val weight = WeightModifier(1.0f, true)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.Top, Alignments.CenterHorizontally, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnKeyHash = (columnHash xor (columnHash ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, weight)
                    // Second reusable node nested inside the row, built with the same factory and
                    // setters; the key hash and init are applied through ViewHelpers.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeRuntime.set(setMeasurePolicy, composer, columnPolicy)
                    ComposeRuntime.set(setLocals, composer, columnLocals)
                    ViewHelpers.setKeyHashAndInit(columnKeyHash, composer, setKeyHash, composer, initNode)
                    ComposeRuntime.set(setModifier, composer, columnModifier)
                    val typography = ThemeDefaults.LocalTypography
                    val titleStyle = (composer.consume(typography) as Typography).titleMedium
                    val titleWeight = FontWeight.SemiBold
                    val white = Colors.White
                    // Title in titleMedium with SemiBold weight in white; the subtitle below uses
                    // bodyMedium at 70% alpha.
                    Texts.Text(
                        "Test Mode", null, white, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 1573248, 0,
                        131002
                    )
                    val bodyStyle = (composer.consume(typography) as Typography).bodyMedium
                    Texts.Text(
                        "Try the app with a demo account", null, Colors.withAlpha(white, 0.7f), 0L, null, null, 0L, null,
                        0L, 0, false, 0, 0, bodyStyle, composer, 384, 0, 131066
                    )
                    // Closes the column node; the next end(true) closes the row, so the trailing
                    // icon is emitted inside the row after the column.
                    composer.end(true)
                    val trailingIcon = android.support.v4.media.session.a_2.z()
                    val dimmed = Colors.withAlpha(white, 0.7f)
                    Icons.Icon(trailingIcon, null, Sizing.size(empty, horizontalPadding), dimmed, composer, 3504, 0)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return UnitValue.INSTANCE
            }
            5 -> {
                val leftover = captured as Ref.ObjectRef<*>
                val context = p1 as CoroutineContext
                val element = p2 as CoroutineContextElement
                // The only branch whose result is not Unit: the captured object ref, flag, context
                // and element go to CoroutineContextKt.a, and its result is returned unchanged.
                return CoroutineContextKt.a(leftover, flag, context, element)
            }
            else -> {
                // Default branch, reached for kind 6 and for any kind outside 0 to 5.
                val state = captured as ScreenState
                val composer = p1 as Composer
                p2 as Int
                val changed = ComposeRuntime.updateChangedFlags(1)
                // Same flag-rebuilding pattern as kinds 0 and 1, passing the captured screen state
                // and flag to Panel.
                Panels.Panel(state, flag, composer, changed)
                return UnitValue.INSTANCE
            }
        }
    }

    // Always runs the default body; the last argument is ignored.
    constructor(captured: ScreenState, flag: Boolean, ignored: Int) {
        kind = 6
        this.captured = captured
        this.flag = flag
    }

    /**
     * Sets the same fields as the first constructor, with flag and captured swapped in the
     * parameter list, so callers must pass them in this order.
     */
    constructor(flag: Boolean, captured: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.captured = captured
    }

    // The third argument is ignored.
    constructor(flag: Boolean, captured: Any?, ignored: Int, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.captured = captured
    }
}
