/*
 * Acts as a zero-argument callback whose action is fixed by the selector given at construction.
 * One case recomputes whether the host's back-press callback is enabled, and one returns a new
 * NavInflater. The rest either navigate the host to a named route, some with a NavOptionsBuilder,
 * or pop its back stack. Every case except 1 returns Unit.
 */
package navigation

import app.core.AppLog
import app.core.AppServices
import navoptions.NavOptionsBuilder

class CatalogCoroutine(private val host: LambdaBody, private val selector: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (selector) {
            0 -> {
                // Back handling is enabled only while more than one non-graph entry is on the stack
                val m = host
                val i = m.countEnabled
                // When countEnabled is false, the count is skipped and j stays false, so the
                // callback is disabled whatever the stack holds.
                var j = false
                if (i) {
                    val stack = m.impl.backStack
                    // For example, a stack of a graph plus one screen counts 1 and disables back
                    // handling, while graph, home and detail count 2 and enable it.
                    j = stack
                        .count { it.destination !is NavGraph } > 1
                }
                m.onBackPressedCallback.isEnabled = j
                return Unit
            }

            1 -> {
                // This is the only case that returns something other than Unit, and each call
                // builds a fresh inflater.
                return NavInflater()
            }

            2 -> {
                val H = NavOptionsBuilder(22)
                host.navigate("main", H)
                return Unit
            }

            3 -> {
                val H = NavOptionsBuilder(23)
                host.navigate("login", H)
                return Unit
            }

            4 -> {
                host.popBackStack()
                return Unit
            }

            5 -> {
                host.popBackStack()
                return Unit
            }

            6 -> {
                host.popBackStack()
                return Unit
            }

            7 -> {
                host.popBackStack()
                return Unit
            }

            8 -> {
                host.navigate("pin")
                return Unit
            }

            9 -> {
                host.navigate("mac")
                return Unit
            }

            10 -> {
                host.navigate("activate")
                return Unit
            }

            11 -> {
                val H = NavOptionsBuilder(24)
                host.navigate("main", H)
                return Unit
            }

            12 -> {
                val H = NavOptionsBuilder(27)
                host.navigate("main", H)
                return Unit
            }

            13 -> {
                val H = NavOptionsBuilder(25)
                host.navigate("welcome", H)
                return Unit
            }

            14 -> {
                val s: String
                // More than one account leads to login, while zero or one account leads to
                // welcome.
                if (AppServices.getInstance().getAccounts().size > 1) {
                    s = "login"
                } else {
                    s = "welcome"
                }
                // With exactly one account, services are reset and state saved before going to
                // welcome, but with no accounts nothing is reset. For example, 1 account resets
                // and then shows welcome, and 3 accounts go to login untouched.
                if (s == "welcome" && !AppServices.getInstance().getAccounts().isEmpty()) {
                    AppServices.getInstance().reset()
                    AppServices.saveState()
                }
                val H = NavOptionsBuilder(26)
                host.navigate(s, H)
                return Unit
            }

            15 -> {
                host.popBackStack()
                return Unit
            }

            16 -> {
                host.navigate("settings")
                return Unit
            }

            17 -> {
                host.navigate("search")
                return Unit
            }

            18 -> {
                host.navigate("complete_unlock")
                return Unit
            }

            19 -> {
                host.navigate("sports_unlock")
                return Unit
            }

            20 -> {
                host.navigate("settings")
                return Unit
            }

            21 -> {
                host.navigate("search")
                return Unit
            }

            22 -> {
                // Logs before popping; no other case writes to the log.
                AppLog.log("ExampleAppMovie", "Back arrow clicked")
                host.popBackStack()
                return Unit
            }

            23 -> {
                host.popBackStack()
                return Unit
            }

            24 -> {
                host.popBackStack()
                return Unit
            }

            25 -> {
                host.popBackStack()
                return Unit
            }

            26 -> {
                host.popBackStack()
                return Unit
            }

            27 -> {
                host.navigate("complete_unlock")
                return Unit
            }

            else -> {
                // Any selector outside 0 to 27, including negative ones, falls through to this
                // branch.
                host.navigate("sports_unlock")
                return Unit
            }

        }
    }
}
