/*
 * Routes a Drawable's invalidate, schedule and unschedule callbacks according to kind.
 * KIND_COMPOSABLE hands them to the delegate's own self methods. KIND_FORWARD passes scheduling on
 * to a wrapped Drawable.Callback and ignores invalidation. Any other kind treats the delegate as a
 * DrawableState and posts runnables on the registry's shared handler. The delegate's type must
 * match kind, or the casts throw.
 */
package app.drawable

import android.graphics.drawable.Drawable
import app.painter.DrawableRegistry
import app.painter.DrawableState
import app.timing.ElapsedTime

class DrawableCallbackAdapter(
    val kind: Int = KIND_FORWARD,
    var delegate: Any? = null,
) : Drawable.Callback {

    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            KIND_COMPOSABLE -> (delegate as PlayerComposables).invalidateSelf()
            KIND_FORWARD -> Unit
            else -> {
                val weakCallback = delegate as DrawableState
                // Each invalidation bumps the counter and stamps the registry's current timestamp
                // for this state's key.
                weakCallback.invalidations.value += 1
                weakCallback.elapsed.value = ElapsedTime(DrawableRegistry.timestamp(weakCallback.key))
            }
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
        when (kind) {
            KIND_COMPOSABLE -> (delegate as PlayerComposables).scheduleSelf(what, `when`)
            // A null delegate silently drops the request.
            KIND_FORWARD -> (delegate as Drawable.Callback?)?.scheduleDrawable(who, what, `when`)
            else -> DrawableRegistry.handler.value.postAtTime(what, `when`)
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            KIND_COMPOSABLE -> (delegate as PlayerComposables).unscheduleSelf(what)
            KIND_FORWARD -> (delegate as Drawable.Callback?)?.unscheduleDrawable(who, what)
            else -> DrawableRegistry.handler.value.removeCallbacks(what)
        }
    }

    private fun releaseDrawable(drawable: Drawable) {
    }

    companion object {
        const val KIND_COMPOSABLE = 0
        const val KIND_FORWARD = 1
    }
}
