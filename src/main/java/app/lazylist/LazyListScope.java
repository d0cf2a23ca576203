/*
 * Collects interval entries for a lazy list. The constructor runs the builder block on the new
 * scope, and each addItem call appends a counted IntervalEntry to the interval list that k()
 * returns.
 */
package app.lazylist;

import a4.d_2;

import k0.m;

import kotlin.jvm.functions.Function1;

public final class LazyListScope extends m {

    public final d_2 intervals = new d_2();

    public LazyListScope(Function1 block) {
        // The block runs inside the constructor, so its addItem calls are already recorded when
        // construction returns.
        block.invoke(this);
    }

    @Override
    public final d_2 k() {
        return this.intervals;
    }

    public final void addItem(int count, Function1 key, Function1 contentType, p1.e_2 content) {
        IntervalEntry intervalEntry = new IntervalEntry(key, contentType, content);
        // All count items of this call share one entry, and with it the same key, type and content
        // functions.
        this.intervals.a(count, intervalEntry);
    }
}
