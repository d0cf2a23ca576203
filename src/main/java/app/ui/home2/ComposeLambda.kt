/*
 * Composable content lambda with three bodies selected by kind, and the constructor used fixes the
 * kind. Kind 0 emits a lazy row whose item content is a remembered SwitchLambda over the UI state
 * and view model. Kind 1 emits a centered column node holding the current error text and a retry
 * button bound to the view model. Kind 2 emits one focusable surface per profile avatar name,
 * highlights the one equal to the selected string and reports clicks through the callback. Each
 * body reads the composer and change flags from the call arguments and skips its group when
 * shouldExecute returns false.
 */
package app.ui.home2

import app.profiles.ProfileAvatars
import app.viewmodel.SportsUiState
import app.viewmodel.SportsViewModel
import app.theme.AppColors
import app.ui2.LabelContent
import app.ui2.StringCallback
import app.ui2.SwitchLambda
import composable.ComposableLambdas
import draw.Scales
import focus.LazyUtils
import foundation.Borders
import foundation.InteractionSources
import graphics.Colors
import interaction.InteractionSource
import lists.LazyLists
import material.ButtonColorDefaults
import material.Buttons
import material.Surfaces
import material.Texts
import material.Typography
import material.TypographyLocals
import node.NodeOps
import runtime.ComposeRuntime
import runtime.ComposeUpdater
import runtime.Composer
import runtime.State
import shape.RoundedShapes
import spacing.Arrangements
import spacing.Columns
import spacing.Paddings
import spacing.Sizes
import style.TextAlignment
import ui.Alignments
import ui.ModifierMaterializer
import ui.TextLazyItem

class ComposeLambda : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the body run by invoke: 0 and 1 come from the two Float/State/SportsViewModel
     * constructors, and 2 from the String one.
     */
    @JvmField val kind: Int
    @JvmField val viewport: Float
    @JvmField val item: Any?
    @JvmField val client: Any?

    constructor(viewport: Float, item: State<*>, client: SportsViewModel) {
        kind = 0
        this.viewport = viewport
        this.item = item
        this.client = client
    }

    /**
     * Takes the same types as the first constructor in a different order; that argument order
     * alone makes this kind 1 rather than kind 0.
     */
    constructor(viewport: Float, client: SportsViewModel, item: State<*>) {
        kind = 1
        this.viewport = viewport
        this.client = client
        this.item = item
    }

    constructor(item: String, viewport: Float, client: (String) -> Unit) {
        kind = 2
        this.item = item
        this.viewport = viewport
        this.client = client
    }

    /**
     * The first argument is not read. p2 must be the Composer and p3 the Int change flags, or the
     * casts throw ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val root = TextLazyItem.instance
        val empty = ComposeRuntime.empty
        val composer = p2 as Composer
        val changed = p3 as Int
        when (kind) {
            0 -> {
                val state = item as State<*>
                val viewModel = client as SportsViewModel
                // With changed = 16 the masked value is 16, so the second argument is false;
                // changed = 0 or 17 give true. When shouldExecute returns false the whole group is
                // skipped instead.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val contentPadding = Paddings.paddingValues(viewport, 0f, 2)
                    val arrangement = Arrangements.spacedBy(8f)
                    val modifier = Paddings.paddingSides(TextLazyItem.instance, 0f, 12f, 0f, 0f, 13)
                    // Uses the non-short-circuiting or, so both checks always run even when the
                    // first already reports a change.
                    val anyChanged = composer.changed(state) or composer.changedInstance(viewModel)
                    var remembered = composer.rememberedValue()
                    // The content lambda is rebuilt when the slot still holds the empty sentinel
                    // or when the state or view model changed; otherwise the stored instance is
                    // passed again.
                    if (anyChanged || remembered === empty) {
                        remembered = SwitchLambda(9, state, viewModel)
                        composer.updateRememberedValue(remembered)
                    }
                    LazyLists.lazyRow(modifier, null, contentPadding, arrangement, null, null, false, null, remembered as (Any?) -> Any?, composer, 24582, 490)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val viewModel = client as SportsViewModel
                val state = item as State<*>
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val horizontal = Alignments.centerHorizontally
                    val arrangement = Arrangements.spacedBy(12f)
                    val modifier = Paddings.paddingSymmetric(Sizes.fillMaxWidth(root, 1f), viewport, 32)
                    val measurePolicy = Columns.columnMeasurePolicy(arrangement, horizontal, composer, 54)
                    val keyHash = composer.compoundKeyHash
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOps.factory
                    // The layout node opened here stays open until composer.end(true). A new node
                    // is created while inserting and the existing one is reused otherwise; only
                    // after that are the measure policy, locals, key hash and modifier applied to
                    // it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUpdater.set(NodeOps.setMeasurePolicy, composer, measurePolicy)
                    ComposeUpdater.set(NodeOps.setLocals, composer, locals)
                    ComposeUpdater.setKeyHash(composer, hash, NodeOps.setKeyHash)
                    ComposeUpdater.reconcile(composer, NodeOps.reconcile)
                    ComposeUpdater.set(NodeOps.setModifier, composer, materialized)
                    val error = (state.value as SportsUiState).error
                    // A null error shows as an empty string, so the text and the button are still
                    // emitted.
                    val message = error ?: ""
                    val textStyle = (composer.consume(TypographyLocals.typography) as Typography).bodyStyle
                    Texts.text(message, null, AppColors.secondaryText, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, textStyle, composer, 384, 0, 130042)
                    val instanceChanged = composer.changedInstance(viewModel)
                    var retry = composer.rememberedValue()
                    // The retry reference is cached per view model instance and replaced only when
                    // a different instance arrives.
                    if (instanceChanged || retry === empty) {
                        val reference = viewModel::retry
                        composer.updateRememberedValue(reference)
                        retry = reference
                    }
                    Buttons.button(retry as () -> Unit, null, false, null, ButtonColorDefaults.buttonColors(AppColors.accent, Colors.white, composer), null, null, null, SportsComposables.retryContent, composer, 805306368, 494)
                    // Closes the node started above, making the text and button emitted in between
                    // its children.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val selected = item as String
                val onSelect = client as (String) -> Unit
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Emits one surface per name in list order; the cast requires
                    // ProfileAvatars.names to be a List<String>.
                    for (element in ProfileAvatars.names as List<String>) {
                        var source = composer.rememberedValue()
                        // The interaction source is created only while the slot is empty and is
                        // reused after that. Unlike the click lambda, it is not rebuilt when
                        // inputs change.
                        if (source === empty) {
                            source = InteractionSources.remember(composer)
                        }
                        val interactionSource = source as InteractionSource
                        val focusState = LazyUtils.isFocusedState(interactionSource, composer, 6)
                        val isSelected = element == selected
                        // Focus outranks selection: a focused tile gets a white border even when
                        // selected, a selected unfocused tile gets the accent, and any other tile
                        // is transparent.
                        val borderColor = if (focusState.value as Boolean) Colors.white else if (isSelected) AppColors.accent else Colors.transparent
                        // Corner radius scales with viewport; for example, viewport 120 gives 12.
                        val shape = RoundedShapes.rounded(0.1f * viewport)
                        val containerColor = Colors.transparent
                        // Focused tiles are scaled to 1.08 before the 3-unit border is added.
                        val modifier = Borders.border(Scales.scale(root, if (focusState.value as Boolean) 1.08f else 1.0f), 3f, borderColor, shape)
                        // Rebuilt when either the callback or the name changed, so each click
                        // lambda carries the name it was made for.
                        val selectChanged = composer.changed(onSelect) or composer.changed(element)
                        var onClick = composer.rememberedValue()
                        if (selectChanged || onClick === empty) {
                            onClick = StringCallback(0, onSelect, element)
                            composer.updateRememberedValue(onClick)
                        }
                        Surfaces.surface(onClick as () -> Unit, modifier, false, shape, containerColor, 0L, 0f, null, interactionSource, ComposableLambdas.remember(-1848962576, LabelContent(viewport, 0, element), composer), composer, 805330944, 484)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
