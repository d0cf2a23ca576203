/*
 * Emits an item button's content through ib.a_2.i, using horizontal padding from the constructor
 * and a g0.g_2.g(8f) arrangement. The inner content a5.e_2 is built from the player session, the
 * live controls scope and the menu-expanded state. When composer.T returns false for the change
 * bits, composer.W runs instead.
 */
package app.ui2

import app.core.PlayerSession
import app.state.LiveControlsScope

class ItemButtonContent(
    val horizontalPadding: Float,
    val session: PlayerSession,
    val mutableStateMenuExpanded: h1.x0_2,
    val liveControlsScope: LiveControlsScope,
) : gb.f_2 {
    override fun invoke(o1: Any?, o2: Any?, o3: Any?): Any? {
        val composer = o2 as h1.r_2
        val changed = o3 as Int
        if (composer.T(changed and 1, (changed and 0x11) != 16)) {
            val contentPadding = g0.b_2.d(horizontalPadding, 0.0f, 2)
            val arrangement = g0.g_2.g(8f)
            val modifier = g0.b_2.x(v1.o_2.b, 0.0f, 16f, 1)
            val session = this.session
            val sessionChanged = composer.h(session)
            val menuExpanded = mutableStateMenuExpanded
            val menuChanged = sessionChanged or composer.f(menuExpanded)
            val controls = liveControlsScope
            // The content is rebuilt if the session, the menu state or the controls differ, or if
            // composer.Q returns the h1.m.a marker. All three checks run on every call because or
            // does not short-circuit.
            val chain = menuChanged or composer.h(controls)
            var content = composer.Q()
            if (chain || content === h1.m.a) {
                content = a5.e_2(6, session, controls, menuExpanded)
                composer.m0(content)
            }
            ib.a_2.i(modifier, null, contentPadding, arrangement, null, null, false, null, content as gb.c_2, composer, 24582, 490)
        } else {
            composer.W()
        }
        return pa.z_2.a
    }
}
