/*
 * Item-content lambda for a lazy list of FavoriteItem cards. For a given index it looks up the
 * item, checks the observed set to see whether the item is a favourite, and emits a MediaCard with
 * cached click and favourite-toggle actions. Mode 0 matches favourites by a "vod:"-prefixed key
 * built from the item id and uses action kinds 0 and 1. Any other mode matches the raw id and uses
 * kinds 1 and 2. The items list is indexed directly, so the index must be in range.
 */
package app.ui.home2;

import com.priletia.app.data.FavoriteItem;

import java.util.List;
import java.util.Set;

import ui.MediaCardKt;

public final class FavoriteItemRow implements gb.g_2 {
    public final int mode;
    public final List items;
    public final gb.c_2 onClick;
    public final h1.q2_2 favoritesState;
    public final h1.x0_2 repository;

    public FavoriteItemRow(int mode, gb.c_2 onClick, h1.x0_2 repository, h1.q2_2 favoritesState, List items) {
        this.mode = mode;
        this.items = items;
        this.onClick = onClick;
        this.favoritesState = favoritesState;
        this.repository = repository;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        switch (this.mode) {
            case 0: {
                i0.b_2 itemScope = (i0.b_2) p0;
                int index = ((Number) p1).intValue();
                h1.r_2 composer = (h1.r_2) p2;
                int changed = ((Number) p3).intValue();
                int dirty;
                // Bits 1 and 2 (mask 6) describe itemScope, and bits 4 and 5 (mask 0x30) describe
                // index. Each pair is filled from composer.f or composer.d only when the caller
                // left it unset. For example, changed 0 with both inputs unchanged gives dirty 2 |
                // 16 = 18.
                if ((changed & 6) == 0) {
                    dirty = (composer.f(itemScope) ? 4 : 2) | changed;
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.d(index) ? 32 : 16;
                }
                // For dirty 18, 18 & 0x93 is 18, which is not 146, so the second argument to
                // composer.T is true.
                if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
                    FavoriteItem item = (FavoriteItem) this.items.get(index);
                    // Each mode uses its own c0 key, which p(false) closes after the card.
                    composer.c0(1366612689);
                    String title2 = item.getTitle();
                    String subtitle2 = item.getSubtitle();
                    Set value2 = (Set) this.favoritesState.getValue();
                    String itemId = item.getId();
                    // Favourite keys for on-demand items use the part after the first ':'.
                    String key2 = "vod:".concat(pb.m.J0(itemId, ':', itemId));
                    boolean isFavorite = value2.contains(key2);
                    gb.c_2 onClick2 = this.onClick;
                    // The click action is rebuilt when onClick or the item changes, or when Q
                    // returns the h1.m.a marker on first use; otherwise the cached object is
                    // reused.
                    boolean clickInvalid = composer.f(onClick2) | composer.f(item);
                    Object clickAction = composer.Q();
                    h1.f_2 empty = h1.m.a;
                    if (clickInvalid || clickAction == empty) {
                        clickAction = new FavoriteNameCallback(onClick2, item, 0);
                        composer.m0(clickAction);
                    }
                    gb.a_2 function0 = (gb.a_2) clickAction;
                    // The toggle action captures the repository but is keyed only on the item, so
                    // a new repository on its own does not rebuild it.
                    boolean itemChanged = composer.f(item);
                    Object favoriteAction = composer.Q();
                    if (itemChanged || favoriteAction == empty) {
                        favoriteAction = new FavoriteStateSetter(item, this.repository, 1);
                        composer.m0(favoriteAction);
                    }
                    MediaCardKt.MediaCard(title2, subtitle2, function0, null, 0.0F, false, (gb.a_2) favoriteAction, isFavorite, null, false, composer, 0, 824);
                    composer.p(false);
                } else {
                    composer.W();
                }
                return pa.z_2.a;
            }
        }
        // Every mode other than 0 reaches this copy of the body.
        i0.b_2 itemScope = (i0.b_2) p0;
        int index = ((Number) p1).intValue();
        h1.r_2 composer = (h1.r_2) p2;
        int changed = ((Number) p3).intValue();
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.f(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        if (composer.T(dirty & 1, (dirty & 0x93) != 146)) {
            FavoriteItem item = (FavoriteItem) this.items.get(index);
            composer.c0(-1878489112);
            String title2 = item.getTitle();
            String subtitle2 = item.getSubtitle();
            // Unlike mode 0, this mode checks the favourites set against the plain item id.
            boolean isFavorite = ((Set) this.favoritesState.getValue()).contains(item.getId());
            gb.c_2 onClick2 = this.onClick;
            boolean clickInvalid = composer.f(onClick2) | composer.f(item);
            Object clickAction = composer.Q();
            h1.f_2 empty = h1.m.a;
            if (clickInvalid || clickAction == empty) {
                clickAction = new FavoriteNameCallback(onClick2, item, 1);
                composer.m0(clickAction);
            }
            gb.a_2 function0 = (gb.a_2) clickAction;
            boolean itemChanged = composer.f(item);
            Object favoriteAction = composer.Q();
            if (itemChanged || favoriteAction == empty) {
                favoriteAction = new FavoriteStateSetter(item, this.repository, 2);
                composer.m0(favoriteAction);
            }
            MediaCardKt.MediaCard(title2, subtitle2, function0, null, 0.0F, false, (gb.a_2) favoriteAction, isFavorite, null, false, composer, 0, 824);
            composer.p(false);
        } else {
            composer.W();
        }
        return pa.z_2.a;
    }
}
