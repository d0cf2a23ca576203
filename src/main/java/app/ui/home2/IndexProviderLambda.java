/*
 * Maps a boxed int position to a value over a captured ArrayList. Kinds 2 and 4 pass the stored
 * number and the "ph_" prefix to LazyListScopeExt.withPrefix. Every other kind only reads the
 * element and returns null.
 */
package app.ui.home2;

import java.util.ArrayList;

import app.lazylist.LazyListScopeExt;

import kotlin.jvm.functions.Function1;

public final class IndexProviderLambda implements Function1 {
    public final int kind;
    public final ArrayList items;

    public IndexProviderLambda(int n, ArrayList arrayList) {
        this.kind = n;
        this.items = arrayList;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                int it = ((Number)value).intValue();
                // The result is dropped, but the read still runs: ArrayList.get throws
                // IndexOutOfBoundsException outside 0..size-1, so a bad index fails here instead
                // of quietly yielding null.
                this.items.get(it);
                return null;
            }
            case 1: {
                int it = ((Number)value).intValue();
                this.items.get(it);
                return null;
            }
            case 2: {
                int it = ((Number)value).intValue();
                // The element must be a Number: for a list holding 7, index 0 passes 7 and "ph_"
                // to withPrefix, while a non-numeric element throws ClassCastException.
                return LazyListScopeExt.withPrefix(((Number)this.items.get(it)).intValue(), "ph_");
            }
            case 3: {
                int it = ((Number)value).intValue();
                this.items.get(it);
                return null;
            }
            case 4: {
                int it = ((Number)value).intValue();
                return LazyListScopeExt.withPrefix(((Number)this.items.get(it)).intValue(), "ph_");
            }
            case 5: {
                int it = ((Number)value).intValue();
                this.items.get(it);
                return null;
            }
        }
        int it = ((Number)value).intValue();
        this.items.get(it);
        return null;
    }
}
