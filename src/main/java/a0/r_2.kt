/*
 * Gathers stateless static helpers that callers use in place of short repeated sequences. These
 * cover appending to a StringBuilder, putting pairs into a HashMap, adding shapes to an Android
 * Path, small integer arithmetic for hash codes, logging and a preferences write. The round-rect
 * helper stores a RectF and a radius array on the path object it receives and reuses them on later
 * calls. Some helpers share an identical body, such as D and u.
 */
package a0

import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import androidx.media3.common.util.Log
import com.google.android.gms.internal.ads.xy

object r_2 {
    @JvmStatic
    fun A(builder: StringBuilder, s: String?, i: Int, s1: String?, i1: Int) {
        // StringBuilder.append writes the text null for a null string, so a null s or s1 never
        // throws.
        builder.append(s)
        builder.append(i)
        builder.append(s1)
        builder.append(i1)
    }

    @JvmStatic
    fun B(builder: StringBuilder, s: String?, l: Long, s1: String?) {
        builder.append(s)
        builder.append(l)
        builder.append(s1)
    }

    @JvmStatic
    fun C(value: Any?): Boolean = value != null

    @JvmStatic
    fun D(i: Int, map: HashMap<String?, Int>, s: String?, i1: Int, s1: String?) {
        // If s equals s1, the second put overwrites the first, leaving i1 under that key.
        map.put(s, i)
        map.put(s1, i1)
    }

    @JvmStatic
    fun E(node: a2.h0_2): Boolean = node.J0(7)

    @JvmStatic
    fun a(
        provider: androidx.lifecycle.a1,
        modelClass: kotlin.jvm.internal.e_2,
        extras: c5.d_2
    ): androidx.lifecycle.y0_2 {
        return provider.c(ib.a_2.t(modelClass), extras)
    }

    @JvmStatic
    fun b(path: c2.k_2, other: c2.k_2) {
        // Float.fromBits(0) is 0.0f, so other is added with no offset.
        path.a.addPath(other.a, Float.fromBits(0), Float.fromBits(0))
    }

    @JvmStatic
    fun c(path: c2.k_2, roundRect: b2.d_2) {
        // The RectF and the eight-float radius array are created on first use and kept on path, so
        // later calls reuse them instead of allocating.
        if (path.b == null) {
            path.b = RectF()
        }
        val rect = path.b!!
        val e = roundRect.e
        val f = roundRect.f
        val g = roundRect.g
        val h = roundRect.h
        rect.set(roundRect.a_3, roundRect.b, roundRect.c, roundRect.d)
        if (path.c == null) {
            path.c = FloatArray(8)
        }
        // each corner radius is a pair of floats packed into one long
        path.c!!.apply {
            // The high 32 bits of each long fill the even slot and the low 32 bits the odd slot.
            // For example, a long whose halves hold the bits of 4f and 2f gives 4.0 then 2.0.
            this[0] = Float.fromBits((e shr 32).toInt())
            this[1] = Float.fromBits((e and 0xffffffffL).toInt())
            this[2] = Float.fromBits((f shr 32).toInt())
            this[3] = Float.fromBits((f and 0xffffffffL).toInt())
            this[4] = Float.fromBits((g shr 32).toInt())
            this[5] = Float.fromBits((g and 0xffffffffL).toInt())
            this[6] = Float.fromBits((h shr 32).toInt())
            this[7] = Float.fromBits((h and 0xffffffffL).toInt())
        }
        // Path.addRoundRect reads the eight floats as four corner radius pairs and winds the shape
        // counter-clockwise.
        path.a.addRoundRect(path.b!!, path.c!!, Path.Direction.CCW)
    }

    @JvmStatic
    fun d(i: Int, i1: Int, i2: Int, i3: Int): Int = i + i1 - i2 + i3

    /**
     * Adds pa.u_2.a(l) to i and multiplies by i1, wrapping on Int overflow. If pa.u_2.a(l) is 5, i
     * is 10 and i1 is 31, the result is 15 * 31 = 465.
     */
    @JvmStatic
    fun e(i: Int, i1: Int, l: Long): Int = (pa.u_2.a(l) + i) * i1

    @JvmStatic
    fun f(i: Int, i1: Int, s: String): Int = s.length + i + i1

    @JvmStatic
    fun g(node: h1.r_2): e0.l_2 {
        val created = e0.l_2()
        node.m0(created)
        return created
    }

    @JvmStatic
    fun h(f: Float, f1: Float): h6.j_2 = h6.j_2(20).apply { v(f, f1) }

    /**
     * The value is ignored, and a new ClassCastException with no message is returned rather than
     * thrown, so the caller must throw it.
     */
    @JvmStatic
    fun i(value: Any): ClassCastException = ClassCastException()

    @JvmStatic
    fun j(i: Int, s: String?, builder: StringBuilder): String {
        builder.append(s)
        builder.append(i)
        return builder.toString()
    }

    @JvmStatic
    fun k(l: Long, s: String?, builder: StringBuilder): String {
        builder.append(l)
        builder.append(s)
        return builder.toString()
    }

    @JvmStatic
    fun l(s: String, s1: String?, s2: String?): String =
        StringBuilder(s).append(s1).append(s2).toString()

    @JvmStatic
    fun m(builder: StringBuilder, s: String?, i: Int, s1: String?): String {
        builder.append(s)
        builder.append(i)
        builder.append(s1)
        return builder.toString()
    }

    @JvmStatic
    fun n(s: String, s1: String?, s2: String?, s3: String?, s4: String?): StringBuilder {
        return StringBuilder(s)
            .append(s1)
            .append(s2)
            .append(s3)
            .append(s4)
    }

    @JvmStatic
    fun o(result: Any?): kotlin.jvm.internal.z_2 {
        g7.g_2.L(result)
        return kotlin.jvm.internal.z_2()
    }

    @JvmStatic
    fun p(i: Int, i1: Int, i2: Int, map: HashMap<String?, Int>, s: String?) {
        // Color.rgb packs the three channels with full alpha, so (255, 0, 0) stores 0xFFFF0000,
        // which is a negative Int.
        map.put(s, Color.rgb(i, i1, i2))
    }

    @JvmStatic
    fun q(i: Int, i1: Int, s: String?) {
        // StringBuilder(Int) takes i as the initial capacity, not as content, so the text passed
        // to xy.y is s followed by i1.
        xy.y(StringBuilder(i).append(s).append(i1).toString())
    }

    @JvmStatic
    fun r(i: Int, node: h1.r_2, e_: v2.e_2, node1: h1.r_2, d_: v2.d_2) {
        h1.s_2.p(node, i, e_)
        h1.s_2.x(node1, d_)
    }

    @JvmStatic
    fun s(i: Int, s: String, s1: String?) {
        // s1 is the log tag, and s followed by i is the message.
        Log.w(s1, StringBuilder(s).append(i).toString())
    }

    @JvmStatic
    fun t(i: Int, s: String?, builder: StringBuilder) {
        builder.append(s)
        builder.append(i)
        xy.y(builder.toString())
    }

    @JvmStatic
    fun u(i: Int, map: HashMap<String?, Int>, s: String?, i1: Int, s1: String?) {
        // As in D, equal keys leave only i1 stored.
        map.put(s, i)
        map.put(s1, i1)
    }

    @JvmStatic
    fun v(l: Long, s: String?, builder: StringBuilder) {
        builder.append(c2.v_2.i(l))
        builder.append(s)
    }

    @JvmStatic
    fun w(preferences: SharedPreferences, s: String?, z: Boolean) {
        // apply writes the edit asynchronously and reports no failure to the caller.
        preferences.edit().putBoolean(s, z).apply()
    }

    @JvmStatic
    fun x(target: d9.e_2, l: Long) {
        // target.w().r() runs before X receives l.
        target.w().r()
        target.X(l)
    }

    @JvmStatic
    fun y(s: String?, s1: String) {
        // s.toString() on a null s gives the text null, so the message becomes s1 followed by
        // null.
        xy.y(s1 + s.toString())
    }

    @JvmStatic
    fun z(s: String, s1: String?, s2: String?) {
        Log.w(s2, StringBuilder(s).append(s1).toString())
    }
}
