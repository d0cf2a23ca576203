/*
 * Supplies the per-item content for a lazy list of sports data. caseIndex chooses how every item
 * is drawn: case 0 draws it as a league pill button, and any other value draws it as an event row.
 * On each call the lambda merges the caller's change flags into a dirty mask, then either composes
 * the item inside its own group or skips to the group end. Each item's click callback is kept in
 * the composer's remembered slot and is rebuilt only when the view model instance or the item
 * changes.
 */
package app.ui.home2;

import app.core.SportsLeague;
import app.core.SportsEvent;

import app.lazylist.SlotPair;

import app.ui.DispatchLambda;
import app.ui.TvComponentsKt;

import app.viewmodel.SportsUiState;
import app.viewmodel.SportsViewModel;

import functions.Function0;

import lang.Unit;

import runtime.Composer;
import runtime.ComposerDefaults;
import runtime.State;

import java.util.List;

public final class ChannelItemLambda implements functions.Function4 {
    /**
     * A value of 0 reads items as SportsLeague and any other value reads them as SportsEvent, so
     * items must hold the matching type or the cast throws ClassCastException.
     */
    public final int caseIndex;
    public final List items;
    public final SportsViewModel viewModel;
    /**
     * For case 0 its value must be a SportsUiState, which supplies the selected league; the event
     * case hands it to HomeContent.readBoolean for the favourite flag.
     */
    public final State stateHolder;

    public ChannelItemLambda(List items, SportsViewModel viewModel, State stateHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.viewModel = viewModel;
        this.stateHolder = stateHolder;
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
                    // When the caller left bits 2 and 4 clear, the composer is asked whether the
                    // slot changed and sets 4 if it did, 2 if not; bits 16 and 32 do the same for
                    // the index. For example, flags 0 with nothing changed give 2 | 16 = 18.
                    if ((changedFlags & 6) == 0) {
                        dirty = (composer.changed(slotPair) ? 4 : 2) | changedFlags;
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 48) == 0) {
                        dirty |= composer.changed(index) ? 32 : 16;
                    }
                    // Mask 147 keeps bits 1, 2, 16 and 128. The second argument is false only when
                    // the slot and index are both unchanged, bit 128 is set and bit 1 is clear
                    // (146); 18 & 147 = 18, so the earlier example passes true.
                    if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
                        SportsLeague category = (SportsLeague) items.get(index);
                        composer.startGroup(-1644688105);
                        String name = category.shortName;
                        // A pill is marked selected when its id equals the id of the state's
                        // selected league.
                        boolean equals = category.id.equals(((SportsUiState) this.stateHolder.getValue()).selected.id);
                        SportsViewModel vm = this.viewModel;
                        boolean changed = composer.changedInstance(vm) | composer.changed(category);
                        Object rememberedValue = composer.rememberedValue();
                        // The DispatchLambda captures both the view model and the league, so it is
                        // rebuilt when either differs from the last pass or when no value is
                        // stored yet.
                        if (changed || rememberedValue == ComposerDefaults.empty) {
                            rememberedValue = new DispatchLambda(7, vm, category);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        TvComponentsKt.TextPillButton(name, equals, (Function0) rememberedValue, null, null, composer, 0, 24);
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
                        // This case uses the same dirty handling as case 0, but each item is a
                        // SportsEvent drawn by HomeContent.matchItem with a DismissLambda of mode
                        // 3.
                        SportsEvent event = (SportsEvent) items.get(index);
                        composer.startGroup(1464548224);
                        boolean isFav = HomeContent.readBoolean(this.stateHolder);
                        SportsViewModel vm = this.viewModel;
                        boolean changed = composer.changedInstance(vm) | composer.changed(event);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == ComposerDefaults.empty) {
                            rememberedValue = new DismissLambda(vm, event, 3);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        HomeContent.matchItem(event, isFav, (Function0) rememberedValue, false, false, composer, 0, 24);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
