/*
 * Builds one row of a TV guide for the stream at the given index. The row's click handler is
 * wrapped in a remembered SuspendTask and handed to EffectHelper.runEffect with the stream id. The
 * channel's programs that overlap the window are sorted and turned into GuideCells, each weighted
 * by its share of the window, and cells too narrow to show are dropped. The cells, a 1-based
 * channel number, remembered focus callbacks and a highlight modifier for the selected stream then
 * go to TvGuideKt.ChannelList.
 */
package app.ui.home2;

import app.lazylist.SlotPair;

import app.ui2.StreamActionLambda;

import app.core.EpgProgram;

import app.response.CoroutineUtils;

import focus.ColorKt;
import focus.HighlightStyle;

import com.priletia.app.data.LiveStream;

import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.ComposerEmpty;
import runtime.EffectHelper;

import functions.Function0;
import functions.Function1;
import functions.Function2;
import functions.Function4;

import collections.CollectionUtils;
import collections.EmptyList;

import lang.Unit;

import ui.BrushDefaults;
import ui.Modifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChannelTimelineLambda implements Function4 {
    /**
     * Passed unchanged to ChannelList; it plays no part in the cell layout.
     */
    public final long dayStart;
    public final Function2 onClick;
    public final Function2 onSelect;
    public final Function0 onPlay;
    public final Function0 onInfo;
    public final Function1 onFocusIn;
    public final Function1 onFocusOut;
    public final Integer selectedId;
    public final HighlightStyle selectedStyle;
    public final List streams;
    /**
     * Keyed by stream id, with a list of EpgProgram for each key. A key that is present sets
     * hasEpg to true even when none of its programs fall inside the window.
     */
    public final Map programsByChannel;
    /**
     * windowStart and windowEnd use the same units as EpgProgram.startMs and endMs. Their
     * difference is the denominator of every cell weight.
     */
    public final long windowStart;
    public final long windowEnd;

    public ChannelTimelineLambda(List streams, Function2 onClick, Map programsByChannel, long windowStart, long windowEnd, long dayStart, Function2 onSelect, Function0 onPlay, Function0 onInfo, Function1 onFocusIn, Function1 onFocusOut, Integer selectedId, HighlightStyle selectedStyle) {
        this.streams = streams;
        this.onClick = onClick;
        this.programsByChannel = programsByChannel;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.dayStart = dayStart;
        this.onSelect = onSelect;
        this.onPlay = onPlay;
        this.onInfo = onInfo;
        this.onFocusIn = onFocusIn;
        this.onFocusOut = onFocusOut;
        this.selectedId = selectedId;
        this.selectedStyle = selectedStyle;
    }

    @Override
    public final Object invoke(Object slotPair, Object intValue, Object intValue2, Object dirty) {
        SlotPair slotPair2 = (SlotPair) slotPair;
        int index = ((Number) intValue).intValue();
        Composer composer = (Composer) intValue2;
        int changedFlags = ((Number) dirty).intValue();
        int dirty2;
        if ((changedFlags & 6) == 0) {
            dirty2 = (composer.changed(slotPair2) ? 4 : 2) | changedFlags;
        } else {
            dirty2 = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty2 |= composer.changed(index) ? 32 : 16;
        }
        // Like the other item lambdas, the row is composed unless the slot and index are both
        // reported unchanged, bit 128 is set and bit 1 is clear.
        if (composer.shouldExecute(dirty2 & 1, (dirty2 & 147) != 146)) {
            LiveStream stream = (LiveStream) streams.get(index);
            composer.startGroup(783189911);
            Integer streamId = stream.getStreamId();
            Function2 fn1 = onClick;
            boolean changed = composer.changedInstance(fn1) | composer.changedInstance(stream);
            Object rememberedValue = composer.rememberedValue();
            ComposerEmpty empty = ComposerDefaults.empty;
            if (changed || rememberedValue == empty) {
                rememberedValue = new SuspendTask(fn1, stream, null, 0);
                composer.updateRememberedValue(rememberedValue);
            }
            EffectHelper.runEffect((Function2) rememberedValue, composer, streamId);
            // Channel numbers are 1-based, so the row at index 0 is channel 1.
            int channelIndex = index + 1;
            Integer streamId2 = stream.getStreamId();
            Map map = programsByChannel;
            Iterable channelPrograms = (List) map.get(streamId2);
            long end = windowEnd;
            long start = windowStart;
            // Held as a float so each weight is a fractional share of the window; with long
            // division, every partial span would round to 0.
            float windowMs = end - start;
            // Programs overlapping the visible window, in sorted order
            List programsForRow;
            if (channelPrograms != null) {
                ArrayList visiblePrograms = new ArrayList<>();
                for (Object item : channelPrograms) {
                    EpgProgram program = (EpgProgram) item;
                    // A program is kept if any part of it overlaps the window. With a window of
                    // 1000 to 2000, programs at 500–1500 and 1900–2500 are kept, but 2000–2100 is
                    // not, because the end bound is exclusive.
                    if (program.endMs > start && program.startMs < end) {
                        visiblePrograms.add(item);
                    }
                }
                programsForRow = CollectionUtils.sortedWith(visiblePrograms, new androidx.recyclerview.widget.p_2(7));
            } else {
                programsForRow = null;
            }
            if (programsForRow == null) {
                programsForRow = EmptyList.INSTANCE;
            }
            List cells;
            if (programsForRow.isEmpty()) {
                // A channel with no overlapping programs gets one empty cell of weight 1.0 that
                // fills the whole row.
                cells = CoroutineUtils.listOf(new GuideCell(null, 1.0F, false));
            } else {
                // Split the window into gaps and program cells weighted by their share of the window
                ArrayList allCells = new ArrayList<>();
                Iterator iterator = programsForRow.iterator();
                // The cursor walks forward from windowStart, and each program is clipped to the
                // part after the cursor and before windowEnd. With a window of 0–100000, A at
                // 10000–40000 and B at 35000–120000 give a gap of 0.1, then A at 0.3, then B at
                // 0.6, since B's first 5000 is cut off.
                long cursor = start;
                while (iterator.hasNext()) {
                    EpgProgram program = (EpgProgram) iterator.next();
                    long programStart = program.startMs;
                    if (programStart > cursor) {
                        allCells.add(new GuideCell(null, (programStart - cursor) / windowMs, false));
                    }
                    long max = Math.max(programStart, cursor);
                    long min = Math.min(program.endMs, end);
                    if (min > max) {
                        // The third argument is true only for a program that began before the
                        // window.
                        allCells.add(new GuideCell(program, (min - max) / windowMs, programStart < start));
                        cursor = min;
                    }
                }
                if (cursor < end) {
                    allCells.add(new GuideCell(null, (end - cursor) / windowMs, false));
                }
                // Drop cells too narrow to show
                ArrayList visibleCells = new ArrayList<>();
                cells = visibleCells;
                int size = allCells.size();
                int i = 0;
                while (i < size) {
                    Object cell = allCells.get(i);
                    i++;
                    // Cells at or below 1.5% of the window are dropped, so the remaining weights
                    // can sum to less than 1. On a three-hour window this drops any cell up to
                    // 162000 ms.
                    if (((GuideCell) cell).weight > 0.015F) {
                        visibleCells.add(cell);
                    }
                }
            }
            boolean hasEpg = map.containsKey(stream.getStreamId());
            Function1 focusIn = onFocusIn;
            boolean focusInChanged = composer.changed(focusIn) | composer.changedInstance(stream);
            Object focusInFn = composer.rememberedValue();
            // On every composed pass the three remembered callbacks are read in this fixed order.
            // Each focus callback is rebuilt only when its handler or the stream changes.
            if (focusInChanged || focusInFn == empty) {
                focusInFn = new StreamActionLambda(focusIn, stream, 1);
                composer.updateRememberedValue(focusInFn);
            }
            Function0 focusIn1 = (Function0) focusInFn;
            Function1 focusOut = onFocusOut;
            boolean focusOutChanged = composer.changed(focusOut) | composer.changedInstance(stream);
            Object focusOutFn = composer.rememberedValue();
            if (focusOutChanged || focusOutFn == empty) {
                focusOutFn = new StreamActionLambda(focusOut, stream, 2);
                composer.updateRememberedValue(focusOutFn);
            }
            Function0 focusOut1 = (Function0) focusOutFn;
            int streamId3 = stream.getStreamId();
            Modifier base = BrushDefaults.base;
            Integer selected = this.selectedId;
            // Only the row whose stream id equals selectedId gets selectedStyle; when selectedId
            // is null, every row keeps the base modifier.
            Modifier modifierD = selected != null && streamId3 == selected.intValue() ? ColorKt.withStyle(base, selectedStyle) : base;
            TvGuideKt.ChannelList(channelIndex, stream, cells, hasEpg, dayStart, onSelect, onPlay, onInfo, focusIn1, focusOut1, modifierD, composer, 0);
            composer.endGroup(false);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
