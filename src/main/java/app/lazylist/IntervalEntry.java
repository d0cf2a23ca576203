/*
 * Holds the key function, content-type function and content for one interval. The two functions
 * are exposed through the r_2 getters. LazyListScope.addItem builds one entry for each block of
 * items it adds.
 */
package app.lazylist;

import kotlin.jvm.functions.Function1;

import k0.r_2;

public final class IntervalEntry implements r_2 {

    public final Function1 getKey;

    public final Function1 getType;

    public final p1.e_2 content;

    public IntervalEntry(Function1 key, Function1 type, p1.e_2 content) {
        this.getKey = key;
        this.getType = type;
        this.content = content;
    }

    @Override
    public final Function1 getKey() {
        return this.getKey;
    }

    @Override
    public final Function1 getType() {
        return this.getType;
    }
}
