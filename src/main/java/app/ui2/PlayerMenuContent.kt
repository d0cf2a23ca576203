/*
 * Draws the player's menu bar as one row over a full-width background: a Back button, then the
 * subtitle text taking the leftover width, then buttons that depend on the mode. TV Guide and My
 * List appear only on TV with a live stream id, Aspect ratio only off TV, and Audio & subtitles
 * always. menuBranch picks which callback class wraps each state and which group keys are passed
 * to c0, so both variants share this one layout.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import app.actions.StateAction
import app.core.PlaybackRequest
import app.ui.IconLabelButton

class PlayerMenuContent(
    private val onBack: () -> Unit,
    private val subtitle: String,
    private val isTv: Boolean,
    private val onGuide: h1.x0_2<Any?>,
    private val hasTv: Boolean,
    private val onMyList: h1.x0_2<Any?>,
    private val audioState: h1.x0_2<Any?>,
    private val onAspect: h1.x0_2<Any?>,
    private val onAudio: h1.x0_2<Any?>,
    private val menuBranch: Int,
) : (AnimatedVisibilityScope, h1.r_2, Int) -> Unit {
    override fun invoke(scope: AnimatedVisibilityScope, composer: h1.r_2, changed: Int) {
        val modifier = v1.o_2.b
        val empty = h1.m.a
        val verticalAlignment = v1.c_2.v
        val fullWidth = g0.o1_2.c(modifier, 1.0f)
        val startColor = c2.v_2(c2.v_2.b(c2.v_2.b, 0.75f))
        val endColor = c2.v_2(c2.v_2.f)
        val background = g0.b_2.A(a0.w_2.e(fullWidth, a8.x0_2.o(g7.g_2.C(arrayOf(startColor, endColor)))))
        val spacing = 4f
        val barModifier = g0.b_2.w(background, 8f, spacing)

        // Emit the row node holding the menu buttons
        val measurePolicy = g0.j1_2.a(g0.g_2.a, verticalAlignment, composer, 48)
        val hash = composer.T
        // Folds the 64-bit hash into an Int by XORing its high half into the low half; for hash
        // 0x0000000100000002 the result is 3.
        val compositeKey = (hash xor (hash ushr 32)).toInt()
        val localMap = composer.l()
        val rowModifier = v1.a_2.c(composer, barModifier)
        val factory = v2.g_2.b
        composer.f0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.p0()
        }
        h1.s_2.B(v2.g_2.f, composer, measurePolicy)
        h1.s_2.B(v2.g_2.e, composer, localMap)
        h1.s_2.p(composer, compositeKey, v2.g_2.g)
        h1.s_2.x(composer, v2.g_2.h)
        h1.s_2.B(v2.g_2.d, composer, rowModifier)

        IconLabelButton(a.b_2.y(), "Back", onBack, null, composer, 48, 8)
        g0.b_2.g(composer, g0.o1_2.n(modifier, spacing))
        val textStyle = (composer.j(e1.t3_2.a) as e1.s3_2).h
        val fontWeight = k3.k_2.p
        val textColor = c2.v_2.c
        if (!(1.0f > 0.0)) {
            h0.a_2.a("invalid weight; must be greater than zero")
        }
        val weight = g0.x0_2(1.0f, true)
        e1.o3_2.b(
            subtitle, weight, textColor, 0L, fontWeight, null, 0L, null, 0L, 2, false, 1, 0,
            textStyle, composer, 1573248, 24960, 110520,
        )

        // The cast requires audioState to hold a PlaybackRequest; a null liveStreamId hides both
        // the guide and list buttons even on TV.
        if (isTv && (audioState.value as PlaybackRequest).liveStreamId != null) {
            // Each c0 call here is matched by p(false) in whichever arm runs, so the calls stay
            // paired whether or not the buttons are drawn.
            composer.c0(if (menuBranch == 0) -1039546742 else 879397358)
            val guideIcon = g7.g_2.s()
            val guideChanged = composer.f(onGuide)
            var onClick = composer.Q()
            // The guide callback is built again when the check on onGuide reports true or the
            // value read back is h1.m.a, and the new one is stored with m0.
            if (guideChanged || onClick === empty) {
                onClick = if (menuBranch == 0) StateAction(onGuide, 26) else CategoryCardKt(onGuide, 13)
                composer.m0(onClick)
            }
            IconLabelButton(guideIcon, "TV Guide", onClick as () -> Unit, null, composer, 48, 8)
            g0.b_2.g(composer, g0.o1_2.n(modifier, spacing))
            // Only the My List icon varies with hasTv; its label and callback do not.
            val listIcon = if (hasTv) vc.b_2.s() else oc.l_2.v()
            val myListChanged = composer.f(onMyList)
            var onClick2 = composer.Q()
            if (myListChanged || onClick2 === empty) {
                onClick2 = if (menuBranch == 0) StateAction(onMyList, 27) else CategoryCardKt(onMyList, 14)
                composer.m0(onClick2)
            }
            IconLabelButton(listIcon, "My List", onClick2 as () -> Unit, null, composer, 48, 8)
            g0.b_2.g(composer, g0.o1_2.n(modifier, spacing))
            composer.p(false)
        } else {
            composer.c0(if (menuBranch == 0) -1038888457 else 880055643)
            composer.p(false)
        }
        if (!isTv) {
            composer.c0(if (menuBranch == 0) -1038848715 else 880095385)
            val aspectIcon = nb.b0_2.t()
            var onClick3 = composer.Q()
            // Unlike the guide and list callbacks, onAspect is not checked here, so only a
            // read-back value equal to h1.m.a leads to a new callback.
            if (onClick3 === empty) {
                onClick3 = if (menuBranch == 0) StateAction(onAspect, 28) else CategoryCardKt(onAspect, 15)
                composer.m0(onClick3)
            }
            IconLabelButton(aspectIcon, "Aspect ratio", onClick3 as () -> Unit, null, composer, 432, 8)
            g0.b_2.g(composer, g0.o1_2.n(modifier, spacing))
            composer.p(false)
        } else {
            composer.c0(if (menuBranch == 0) -1038539273 else 880404827)
            composer.p(false)
        }
        val audioIcon = b9.g_2.B()
        var onClick4 = composer.Q()
        // Audio & subtitles is drawn in every mode and follows the same rule as Aspect ratio, with
        // no check on onAudio.
        if (onClick4 === empty) {
            onClick4 = if (menuBranch == 0) StateAction(onAudio, 29) else CategoryCardKt(onAudio, 16)
            composer.m0(onClick4)
        }
        IconLabelButton(audioIcon, "Audio & subtitles", onClick4 as () -> Unit, null, composer, 432, 8)
        composer.p(true)
    }
}
