/*
 * Runs a different action per kind: key handling for popping, search typing or navController
 * steps, calling cancel or d on the target, forwarding values to a scope helper, or setting a
 * flag. The no-argument constructor gives kind 6, which falls into the final branch with a null
 * target, so it does nothing until target is assigned.
 */
package app.ui

import app.viewmodel.SearchViewModel

class MultiKeyHandler(
    val kind: Int,
    var target: Any?,
) : (Any?) -> Any? {

    constructor() : this(6, null)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val keyEvent = (arg as n2.b_2).a
                val pop = target as () -> Unit
                val code = n2.c_2.a(keyEvent.keyCode)
                // Code g or b pops and consumes; code h is consumed with no action; anything else
                // returns false.
                if (n2.c_2.c(keyEvent) == 2 && (n2.a_2.a(code, n2.a_2.g) || n2.a_2.a(code, n2.a_2.b))) {
                    pop()
                    true
                } else if (n2.c_2.c(keyEvent) == 2 && n2.a_2.a(code, n2.a_2.h)) {
                    true
                } else {
                    false
                }
            }

            1 -> {
                (target as h1.g_2).cancel()
                Unit
            }

            2 -> {
                val keyEvent = (arg as n2.b_2).a
                val viewModel = target as SearchViewModel
                if (n2.c_2.c(keyEvent) != 2) {
                    false
                } else {
                    val code = n2.c_2.a(keyEvent.keyCode)
                    // Code t replaces a non-empty query with pb.m.k0 applied to it, and is
                    // consumed even when the query is already empty.
                    if (n2.a_2.a(code, n2.a_2.t)) {
                        val q = viewModel.mutableState.value.query
                        if (q.isNotEmpty()) {
                            viewModel.updateQuery(pb.m.k0(q))
                        }
                        true
                    } else {
                        // A unicodeChar of 0 or less gives null; letters, digits and spaces are
                        // lowercased before typing, so 'Q' becomes 'q', while punctuation returns
                        // false.
                        val ch = keyEvent.unicodeChar.takeIf { it > 0 }?.toChar()
                        if (ch != null && (ch.isLetterOrDigit() || ch == ' ')) {
                            viewModel.typeCharacter(ch.lowercaseChar())
                            true
                        } else {
                            false
                        }
                    }
                }
            }

            3 -> {
                val keyEvent = (arg as n2.b_2).a
                val navController = target as a2.l_2
                if (n2.c_2.c(keyEvent) != 2) {
                    false
                } else {
                    val code = n2.c_2.a(keyEvent.keyCode)
                    // Only codes M and N are consumed, calling g with 5 or 6 on the controller
                    // cast to a2.q_2.
                    if (n2.a_2.a(code, n2.a_2.M)) {
                        (navController as a2.q_2).g(5, true)
                        true
                    } else if (n2.a_2.a(code, n2.a_2.N)) {
                        (navController as a2.q_2).g(6, true)
                        true
                    } else {
                        false
                    }
                }
            }

            4 -> {
                (target as kc.h_2).d()
                Unit
            }

            5 -> {
                val values = (arg as c2.h0_2).a
                val scopeHolder = target as t2.w_2
                // Values are forwarded only when scopeHolder.k() returns true; otherwise nothing
                // happens.
                if (scopeHolder.k()) {
                    val helper = t2.z_2.h(scopeHolder)
                    helper.J(scopeHolder, values)
                }
                Unit
            }

            else -> {
                // A null target makes this a no-op; otherwise its d field takes the Boolean.
                val show = arg as Boolean
                val flag = target as p2.b0_2?
                if (flag != null) flag.d = show
                Unit
            }
        }
    }
}
