/*
 * Composable body that wraps content in a clickable surface box. It appends TouchTargetModifier to
 * the given modifier and applies PlayerComposables.surface, using a color derived from color and
 * elevation and the padding converted with the composition's Density. It then adds clickable
 * handling with a ripple indication, followed by a PointerModifier. The finished chain is
 * materialized onto one reusable node with a box measure policy, and content runs inside that node
 * before the node is closed.
 */
package app.compose

import app.core.InsetsHolder
import app.ui.box.BoxLayout
import app.ui.compose.ComposeUpdater
import app.ui.compose.Composer
import app.ui.foundation.BorderStroke
import app.ui.foundation.clickable
import app.ui.gesture.PointerModifier
import app.ui.graphics.Shape
import app.ui.interaction.InteractionSource
import app.ui.lambda.Function2Lambda
import app.ui.modifier.Alignments
import app.ui.modifier.Modifier
import app.ui.modifier.ModifierMaterializer
import app.ui.node.UiNode
import app.ui.platform.CompositionLocals
import app.ui.unit.Density
import com.google.android.gms.internal.ads.gc_2

 class BoxContentLambda(
    @JvmField val modifier: Modifier,
    @JvmField val textStyle: Shape,
    @JvmField val color: Long,
    @JvmField val elevation: Float,
    @JvmField val shape: BorderStroke,
    @JvmField val border: InteractionSource,
    @JvmField val enabled: Boolean,
    @JvmField val onClick: Function0<Unit>,
    @JvmField val padding: Float,
    @JvmField val content: Function2Lambda
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = (p2 as Number).toInt()
        // Bit 0 and the low two bits of the changed mask go to shouldExecute. When it returns
        // false, the whole group is skipped and the node emitted earlier is kept unchanged.
        if (composer.shouldExecute(intValue and 1, (intValue and 3) != 2)) {
            InteractiveLocals.local
            val sizeModifier = TouchTargetModifier
            val baseModifier = modifier.then(sizeModifier)
            val surfaceColor = PlayerComposables.surfaceColor(color, elevation, composer)
            val density = composer.consume(CompositionLocals.localDensity)
            val paddingPx = (density as Density).toPx(padding)
            val surfaceModifier = PlayerComposables.surface(baseModifier, textStyle, surfaceColor, shape, paddingPx)
            val indication = RippleFactory.ripple(0.0F, 7)
            val clickModifier = clickable(surfaceModifier, border, indication, enabled, null, null, onClick, 24)
            val holder = InsetsHolder(20)
            val pointerModifier = clickModifier.then(PointerModifier(holder))
            val measurePolicy = BoxLayout.measurePolicy(Alignments.defaultAlignment, true)
            val keyHash = ComposeUpdater.currentCompositeKeyHash(composer)
            val localMap = composer.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, pointerModifier)
            val factory = UiNode.factory
            // startReusableNode, followed by createNode or useNode, must come before the setters
            // below, because each setter writes to the node this sequence made current.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposeUpdater.set(UiNode.setMeasurePolicy, composer, measurePolicy)
            ComposeUpdater.set(UiNode.setLocalMap, composer, localMap)
            val setKeyHash = UiNode.setKeyHash
            // The key hash is written only on insertion or when it differs from the value
            // remembered in the slot, so an unchanged hash causes no update.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                gc_2.z(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeUpdater.set(UiNode.setModifier, composer, materialized)
            // content runs after every node property is set and before end(true), so whatever it
            // emits becomes children of this box.
            content.invoke(composer, 0)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
