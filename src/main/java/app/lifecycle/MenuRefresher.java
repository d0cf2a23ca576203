/*
 * Runnable that, when run, either invalidates the activity's options menu (index 0) or passes the
 * activity to ComponentActivity.j (any other index).
 */
package app.lifecycle;

import androidx.activity.ComponentActivity;

public final class MenuRefresher implements Runnable {
    public final int index;
    public final ComponentActivity activity;

    public MenuRefresher(ComponentActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0: {
                int ignored = ComponentActivity.E;
                activity.invalidateOptionsMenu();
                break;
            }
            default:
                ComponentActivity.j(activity);
                break;
        }
    }
}
