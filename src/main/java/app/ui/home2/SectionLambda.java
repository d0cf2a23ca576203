/*
 * Draws SportsEvent rows for a lazy list through HomeContent.matchItem. caseIndex chooses between
 * two otherwise matching cases that differ in group key and in the DismissLambda mode. For each
 * row, the favourite flag is read from favoritesState and the highlight flag from the
 * SportsUiState held in hiddenState. The view model and the event feed a remembered callback that
 * is rebuilt only when either changes.
 */
package app.ui.home2;

import app.core.SportsEvent;

import app.lazylist.SlotPair;

import app.viewmodel.SportsUiState;
import app.viewmodel.SportsViewModel;

import functions.Function0;

import lang.Unit;

import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.State;

import java.util.List;

public final class SectionLambda implements functions.Function4 {
    public final int caseIndex;
    public final List items;
    public final SportsViewModel viewModel;
    /**
     * Its value goes through HomeContent.readBoolean to give the favourite flag passed to every
     * row.
     */
    public final State favoritesState;
    /**
     * Its value must be a SportsUiState, and its highlightedIds decide which rows are drawn
     * highlighted.
     */
    public final State hiddenState;

    public SectionLambda(List items, SportsViewModel viewModel, State favoritesState, State hiddenState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.viewModel = viewModel;
        this.favoritesState = favoritesState;
        this.hiddenState = hiddenState;
    }

    @Override
    public final Object invoke(Object index1, Object index2, Object index3, Object dirty1) {
        switch (caseIndex) {
            case 0:
                {
                    SlotPair slotPair = (SlotPair) index1;
                    int index = ((Number) index2).intValue();
                    Composer composer = (Composer) index3;
                    int changedFlags = ((Number) dirty1).intValue();
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = (composer.changed(slotPair) ? 4 : 2) | changedFlags;
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 48) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    // A row is composed unless the slot and index are both reported unchanged with
                    // bit 128 set and bit 1 clear (146 under mask 147).
                    if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
                        SportsEvent event = (SportsEvent) items.get(index);
                        composer.startGroup(1655526253);
                        boolean isFav = HomeContent.readBoolean(this.favoritesState);
                        SportsViewModel vm = this.viewModel;
                        boolean changed = composer.changedInstance(vm) | composer.changed(event);
                        Object rememberedValue = composer.rememberedValue();
                        // The DismissLambda captures the view model and this event with mode 0; it
                        // is rebuilt when either changes or when nothing is stored yet.
                        if (changed || rememberedValue == ComposerDefaults.empty) {
                            rememberedValue = new DismissLambda(vm, event, 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The fifth argument is true only when the event's id appears in
                        // highlightedIds; with ids {7, 9}, only events 7 and 9 are drawn
                        // highlighted.
                        HomeContent.matchItem(event, isFav, (Function0) rememberedValue, false, ((SportsUiState) hiddenState.getValue()).highlightedIds.contains(event.id), composer, 0, 8);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    SlotPair slotPair = (SlotPair) index1;
                    int index = ((Number) index2).intValue();
                    Composer composer = (Composer) index3;
                    int changedFlags = ((Number) dirty1).intValue();
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = (composer.changed(slotPair) ? 4 : 2) | changedFlags;
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 48) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
                        // Identical to case 0 except for the group key and DismissLambda mode 2.
                        SportsEvent event = (SportsEvent) items.get(index);
                        composer.startGroup(1179413685);
                        boolean isFav = HomeContent.readBoolean(this.favoritesState);
                        SportsViewModel vm = this.viewModel;
                        boolean changed = composer.changedInstance(vm) | composer.changed(event);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == ComposerDefaults.empty) {
                            rememberedValue = new DismissLambda(vm, event, 2);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        HomeContent.matchItem(event, isFav, (Function0) rememberedValue, false, ((SportsUiState) hiddenState.getValue()).highlightedIds.contains(event.id), composer, 0, 8);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
