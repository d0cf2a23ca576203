/*
 * One function object whose fixed kind picks which small callback runs against a shared state
 * holder. Most kinds cast the argument and store it, or a value derived from it, into state.value,
 * then return Unit. Kinds 1, 5, 18 and 21 return a Boolean test against the state, and kind 0
 * returns a Float from a function held in the state. Kinds 3 and 6 instead pass state-derived
 * content to the argument. Kinds not matched fall through to the final assignment.
 */
package app.screen

import com.priletia.app.data.LiveStream
import com.priletia.app.data.WatchStat
import com.priletia.app.data.XtreamCategory
import app.ui.TransportAction
import app.ui.NavTarget
import app.ui.ListItemGetter
import app.ui.home2.SectionContentLambda
import app.ui2.SettingsSection
import app.core.ContentFilters
import app.core.NetworkSignal

/**
 * Every branch except 22 dereferences state with !!, so a null state suits only kind 22.
 */
class StateSetter(
    @JvmField val state: h1.x0_2?,
    @JvmField val kind: Int,
) : gb.c_2 {
    override fun invoke(privateContext: Any?): Any? {
        var privateContext = privateContext
        when (kind) {
            4 -> {
                // In kinds 4 and 7 the argument is only cast; the state becomes true whatever it
                // holds.
                privateContext = privateContext as x6.e_2
                state!!.value = true
                return Unit
            }

            16 -> {
                state!!.value = privateContext as String?
                return Unit
            }

            17 -> {
                privateContext = privateContext as XtreamCategory
                state!!.value = privateContext
                return Unit
            }

            19 -> {
                state!!.value = privateContext as String?
                return Unit
            }

            15 -> {
                privateContext = privateContext as LiveStream
                state!!.value = privateContext
                return Unit
            }

            7 -> {
                privateContext = privateContext as x6.e_2
                state!!.value = true
                return Unit
            }

            // The result is true only when the category name matches an adult keyword and the
            // stored Boolean is false. Kind 21 applies the same test.
            18 -> return ContentFilters.containsAdultKeyword((privateContext as XtreamCategory).categoryName) &&
                !(state!!.value as Boolean)

            6 -> {
                privateContext = privateContext as i0.g_2
                // The list size and two callbacks built over the same list go to p. The key and
                // content callbacks both read from lst.
                val lst = state!!.value as List<*>
                val size = lst.size
                val key = ListItemGetter(4, lst)
                val content = SectionContentLambda(4, lst)
                privateContext.p(size, null, key, p1.e_2(2039820996, true, content))
                return Unit
            }

            20 -> {
                privateContext = privateContext as XtreamCategory
                state!!.value = privateContext
                return Unit
            }

            11 -> {
                privateContext = privateContext as SettingsSection
                // The section's name is stored, not the section itself.
                state!!.value = privateContext.name
                return Unit
            }

            5 -> {
                privateContext = privateContext as WatchStat
                // Only "live" entries count, and only when strictly newer. With a stored 1000,
                // updatedAt 1000 gives false and 1001 gives true.
                return privateContext.kind == "live" &&
                    privateContext.updatedAt > (state!!.value as Number).toLong()
            }

            1 -> {
                privateContext = privateContext as XtreamCategory
                return s5.c_2.w(state!!.value as String, privateContext.categoryId)
            }

            0 -> {
                privateContext = privateContext as Float
                // The state holds a function, which is applied to the Float; its numeric result
                // comes back as a Float.
                return ((state!!.value as gb.c_2).invoke(privateContext) as Number).toFloat()
            }

            2 -> {
                state!!.value = privateContext as Boolean
                return Unit
            }

            12 -> {
                privateContext = privateContext as NavTarget
                state!!.value = privateContext
                return Unit
            }

            21 -> return ContentFilters.containsAdultKeyword((privateContext as XtreamCategory).categoryName) &&
                !(state!!.value as Boolean)

            25 -> {
                state!!.value = privateContext as t2.w_2?
                return Unit
            }

            22 -> {
                val lst2 = privateContext as List<*>?
                val state3 = state
                // This is the only branch that tolerates a null state, which makes the call a
                // no-op.
                if (state3 != null) {
                    state3.value = lst2
                }
                return Unit
            }

            9 -> {
                privateContext = privateContext as NavTarget
                state!!.value = privateContext
                return Unit
            }

            3 -> {
                privateContext = privateContext as d3.a0_2
                val state = state!!
                // Levels 0–3 get their own word, and any other level, negative or above 3, reads
                // "Strong". Level 2 with transport T yields "Internet Fair, T".
                val level = (state.value as NetworkSignal).level
                d3.y_2.c(
                    privateContext,
                    "Internet " + (when (level) {
                        0 -> "Offline"
                        1 -> "Weak"
                        2 -> "Fair"
                        3 -> "Good"
                        else -> "Strong"
                    }) + ", " + (state.value as NetworkSignal).transport
                )
                return Unit
            }

            13 -> {
                privateContext = privateContext as TransportAction
                state!!.value = privateContext
                return Unit
            }

            24 -> {
                (state!!.value as gb.c_2).invoke(privateContext as b2.b_2?)
                return Unit
            }

            10 -> {
                privateContext = privateContext as String
                state!!.value = privateContext
                return Unit
            }

            23 -> {
                val sourcePair = privateContext as y0.h_2
                // b is stored when c is true, otherwise a.
                state!!.value = if (sourcePair.c) sourcePair.b else sourcePair.a
                return Unit
            }

            8 -> {
                privateContext = privateContext as TransportAction
                state!!.value = privateContext
                return Unit
            }

            14 -> {
                privateContext = privateContext as LiveStream
                state!!.value = privateContext
                return Unit
            }
        }
        // Any kind without its own branch stores the argument as a nullable t2.w_2, exactly as
        // kind 25 does.
        state!!.value = privateContext as t2.w_2?
        return Unit
    }
}
