package app.core;

import org.videolan.libvlc.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerActionTask implements Function0 {

    public final int action;

    public final MediaPlayer player;

    public PlayerActionTask(MediaPlayer mediaPlayer, int i) {
        this.action = i;
        this.player = mediaPlayer;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            // Stops and releases, so this player must not be used after code 0.
            case 0:
                MediaPlayer player0 = this.player;
                player0.stop();
                player0.release();
                return Unit.INSTANCE;
            case 1:
                this.player.play();
                return Unit.INSTANCE;
            // Codes 2 and 3 return the boxed long from the player; the other codes return Unit.
            case 2:
                return this.player.getLength();
            case 3:
                return this.player.getTime();
            case 4:
                MediaPlayer player = this.player;
                // Pauses only while playing, so code 4 on a paused or stopped player does nothing.
                if (player.isPlaying()) {
                    player.pause();
                }
                return Unit.INSTANCE;
            // Any code other than 0–4 restarts playback by stopping and then playing.
            default:
                MediaPlayer player2 = this.player;
                player2.stop();
                player2.play();
                return Unit.INSTANCE;
        }
    }
}
