/*
 * Delays selecting a stream: invoking the action reads the stream's id, passes it to
 * selectedStreamId.h, then returns pa.z_2.a. StreamRowContent creates it with kind 0 for
 * TvComponentsKt.ChannelItem rows and kind 1 for CatchupKt.ChannelItem rows.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

import java.text.SimpleDateFormat;

public final class SetStreamIdAction implements gb.a_2 {
    public final int kind;
    public final LiveStream stream;
    public final h1.d1_2 selectedStreamId;

    public SetStreamIdAction(LiveStream stream, h1.d1_2 selectedStreamId, int kind) {
        this.kind = kind;
        this.stream = stream;
        this.selectedStreamId = selectedStreamId;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        pa.z_2 unit = pa.z_2.a;
        LiveStream stream = this.stream;
        h1.d1_2 selectedStreamId = this.selectedStreamId;
        // The id is read at invoke time, so it reflects the stream object when clicked; both kinds
        // behave the same.
        switch (kind) {
            case 0:
                {
                    int streamId = stream.getStreamId();
                    SimpleDateFormat timeFormat = CatchupKt.timeFormat12h;
                    selectedStreamId.h(streamId);
                    return unit;
                }
            default:
                {
                    int streamId = stream.getStreamId();
                    SimpleDateFormat timeFormat = CatchupKt.timeFormat12h;
                    selectedStreamId.h(streamId);
                    return unit;
                }
        }
    }
}
