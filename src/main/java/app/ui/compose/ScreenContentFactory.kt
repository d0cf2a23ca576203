/*
 * Supplies the bodies of many small UI lambdas behind one three-argument callback, with kind
 * picking the body. Most cases take a composer and change flags; when shouldExecute allows, they
 * emit text, icons, titles, dividers, loading rows or buttons, and otherwise they call skip. Cases
 * 3 to 5 are measure blocks: each measures one child and reports a layout size derived from it.
 * Cases 19 to 21 forward to HttpRequestRetryConfig, and the final case extends a modifier chain
 * with a draw-behind layer. Cached objects live in the composer's slots: nextSlot reads the next
 * one, and storeSlot replaces it when it is Slots.EMPTY or an input changed.
 */
package app.ui.compose

import callbacks.Callback0
import callbacks.Callback1
import callbacks.Callback3
import collections.Empties
import constraints.ConstraintOps
import constraints.ConstraintsValue
import core.NoValue
import drawing.DrawModifiers
import fonts.FontWeights
import foundation.Backgrounds
import glyphs.InfoGlyphs
import graphics.ColorValues
import graphics.ShapeDefaults
import home.HomeAction
import home.Titles
import icons.RefreshIcons
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryShouldRetryContext
import io.ktor.client.request.HttpRequest
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import layout.Boxes
import layout.Paddings
import layout.Sizing
import loading.LoadingRows
import material.IconViews
import material.Palette
import material.PaletteLocals
import material.PlaceBlock
import material.ProgressIndicators
import material.Texts
import measure.MeasureContext
import measure.MeasureTarget
import modifiers.Alignments
import modifiers.BaseModifier
import modifiers.Materializer
import modifiers.ModifierChain
import node.NodeOps
import runtime.NodeUpdates
import runtime.Recorder
import runtime.Slots
import screens.ScreenLambda
import selection.HighlightColors
import selection.HighlightLocals
import spacing.InsetPlacement
import spacing.Insets
import theme.ThemeColors
import units.TextUnits
import widgets.ActionButtons
import widgets.Dividers
import widgets.DrawBlock

/**
 * Three-argument callback whose body is chosen by [kind]; composable cases take
 * (receiver, composer, change flags) and return [NoValue.INSTANCE].
 */
class ScreenContentFactory(@JvmField val kind: Int) : Callback3 {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = first as ItemScope
                val composer = second as Recorder
                var flags = third as Int
                // If neither bit 2 nor bit 4 is set, the composer is asked whether scope changed,
                // adding 4 if so and 2 if not. Incoming flags 0 therefore become 4 or 2, and flags
                // 1 become 5 or 3.
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(scope)) 4 else 2)
                }
                // The mask 0x13 keeps bits 1, 2 and 16. The second argument is false only for
                // exactly 18 (bits 16 and 2 set, bit 1 clear), which the unchanged-scope branch
                // above can produce. Flags 22 or 19 give true.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // Draws a full-width bar of height Dimensions.height, filled with scope.color
                    // on a plain rectangle and padded vertically by Dimensions.verticalPadding.
                    Boxes.box(
                        Backgrounds.background(
                            Sizing.height(
                                Sizing.fillWidth(
                                    Paddings.symmetricDefault(BaseModifier.INSTANCE, 0.0f, Dimensions.verticalPadding, 1),
                                    1.0f
                                ),
                                Dimensions.height
                            ),
                            scope.color,
                            ShapeDefaults.rectangle
                        ),
                        composer,
                        0
                    )
                } else {
                    // When shouldExecute returns false, the composer is told to skip this group
                    // instead of emitting anything.
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            1 -> {
                val composer = second as Recorder
                val flags = third as Int
                // Without a scope argument the mask is 0x11. The second argument is false only
                // when bit 16 is set and bit 1 is clear, as with flags 16; flags 17 or 0 give
                // true.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val weight = FontWeights.strong
                    Texts.text(
                        "Check now", Paddings.symmetric(BaseModifier.INSTANCE, 16.0f, 2.0f), 0L, 0L, weight, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 1572918, 0, 262076
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            2 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val weight = FontWeights.strong
                    Texts.text(
                        "OK", Paddings.symmetric(BaseModifier.INSTANCE, 24.0f, 4.0f), 0L, 0L, weight, null, 0L, null,
                        0L, 0, false, 0, 0, null, composer, 1572918, 0, 262076
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            3 -> {
                val context = first as MeasureContext
                // The child is measured with the incoming packed constraints unchanged, and the
                // layout takes exactly the child's measured width and height.
                val placed = (second as MeasureTarget).measure((third as ConstraintsValue).packed)
                val width = placed.width
                val height = placed.height
                // ScreenLambda(18) supplies the layout rules and PlaceBlock wraps the measured
                // child for placement.
                val rules = ScreenLambda(18)
                val placement = PlaceBlock(placed, 0)
                context.layoutWithRules(width, height, Empties.map, rules, placement)
            }
            4 -> {
                // Measures with the horizontal inset removed from both sides.
                val context = first as MeasureContext
                val target = second as MeasureTarget
                val constraints = third as ConstraintsValue
                val inset = context.toPixels(Insets.horizontal)
                val packed = constraints.packed
                val total = inset * 2
                // With an 8 px inset, total is 16. The child is measured with constraints offset
                // by 16 horizontally. If it returns 200 wide, the layout reports 184 wide and
                // keeps the child's height.
                val placed = target.measure(ConstraintOps.offset(total, 0, packed))
                val height = placed.height
                val width = placed.width - total
                // InsetPlacement receives the inset and 1 here, versus 0 in the vertical case
                // below, together with the measured child.
                val placement = InsetPlacement(inset, 1, placed)
                context.layout(width, height, Empties.map, placement)
            }
            5 -> {
                // Measures with the vertical inset removed from both sides.
                val context = first as MeasureContext
                val target = second as MeasureTarget
                val constraints = third as ConstraintsValue
                val inset = context.toPixels(Insets.vertical)
                val packed = constraints.packed
                val total = inset * 2
                val placed = target.measure(ConstraintOps.offset(0, total, packed))
                // Mirrors case 4 on the other axis: a 100 px tall child with a 6 px inset reports
                // 88 px, and its width passes through unchanged.
                val height = placed.height - total
                val width = placed.width
                val placement = InsetPlacement(inset, 0, placed)
                context.layout(width, height, Empties.map, placement)
            }
            6 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Case 8 emits this same accent-colored text with identical arguments.
                    Texts.text(
                        "Done", null, ColorValues.accent, 0L, FontWeights.regular, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 1573254, 0, 262074
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            7 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The icon is fixed at size 20. The leading spaces in the following text keep
                    // it apart from the icon.
                    IconViews.icon(InfoGlyphs.info(), null, Sizing.size(BaseModifier.INSTANCE, 20.0f), 0L, composer, 432, 8)
                    Texts.text(
                        "  More Info", null, 0L, 0L, FontWeights.strong, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 1572870, 0, 262078
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            8 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    Texts.text(
                        "Done", null, ColorValues.accent, 0L, FontWeights.regular, null, 0L, null, 0L, 0, false, 0, 0,
                        null, composer, 1573254, 0, 262074
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            9 -> {
                val composer = second as Recorder
                // This case reads no flags and has no skip branch, so the divider is emitted on
                // every call. Its padding uses 12 as the first of the four side values.
                Dividers.divider(Paddings.sidesDefault(BaseModifier.INSTANCE, 12.0f, 0.0f, 0.0f, 0.0f, 14), composer, 6)
                NoValue.INSTANCE
            }
            10 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val weight = FontWeights.strong
                    Texts.text(
                        "I Understand \u2014 Continue", null, 0L, TextUnits.sp(16), weight, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1597446, 0, 262062
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            11 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The color comes from the palette local at composition time, so the text
                    // follows the accentColor of whichever Palette is provided above it.
                    Texts.text(
                        "Use a different code", null, (composer.consume(PaletteLocals.palette) as Palette).accentColor,
                        0L, FontWeights.regular, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572870, 0, 262074
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            12 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Emits the same icon-and-text pair as case 18.
                    IconViews.icon(RefreshIcons.refresh(), null, null, 0L, composer, 48, 12)
                    Texts.text(
                        "  Retry", null, 0L, 0L, FontWeights.strong, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        1572870, 0, 262078
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            13 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    Titles.title("Recently Added", composer, 6)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            14 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    Titles.title("Movies & Series", composer, 6)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            15 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    LoadingRows.show(6, composer)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            16 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // HomeAction(10) is created only on the first pass, when the slot is
                    // Slots.EMPTY. Later passes reuse the stored instance, so ActionButtons always
                    // receives the same callback object.
                    var action = composer.nextSlot()
                    if (action === Slots.EMPTY) {
                        action = HomeAction(10)
                        composer.storeSlot(action)
                    }
                    ActionButtons.show(action as Callback0, null, 0.0f, composer, 6)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            17 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box holding a progress indicator, emitted node by node.
                    val modifier = Sizing.height(Sizing.fillWidth(BaseModifier.INSTANCE, 1.0f), 220.0f)
                    val policy = Boxes.measurePolicy(Alignments.topStart, false)
                    val hash = composer.keyHash
                    // Folds the 64-bit hash into an Int by xoring its high half into its low half.
                    // For 0x1_00000002 this gives 0x1_00000003, and toInt keeps 3.
                    val keyHash = (hash xor (hash ushr 32)).toInt()
                    val locals = composer.currentLocals()
                    val materialized = Materializer.materialize(composer, modifier)
                    val factory = NodeOps.factory
                    // A new node is created only while inserting; otherwise the existing node is
                    // reused. The property setters that follow apply to the node opened here.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(NodeOps.measurePolicy, composer, policy)
                    NodeUpdates.set(NodeOps.locals, composer, locals)
                    NodeUpdates.setKeyHash(composer, keyHash, NodeOps.keyHash)
                    NodeUpdates.update(composer, NodeOps.afterInsert)
                    NodeUpdates.set(NodeOps.modifier, composer, materialized)
                    // The indicator is emitted after the node's properties are set and before
                    // endGroup(true) closes the node, so it becomes the box's child.
                    ProgressIndicators.circular(null, ThemeColors.accent, 0.0f, 0L, 0, 0.0f, composer, 48, 61)
                    composer.endGroup(true)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            18 -> {
                val composer = second as Recorder
                val flags = third as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    IconViews.icon(RefreshIcons.refresh(), null, null, 0L, composer, 48, 12)
                    Texts.text(
                        "  Retry", null, 0L, 0L, FontWeights.strong, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                        1572870, 0, 262078
                    )
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            // Cases 19 to 21 only cast their three arguments and pass them on. Case 20 takes a
            // request builder and a Throwable instead of a request and a response.
            19 -> HttpRequestRetryConfig.c(first as HttpRetryShouldRetryContext, second as HttpRequest, third as HttpResponse)
            20 -> HttpRequestRetryConfig.b(
                first as HttpRetryShouldRetryContext,
                second as HttpRequestBuilder,
                third as Throwable
            )
            21 -> HttpRequestRetryConfig.h(first as HttpRetryShouldRetryContext, second as HttpRequest, third as HttpResponse)
            else -> {
                val modifier = first as ModifierChain
                val composer = second as Recorder
                // Opens a group under a fixed key; the endGroup(false) below always closes it, so
                // the slot reads in between stay inside this group.
                composer.startGroup(-2126899193)
                val color = (composer.consume(HighlightLocals.colors) as HighlightColors).handle
                // The DrawBlock is rebuilt only when the handle color differs from the recorded
                // one or no block is cached yet. Otherwise the stored block is reused.
                val changed = composer.changedLong(color)
                var block = composer.nextSlot()
                if (changed || block === Slots.EMPTY) {
                    block = DrawBlock(color, 2)
                    composer.storeSlot(block)
                }
                val drawBlock = block as Callback1
                // Appends a draw-behind modifier built from the cached block to the incoming chain
                // and returns the extended chain.
                val result = modifier.then(DrawModifiers.behind(BaseModifier.INSTANCE, drawBlock))
                composer.endGroup(false)
                result
            }
        }
    }
}
