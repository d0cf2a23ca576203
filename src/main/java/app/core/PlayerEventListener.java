package app.core;

import java.util.concurrent.CopyOnWriteArraySet;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;

public final class PlayerEventListener implements MediaPlayer.EventListener {

    public final LivePlayer owner;

    public PlayerEventListener(LivePlayer videoPlayerActivity) {
        this.owner = videoPlayerActivity;
    }

    @Override
    public final void onEvent(AbstractVLCEvent abstractVLCEvent) {
        LivePlayer owner = this.owner;
        MediaPlayer.Event event = (MediaPlayer.Event) abstractVLCEvent;
        int i = event.type;
        // Playing clears vlcStalled, while Stopped, EncounteredError and EndReached set it. Vout
        // stores the output count in stallCount. Other types change nothing here.
        switch (i) {
            case MediaPlayer.Event.Vout:
                owner.stallCount = event.getVoutCount();
                break;
            case MediaPlayer.Event.Playing:
                owner.vlcStalled = false;
                break;
            case MediaPlayer.Event.Stopped:
                owner.vlcStalled = true;
                break;
            case MediaPlayer.Event.EncounteredError:
                owner.vlcStalled = true;
                break;
            case MediaPlayer.Event.EndReached:
                owner.vlcStalled = true;
                break;
        }
        // Every event is passed on, whether handled above or not. The copy-on-write set lets
        // listeners be added or removed during this loop.
        for (MediaPlayer.EventListener listener : (CopyOnWriteArraySet<MediaPlayer.EventListener>) owner.listeners) {
            listener.onEvent(event);
        }
    }
}
