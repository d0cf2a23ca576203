/*
 * Supplies item content for lazy lists in two forms, chosen by caseIndex. Cases 0 to 3 each draw a
 * PlaceholderPoster with identical arguments under their own group key; any other value draws each
 * String item as a small line of text. Every case first merges the caller's change flags into a
 * dirty mask and then either composes the item or skips to the group end.
 */
package app.ui.home2;

import app.lazylist.SlotPair;

import app.ui.TvComponentsKt;

import app.compose.ThemeDefaults;

import app.work.Fill;

import graphics.PaintFactory;

import layout.Background;
import layout.Padding;

import runtime.Composer;

import functions.Function4;

import units.StringUtils;

import text.Texts;

import style.Colors;

import lang.Unit;

import ui.BrushDefaults;

import java.util.ArrayList;
import java.util.List;

public final class SectionContentLambda implements Function4 {
    /**
     * Values 0 to 3 draw placeholder posters; any other value draws the items as text lines.
     */
    public final int caseIndex;
    /**
     * Must be an ArrayList of Numbers for the placeholder cases and a list of Strings for the text
     * case.
     */
    public final List items;

    public SectionContentLambda(int caseIndex, List items) {
        this.caseIndex = caseIndex;
        this.items = items;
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
                    // The item is composed unless the slot and index are both reported unchanged
                    // with bit 128 set and bit 1 clear (146 under mask 147).
                    if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
                        ((Number) ((ArrayList) items).get(index)).intValue();
                        // The element is read before the group starts, which requires items to be
                        // an ArrayList of Numbers with index in range. Otherwise
                        // ClassCastException or IndexOutOfBoundsException is thrown before
                        // anything is drawn.
                        composer.startGroup(1230794474);
                        // Every placeholder gets the same arguments, so the item's number does not
                        // change how it looks.
                        TvComponentsKt.PlaceholderPoster(0.0F, 0, composer, null);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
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
                        ((Number) ((ArrayList) items).get(index)).intValue();
                        // Same as case 0 but under its own group key, which keeps the placeholder
                        // cases in separate groups.
                        composer.startGroup(1992675785);
                        TvComponentsKt.PlaceholderPoster(0.0F, 0, composer, null);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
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
                        ((Number) ((ArrayList) items).get(index)).intValue();
                        // Case 2 follows the same pattern with a third distinct group key.
                        composer.startGroup(190193759);
                        TvComponentsKt.PlaceholderPoster(0.0F, 0, composer, null);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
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
                        ((Number) ((ArrayList) items).get(index)).intValue();
                        composer.startGroup(1634128095);
                        TvComponentsKt.PlaceholderPoster(0.0F, 0, composer, null);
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
                        // Every item in this case must be a String; any other element throws
                        // ClassCastException.
                        String str = (String) items.get(index);
                        composer.startGroup(-751388004);
                        // Error lines get a different text colour
                        long color = PaintFactory.color(Texts.containsText(str, "ERROR") ? 4294930030L : 4286381200L);
                        // Text is set at 12 sp with a 17 sp line height.
                        long fontSize = StringUtils.sp(12);
                        long lineHeight = StringUtils.sp(17);
                        // The modifier starts from the base modifier at full alpha, applies
                        // Fill.fill and then Padding.pad, and the line is drawn with
                        // Colors.primary among its style arguments.
                        ThemeDefaults.text(str, Padding.pad(Fill.fill(Background.withAlpha(BrushDefaults.base, 1.0F), null, 3), 0.0F, 2, 1), color, fontSize, null,
                                Colors.primary, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 24624, 48, 259944);
                        composer.endGroup(false);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
