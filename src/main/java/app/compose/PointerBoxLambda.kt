/*
 * Composable body that places content inside a surface box that takes pointer input. The surface
 * modifier is built from modifier, a color derived from color and elevation, and radius converted
 * with the composition's Density. Semantics and pointer-input modifiers are then appended, each
 * using an object cached in the composition's remembered slots. The chain is materialized onto one
 * reusable node with a box measure policy, and content runs inside that node.
 */
package app.compose

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import app.core.InsetsHolder
import app.ui.box.BoxLayout
import app.ui.compose.ComposeUpdater
import app.ui.compose.Composer
import app.ui.compose.ComposerDefaults
import app.ui.foundation.BorderStroke
import app.ui.graphics.Shape
import app.ui.input.PointerInputs
import app.ui.lambda.Function2Lambda
import app.ui.modifier.Alignments
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierMaterializer
import app.ui.node.UiNode
import app.ui.platform.CompositionLocals
import app.ui.semantics.SemanticsModifiers
import app.ui.unit.Density
import com.google.android.gms.internal.ads.gc_2

 class PointerBoxLambda(
    @JvmField val modifier: Modifier,
    @JvmField val textStyle: Shape,
    @JvmField val color: Long,
    @JvmField val elevation: Float,
    @JvmField val shape: BorderStroke,
    @JvmField val radius: Float,
    @JvmField val content: Function2Lambda
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = (p2 as Number).toInt()
        val changed = composer.shouldExecute(intValue and 1, (intValue and 3) != 2)
        val unit = Unit
        if (changed) {
            val surfaceColor = PlayerComposables.surfaceColor(color, elevation, composer)
            val density = composer.consume(CompositionLocals.localDensity)
            val radiusPx = (density as Density).toPx(radius)
            val surfaceModifier = PlayerComposables.surface(modifier, textStyle, surfaceColor, shape, radiusPx)
            // rememberedValue returns ComposerDefaults.empty on first composition, so the block is
            // created and stored then and reused on later passes. The two remembered reads here
            // are positional, so reordering them would hand each one the other's value.
            var semanticsBlock = composer.rememberedValue()
            val empty = ComposerDefaults.empty
            if (semanticsBlock === empty) {
                semanticsBlock = InsetsHolder(22)
                composer.updateRememberedValue(semanticsBlock)
            }
            val semanticsModifier = SemanticsModifiers.semantics(surfaceModifier, false, semanticsBlock as Function1<Any?, Any?>)
            var pointerHandler = composer.rememberedValue()
            if (pointerHandler === empty) {
                pointerHandler = SurfacePointerHandler
                composer.updateRememberedValue(pointerHandler)
            }
            // Unit is passed as the key, a value that stays equal on every recomposition.
            val pointerModifier = PointerInputs.pointerInput(semanticsModifier, unit, pointerHandler as PointerInputEventHandler)
            val measurePolicy = BoxLayout.measurePolicy(Alignments.defaultAlignment, true)
            val keyHash = ComposeUpdater.currentCompositeKeyHash(composer)
            val localMap = composer.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, pointerModifier)
            val factory = UiNode.factory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUpdater.set(UiNode.setMeasurePolicy, composer, measurePolicy)
            ComposeUpdater.set(UiNode.setLocalMap, composer, localMap)
            val setKeyHash = UiNode.setKeyHash
            // The key hash is written only on insertion or when the remembered value differs from
            // the current hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                gc_2.z(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeUpdater.set(UiNode.setModifier, composer, materialized)
            content.invoke(composer, 0)
            composer.end(true)
            return unit
        }
        // A skipped group leaves the node and its remembered objects untouched, and both paths
        // return Unit.
        composer.skipToGroupEnd()
        return unit
    }
}
