/*
 * Exposes an overridable composition local for the dispatcher owner and a composable that resolves
 * one, returning the first non-null match and null if every source fails.
 */
package app.backpress

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import com.priletia.app.R

object BackDispatcherLookup {

    /**
     * Defaults to null, so without a provider the lookup falls through to the view and context
     * searches.
     */
    val LocalOnBackPressedOwner: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> =
        compositionLocalOf { null }

    /** Looks up the owner in the composition local, then up the view tree, then along the context chain. */
    @Composable
    fun findOnBackPressedOwner(): OnBackPressedDispatcherOwner? {
        var owner = LocalOnBackPressedOwner.current
        if (owner == null) {
            var view: View? = LocalView.current
            while (view != null) {
                // A missing tag or one that is not an owner gives null, and the walk goes on with
                // the result of vc.b_2.v, ending once that result is not a View.
                owner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
                if (owner != null) break
                val parent = vc.b_2.v(view)
                view = parent as? View
            }
        }
        if (owner == null) {
            var context: Context? = LocalContext.current
            var found: Context? = null
            // Only ContextWrapper instances are examined; the first context that is not a wrapper
            // ends the search without being checked.
            while (context is ContextWrapper) {
                if (context is OnBackPressedDispatcherOwner) {
                    found = context
                    break
                }
                context = context.baseContext
            }
            owner = found as? OnBackPressedDispatcherOwner
        }
        return owner
    }
}
