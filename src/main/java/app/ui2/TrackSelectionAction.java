/*
 * A no-argument action that applies one VLC track choice using the stored track's id: variant 0
 * sets the audio track and any other variant sets the subtitle (SPU) track. It then writes the
 * same id into chosen through h, logs the choice under the "VlcPlayer" tag and returns pa.z_2.a.
 */
package app.ui2;

import app.core.AppLog;
import org.videolan.libvlc.MediaPlayer;

import java.text.SimpleDateFormat;

public final class TrackSelectionAction implements gb.a_2 {
    public final int variant;
    public final MediaPlayer player;
    public final MediaPlayer.TrackDescription track;
    public final h1.d1_2 chosen;

    public TrackSelectionAction(MediaPlayer mediaPlayer, MediaPlayer.TrackDescription trackDescription, h1.d1_2 chosen, int variant) {
        this.variant = variant;
        this.player = mediaPlayer;
        this.track = trackDescription;
        this.chosen = chosen;
    }

    @Override
    public final Object invoke() {
        SimpleDateFormat simpleDateFormat;
        int variant = this.variant;
        pa.z_2 unit = pa.z_2.a;
        h1.d1_2 chosen = this.chosen;
        MediaPlayer.TrackDescription trackDescription = this.track;
        MediaPlayer mediaPlayer = this.player;
        switch (variant) {
            case 0:
                // The player is updated before chosen. If setAudioTrack throws, chosen keeps its
                // previous id and nothing is logged; the subtitle branch follows the same order.
                mediaPlayer.setAudioTrack(trackDescription.id);
                chosen.h(trackDescription.id);
                simpleDateFormat = AppLog.timeFormat;
                AppLog.log("VlcPlayer", "audio track selected id=" + trackDescription.id);
                return unit;
            default:
                mediaPlayer.setSpuTrack(trackDescription.id);
                chosen.h(trackDescription.id);
                simpleDateFormat = AppLog.timeFormat;
                AppLog.log("VlcPlayer", "subtitle track selected id=" + trackDescription.id);
                return unit;
        }
    }
}
