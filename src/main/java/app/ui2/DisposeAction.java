/*
 * Dispose callback whose kind selects a reset of shared AppServices state: kinds 0 and 2 set
 * loadingFlow to FALSE, kind 1 sets syncFlow to FALSE, kinds 3 and 4 may release sessionLock, and
 * other kinds do nothing.
 */
package app.ui2;

import app.core.AppServices;
import app.core.LivePlayer;

public final class DisposeAction implements h1.g0_2 {
    public final int kind;

    public DisposeAction(int i) {
        this.kind = i;
    }

    private final void noOp() {
    }

    @Override
    public final void dispose() {
        int i = this.kind;
        switch (i) {
            case 0:
                AppServices.loadingFlow.setValue(Boolean.FALSE);
                return;
            case 1:
                AppServices.syncFlow.setValue(Boolean.FALSE);
                return;
            case 2:
                AppServices.loadingFlow.setValue(Boolean.FALSE);
                return;
            case 3:
                LivePlayer livePlayer2 = AppServices.sessionLock;
                // getClass() makes a null sessionLock throw NullPointerException before any field
                // is read.
                livePlayer2.getClass();
                // The player is kept only if idleSince is within the last 5000 ms, and idleSince
                // is reset to 0 either way; e.g. 3 s ago keeps it, while 6 s ago or an idleSince
                // of 0 releases it.
                boolean z = System.currentTimeMillis() - livePlayer2.idleSince < 5000;
                livePlayer2.idleSince = 0L;
                if (!z) {
                    livePlayer2.release();
                    return;
                }
                return;
            case 4:
                LivePlayer livePlayer3 = AppServices.sessionLock;
                livePlayer3.getClass();
                boolean z2 = System.currentTimeMillis() - livePlayer3.idleSince < 5000;
                livePlayer3.idleSince = 0L;
                if (!z2) {
                    livePlayer3.release();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
