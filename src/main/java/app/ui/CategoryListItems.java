/*
 * Renders one list row per index in one of three styles, picked by variant: category toggles (0),
 * watch-stat rows (1) and sports event rows (any other value). invoke receives a scope, an index
 * into items, a composer and a change mask. Each branch builds a dirty mask, reads
 * items.get(index) and the captured first, second and third objects, then passes a click handler
 * to a TvComponentsKt or HomeContent call. The handler is rebuilt and handed to composer.m0 when
 * an input check returns true or composer.Q returns h1.m.a; otherwise the object from composer.Q
 * is reused.
 */
package app.ui;

import app.core.ContentFilters;
import app.core.SettingsStore;
import app.core.SportsEvent;
import app.ui.home2.DismissLambda;
import app.ui.home2.HomeContent;
import app.viewmodel.SportsUiState;
import app.viewmodel.SportsViewModel;

import com.priletia.app.data.WatchStat;
import com.priletia.app.data.XtreamCategory;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class CategoryListItems implements Function4 {
    /**
     * Selects the branch in invoke; only 0 and 1 are matched explicitly, and every other value
     * takes the sports branch.
     */
    public final int variant;
    /**
     * Row data indexed by invoke's second argument: XtreamCategory for variant 0, WatchStat for 1,
     * SportsEvent otherwise. The sports branch also casts it to ArrayList, so any other List class
     * throws ClassCastException there.
     */
    public final List items;
    /**
     * Per-variant captured values: first is a SettingsStore, a gb.f_2 or a SportsViewModel. second
     * and third are state holders, except in variant 1, where second is a String and third an
     * a2.z_2, both passed to HomeContent.focusModifier.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public CategoryListItems(List list, Object first, Object second, Object third, int variant) {
        this.variant = variant;
        items = list;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (variant) {
            case 0:
                {
                    i0.b_2 scope = (i0.b_2) p1;
                    int index = ((Number) p2).intValue();
                    h1.r_2 composer = (h1.r_2) p3;
                    int changed = ((Number) p4).intValue();
                    SettingsStore store = (SettingsStore) this.first;
                    h1.x0_2 selectedState = (h1.x0_2) this.third;
                    int dirty;
                    // When both bits of mask 6 are clear in changed, composer.f(scope) decides
                    // between 4 and 2; for example, changed = 0 with a true answer gives dirty =
                    // 4.
                    if ((changed & 6) == 0) {
                        dirty = (composer.f(scope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    // Mask 0x30 does the same for index, adding 32 or 16; changed = 0 with both
                    // answers true gives dirty = 4 | 32 = 36.
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.d(index) ? 32 : 16;
                    }
                    // The second argument is false only when dirty & 0x93 equals 146. That needs
                    // bit 0x80 already set in changed plus the 2 and 16 answers: changed = 0x80
                    // with two false checks gives 0x80 | 2 | 16 = 146. When composer.T returns
                    // false, only composer.W runs and no row is drawn.
                    if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                        XtreamCategory category = (XtreamCategory) items.get(index);
                        composer.c0(1585664863);
                        List value = (List) ((h1.q2_2) this.second).getValue();
                        // A category is active when ContentFilters.containsCategory matches its id
                        // against the selected string from third and the list held by second. The
                        // same flag drives both the toggle display and the handler rebuild check.
                        boolean active = ContentFilters.containsCategory((String) selectedState.getValue(),
                                category.getCategoryId(), value);
                        String label = vc.b_2.i(category.getCategoryName());
                        // Uses | rather than || so that all three checks run on every pass,
                        // instead of stopping at the first true.
                        boolean invalid = composer.g(active) | composer.h(store) | composer.f(category);
                        Object onToggle = composer.Q();
                        // HomeCatalog captures active, store, category and the selected state, so
                        // a fresh one is built whenever any checked input reports a change; it is
                        // then passed to composer.m0.
                        if (invalid || onToggle == h1.m.a) {
                            onToggle = new HomeCatalog(active, store, category, selectedState);
                            composer.m0(onToggle);
                        }
                        TvComponentsKt.CategoryToggle(label, active, (gb.a_2) onToggle, composer, 0);
                        // Closes the composer.c0 call made after reading the category; each c0 in
                        // these branches is followed by exactly one p(false).
                        composer.p(false);
                    } else {
                        composer.W();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    i0.b_2 scope = (i0.b_2) p1;
                    int index = ((Number) p2).intValue();
                    h1.r_2 composer = (h1.r_2) p3;
                    int changed = ((Number) p4).intValue();
                    gb.f_2 onOpen = (gb.f_2) this.first;
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = (composer.f(scope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                        WatchStat stat = (WatchStat) items.get(index);
                        composer.c0(698731837);
                        // The row key comes from i0.o_2.t applied to the stat id and the
                        // "home|rl|" string. The same key goes into both the click handler and
                        // HomeContent.focusModifier, so both refer to one row.
                        String key = i0.o_2.t(stat.getId(), "home|rl|");
                        String title = stat.getTitle();
                        String subtitle = stat.getSubtitle();
                        // key, onOpen and stat are each checked with composer.f, and all three are
                        // captured by CallbackAction, whose first argument is 2.
                        boolean invalid = composer.f(key) | composer.f(onOpen) | composer.f(stat);
                        Object onClick = composer.Q();
                        if (invalid || onClick == h1.m.a) {
                            onClick = new CallbackAction(2, key, onOpen, stat);
                            composer.m0(onClick);
                        }
                        TvComponentsKt.fetchEpgData(title, subtitle, (gb.a_2) onClick,
                                HomeContent.focusModifier((String) this.second, (a2.z_2) this.third, key), 0.0F, composer, 0);
                        composer.p(false);
                    } else {
                        composer.W();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    i0.b_2 scope = (i0.b_2) p1;
                    int index = ((Number) p2).intValue();
                    h1.r_2 composer = (h1.r_2) p3;
                    int changed = ((Number) p4).intValue();
                    SportsViewModel viewModel = (SportsViewModel) this.first;
                    int dirty;
                    if ((changed & 6) == 0) {
                        dirty = (composer.f(scope) ? 4 : 2) | changed;
                    } else {
                        dirty = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        dirty |= composer.d(index) ? 32 : 16;
                    }
                    if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                        // Unlike the other branches, items is cast to ArrayList before get, so a
                        // List of another class fails here.
                        SportsEvent event = (SportsEvent) ((ArrayList) items).get(index);
                        composer.c0(894278371);
                        // enabled comes from HomeContent.readBoolean on second. watchable is true
                        // only when the current SportsUiState in third lists event.id among its
                        // watchableIds.
                        boolean enabled = HomeContent.readBoolean((h1.q2_2) this.second);
                        boolean watchable = ((SportsUiState) ((h1.q2_2) this.third).getValue()).watchableIds.contains(event.id);
                        boolean invalid = composer.h(viewModel) | composer.f(event);
                        Object onClick = composer.Q();
                        if (invalid || onClick == h1.m.a) {
                            onClick = new DismissLambda(viewModel, event, 1);
                            composer.m0(onClick);
                        }
                        // Passes true as the fourth argument and 3072 and 0 as the trailing ints;
                        // the handler is the cached or freshly built DismissLambda with tag 1.
                        HomeContent.matchItem(event, enabled, (gb.a_2) onClick, true, watchable, composer, 3072, 0);
                        composer.p(false);
                    } else {
                        composer.W();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
