/*
 * libVLC MediaPlayer event listener that mirrors playback progress into shared holders, counters
 * and the times array. Type 273 stores the length in times[1] and durationState, type 267 stores
 * the time in times[0], and type 274 counts events with video outputs. The other handled types
 * update buffering, loading, ended and the two error holders. For live streams, types 265 and 266
 * retry up to 6 times by incrementing retries and reconnectCount and setting reconnecting; after
 * that they set a final error message instead.
 */
package app.ui2;

import java.text.SimpleDateFormat;

import app.core.AppLog;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import util.UrlUtils;

public final class PlayerEventListener implements MediaPlayer.EventListener {
    public final long[] times;
    public final String url;
    public final boolean isLive;
    public final h1.x0_2 buffering;
    public final h1.x0_2 loading;
    public final h1.x0_2 ended;
    public final h1.x0_2 errorMessage;
    public final h1.x0_2 errorTitle;
    public final h1.d1_2 retries;
    public final h1.x0_2 reconnecting;
    public final h1.d1_2 voutCounter;
    public final h1.e1_2 durationState;
    public final h1.d1_2 reconnectCount;

    /**
     * Parameter names differ from the fields they fill, so follow the assignments: contentError
     * goes to errorMessage, errorCode to errorTitle, timeChangeCount to voutCounter and
     * onVideoTracks to reconnectCount.
     */
    public PlayerEventListener(long[] times, String url, boolean isLive, h1.x0_2 buffering, h1.x0_2 loading, h1.x0_2 ended, h1.x0_2 contentError, h1.x0_2 errorCode, h1.d1_2 reconnectAttempts, h1.x0_2 reconnecting, h1.d1_2 timeChangeCount, h1.e1_2 onDuration, h1.d1_2 onVideoTracks) {
        this.times = times;
        this.url = url;
        this.isLive = isLive;
        this.buffering = buffering;
        this.loading = loading;
        this.ended = ended;
        this.errorMessage = contentError;
        this.errorTitle = errorCode;
        this.retries = reconnectAttempts;
        this.reconnecting = reconnecting;
        this.voutCounter = timeChangeCount;
        this.durationState = onDuration;
        this.reconnectCount = onVideoTracks;
    }

    @Override
    public final void onEvent(AbstractVLCEvent event) {
        MediaPlayer.Event event2 = (MediaPlayer.Event) event;
        int i = event2.type;
        long[] jArr = this.times;
        if (i == 273) {
            // times must hold at least two elements, since index 1 gets the length here and index
            // 0 gets the time under type 267.
            jArr[1] = event2.getLengthChanged();
            long lengthChanged = event2.getLengthChanged();
            this.durationState.h(lengthChanged);
            return;
        }
        if (i == 274) {
            // Only a positive video output count increments voutCounter; a count of 0 leaves it
            // unchanged.
            if (event2.getVoutCount() > 0) {
                h1.d1_2 retryCounter = this.voutCounter;
                retryCounter.h(retryCounter.g() + 1);
                return;
            }
            return;
        }
        h1.x0_2 mutableState = this.buffering;
        h1.x0_2 mutableState2 = this.loading;
        h1.x0_2 mutableState3 = this.ended;
        h1.x0_2 mutableState4 = this.errorMessage;
        h1.x0_2 mutableState5 = this.errorTitle;
        h1.d1_2 retryCounter2 = this.retries;
        h1.x0_2 mutableState6 = this.reconnecting;
        switch (i) {
            case 259:
                // A buffering value below 100 gives true, and 100 or more gives false. The holder
                // is written only when that result differs from its current value, so repeated
                // updates with the same result cause no writes.
                boolean z = event2.getBuffering() < 100.0f;
                if (z != ((Boolean) mutableState.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.valueOf(z));
                    return;
                }
                return;
            case 260:
                // Type 260 clears the failure state: buffering off, loading TRUE, ended FALSE,
                // both error texts null, retries 0 and reconnecting off. A later failure therefore
                // starts with a fresh budget of 6 attempts.
                PlayerScreenKt.setLoading(mutableState, false);
                mutableState2.setValue(Boolean.TRUE);
                mutableState3.setValue(Boolean.FALSE);
                mutableState4.setValue(null);
                mutableState5.setValue(null);
                retryCounter2.h(0);
                PlayerScreenKt.setEnabled(mutableState6, false);
                return;
            case 261:
            case 262:
                mutableState2.setValue(Boolean.FALSE);
                return;
            default:
                boolean z2 = this.isLive;
                h1.d1_2 retryCounter3 = this.reconnectCount;
                switch (i) {
                    case 265:
                        mutableState2.setValue(Boolean.FALSE);
                        // A non-live source only marks ended; only live sources reconnect.
                        if (!z2) {
                            mutableState3.setValue(Boolean.TRUE);
                            return;
                        }
                        // retries counts attempts since the last type 260: at 5 it becomes 6 and
                        // logs attempt 6. At 6 the retrying stops with an error message, and
                        // errorTitle is left as it is.
                        if (retryCounter2.g() >= 6) {
                            PlayerScreenKt.setEnabled(mutableState6, false);
                            mutableState4.setValue("The channel stream stopped and couldn't be restored.");
                            return;
                        } else {
                            retryCounter2.h(retryCounter2.g() + 1);
                            PlayerScreenKt.setEnabled(mutableState6, true);
                            retryCounter3.h(retryCounter3.g() + 1);
                            SimpleDateFormat dateFormat = AppLog.timeFormat;
                            AppLog.log("VlcPlayer", "live stream ended -> reconnect attempt " + retryCounter2.g());
                            return;
                        }
                    case 266:
                        mutableState2.setValue(Boolean.FALSE);
                        SimpleDateFormat dateFormat2 = AppLog.timeFormat;
                        // The URL passes through UrlUtils.redactUrl before it reaches the log.
                        AppLog.error("VlcPlayer", "VLC error url=".concat(UrlUtils.redactUrl(this.url)), null);
                        // Non-live errors fail at once, while live errors fail only after 6
                        // attempts. Both failure cases set errorTitle and a message worded
                        // according to isLive.
                        if (!z2 || retryCounter2.g() >= 6) {
                            PlayerScreenKt.setEnabled(mutableState6, false);
                            mutableState5.setValue("VLC: playback error");
                            mutableState4.setValue(z2 ? "This channel couldn't be played. It may be offline or your connection limit was reached." : "This title couldn't be played. Please try again.");
                            return;
                        }
                        retryCounter2.h(retryCounter2.g() + 1);
                        PlayerScreenKt.setEnabled(mutableState6, true);
                        // Unlike retries, reconnectCount is never reset by this listener, so it
                        // keeps growing with every attempt.
                        retryCounter3.h(retryCounter3.g() + 1);
                        AppLog.log("VlcPlayer", "live error -> reconnect attempt " + retryCounter2.g() + "/6");
                        return;
                    case 267:
                        jArr[0] = event2.getTimeChanged();
                        return;
                    default:
                        return;
                }
        }
    }
}
