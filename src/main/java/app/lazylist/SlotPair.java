/*
 * Mutable holder for two h1.d1_2 slots; ItemContentLambda mode 0 receives it as its content
 * receiver.
 */
package app.lazylist;

import h1.d1_2;

public final class SlotPair {
    public d1_2 first;

    public d1_2 second;
}
