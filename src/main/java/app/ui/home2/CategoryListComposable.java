/*
 * Builds one labelled row per category for an indexed list. The index picks an XtreamCategory, its
 * items are looked up in the UI state by category id, and they are sorted against the current
 * search text. The result then decides between a locked row and a full content row. Variant 0
 * reads vodByCategory and sorts with sortSeriesOrder; any other variant reads seriesByCategory and
 * sorts with sortChannels; apart from their group keys the two branches match. The sorted list,
 * the lock action, the load lambda and the row builder each come from a slot read with Q. Each is
 * rebuilt only when a check on its inputs is true or the slot still holds h1.m.a.
 */
package app.ui.home2;

import com.priletia.app.data.XtreamCategory;

import app.core.ContentFilters;

import app.ui.LabelledSectionKt;
import app.ui.StateHolder;

import app.viewmodel.MainUiState;

import java.util.List;

public final class CategoryListComposable implements gb.g_2 {
    /**
     * Selects the data source and the sort: 0 uses vodByCategory, any other value uses
     * seriesByCategory. It is also passed to LockedRowContent, LiveCategoryLoadLambda and
     * ContentRowBuilder as 0 or 1.
     */
    public final int variant;
    /**
     * Indexed directly by the item index, so it must hold an XtreamCategory at every index the
     * caller passes.
     */
    public final List categories;
    public final MainUiState state;
    public final gb.c_2 onSelect;
    public final h1.q2_2 queryState;
    public final gb.c_2 onClick;
    public final StateHolder scrollState;
    /**
     * Its value is the query text given to the sort, and it is one of the keys for the sorted-list
     * slot.
     */
    public final h1.q2_2 searchState;
    /**
     * While its Boolean value is false, a category whose name passes the adult keyword check gets
     * the locked row instead of content.
     */
    public final h1.q2_2 favoriteState;
    /**
     * selectedState and expandedState are only ever handed to LockedRowContent.
     */
    public final h1.x0_2 selectedState;
    public final h1.x0_2 expandedState;
    /**
     * title, theme, pageState and focusState go only into ContentRowBuilder and are read only when
     * a new builder is created; they are not among the inputs checked before rebuilding.
     */
    public final String title;
    public final a2.z_2 theme;
    public final h1.x0_2 pageState;
    public final h1.x0_2 focusState;

    public CategoryListComposable(List categories, MainUiState state, gb.c_2 onSelect, h1.q2_2 queryState, gb.c_2 onClick, StateHolder scrollState, h1.q2_2 searchState, h1.q2_2 favoriteState, h1.x0_2 selectedState, h1.x0_2 expandedState, String title, a2.z_2 theme, h1.x0_2 pageState, h1.x0_2 focusState, int variant) {
        this.variant = variant;
        this.categories = categories;
        this.state = state;
        this.onSelect = onSelect;
        this.queryState = queryState;
        this.onClick = onClick;
        this.scrollState = scrollState;
        this.searchState = searchState;
        this.favoriteState = favoriteState;
        this.selectedState = selectedState;
        this.expandedState = expandedState;
        this.title = title;
        this.theme = theme;
        this.pageState = pageState;
        this.focusState = focusState;
    }

    @Override
    public final Object invoke(Object slot, Object indexArg, Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                i0.b_2 pair = (i0.b_2) slot;
                int index = ((Number) indexArg).intValue();
                h1.r_2 c = (h1.r_2) composerArg;
                int flags = ((Number) changedArg).intValue();
                int dirty = flags;
                // Only when the caller left bits 6 (for the scope) or 0x30 (for the index) clear
                // does this code consult f or d, ORing in 4 or 2 and 32 or 16 respectively.
                if ((flags & 6) == 0) {
                    dirty |= c.f(pair) ? 4 : 2;
                }
                if ((flags & 0x30) == 0) {
                    dirty |= c.d(index) ? 32 : 16;
                }
                // Worked example: flags 0 with f and d both false give dirty 2|16 = 18. Then 18 &
                // 0x93 is 18, which differs from 146, so T gets true as its second argument; only
                // masked values equal to 146, such as 0x92, give false.
                if (c.T(dirty & 1, (dirty & 0x93) != 146)) {
                    // The index comes straight from the caller, so an index outside categories
                    // throws IndexOutOfBoundsException here.
                    XtreamCategory cat = (XtreamCategory) categories.get(index);
                    c.c0(763825177);
                    String catId = cat.getCategoryId();
                    // A category with no entry in the map gives null, which flows on as a null
                    // filteredItems and a null count.
                    List items = (List) state.vodByCategory.get(catId);
                    h1.q2_2 searchState = this.searchState;
                    String query = (String) searchState.getValue();
                    h1.f_2 emptySlot = h1.m.a;
                    boolean listChanged = c.f(items) | false;
                    boolean keyChanged = c.f(query) | listChanged;
                    Object cached = c.Q();
                    Object cachedResult = cached;
                    // The sorted list is recomputed when the items or query check is true or the
                    // slot still equals h1.m.a. Both a sorted list and null are handed to m0, so a
                    // missing list is stored as null as well.
                    if (keyChanged || cachedResult == emptySlot) {
                        if (items != null) {
                            cachedResult = ContentFilters.sortSeriesOrder((String) searchState.getValue(), items);
                        } else {
                            cachedResult = null;
                        }
                        c.m0(cachedResult);
                    }
                    List filteredItems = (List) cachedResult;
                    // adult categories show a locked row until they are allowed
                    if (ContentFilters.containsAdultKeyword(cat.getCategoryName()) && !(Boolean) favoriteState.getValue()) {
                        c.c0(764005689);
                        String catTitle = vc.b_2.i(cat.getCategoryName());
                        // Example: 12 sorted items give count 12, while a null list gives a null
                        // count rather than 0.
                        Integer count = filteredItems != null ? filteredItems.size() : null;
                        Object lockedAction = c.Q();
                        // Built only while the slot equals h1.m.a, with no input checks, so the
                        // first LockedRowContent stays in use even if selectedState or
                        // expandedState are replaced.
                        if (lockedAction == emptySlot) {
                            LockedRowContent lambdaLoc = new LockedRowContent(selectedState, expandedState, 0);
                            c.m0(lambdaLoc);
                            lockedAction = lambdaLoc;
                        }
                        LabelledSectionKt.LabelledSection(catTitle, null, count, (gb.c_2) lockedAction, c, 3072, 2);
                        c.p(false);
                    } else {
                        c.c0(764584366);
                        String catId2 = cat.getCategoryId();
                        gb.c_2 select = this.onSelect;
                        // The load lambda is keyed on onSelect and on the category object; a
                        // different callback or category instance creates a new
                        // LiveCategoryLoadLambda.
                        boolean selectChanged = c.f(select) | false;
                        boolean catChanged = c.f(cat) | selectChanged;
                        Object loadEffect = c.Q();
                        if (catChanged || loadEffect == emptySlot) {
                            LiveCategoryLoadLambda lambdaLoc2 = new LiveCategoryLoadLambda(select, cat, null, 0);
                            c.m0(lambdaLoc2);
                            loadEffect = lambdaLoc2;
                        }
                        // The category id, not the category object, is what goes alongside the
                        // lambda to h1.j0_2.d.
                        h1.j0_2.d((gb.e_2) loadEffect, c, catId2);
                        String catTitle2 = vc.b_2.i(cat.getCategoryName());
                        Integer count2 = filteredItems != null ? filteredItems.size() : null;
                        // filteredItems is checked with h while the other inputs use f. A true
                        // result for any of the items, category, queryState, onClick or
                        // scrollState leads to a new ContentRowBuilder.
                        boolean builderChanged = c.h(filteredItems) | false;
                        builderChanged = builderChanged | c.f(cat);
                        h1.q2_2 queryState = this.queryState;
                        builderChanged = builderChanged | c.f(queryState);
                        gb.c_2 onClick = this.onClick;
                        builderChanged = builderChanged | c.f(onClick);
                        StateHolder scrollState = this.scrollState;
                        boolean scrollChanged = builderChanged | c.f(scrollState);
                        Object rowBuilder = c.Q();
                        if (scrollChanged || rowBuilder == emptySlot) {
                            h1.x0_2 focusState = this.focusState;
                            String seeAllTitle = this.title;
                            a2.z_2 theme = this.theme;
                            h1.x0_2 pageState = this.pageState;
                            ContentRowBuilder lambdaLoc3 = new ContentRowBuilder(filteredItems, cat, seeAllTitle, theme, onClick, scrollState, queryState, pageState, focusState, 0);
                            c.m0(lambdaLoc3);
                            rowBuilder = (Object) lambdaLoc3;
                        }
                        gb.c_2 builder = (gb.c_2) rowBuilder;
                        LabelledSectionKt.LabelledSection(catTitle2, null, count2, builder, c, 0, 2);
                        c.p(false);
                    }
                    // Closes the group opened for this category; whichever branch ran above has
                    // already closed its own inner group.
                    c.p(false);
                } else {
                    // Taken when T returns false: no category is read and nothing is built.
                    c.W();
                }
                return pa.z_2.a;
            default:
                i0.b_2 pair2 = (i0.b_2) slot;
                int index2 = ((Number) indexArg).intValue();
                h1.r_2 c2 = (h1.r_2) composerArg;
                int flags2 = ((Number) changedArg).intValue();
                int dirty2 = flags2;
                if ((flags2 & 6) == 0) {
                    dirty2 |= c2.f(pair2) ? 4 : 2;
                }
                if ((flags2 & 0x30) == 0) {
                    dirty2 |= c2.d(index2) ? 32 : 16;
                }
                if (c2.T(dirty2 & 1, (dirty2 & 0x93) != 146)) {
                    // Same steps as variant 0 under its own group keys, except that items come
                    // from seriesByCategory and are sorted by sortChannels.
                    XtreamCategory cat3 = (XtreamCategory) categories.get(index2);
                    c2.c0(-2087209519);
                    String catId3 = cat3.getCategoryId();
                    List items2 = (List) state.seriesByCategory.get(catId3);
                    h1.q2_2 searchState = this.searchState;
                    String query = (String) searchState.getValue();
                    h1.f_2 emptySlot = h1.m.a;
                    boolean listChanged = c2.f(items2) | false;
                    boolean keyChanged = c2.f(query) | listChanged;
                    Object cached = c2.Q();
                    Object cachedResult = cached;
                    if (keyChanged || cachedResult == emptySlot) {
                        if (items2 != null) {
                            cachedResult = ContentFilters.sortChannels((String) searchState.getValue(), items2);
                        } else {
                            cachedResult = null;
                        }
                        c2.m0(cachedResult);
                    }
                    List filteredItems = (List) cachedResult;
                    if (ContentFilters.containsAdultKeyword(cat3.getCategoryName()) && !(Boolean) favoriteState.getValue()) {
                        c2.c0(-2087019335);
                        String catTitle = vc.b_2.i(cat3.getCategoryName());
                        Integer count = filteredItems != null ? filteredItems.size() : null;
                        Object lockedAction = c2.Q();
                        if (lockedAction == emptySlot) {
                            // Uses LockedRowContent variant 1 to match this branch.
                            LockedRowContent lambdaLoc = new LockedRowContent(selectedState, expandedState, 1);
                            c2.m0(lambdaLoc);
                            lockedAction = lambdaLoc;
                        }
                        LabelledSectionKt.LabelledSection(catTitle, null, count, (gb.c_2) lockedAction, c2, 3072, 2);
                        c2.p(false);
                    } else {
                        c2.c0(-2086442642);
                        String catId4 = cat3.getCategoryId();
                        gb.c_2 select = this.onSelect;
                        boolean selectChanged = c2.f(select) | false;
                        boolean catChanged = c2.f(cat3) | selectChanged;
                        Object loadEffect = c2.Q();
                        if (catChanged || loadEffect == emptySlot) {
                            LiveCategoryLoadLambda lambdaLoc2 = new LiveCategoryLoadLambda(select, cat3, null, 1);
                            c2.m0(lambdaLoc2);
                            loadEffect = lambdaLoc2;
                        }
                        h1.j0_2.d((gb.e_2) loadEffect, c2, catId4);
                        String catTitle2 = vc.b_2.i(cat3.getCategoryName());
                        Integer count2 = filteredItems != null ? filteredItems.size() : null;
                        boolean builderChanged = c2.h(filteredItems) | false;
                        builderChanged = builderChanged | c2.f(cat3);
                        h1.q2_2 queryState = this.queryState;
                        builderChanged = builderChanged | c2.f(queryState);
                        gb.c_2 onClick = this.onClick;
                        builderChanged = builderChanged | c2.f(onClick);
                        StateHolder scrollState = this.scrollState;
                        boolean scrollChanged = builderChanged | c2.f(scrollState);
                        Object rowBuilder = c2.Q();
                        if (scrollChanged || rowBuilder == emptySlot) {
                            h1.x0_2 focusState = this.focusState;
                            String seeAllTitle = this.title;
                            a2.z_2 theme = this.theme;
                            h1.x0_2 pageState = this.pageState;
                            ContentRowBuilder lambdaLoc3 = new ContentRowBuilder(filteredItems, cat3, seeAllTitle, theme, onClick, scrollState, queryState, pageState, focusState, 1);
                            c2.m0(lambdaLoc3);
                            rowBuilder = (Object) lambdaLoc3;
                        }
                        gb.c_2 builder = (gb.c_2) rowBuilder;
                        LabelledSectionKt.LabelledSection(catTitle2, null, count2, builder, c2, 0, 2);
                        c2.p(false);
                    }
                    c2.p(false);
                } else {
                    c2.W();
                }
                return pa.z_2.a;
        }
    }
}
