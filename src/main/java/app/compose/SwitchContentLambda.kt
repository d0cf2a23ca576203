/*
 * Two-argument composable callback that, depending on the tag each constructor sets, either calls
 * a composable again with its captured arguments or emits a text-field node with selection
 * handles. Tags 0 and 1 forward to DemoContent.checkbox and SlotLayout.content with an adjusted
 * copy of the stored changed mask. Tag 2 emits a leaf node measured by TextFieldMeasurePolicy. It
 * then decides from the field state and hasFlag whether the selection handles and the cursor
 * handle are shown.
 */
package app.compose

import app.ui.compose.ComposeUpdater
import app.ui.compose.Composer
import app.ui.draw.Stroke
import app.ui.lambda.Function2Lambda
import app.ui.modifier.EmptyModifier
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierMaterializer
import app.ui.node.UiNode
import app.ui.selection.SelectionManager
import app.ui.state.CheckState
import app.ui.text.OffsetMapping
import app.ui.text.TextLayout
import app.ui.textfield.HandleState
import app.ui.textfield.SelectionHandles
import app.ui.textfield.TextFieldMeasurePolicy
import app.ui.textfield.TextFieldState
import app.ui.unit.Density

 class SwitchContentLambda : Function2<Any?, Any?, Any?> {
    @JvmField val tag: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val hasFlag: Boolean
    /**
     * sixth and changed mean different things per tag. In tag 2, changed is handed to
     * TextFieldMeasurePolicy rather than used as a changed mask.
     */
    @JvmField val sixth: Any?
    @JvmField val changed: Int

    constructor(first: CheckState, second: Function0<Any?>, third: Stroke, fourth: Stroke, fifth: Modifier, hasFlag: Boolean, sixth: CheckColors, changed: Int) {
        tag = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.hasFlag = hasFlag
        this.sixth = sixth
        this.changed = changed
    }

    /**
     * Parameter order differs from field order: the sixth argument is stored in second, and the
     * branch passes second after hasFlag.
     */
    constructor(first: Function2Lambda, third: Function2Lambda, fourth: Function2Lambda, fifth: Function2<Any?, Any?, Any?>, hasFlag: Boolean, second: Function0<Any?>, sixth: Function0<Any?>, changed: Int) {
        tag = 1
        this.first = first
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.hasFlag = hasFlag
        this.second = second
        this.sixth = sixth
        this.changed = changed
    }

    constructor(first: SelectionManager, second: TextFieldState, hasFlag: Boolean, third: Function1<Any?, Any?>, fourth: TextLayout, fifth: OffsetMapping, sixth: Density, changed: Int) {
        tag = 2
        this.first = first
        this.second = second
        this.hasFlag = hasFlag
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (tag) {
            0 -> {
                val composer = p1 as Composer
                // Bit 0 is set on the stored mask before updateChangedFlags; tag 2 passes this
                // same bit to shouldExecute as its first argument. Tags 0 and 1 ignore p2.
                val changedFlags = ComposeUpdater.updateChangedFlags(changed or 1)
                DemoContent.checkbox(
                    first as CheckState, second as Function0<Any?>, third as Stroke, fourth as Stroke,
                    fifth as Modifier, hasFlag, sixth as CheckColors, composer, changedFlags
                )
            }
            1 -> {
                val composer = p1 as Composer
                val changedFlags = ComposeUpdater.updateChangedFlags(changed or 1)
                SlotLayout.content(
                    first as Function2Lambda, third as Function2Lambda, fourth as Function2Lambda,
                    fifth as Function2<Any?, Any?, Any?>, hasFlag, second as Function0<Any?>, sixth as Function0<Any?>,
                    composer, changedFlags
                )
            }
            else -> {
                val selectionManager = first as SelectionManager
                val fieldState = second as TextFieldState
                val onValueChange = third as Function1<Any?, Any?>
                val textLayout = fourth as TextLayout
                val offsetMapping = fifth as OffsetMapping
                val density = sixth as Density
                val composer = p1 as Composer
                val intValue = p2 as Int
                var showHandles = true
                if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
                    val measurePolicy = TextFieldMeasurePolicy(fieldState, onValueChange, textLayout, offsetMapping, density, changed)
                    // Fold the 64-bit key hash into an int
                    val keyHash = composer.compoundKeyHash
                    // A hash of 0x0000000100000002 folds to 0x...100000003, whose low 32 bits give
                    // 3.
                    val hash = (keyHash xor (keyHash ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap()
                    val modifier = ModifierMaterializer.materialize(composer, EmptyModifier)
                    val factory = UiNode.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeUpdater.set(UiNode.setMeasurePolicy, composer, measurePolicy)
                    ComposeUpdater.set(UiNode.setLocalMap, composer, localMap)
                    // Here the key hash goes through setCompositeKeyHash, and initNode runs after
                    // it and before the empty modifier is set.
                    ComposeUpdater.setCompositeKeyHash(composer, hash, UiNode.setKeyHash)
                    ComposeUpdater.initNode(composer, UiNode.onInit)
                    ComposeUpdater.set(UiNode.setModifier, composer, modifier)
                    // The node is closed before the handles are composed, so the handles are
                    // siblings of the field node rather than its children.
                    composer.end(true)
                    val handleState = fieldState.handleState()
                    val noHandle = HandleState.None
                    val flag = hasFlag
                    // showHandles stays true only when the handle state is not None, coordinates
                    // exist and are attached, and hasFlag is set. Any failed check turns it off.
                    if (handleState != noHandle && fieldState.layoutCoordinates() != null) {
                        val coordinates = fieldState.layoutCoordinates()!!
                        if (!coordinates.isAttached() || !flag) {
                            showHandles = false
                        }
                    } else {
                        showHandles = false
                    }
                    SelectionHandles.handles(selectionManager, showHandles, composer, 0)
                    if (fieldState.handleState() == HandleState.Cursor && flag) {
                        // The two branches open replace groups with different keys, so switching
                        // between showing and hiding the cursor handle replaces the group's
                        // contents. end(false) closes whichever group was started.
                        composer.startReplaceGroup(-714666198)
                        SelectionHandles.cursorHandle(selectionManager, composer, 0)
                    } else {
                        composer.startReplaceGroup(-747377894)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
        return Unit
    }
}
