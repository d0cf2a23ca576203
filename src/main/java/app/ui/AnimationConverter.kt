/*
 * A single function object switches on the kind code fixed at construction to pick one of many
 * conversions. Kinds 1 and 2 build content transitions, and 3 to 5 read a ValueHolder field. Many
 * of the others rebuild values from list or scalar forms, where a false or null list entry means
 * absent. Every branch casts its input unchecked, so input of the wrong shape throws
 * ClassCastException. A required entry that is missing throws NullPointerException at its !!
 * check.
 */
package app.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import g0.ValueHolder

internal class AnimationConverter(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Integer division truncates toward zero before negation, so 100 gives -50 and 7 gives
            // -3.
            0 -> -(value as Int) / 2
            1 -> {
                value as AnimatedContentTransitionScope<*>
                // A damping ratio below 1 lets the spring overshoot, so content grows from 40%
                // scale with a slight bounce while fading in over 150 ms. The exit shrinks back to
                // 40% with a stiffer spring and a shorter 120 ms fade.
                val enter =
                    scaleIn(spring(dampingRatio = 0.45f), initialScale = 0.4f) +
                        fadeIn(tween(durationMillis = 150))
                val exit =
                    scaleOut(spring(stiffness = 400.0f), targetScale = 0.4f) +
                        fadeOut(tween(durationMillis = 120))
                enter togetherWith exit
            }
            2 -> {
                value as AnimatedContentTransitionScope<*>
                // Offsets are fractions of the content height: with height 200, new content slides
                // up from +100 while old content leaves toward -100, both fading.
                val enter =
                    slideInVertically(initialOffsetY = { it / 2 }) +
                        fadeIn(tween(durationMillis = 220))
                val exit =
                    slideOutVertically(targetOffsetY = { -it / 2 }) +
                        fadeOut(tween(durationMillis = 160))
                enter togetherWith exit
            }
            3 -> (value as ValueHolder).primary
            4 -> (value as ValueHolder).secondary
            5 -> (value as ValueHolder).tertiary
            // The result is true unless the value is also a g3.t_2.
            6 -> (value as g3.b_2) !is g3.t_2
            7 -> {
                val range = value as g3.q_2
                "[${range.b}, ${range.c})"
            }
            8 -> {
                // Exactly four slots are read, so a shorter list throws IndexOutOfBoundsException.
                // Each false or null slot stays null, and every other slot goes through the
                // function held in g3.e0_2.h.m_2.
                val parts = value as List<Any?>
                val restore = g3.e0_2.h.m_2 as (Any?) -> Any?
                val firstItem = parts[0]
                val firstValue =
                    if (firstItem == false || firstItem == null) null else restore(firstItem) as g3.g0_2
                val secondItem = parts[1]
                val secondValue =
                    if (secondItem == false || secondItem == null) null else restore(secondItem) as g3.g0_2
                val thirdItem = parts[2]
                val thirdValue =
                    if (thirdItem == false || thirdItem == null) null else restore(thirdItem) as g3.g0_2
                val fourthItem = parts[3]
                // This is the same absent test as the three slots above, written with the
                // condition inverted.
                val fourthValue =
                    if (fourthItem != false && fourthItem != null) restore(fourthItem) as g3.g0_2 else null
                g3.m0_2(firstValue, secondValue, thirdValue, fourthValue)
            }
            9 -> {
                val parts = value as List<Any?>
                // Index 1 is restored before the text at index 0 is read, and only the text is
                // required; a null text fails at the !! check.
                val spansItem = parts[1]
                val spansSaver = g3.e0_2.a
                val spans =
                    if (spansItem == false || spansItem == null) {
                        null
                    } else {
                        (spansSaver.m_2 as (Any?) -> Any?)(spansItem) as List<Any?>
                    }
                val textItem = parts[0]
                val text = if (textItem != null) textItem as String else null
                g3.g_2(spans, text!!)
            }
            10 -> g3ToDecoration(value as Int)
            11 -> {
                val parts = value as List<Float>
                r3.p_2(parts[0], parts[1])
            }
            12 -> {
                val parts = value as List<Any>
                val firstItem = parts[0]
                // This restorer is read through .m rather than .m_2. Both entries are required,
                // and only the a field of each restored value is passed on.
                val unitRestore = g3.e0_2.v.m
                val firstLine = if (firstItem != null) unitRestore.invoke(firstItem) as s3.o_2 else null
                val firstLineValue = firstLine!!.a
                val restItem = parts[1]
                val restLine = if (restItem != null) unitRestore.invoke(restItem) as s3.o_2 else null
                val restLineValue = restLine!!.a
                r3.q_2(firstLineValue, restLineValue)
            }
            13 -> k3.k_2(value as Int)
            14 -> r3.a_2(value as Float)
            15 -> {
                val parts = value as List<Any>
                val startItem = parts[0]
                val start = if (startItem != null) startItem as Int else null
                val startValue = start!!.toInt()
                val endItem = parts[1]
                val end = if (endItem != null) endItem as Int else null
                // Both ints are required and are combined through g3.f0_2.b before wrapping.
                g3.o0_2(g3.f0_2.b(startValue, end!!.toInt()))
            }
            16 -> {
                val parts = value as List<Any>
                val colorItem = parts[0]
                // A false entry selects the c2.v_2.g constant, an Int is converted through
                // c2.c0_2.c, and null fails at the !! check that follows.
                val color =
                    if (colorItem != null) {
                        if (colorItem == false) {
                            c2.v_2(c2.v_2.g)
                        } else {
                            c2.v_2(c2.c0_2.c(colorItem as Int))
                        }
                    } else {
                        null
                    }
                val colorValue = color!!.a
                val offsetItem = parts[1]
                val offsetSaver = g3.e0_2.x
                val offset = if (offsetItem != null) offsetSaver.m.invoke(offsetItem) as b2.b_2 else null
                val offsetValue = offset!!.a_3
                val blurItem = parts[2]
                // The blur Float at index 2 is required, like the color and offset before it.
                val blur = if (blurItem != null) blurItem as Float else null
                c2.q0_2(colorValue, offsetValue, blur!!.toFloat())
            }
            17 -> r3.k_2(value as Int)
            18 -> {
                // The else branch parses input the same way; the two differ only in the final
                // call, g3.m here and g3.l_2 there.
                val parts = value as List<Any?>
                val textItem = parts[0]
                val text = if (textItem != null) textItem as String else null
                val checkedText = text!!
                val stylesItem = parts[1]
                val stylesSaver = g3.e0_2.i
                val styles =
                    if (stylesItem != false && stylesItem != null) {
                        (stylesSaver.m_2 as (Any?) -> Any?)(stylesItem) as g3.m0_2
                    } else {
                        null
                    }
                g3.m(checkedText, styles)
            }
            19 -> r3.m(value as Int)
            20 -> r3.d_2(value as Int)
            21 -> {
                val parts = value as List<Any>
                // The list is presized to the input length. Any false or null entry becomes null
                // and then throws at the !! check, so every element must restore.
                val result = ArrayList<g3.e_2>(parts.size)
                for (index in 0 until parts.size) {
                    val item = parts[index]
                    val itemSaver = g3.e0_2.b
                    val restored =
                        if (item == false || item == null) {
                            null
                        } else {
                            (itemSaver.m_2 as (Any?) -> Any?)(item) as g3.e_2
                        }
                    result.add(restored!!)
                }
                result
            }
            22 -> k3.i_2(value as Int)
            23 -> k3.j_2(value as Int)
            // A bare false stands for the s3.o_2.c constant. Otherwise the list holds an amount
            // Float and an encoded type, which ib.a_2.D combines.
            24 ->
                if (value == false) {
                    s3.o_2(s3.o_2.c)
                } else {
                    val parts = value as List<Any>
                    val amountItem = parts[0]
                    val amount = if (amountItem != null) amountItem as Float else null
                    val amountValue = amount!!.toFloat()
                    val typeItem = parts[1]
                    val typeSaver = g3.e0_2.w
                    val type = if (typeItem != null) typeSaver.m.invoke(typeItem) as s3.p_2 else null
                    s3.o_2(ib.a_2.D(type!!.a, amountValue))
                }
            25 ->
                when (value) {
                    0 -> s3.p_2(8589934592L)
                    1 -> s3.p_2(4294967296L)
                    else -> s3.p_2(0L)
                }
            26 ->
                if (value == false) {
                    b2.b_2(9205357640488583168L)
                } else {
                    val parts = value as List<Any?>
                    val xItem = parts[0]
                    val x = if (xItem != null) xItem as Float else null
                    val xValue = x!!.toFloat()
                    val yItem = parts[1]
                    val y = if (yItem != null) yItem as Float else null
                    val yValue = y!!.toFloat()
                    // Packs both coordinates' raw float bits into one long: x in the high half, y in the low half.
                    val packed =
                        (xValue.toRawBits().toLong() shl 32) or (yValue.toRawBits().toLong() and 0xffffffffL)
                    // The mask on y stops sign extension: -1.0f has its top bit set and would fill
                    // the x half with ones. Example: x = 1.0f (bits 0x3F800000) with y = 0.0f
                    // packs to 0x3F80000000000000.
                    b2.b_2(packed)
                }
            27 -> {
                val parts = value as List<Any>
                // Each entry goes through the function held in g3.e0_2.z.m_2, and a false or null
                // entry throws at the !! check.
                val locales = ArrayList<n3.a_2>(parts.size)
                for (index in 0 until parts.size) {
                    val item = parts[index]
                    val localeSaver = g3.e0_2.z
                    val locale =
                        if (item == false || item == null) {
                            null
                        } else {
                            (localeSaver.m_2 as (Any?) -> Any?)(item) as n3.a_2
                        }
                    locales.add(locale!!)
                }
                n3.b_2(locales)
            }
            // The string is converted by n3.d_2.a.c before it is wrapped.
            28 -> n3.a_2(n3.d_2.a.c(value as String))
            else -> {
                // This branch also catches every kind above 28 and any negative kind.
                val parts = value as List<Any?>
                val textItem = parts[0]
                val text = if (textItem != null) textItem as String else null
                val checkedText = text!!
                val stylesItem = parts[1]
                val stylesSaver = g3.e0_2.i
                val styles =
                    if (stylesItem != false && stylesItem != null) {
                        (stylesSaver.m_2 as (Any?) -> Any?)(stylesItem) as g3.m0_2
                    } else {
                        null
                    }
                g3.l_2(checkedText, styles)
            }
        }
    }

    /**
     * The mask is passed unchanged to r3.l_2.
     */
    private fun g3ToDecoration(mask: Int): Any = r3.l_2(mask)
}
