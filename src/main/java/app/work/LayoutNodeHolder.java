/*
 * Subclass of v2.k_2 that adds one mutable node field.
 */
package app.work;

public final class LayoutNodeHolder extends v2.k_2 {
    public v2.j_2 node;
}
