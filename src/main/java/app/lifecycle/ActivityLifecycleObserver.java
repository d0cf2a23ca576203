/*
 * Reacts to lifecycle events of a ComponentActivity in one of two modes chosen by eventType. Mode
 * 0 cancels pending input events on the window's decor view when the activity stops. Any other
 * mode, on destroy, sets m_2.m to null, calls e().a() unless the activity is changing
 * configurations, and detaches the pending task from the decor view.
 */
package app.lifecycle;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {

    public final ComponentActivity activity;
    public final int eventType;

    public ActivityLifecycleObserver(ComponentActivity activity, int eventType) {
        this.activity = activity;
        this.eventType = eventType;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        switch (eventType) {
            case 0: {
                Activity activity = this.activity;
                int ignored = ComponentActivity.E;

                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        // peekDecorView returns null instead of creating the decor view, so no
                        // view is built just to cancel events.
                        View peekDecorView = window.peekDecorView();
                        if (peekDecorView != null) {
                            peekDecorView.cancelPendingInputEvents();
                        }
                    }
                }
                break;
            }
            default: {
                ComponentActivity componentActivity = this.activity;
                int ignored = ComponentActivity.E;

                if (event == Lifecycle.Event.ON_DESTROY) {
                    componentActivity.m_2.m = null;
                    // e().a() is skipped while the activity is being recreated for a configuration
                    // change.
                    if (!componentActivity.isChangingConfigurations()) {
                        componentActivity.e().a();
                    }
                    PendingTask pendingTask = componentActivity.q;
                    Activity activity = pendingTask.activity;
                    // Removes the pending task both as a posted callback and as an on-draw
                    // listener of the decor view.
                    activity.getWindow().getDecorView().removeCallbacks(pendingTask);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(pendingTask);
                }
                break;
            }
        }
    }
}
