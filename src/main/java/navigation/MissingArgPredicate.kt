/*
 * Reports whether an argument name is absent from the held Bundle, returning true for a missing
 * key. Both selector branches run the same check, so the selector never changes the result.
 */
package navigation

import android.os.Bundle

class MissingArgPredicate(private val selector: Int, private val arguments: Bundle) : Function1<String, Boolean> {
    override fun invoke(argName: String): Boolean {
        val containsKey: Boolean
        when (selector) {
            0 -> {
                val source = arguments
                containsKey = source.containsKey(argName)
            }

            else -> {
                val source = arguments
                containsKey = source.containsKey(argName)
            }

        }
        return !containsKey
    }
}
