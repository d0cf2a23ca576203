/*
 * Draws the items of a home-screen poster row as SettingItem cards. caseIndex picks the key prefix
 * and the DetailSelectLambda mode. For each item a key is built from its id and the prefix; the
 * row title, style and that key decide the highlight modifier. The click callback is remembered
 * and rebuilt only when the key, handler or item changes.
 */
package app.ui.home2;

import app.lazylist.LazyListScopeExt;
import app.lazylist.SlotPair;

import app.core.TmdbItem;

import app.ui.SettingComposables;

import focus.HighlightStyle;

import runtime.Composer;
import runtime.ComposerDefaults;

import functions.Function0;
import functions.Function1;
import functions.Function4;

import lang.Unit;

import ui.Modifier;

import java.util.List;

public final class HomeLinkLambda implements Function4 {
    /**
     * A value of 0 uses the home|m| prefix with DetailSelectLambda mode 0; any other value uses
     * home|s| with mode 1.
     */
    public final int caseIndex;
    public final List items;
    public final Function1 onClick;
    /**
     * The row's title, used only in the highlight check; inside invoke, a local variable holding
     * the item's title shadows it.
     */
    public final String title;
    public final HighlightStyle style;

    public HomeLinkLambda(List items, Function1 onClick, String title, HighlightStyle style, int caseIndex) {
        this.caseIndex = caseIndex;
        this.items = items;
        this.onClick = onClick;
        this.title = title;
        this.style = style;
    }

    @Override
    public final Object invoke(Object index1, Object index2, Object index3, Object dirty1) {
        String prefix;
        switch (caseIndex) {
            case 0:
                {
                    prefix = "home|m|";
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
                    // The card is composed unless the slot and index are both reported unchanged
                    // with bit 128 set and bit 1 clear, which gives 146 under mask 147.
                    if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
                        TmdbItem media = (TmdbItem) items.get(index);
                        composer.startGroup(1341385493);
                        // The key is built from the item id and this prefix. It feeds both the
                        // highlight check and the click callback, so both see the same key for an
                        // item.
                        String key = LazyListScopeExt.keyFor(media.id, prefix);
                        String imageUrl = media.posterUrl;
                        String title = media.title;
                        String rating = media.rating;
                        // this.title is the row title from the field, not the item title read just
                        // above; swapping them would check highlighting against the item's own
                        // title.
                        Modifier modifierHighlightIfSelected = HomeContent.highlightIfSelected(this.title, style, key);
                        boolean changed = composer.changed(key);
                        Function1 onClickFn = onClick;
                        boolean changed2 = changed | composer.changed(onClickFn) | composer.changed(media);
                        Object rememberedValue = composer.rememberedValue();
                        // Rebuilt when the key, onClick or the item changes, or when nothing has
                        // been stored yet on first composition.
                        if (changed2 || rememberedValue == ComposerDefaults.empty) {
                            rememberedValue = new DetailSelectLambda(key, onClickFn, media, 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The item's poster, title and rating go to SettingItem along with the
                        // remembered callback and the highlight modifier.
                        SettingComposables.SettingItem(imageUrl, title, (Function0) rememberedValue, modifierHighlightIfSelected, 0.0F, false, null, false, rating, false, composer, 0, 752);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    prefix = "home|s|";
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
                        TmdbItem show = (TmdbItem) items.get(index);
                        composer.startGroup(2103267951);
                        // Identical to case 0 apart from the home|s| prefix, the group key and
                        // DetailSelectLambda mode 1, so the same id in the two rows is keyed with
                        // different prefixes.
                        String key = LazyListScopeExt.keyFor(show.id, prefix);
                        String imageUrl = show.posterUrl;
                        String title = show.title;
                        String rating = show.rating;
                        Modifier modifierHighlightIfSelected = HomeContent.highlightIfSelected(this.title, style, key);
                        boolean changed = composer.changed(key);
                        Function1 onClickFn = onClick;
                        boolean changed2 = changed | composer.changed(onClickFn) | composer.changed(show);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed2 || rememberedValue == ComposerDefaults.empty) {
                            rememberedValue = new DetailSelectLambda(key, onClickFn, show, 1);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        SettingComposables.SettingItem(imageUrl, title, (Function0) rememberedValue, modifierHighlightIfSelected, 0.0F, false, null, false, rating, false, composer, 0, 752);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
