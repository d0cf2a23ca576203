/*
 * Supplies a suspend callback that runs the g_2 block for a scope and offset only when o.G is set
 * and o.B is non-null.
 */
package a0

import kotlinx.coroutines.coroutineScope

class t0_2(@JvmField val o: v0_2) : suspend (c0.m1_2, b2.b_2) -> Unit {
    override suspend fun invoke(scope: c0.m1_2, offset: b2.b_2) {
        if (o.G) {
            val source = o.B
            if (source != null) {
                // coroutineScope suspends until everything started inside it finishes, so invoke
                // does not return before then.
                coroutineScope(g_2(scope, offset, source, o, null))
            }
        }
    }
}
