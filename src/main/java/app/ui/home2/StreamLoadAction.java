/*
 * Opens a live stream after recording zapping context. invoke() stores the stream's id in
 * AppServices.cachedVersion, turns every stream in the list into a LiveZapChannel of id, name and
 * icon, stores that list in AppServices.pendingToken, then calls onStreamClick with the chosen
 * stream. Both values are written before the callback, so it can read them.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

import app.core.AppServices;
import app.core.LivePlayer;
import app.core.LiveZapChannel;
import app.core.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

public final class StreamLoadAction implements gb.a_2 {
    public final int kind;
    public final LiveStream stream;
    public final List streams;
    public final gb.c_2 onStreamClick;

    public StreamLoadAction(LiveStream stream, List streams, gb.c_2 onStreamClick, int kind) {
        this.kind = kind;
        this.stream = stream;
        this.streams = streams;
        this.onStreamClick = onStreamClick;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        pa.z_2 unit = pa.z_2.a;
        gb.c_2 onStreamClick = this.onStreamClick;
        Iterable streams = this.streams;
        LiveStream stream = this.stream;
        // Kind 0 does only the steps above; any other kind also sets AppServices.sessionLock's
        // idleSince to the current time just before the callback.
        switch (kind) {
            case 0:
                {
                    SessionPrefs sessionPrefs = AppServices.sessionPrefs;
                    AppServices.cachedVersion = stream.getStreamId();
                    // The list keeps the order of streams and has one entry per stream; its
                    // initial capacity comes from qa.o_2.S(streams, 10).
                    ArrayList channels = new ArrayList<>(qa.o_2.S(streams, 10));
                    for (LiveStream item : (Iterable<LiveStream>) streams) {
                        channels.add(new LiveZapChannel(item.getStreamId(), item.getName(), item.getStreamIcon()));
                    }
                    AppServices.pendingToken = channels;
                    onStreamClick.invoke(stream);
                    return unit;
                }
            default:
                {
                    SessionPrefs sessionPrefs = AppServices.sessionPrefs;
                    AppServices.cachedVersion = stream.getStreamId();
                    ArrayList channels = new ArrayList<>(qa.o_2.S(streams, 10));
                    for (LiveStream item : (Iterable<LiveStream>) streams) {
                        channels.add(new LiveZapChannel(item.getStreamId(), item.getName(), item.getStreamIcon()));
                    }
                    AppServices.pendingToken = channels;
                    LivePlayer player = AppServices.sessionLock;
                    // idleSince is set from System.currentTimeMillis(), in milliseconds since the
                    // epoch.
                    player.idleSince = System.currentTimeMillis();
                    onStreamClick.invoke(stream);
                    return unit;
                }
        }
    }
}
