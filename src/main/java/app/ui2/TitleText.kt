/*
 * Renders one text label in one of two styles chosen by kind, with color taken from the Boolean in
 * selectedState. Kind 0 uppercases the text and uses a fixed weight and font size. Any other kind
 * keeps the text unchanged, takes its style from composer.j, and switches both color and weight on
 * selection. For both kinds, composer.W runs instead when composer.T returns false.
 */
package app.ui2

import java.util.Locale

class TitleText(
    val text: String,
    val selectedState: h1.x0_2,
    val kind: Int,
) : gb.e_2 {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = o1 as h1.r_2
                val changed = o2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // Locale.ROOT makes the uppercasing independent of the device locale, so
                    // "title" becomes "TITLE" even under a Turkish locale, where the default would
                    // produce a dotted capital I.
                    val upper = text.uppercase(Locale.ROOT)
                    // When selected the color is c2.v_2.b; otherwise it is AppColors.mutedText.
                    val color = if (selectedState.value as Boolean) c2.v_2.b else AppColors.mutedText
                    val fontSize = ib.a_2.y(2)
                    val weight = k3.k_2.p
                    e1.o3_2.b(
                        upper, g0.b_2.w(v1.o_2.b, 28f, 12f), color, 0L, weight, null, fontSize, null, 0L, 0, false, 0, 0,
                        null, composer, 102236208, 0, 261816
                    )
                } else {
                    composer.W()
                }
                return pa.z_2.a
            }

            else -> {
                val composer = o1 as h1.r_2
                val changed = o2 as Int
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    val state: h1.q2_2 = selectedState
                    // state.value is read twice, once for color and once for weight, and must be a
                    // Boolean both times or the cast throws. When unselected, the color is
                    // c2.v_2.c with 0.75 passed to c2.v_2.b.
                    val color = if (state.value as Boolean) c2.v_2.b else c2.v_2.b(c2.v_2.c, 0.75f)
                    val style = (composer.j(e1.t3_2.a) as e1.s3_2).k
                    val weight = if (state.value as Boolean) k3.k_2.q else k3.k_2.n
                    val modifier = g0.b_2.w(v1.o_2.b, 8f, 6f)
                    e1.o3_2.b(text, modifier, color, 0L, weight, null, 0L, null, 0L, 2, false, 1, 0, style, composer, 48, 24960, 110520)
                } else {
                    composer.W()
                }
                return pa.z_2.a
            }
        }
    }
}
