/*
 * Runnables for a SeekController's deferred seeking. Variant 0 applies any pending seek position
 * and reschedules the controller's flush runnable. Any other variant resets the pending position
 * and the pending offset.
 */
package app.ui;

public final class PreviewTickRunnable implements Runnable {
    public final int variant;
    public final SeekController controller;

    public PreviewTickRunnable(SeekController controller, int variant) {
        this.variant = variant;
        this.controller = controller;
    }

    @Override
    public final void run() {
        int i = this.variant;
        SeekController controller = this.controller;
        switch (i) {
            case 0:
                Long l = (Long) controller.getPendingSeekPosition().getValue();
                if (l != null) {
                    controller.getSeekTo().invoke(Long.valueOf(l.longValue()));
                }
                // The repost happens 600 ms after this run, whether or not a position was pending.
                controller.getHandler().postDelayed(controller.getFlushPendingSeek(), 600L);
                return;
            default:
                // Once this is null, a later variant 0 run skips seekTo until a new position is
                // set.
                controller.getPendingSeekPosition().setValue(null);
                controller.getPendingOffsetMillis().setValue(0L);
                return;
        }
    }
}
