/*
 * Pairs a list of items with a set of ids, storing both references exactly as they are passed.
 */
package app.core;

import java.util.ArrayList;
import java.util.Set;

public final class ItemsAndIds {

    public final ArrayList items;

    public final Set ids;

    public ItemsAndIds(ArrayList items, Set ids) {
        this.items = items;
        this.ids = ids;
    }
}
