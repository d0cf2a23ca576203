/*
 * Holds a context, two other values and a Long as an immutable value object whose equality and
 * hash cover all four fields. The Long c is compared with c2.v_2.c and hashed through r_2.e
 * instead of with plain equality.
 */
package a0

import android.content.Context

class s_2(
    @JvmField val a: Context,
    @JvmField val b: s3.c_2,
    @JvmField val c: Long,
    @JvmField val d: g0.f1_2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class match is required, so a subclass instance or a null other is never equal.
        if (s_2::class.java != other?.javaClass) {
            return false
        }
        other as s_2
        if (a != other.a) {
            return false
        }
        if (b != other.b) {
            return false
        }
        if (!c2.v_2.c(c, other.c)) {
            return false
        }
        if (d != other.d) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val first = a.hashCode() * 31
        // The fields are folded with multiplier 31, giving d.hashCode() + (pa.u_2.a(c) +
        // (b.hashCode() + a.hashCode() * 31) * 31) * 31, with Int overflow wrapping.
        val second = (b.hashCode() + first) * 31
        c2.v_2.h
        val third = r_2.e(second, 31, c)
        return d.hashCode() + third
    }
}
