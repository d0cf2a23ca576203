/*
 * Immutable holder that pairs one i.b_2 value with one a.b_2 value.
 */
package app.layout;

public final class LayoutPair {

    public final i.b_2 first;

    public final a.b_2 second;

    public LayoutPair(i.b_2 first, a.b_2 second) {
        this.first = first;
        this.second = second;
    }
}
