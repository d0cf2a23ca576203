/*
 * Renders one row of the live-channel list for an index and feeds its data and callbacks into
 * LiveChannelRowKt.LiveChannelRow. For the stream at that index it starts an EpgLoadEffect keyed
 * on the stream id and reloadKey, reads that stream's episodes from episodesByStream, and derives
 * the selected index and whether the row is expanded. Each callback (menu, focus, click, long
 * click, move up, move down) is stored in the composer and rebuilt only when a check on one of its
 * inputs returns true or the slot holds h1.m.a.
 */
package app.ui.home2;

import com.priletia.app.data.LiveStream;

import app.core.ContentRepository;
import core.EpgLoadEffect;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import app.ui2.StreamActionLambda;
import app.ui.CallbackAction;
import app.ui.DispatchLambda;

public final class StreamListItemContent implements gb.g_2 {
    public final List streams;
    public final ContentRepository repository;
    public final t1.r_2 episodesByStream;
    public final a2.z_2 rowFocusRequester;
    public final List channels;
    public final gb.c_2 onStreamClick;
    public final gb.c_2 onStreamLongClick;
    public final CoroutineScope scope;
    public final i0.t_2 listState;
    public final a2.z_2 firstFocusRequester;
    public final a2.z_2 lastFocusRequester;
    public final Integer focusedStreamId;
    public final a2.z_2 focusedFocusRequester;
    public final h1.x0_2 reloadKey;
    public final h1.d1_2 selectedIndex;
    public final h1.x0_2 expandedStream;
    public final h1.x0_2 menuStream;

    public StreamListItemContent(List streams, ContentRepository repository, t1.r_2 episodesByStream, a2.z_2 rowFocusRequester, List channels, gb.c_2 onStreamClick, gb.c_2 onStreamLongClick, CoroutineScope scope, i0.t_2 listState,
            a2.z_2 firstFocusRequester, a2.z_2 lastFocusRequester, Integer focusedStreamId, a2.z_2 focusedFocusRequester, h1.x0_2 reloadKey, h1.d1_2 selectedIndex, h1.x0_2 expandedStream, h1.x0_2 menuStream) {
        this.streams = streams;
        this.repository = repository;
        this.episodesByStream = episodesByStream;
        this.rowFocusRequester = rowFocusRequester;
        this.channels = channels;
        this.onStreamClick = onStreamClick;
        this.onStreamLongClick = onStreamLongClick;
        this.scope = scope;
        this.listState = listState;
        this.firstFocusRequester = firstFocusRequester;
        this.lastFocusRequester = lastFocusRequester;
        this.focusedStreamId = focusedStreamId;
        this.focusedFocusRequester = focusedFocusRequester;
        this.reloadKey = reloadKey;
        this.selectedIndex = selectedIndex;
        this.expandedStream = expandedStream;
        this.menuStream = menuStream;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object flagsArg) {
        i0.b_2 itemScope = (i0.b_2) scopeArg;
        int index = ((Number) indexArg).intValue();
        h1.r_2 composer = (h1.r_2) composerArg;
        int flags = ((Number) flagsArg).intValue();
        // Mark which parameters changed so the item can skip recomposition.
        int dirty;
        // Bits 2 and 4 cover the item scope when flags & 6 is 0, and bits 16 and 32 cover the
        // index when flags & 0x30 is 0; flags 0 with both checks false gives dirty = 2 | 16 = 18.
        if ((flags & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | flags;
        } else {
            dirty = flags;
        }
        if ((flags & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        // 0x93 keeps bits 1, 2, 16 and 128; dirty 18 masked stays 18, not 146, so the second
        // argument is true.
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            // streams is indexed directly, so index must lie within streams, or get throws.
            LiveStream stream = (LiveStream) streams.get(index);
            composer.c0(-1924863388);
            Integer streamId = stream.getStreamId();
            Integer reload = ((Number) reloadKey.getValue()).intValue();
            boolean streamChanged = composer.h(stream);
            ContentRepository repository = this.repository;
            boolean loadInvalid = streamChanged | composer.h(repository);
            Object loadEffect = composer.Q();
            t1.r_2 episodesByStream = this.episodesByStream;
            h1.f_2 empty = h1.m.a;
            // The effect is rebuilt when composer.h returns true for stream or repository, or when
            // the slot still holds h1.m.a; otherwise the stored one is reused.
            if (loadInvalid || loadEffect == empty) {
                loadEffect = new EpgLoadEffect(episodesByStream, stream, repository, null);
                composer.m0(loadEffect);
            }
            // Reload the guide whenever the stream or the reload key changes.
            h1.j0_2.e(streamId, reload, (gb.e_2) loadEffect, composer);
            // Episodes are looked up under the same stream id that the load effect was keyed on.
            List episodes = (List) episodesByStream.get(stream.getStreamId());
            int selected = selectedIndex.g();
            LiveStream expanded = (LiveStream) expandedStream.getValue();
            // A row counts as expanded only when expandedStream holds a stream with the same id,
            // so a null value or another stream's id leaves it collapsed.
            boolean isExpanded = expanded != null && expanded.getStreamId() == stream.getStreamId();
            boolean menuInvalid = composer.h(stream);
            Object rememberedMenu = composer.Q();
            if (menuInvalid || rememberedMenu == empty) {
                // DispatchLambda kind 6 is given this stream and menuStream, and is rebuilt only
                // when composer.h(stream) is true.
                rememberedMenu = new DispatchLambda(6, stream, menuStream);
                composer.m0(rememberedMenu);
            }
            gb.a_2 onShowMenu = (gb.a_2) rememberedMenu;
            a2.z_2 rowFocusRequester = this.rowFocusRequester;
            boolean focusInvalid = composer.f(rowFocusRequester);
            Object rememberedFocus = composer.Q();
            if (focusInvalid || rememberedFocus == empty) {
                rememberedFocus = new h1.k1_2(2, rowFocusRequester);
                composer.m0(rememberedFocus);
            }
            gb.a_2 onRequestFocus = (gb.a_2) rememberedFocus;
            boolean streamChangedAgain = composer.h(stream);
            List channels = this.channels;
            boolean channelsInvalid = streamChangedAgain | composer.h(channels);
            gb.c_2 onStreamClick = this.onStreamClick;
            boolean clickInvalid = channelsInvalid | composer.f(onStreamClick);
            Object rememberedClick = composer.Q();
            if (clickInvalid || rememberedClick == empty) {
                // StreamLoadAction kind 1 is used, which besides storing the zap list also sets
                // the session lock's idleSince before calling onStreamClick.
                rememberedClick = new StreamLoadAction(stream, channels, onStreamClick, 1);
                composer.m0(rememberedClick);
            }
            gb.a_2 onClick = (gb.a_2) rememberedClick;
            gb.c_2 onStreamLongClick = this.onStreamLongClick;
            boolean longClickInvalid = composer.f(onStreamLongClick) | composer.h(stream);
            Object rememberedLongClick = composer.Q();
            if (longClickInvalid || rememberedLongClick == empty) {
                rememberedLongClick = new StreamActionLambda(onStreamLongClick, stream, 3);
                composer.m0(rememberedLongClick);
            }
            gb.a_2 onLongClick = (gb.a_2) rememberedLongClick;
            boolean isFirst = index == 0;
            // isLast is measured against channels through g7.g_2.t, not against streams, so it
            // expects both lists to line up by index.
            boolean isLast = index == g7.g_2.t(channels);
            CoroutineScope scope = this.scope;
            boolean scopeChanged = composer.h(scope);
            i0.t_2 listState = this.listState;
            boolean upInvalid = scopeChanged | composer.f(listState);
            Object rememberedUp = composer.Q();
            a2.z_2 firstFocusRequester = this.firstFocusRequester;
            if (upInvalid || rememberedUp == empty) {
                // CallbackAction kind 5 gets the scope, listState and firstFocusRequester, and is
                // rebuilt when the composer checks on scope or listState return true.
                rememberedUp = new CallbackAction(5, scope, listState, firstFocusRequester);
                composer.m0(rememberedUp);
            }
            gb.a_2 onMoveUp = (gb.a_2) rememberedUp;
            boolean downInvalid = composer.h(scope) | composer.f(listState) | composer.h(channels);
            Object rememberedDown = composer.Q();
            a2.z_2 lastFocusRequester = this.lastFocusRequester;
            if (downInvalid || rememberedDown == empty) {
                // The down action also depends on channels, so it is replaced when
                // composer.h(channels) is true even if scope and listState are unchanged.
                rememberedDown = new ScrollFocusAction(scope, listState, channels, lastFocusRequester, 2);
                composer.m0(rememberedDown);
            }
            gb.a_2 onMoveDown = (gb.a_2) rememberedDown;
            v1.r_2 modifier = v1.o_2.b;
            // Attach the edge focus requesters to the first and last rows.
            v1.r_2 edgeModifier = (index == 0 ? a2.d_2.k(modifier, firstFocusRequester) : modifier).h(index == g7.g_2.t(channels) ? a2.d_2.k(modifier, lastFocusRequester) : modifier);
            int id = stream.getStreamId();
            Integer focusedStreamId = this.focusedStreamId;
            // The focused requester is added only when focusedStreamId is non-null and equals this
            // stream's id.
            LiveChannelRowKt.LiveChannelRow(stream, episodes, selected, isExpanded, onShowMenu, onRequestFocus, onClick, onLongClick, isFirst, isLast, onMoveUp, onMoveDown,
                    edgeModifier.h(focusedStreamId != null && id == focusedStreamId.intValue() ? a2.d_2.k(modifier, focusedFocusRequester) : modifier), composer, 0);
            composer.p(false);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
