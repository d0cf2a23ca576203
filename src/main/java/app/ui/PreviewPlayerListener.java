/*
 * Listens to a VLC MediaPlayer's events for a preview and mirrors buffering into a shared state
 * holder. On two other event types it logs and posts work to the shared LivePlayer's handler.
 * Event types other than 259, 260, 265 and 266 return without doing anything.
 */
package app.ui;

import app.core.AppLog;
import app.core.AppServices;
import app.core.LivePlayer;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

public final class PreviewPlayerListener implements MediaPlayer.EventListener {
    public final String tag;
    public final h1.x0_2 bufferingState;

    public PreviewPlayerListener(String tag, h1.x0_2 bufferingState) {
        this.tag = tag;
        this.bufferingState = bufferingState;
    }

    @Override
    public final void onEvent(AbstractVLCEvent abstractVLCEvent) {
        MediaPlayer.Event event = (MediaPlayer.Event) abstractVLCEvent;
        int i = event.type;
        h1.x0_2 bufferingState = this.bufferingState;
        if (i != 259) {
            if (i != 260) {
                if (i != 265) {
                    if (i != 266) {
                        return;
                    }
                }
                // Types 265 and 266 both reach this point.
                String str = this.tag;
                AppLog.log(str, "VLC preview stream stopped — dropping to static preview");
                LivePlayer livePlayer = AppServices.sessionLock;
                // The work is posted to the LivePlayer's handler rather than run inside this
                // callback.
                livePlayer.handler.post(new androidx.core.app.a_2(5, livePlayer));
                return;
            }
            // Type 260 clears the buffering flag without looking at the event's buffering value.
            bufferingState.setValue(Boolean.FALSE);
            return;
        }
        // Type 259 stores whether the reported buffering is below 100. For example, 42.5 gives
        // true and 100.0 gives false.
        bufferingState.setValue(Boolean.valueOf(event.getBuffering() < 100.0f));
    }
}
