/*
 * Calls release on the AppServices singleton whenever dispose runs.
 */
package app.ui;

import app.core.AppServices;

public final class PlayerDisposableEffect implements h1.g0_2 {
    @Override
    public final void dispose() {
        AppServices.getInstance().release();
    }
}
