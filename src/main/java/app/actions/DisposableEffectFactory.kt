/*
 * Registers an AppLifecycleObserver of the matching kind on the given owner's lifecycle each time
 * the effect is invoked, then returns a ValueCollector built from that owner and observer.
 */
package app.actions

import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

class DisposableEffectFactory(val lifecycleOwner: LifecycleOwner, val kind: Int) : Function1<DisposableEffectScope, Any> {
    override fun invoke(scope: DisposableEffectScope): Any { return when (kind) {
        // Observer kinds 0, 1 and 2 pair with collector kinds 0, 14 and 15.
        0 -> { val observer = AppLifecycleObserver(0); val owner = lifecycleOwner; owner.lifecycle.addObserver(observer); ValueCollector(0, owner, observer) }
        1 -> { val observer = AppLifecycleObserver(1); val owner = lifecycleOwner; owner.lifecycle.addObserver(observer); ValueCollector(14, owner, observer) }
        else -> { val observer = AppLifecycleObserver(2); val owner = lifecycleOwner; owner.lifecycle.addObserver(observer); ValueCollector(15, owner, observer) }
    } }
}
