/*
 * Forwards lifecycle events to a HomeCatalog: start marks it active, stop marks it inactive, and
 * destroy disposes it and calls f(this) on the registry. close() makes the same registry call, so
 * the handle can be closed before destroy arrives.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.w_2;

public final class LifecycleObserverHandle implements LifecycleEventObserver, AutoCloseable {
    public final HomeCatalog stateHolder;
    public final w_2 lifecycle;

    public LifecycleObserverHandle(HomeCatalog homecatalog, TabStyle targetviewmodel, w_2 registry) {
        this.stateHolder = homecatalog;
        this.lifecycle = registry;
    }

    @Override
    public final void close() {
        this.lifecycle.f(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Lifecycle.Event onStart = Lifecycle.Event.ON_START;
        HomeCatalog holder = this.stateHolder;
        if (event == onStart) {
            holder.setActive(true);
        } else if (event == Lifecycle.Event.ON_STOP) {
            holder.setActive(false);
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            holder.dispose();
            this.lifecycle.f(this);
        }
    }
}
