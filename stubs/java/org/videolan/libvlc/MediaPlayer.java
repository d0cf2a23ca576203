// Stand-in for libVLC: its Java classes call a native library that cannot load on this JVM, so this
// keeps the members the app calls and their state (media, playing, tracks, views) and reports the
// player events VLC would, without decoding anything.
package org.videolan.libvlc;

import android.hardware.display.DisplayManager;
import org.videolan.libvlc.interfaces.AbstractVLCEvent;
import org.videolan.libvlc.util.VLCVideoLayout;

/** A VLC player: plays one media into an attached layout. */
public class MediaPlayer {

    public interface EventListener {
        void onEvent(AbstractVLCEvent event);
    }

    public static class Event extends AbstractVLCEvent {
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        public static final int Vout = 0x114;

        private final int voutCount;

        public Event(int type) { this(type, 0); }

        public Event(int type, int voutCount) {
            super(type);
            this.voutCount = voutCount;
        }

        public int getVoutCount() { return voutCount; }
    }

    private final LibVLC libVLC;
    private EventListener listener;
    private Media media;
    private VLCVideoLayout layout;
    private boolean playing;
    private int videoTrack = -1;
    private String aspectRatio;
    private float scale;
    private boolean released;
    // Playing clock: VLC reports the position of a live stream as the time it has played.
    private long playedMs;
    private long playingSince;

    public MediaPlayer(LibVLC libVLC) { this.libVLC = libVLC; }

    public LibVLC getLibVLC() { return libVLC; }
    public Media getMedia() { return media; }
    public VLCVideoLayout getLayout() { return layout; }
    public boolean isPlaying() { return playing; }
    public int getVideoTrack() { return videoTrack; }
    public String getAspectRatio() { return aspectRatio; }
    public float getScale() { return scale; }
    public boolean getReleased() { return released; }

    public long getTime() { return playedMs + (playing ? System.currentTimeMillis() - playingSince : 0L); }

    /** A live stream has no known length. */
    public long getLength() { return -1L; }

    public void setEventListener(EventListener value) { listener = value; }

    private void emit(int type, int voutCount) {
        if (listener != null) listener.onEvent(new Event(type, voutCount));
    }

    public void setMedia(Media value) {
        media = value;
        playedMs = 0L;
        videoTrack = value != null ? 0 : -1;
    }

    public void play() {
        if (media == null) return;
        if (!playing) playingSince = System.currentTimeMillis();
        playing = true;
        emit(Event.Playing, 0);
        if (layout != null) emit(Event.Vout, 1);
    }

    public void pause() {
        if (!playing) return;
        playedMs = getTime();
        playing = false;
        emit(Event.Paused, 0);
    }

    public void stop() {
        playing = false;
        playedMs = 0L;
        emit(Event.Stopped, 0);
    }

    public void release() {
        playing = false;
        released = true;
        listener = null;
    }

    public void attachViews(VLCVideoLayout view, DisplayManager displayManager, boolean subtitles, boolean textureView) {
        layout = view;
        if (playing) emit(Event.Vout, 1);
    }

    public void detachViews() { layout = null; }

    public boolean setVideoTrack(int index) {
        if (index != -1 && media == null) return false;
        videoTrack = index;
        return true;
    }

    public void setAspectRatio(String value) { aspectRatio = value; }

    public void setScale(float value) { scale = value; }
}
