package app.actions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * What [DisposableEffectFactory] hands back: when its effect leaves the composition, [observer] is
 * removed from [owner]'s lifecycle. [kind] tells the three observers apart (0, 14 and 15).
 */
class ValueCollector(val kind: Int, val owner: LifecycleOwner, val observer: LifecycleObserver) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
