/*
 * Action that calls setTime on the captured MediaPlayer with the stored time and true; both kind
 * branches make the same call, so kind does not change the result.
 */
package app.ui2;

import org.videolan.libvlc.MediaPlayer;

public final class SeekAction implements gb.a_2 {
    public final int kind;
    public final MediaPlayer player;
    public final long time;

    public SeekAction(MediaPlayer mediaPlayer, long j, int i) {
        this.kind = i;
        this.player = mediaPlayer;
        this.time = j;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.player.setTime(this.time, true);
                return pa.z_2.a;
            default:
                this.player.setTime(this.time, true);
                return pa.z_2.a;
        }
    }
}
