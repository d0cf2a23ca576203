/*
 * Casts its argument to ViewParent and returns its getParent() result.
 */
package app.ui.view

import android.view.ViewParent

/** Function reference to [ViewParent.getParent]. */
object ViewParentGetter : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = (p1 as ViewParent).parent
}
