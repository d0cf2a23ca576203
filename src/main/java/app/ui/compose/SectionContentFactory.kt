/*
 * Builds section and text-field UI from up to four values captured at construction, with kind
 * choosing the body that runs on invoke. Cases 0 to 3 are composable bodies: they check change
 * flags, then render either a labeled item or a titled section whose content block is cached in
 * the composer's slots and rebuilt when its inputs change. The final case turns a text field's
 * focus, selection and cursor brush into a magnifier drawing modifier. The captured fields are
 * untyped, so each case casts them to what its kind expects, and a mismatch raises
 * ClassCastException.
 */
package app.ui.compose

import callbacks.Callback0
import callbacks.Callback1
import callbacks.Callback2
import callbacks.Callback3
import checks.Errors
import content.ListContent
import content.MagnifierContent
import core.NoValue
import drawing.DrawModifiers
import fieldstate.FieldState
import foundation.EffectBlock
import graphics.CursorBrush
import input.FieldValue
import input.OffsetMapper
import leagues.LeagueState
import magnifier.MagnifierState
import modifiers.BaseModifier
import modifiers.ModifierChain
import navigation.Navigator
import platform.Locals
import platform.WindowStateImpl
import richtext.RangeValue
import runtime.Effects
import runtime.MutableStateHolder
import runtime.Recorder
import runtime.Slots
import runtime.StateHolder
import strings.StringChecks
import widgets.Sections

/**
 * Three-argument callback holding up to four captured values; [kind] selects the body.
 */
class SectionContentFactory(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Callback3 {

    /**
     * Stores label in the second field and content in the third, the reverse of this constructor's
     * parameter order. This is the layout case 1 reads back, and kind is fixed at 1.
     */
    constructor(items: List<*>, content: Callback3, label: String, navigator: Navigator) :
        this(items, label, content, navigator, 1)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val label = first as Callback2
                val content = third as Callback3
                val onClick = fourth as Callback0
                val scope = p1 as ItemScope
                val composer = p2 as Recorder
                var flags = p3 as Int
                if ((flags and 6) == 0) {
                    flags = flags or (if (composer.changed(scope)) 4 else 2)
                }
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // The label callback is invoked with the composer and 0 to produce the text.
                    // Blank text is reported through Errors.illegalArgument before anything is
                    // rendered.
                    val text = label.invoke(composer, 0) as String
                    if (StringChecks.isBlank(text)) {
                        Errors.illegalArgument("Label must not be blank")
                    }
                    // Moves bits 1 to 3 of flags into bits 10 to 12 and drops all other bits:
                    // flags 4 become 0x800 and flags 6 become 0xC00.
                    val changeFlags = (flags shl 9) and 0x1c00
                    LabeledItem.INSTANCE.render(text, true, scope, content, onClick, composer, changeFlags)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            1 -> {
                val items = first as List<*>
                val content = third as Callback3
                val label = second as String
                val navigator = fourth as Navigator
                val composer = p2 as Recorder
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Bitwise or is used rather than ||, so both checks run on every pass even
                    // when the first already reports a change.
                    val changed = composer.changedInstance(items) or composer.changed(content)
                    var block = composer.nextSlot()
                    if (changed || block === Slots.EMPTY) {
                        // A new ListContent of kind 6 is built from all four captured values and
                        // kept in the slot until items or content change.
                        block = ListContent(items, content, label, navigator, 6)
                        composer.storeSlot(block)
                    }
                    Sections.section("Recently Watched Live TV", null, null, block as Callback1, composer, 6, 6)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            2 -> {
                val items = first as List<*>
                val map = second as Map<*, *>
                val onSelect = third as Callback1
                val state = fourth as MutableStateHolder
                val composer = p2 as Recorder
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Only items, map and onSelect are compared; the state holder is passed into
                    // ListContent of kind 8 when the block is rebuilt.
                    val changed = composer.changedInstance(items) or composer.changedInstance(map) or composer.changed(onSelect)
                    var block = composer.nextSlot()
                    if (changed || block === Slots.EMPTY) {
                        block = ListContent(items, map, onSelect, state, 8)
                        composer.storeSlot(block)
                    }
                    Sections.section("Live Channels", null, null, block as Callback1, composer, 6, 6)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            3 -> {
                val items = first as ArrayList<*>
                val firstState = second as StateHolder
                val secondState = third as StateHolder
                val league = fourth as LeagueState
                val composer = p2 as Recorder
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The item count is passed to the section alongside the title, where the other
                    // cases pass null.
                    val count: Int = items.size
                    val changed = composer.changedInstance(items) or composer.changed(firstState) or
                        composer.changed(secondState) or composer.changedInstance(league)
                    var block = composer.nextSlot()
                    if (changed || block === Slots.EMPTY) {
                        // ListContent receives league before the two state holders, an order that
                        // differs from the captured fields.
                        block = ListContent(items, league, firstState, secondState, 9)
                        composer.storeSlot(block)
                    }
                    Sections.section("Live in other leagues", null, count, block as Callback1, composer, 6, 2)
                } else {
                    composer.skip()
                }
                NoValue.INSTANCE
            }
            else -> {
                val brush = first as CursorBrush
                val fieldState = second as FieldState
                val value = third as FieldValue
                val selection = value.selection
                val mapper = fourth as OffsetMapper
                val modifier = p1 as ModifierChain
                val composer = p2 as Recorder
                composer.startGroup(-84507373)
                val enabled = composer.consume(Locals.flagLocal) as Boolean
                val changed = composer.changedBoolean(enabled)
                var state = composer.nextSlot()
                val empty = Slots.EMPTY
                // The magnifier state is recreated whenever the flag read from Locals.flagLocal
                // differs from the last pass, starting from that new value.
                if (changed || state === empty) {
                    state = MagnifierState(enabled)
                    composer.storeSlot(state)
                }
                val magnifier = state as MagnifierState
                // 16L marks an unspecified color.
                val hasColor = brush.color != 16L
                val result: ModifierChain
                // The magnifier is attached only when the window is focused, the field has focus,
                // the selection is collapsed to a cursor and the brush has a specified color.
                if ((composer.consume(Locals.windowLocal) as WindowStateImpl).focused.value as Boolean &&
                    fieldState.hasFocus() && RangeValue.isCollapsed(selection) && hasColor
                ) {
                    // Each branch opens a group under its own key, so the slots this branch uses
                    // are kept apart from the other branch.
                    composer.startGroup(-707487962)
                    val text = value.text
                    val range = RangeValue(selection)
                    val changedMagnifier = composer.changedInstance(magnifier)
                    var effect = composer.nextSlot()
                    if (changedMagnifier || effect === empty) {
                        effect = EffectBlock(magnifier, null, 16)
                        composer.storeSlot(effect)
                    }
                    // The effect is keyed on the field's text and the wrapped selection range. Its
                    // EffectBlock is recreated only when the magnifier state object changes.
                    Effects.launched(text, range, effect as Callback2, composer)
                    val changedAny = composer.changedInstance(magnifier) or composer.changedInstance(mapper) or
                        composer.changed(value) or composer.changedInstance(fieldState) or composer.changed(brush)
                    var draw = composer.nextSlot()
                    // The draw block is rebuilt when any of its five inputs changes, then attached
                    // to the incoming chain through DrawModifiers.withCache.
                    if (changedAny || draw === empty) {
                        draw = MagnifierContent(magnifier, mapper, value, fieldState, brush, 6)
                        composer.storeSlot(draw)
                    }
                    result = DrawModifiers.withCache(modifier, draw as Callback1)
                    composer.endGroup(false)
                } else {
                    // Opens and closes an empty group under its own key, so this branch also
                    // places a group where the other branch's group would be.
                    composer.startGroup(-705473241)
                    composer.endGroup(false)
                    result = BaseModifier.INSTANCE
                }
                // Closes the outer group opened at the start of this case, after either branch.
                composer.endGroup(false)
                result
            }
        }
    }
}
