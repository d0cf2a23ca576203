package app.core;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Loads the media into the player and starts it, but only while that player is still the
 * owner's current one. Any action other than 0 stops the player first.
 */
public final class PlayMediaTask implements Function0 {

    public final int action;

    public final LivePlayer owner;

    public final MediaPlayer player;

    public final String mediaPath;

    public final LibVLC vlc;

    public PlayMediaTask(LivePlayer videoPlayerActivity, MediaPlayer mediaPlayer, LibVLC libVLC, String str, int i) {
        this.action = i;
        this.owner = videoPlayerActivity;
        this.player = mediaPlayer;
        this.vlc = libVLC;
        this.mediaPath = str;
    }

    @Override
    public final Object invoke() {
        switch (action) {
            case 0:
                MediaPlayer mediaPlayer = owner.vlcPlayer;
                MediaPlayer mediaPlayer2 = player;
                // Acts only if this player is still the owner's current one, so a task queued for
                // a player that has since been replaced does nothing.
                if (mediaPlayer == mediaPlayer2) {
                    Media buildVlcMedia = LivePlayer.buildVlcMedia(vlc, mediaPath);
                    mediaPlayer2.setMedia(buildVlcMedia);
                    // setMedia keeps its own reference, so releasing here only drops this task's
                    // hold on the Media.
                    buildVlcMedia.release();
                    mediaPlayer2.play();
                }
                return Unit.INSTANCE;
            default:
                MediaPlayer mediaPlayer3 = owner.vlcPlayer;
                MediaPlayer mediaPlayer4 = player;
                // Uses the same identity check as action 0, so a player that is no longer current
                // is not stopped.
                if (mediaPlayer3 == mediaPlayer4) {
                    // Stopping first ends whatever was playing before the new media is set.
                    mediaPlayer4.stop();
                    Media buildVlcMedia2 = LivePlayer.buildVlcMedia(vlc, mediaPath);
                    mediaPlayer4.setMedia(buildVlcMedia2);
                    buildVlcMedia2.release();
                    mediaPlayer4.play();
                }
                return Unit.INSTANCE;
        }
    }
}
