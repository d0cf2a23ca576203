/*
 * Builds one of three unrelated results, chosen by kind, from the captured state and the four
 * arguments. Kind 0 emits a full-width row with an optional live indicator and a marquee whose
 * click hands the message to the callback held in state. Kind 1 emits a row with a bold label,
 * plus loading dots while the update state is Checking. Any other kind resolves a Typeface through
 * the CacheManager in state. Both row bodies follow one order: measure policy, create or reuse the
 * node, apply updaters, emit children, then close the node group.
 */
package app.ui

import android.graphics.Typeface
import cache.CacheManager
import checks.Checks
import app.core.LiveFeedMessage
import font.Family
import font.FontResolverImpl
import font.Style
import font.Synthesis
import font.TypefaceResult
import font.Weight
import graphics.Colors
import holder.TypefaceHolder
import layout.Arrangements
import layout.RowLayout
import layout.Sizing
import layout.Spacers
import layout.WeightModifier
import material.TextViews
import material.Themes
import material.TypographySet
import node.NodeOps
import runtime.MutableValue
import runtime.Slots
import runtime.UiComposer
import runtime.Updater
import ui.Alignments
import ui.BaseModifier
import ui.Modifiers

class ContentLambda(val kind: Int, val state: Any) :
    Function4<Any, Any, Any, Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any, p2: Any, p4: Any, p5: Any): Any {
        when (kind) {
            0 -> {
                val onClearFilter = state as (LiveFeedMessage) -> Unit
                val message = p2 as LiveFeedMessage
                val composer = p4 as UiComposer
                val changed = p5 as Int

                // Full-width row, vertically centered
                val centerVertically = Alignments.centerVertically
                val base = BaseModifier.instance
                val fillWidth = Sizing.fillWidth(base, 1.0f)
                val measurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                val hash = composer.keyHash
                // For a 64-bit hash, this folds the upper half into the lower before narrowing to
                // Int, e.g. 0x1_00000002 gives 3.
                val keyHash = (hash xor (hash ushr 32)).toInt()
                val locals = composer.localMap()
                val modifier = Modifiers.materialize(composer, fillWidth)
                val constructor = NodeOps.constructor
                composer.startNode()
                // A node is created only while the composer is inserting; on recomposition the
                // existing node is reused, and the Updater calls below write to whichever node is
                // current.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(NodeOps.setPolicy, composer, measurePolicy)
                Updater.set(NodeOps.setLocals, composer, locals)
                Updater.setHash(composer, keyHash, NodeOps.setHash)
                Updater.initialize(composer, NodeOps.initializer)
                Updater.set(NodeOps.setModifier, composer, modifier)

                // Both branches open and close a group with its own key, so the live and non-live
                // layouts occupy distinct groups.
                if (message.isLive) {
                    composer.startGroup(548679834)
                    LiveFeed.indicator(0, composer)
                    Spacers.spacer(composer, Sizing.width(base, 10))
                    composer.endGroup(false)
                } else {
                    composer.startGroup(548801881)
                    composer.endGroup(false)
                }
                val text = message.text
                val scrollSpeed = message.scrollSpeed
                val scrollDirection = message.scrollDirection

                // Remembered click callback, recreated when the callback or the message changes
                val invalid = composer.changed(onClearFilter) or
                    ((((changed and 0x70) xor 0x30) > 32 && composer.changed(message)) || (changed and 0x30) == 32)
                var onClick: Any? = composer.rememberedValue()
                // The lambda is rebuilt when a change test holds or the slot is still empty on
                // first composition; otherwise the stored instance is passed to the marquee again.
                if (invalid || onClick === Slots.EMPTY) {
                    onClick = { onClearFilter(message) }
                    composer.updateRememberedValue(onClick)
                }
                if (!(1.0f > 0.0)) {
                    Checks.fail("invalid weight; must be greater than zero")
                }
                // The marquee follows the optional indicator and its 10-unit spacer, sized by a
                // weight of 1.0.
                LiveFeed.marquee(
                    text,
                    scrollSpeed,
                    scrollDirection,
                    onClick as () -> Unit,
                    WeightModifier(1.0f, true),
                    composer,
                    0
                )
                // endGroup(true) closes the row node begun by startNode; the endGroup(false) calls
                // above close only the conditional groups.
                composer.endGroup(true)
                return Unit
            }
            1 -> {
                val updateState = state as MutableValue<*>
                val text = p2 as String
                val composer = p4 as UiComposer
                val changed = p5 as Int

                // Row, vertically centered
                val centerVertically = Alignments.centerVertically
                val measurePolicy = RowLayout.measurePolicy(Arrangements.start, centerVertically, composer, 48)
                val hash = composer.keyHash
                val keyHash = (hash xor (hash ushr 32)).toInt()
                val locals = composer.localMap()
                val base = BaseModifier.instance
                val modifier = Modifiers.materialize(composer, base)
                val constructor = NodeOps.constructor
                composer.startNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set(NodeOps.setPolicy, composer, measurePolicy)
                Updater.set(NodeOps.setLocals, composer, locals)
                Updater.setHash(composer, keyHash, NodeOps.setHash)
                Updater.initialize(composer, NodeOps.initializer)
                Updater.set(NodeOps.setModifier, composer, modifier)

                Spacers.spacer(composer, Sizing.width(base, 8))
                val labelStyle = (composer.consume(Themes.typography) as TypographySet).labelStyle
                val weight = Weight.strong
                TextViews.text(
                    text, null, Colors.foreground, 0L, weight, null, 0L, null, 0L, 2, false, 1, 0, labelStyle,
                    composer, ((changed shr 3) and 0xe) or 0x180180, 24960, 110522
                )
                // A null value fails this comparison, so dots appear only for exactly Checking.
                // The shared endGroup after the if closes whichever keyed group was opened.
                if ((updateState.value as UpdateState?) == UpdateState.Checking) {
                    composer.startGroup(803290206)
                    LoadingDots.show(0, composer)
                } else {
                    composer.startGroup(-867793934)
                }
                composer.endGroup(false)
                Spacers.spacer(composer, Sizing.width(base, 6))
                composer.endGroup(true)
                return Unit
            }
            else -> {
                // Reached for every kind except 0 and 1, and returns a Typeface instead of Unit.
                val mk = state as CacheManager
                val name = p1 as Family
                val weight = p2 as Weight
                val style = p4 as Style
                val variation = p5 as Synthesis

                val resolver = mk.resolver
                val result = (resolver as FontResolverImpl).resolve(name, weight, style.value, variation.value)
                // A TypefaceResult already carries the typeface and is returned without touching
                // the cache manager.
                if (result is TypefaceResult) {
                    return result.value as Typeface
                }
                // Any other result is wrapped in a TypefaceHolder built with the previous
                // lastTypeface, and the new holder replaces it before its value is returned.
                val cached = TypefaceHolder(result, mk.lastTypeface)
                mk.lastTypeface = cached
                return cached.value as Typeface
            }
        }
    }
}
