/*
 * Acts as a four-argument function whose behaviour is fixed by kind. When kind is 0, it casts the
 * second and third arguments and picks one of four badge renderings from the UpdateState ordinal,
 * then returns Unit. Any other kind casts all four arguments and returns a new z0.q_2 built from
 * them.
 */
package app.ui

import android.content.Context

/**
 * Two lambdas in one class: [kind] `0` draws the badge for an [UpdateState] target,
 * any other value builds a [z0.q_2].
 */
class AnimatedContentLambda(val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Each cast fails with ClassCastException if the caller passes arguments of the wrong type for
     * the chosen kind.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (kind) {
        0 -> {
            val target = p2 as UpdateState
            val composer = p3 as h1.r_2
            when (target.ordinal) {
                0 -> {
                    // Every branch opens with c0 under its own integer key and closes with
                    // p(false), so the calls stay paired.
                    composer.c0(-373562787)
                    val icon = a.b_2.B()
                    val tint = c2.v_2.c
                    e1.v0_2.b(icon, null, g0.o1_2.k(v1.o_2.b, 20), tint, composer, 3504, 0)
                    composer.p(false)
                }

                1 -> {
                    composer.c0(1650525722)
                    StatusBadge.spinner(0, composer)
                    composer.p(false)
                }

                2 -> {
                    composer.c0(1650527646)
                    StatusBadge.statusIcon(b9.g_2.z(), ja.a_2.f, composer, 48)
                    composer.p(false)
                }

                3 -> {
                    composer.c0(1650532650)
                    StatusBadge.statusIcon(
                        android.support.v4.media.session.a_2.B(),
                        c2.c0_2.d(0xFFFF6B6BL),
                        composer,
                        48
                    )
                    composer.p(false)
                }

                else -> {
                    // An unknown ordinal still gets its own c0 and p(false) pair before the throw.
                    composer.c0(1650516358)
                    composer.p(false)
                    throw b3.e_2()
                }
            }
            // Kind 0 yields Unit to satisfy the Any? return type.
            Unit
        }

        else -> z0.q_2(
            p1 as ua.i_2,
            p2 as Context,
            p3 as z0.s_2,
            p4 as n3.b_2
        )
    }
}
