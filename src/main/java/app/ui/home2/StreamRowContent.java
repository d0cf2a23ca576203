/*
 * Draws one list item, choosing its form by kind and reading target as a different type in each
 * branch. Kind 0 shows a catch-up day pill bound to a selected-day holder, kind 1 a channel tile
 * that sets the selected stream id, kind 2 a catch-up channel entry marked when its id is
 * selected, and any other kind a channel tile that calls onStreamClick. Every branch keeps its
 * click action in the composer and rebuilds it when a check on its inputs returns true or the slot
 * holds h1.m.a.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

import java.util.List;

import app.ui2.StreamActionLambda;
import app.ui.TvComponentsKt;

public final class StreamRowContent implements gb.g_2 {
    public final int kind;
    public final List items;
    public final Object target;

    public StreamRowContent(List items, Object target, int kind) {
        this.kind = kind;
        this.items = items;
        this.target = target;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object flagsArg) {
        // target must match the kind: an h1.d1_2 for kinds 0 to 2 and a gb.c_2 otherwise, or the
        // cast in that branch throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    i0.b_2 itemScope = (i0.b_2) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    h1.r_2 composer = (h1.r_2) composerArg;
                    int flags = ((Number) flagsArg).intValue();
                    h1.d1_2 selectedDay = (h1.d1_2) this.target;
                    // Mark which parameters changed so the item can skip recomposition.
                    int dirty;
                    // When flags & 6 is 0 the scope adds 4 if composer.f(itemScope) is true, else
                    // 2; when flags & 0x30 is 0 the index adds 32 or 16. With flags 0 and both
                    // checks false, dirty is 18, and 18 & 0x93 = 18 != 146, so the second argument
                    // to composer.T is true.
                    if ((flags & 6) == 0) {
                        dirty = (composer.f(itemScope) ? 4 : 2) | flags;
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= composer.d(index) ? 32 : 16;
                    }
                    // selected starts true and is cleared only when the day differs from
                    // selectedDay.g(), so only the matching day is shown as selected.
                    boolean selected = true;
                    if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                        // items holds boxed day numbers here; each is unboxed and turned into text
                        // by CatchupKt.getDayLabel.
                        int day = ((Number) items.get(index)).intValue();
                        composer.c0(-393576641);
                        String label = CatchupKt.getDayLabel(day);
                        if (day != selectedDay.g()) {
                            selected = false;
                        }
                        // The pill's action is rebuilt when either check is true; otherwise the
                        // stored RetryAction for this day and selectedDay is reused.
                        boolean invalid = composer.f(selectedDay) | composer.d(day);
                        Object onClick = composer.Q();
                        if (invalid || onClick == h1.m.a) {
                            onClick = new RetryAction(day, selectedDay);
                            composer.m0(onClick);
                        }
                        TvComponentsKt.TextPillButton(label, selected, (gb.a_2) onClick, null, null, composer, 0, 24);
                        composer.p(false);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            case 1:
                {
                    j0.i_2 itemScope = (j0.i_2) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    h1.r_2 composer = (h1.r_2) composerArg;
                    int flags = ((Number) flagsArg).intValue();
                    // Kind 1 reads target as the selected-stream-id holder and items as LiveStream
                    // values, and shows icon and name through TvComponentsKt.ChannelItem without
                    // any selected flag.
                    h1.d1_2 selectedStreamId = (h1.d1_2) this.target;
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = (composer.f(itemScope) ? 4 : 2) | flags;
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                        LiveStream stream = (LiveStream) items.get(index);
                        composer.c0(881209480);
                        String streamIcon = stream.getStreamIcon();
                        String name = stream.getName();
                        boolean invalid = composer.f(selectedStreamId) | composer.h(stream);
                        Object onClick = composer.Q();
                        if (invalid || onClick == h1.m.a) {
                            // Here SetStreamIdAction gets kind 0 and the branch below gives kind
                            // 1; both pass the stream's id to selectedStreamId.h when clicked.
                            onClick = new SetStreamIdAction(stream, selectedStreamId, 0);
                            composer.m0(onClick);
                        }
                        TvComponentsKt.ChannelItem(streamIcon, name, (gb.a_2) onClick, g0.o1_2.c(v1.o_2.b, 1.0F), null, 0L, composer, 3072, 48);
                        composer.p(false);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            case 2:
                {
                    i0.b_2 itemScope = (i0.b_2) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    h1.r_2 composer = (h1.r_2) composerArg;
                    int flags = ((Number) flagsArg).intValue();
                    h1.d1_2 selectedStreamId = (h1.d1_2) this.target;
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = (composer.f(itemScope) ? 4 : 2) | flags;
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= composer.d(index) ? 32 : 16;
                    }
                    boolean selected = true;
                    if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                        LiveStream stream = (LiveStream) items.get(index);
                        composer.c0(-1122294739);
                        // Unlike kind 1, this branch marks the entry selected when its id equals
                        // selectedStreamId.g(); every other entry gets false.
                        if (stream.getStreamId() != selectedStreamId.g()) {
                            selected = false;
                        }
                        boolean invalid = composer.f(selectedStreamId) | composer.h(stream);
                        Object onClick = composer.Q();
                        if (invalid || onClick == h1.m.a) {
                            onClick = new SetStreamIdAction(stream, selectedStreamId, 1);
                            composer.m0(onClick);
                        }
                        CatchupKt.ChannelItem(stream, selected, (gb.a_2) onClick, composer, 0);
                        composer.p(false);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
            default:
                {
                    i0.b_2 itemScope = (i0.b_2) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    h1.r_2 composer = (h1.r_2) composerArg;
                    int flags = ((Number) flagsArg).intValue();
                    // Any kind above 2 treats target as the click callback itself, so no selection
                    // holder is involved.
                    gb.c_2 onStreamClick = (gb.c_2) this.target;
                    int dirty;
                    if ((flags & 6) == 0) {
                        dirty = (composer.f(itemScope) ? 4 : 2) | flags;
                    } else {
                        dirty = flags;
                    }
                    if ((flags & 0x30) == 0) {
                        dirty |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                        LiveStream stream = (LiveStream) items.get(index);
                        composer.c0(1092462780);
                        String streamIcon = stream.getStreamIcon();
                        String name = stream.getName();
                        boolean invalid = composer.f(onStreamClick) | composer.h(stream);
                        Object onClick = composer.Q();
                        if (invalid || onClick == h1.m.a) {
                            // StreamActionLambda kind 0 binds onStreamClick to this stream and is
                            // rebuilt when composer.f(onStreamClick) or composer.h(stream) is
                            // true.
                            onClick = new StreamActionLambda(onStreamClick, stream, 0);
                            composer.m0(onClick);
                        }
                        // This tile passes g0.o1_2.n(v1.o_2.b, 150) as its modifier, while kind 1
                        // uses g0.o1_2.c(v1.o_2.b, 1.0F).
                        TvComponentsKt.ChannelItem(streamIcon, name, (gb.a_2) onClick, g0.o1_2.n(v1.o_2.b, 150), null, 0L, composer, 3072, 48);
                        composer.p(false);
                    } else {
                        composer.W();
                    }
                    return pa.z_2.a;
                }
        }
    }
}
