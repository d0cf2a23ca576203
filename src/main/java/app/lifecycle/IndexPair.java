/*
 * Holds two int values, first and second, fixed at construction.
 */
package app.lifecycle;

import functions.Function1;

public final class IndexPair {
    public final int first;
    public final int second;

    public IndexPair(int index, int second, Function1 some) {
        this.first = index;
        this.second = second;
    }
}
