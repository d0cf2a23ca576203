/*
 * Draws MyListKt.MyListItem for the stored index on the given composer and returns pa.z_2.a.
 */
package app.ui;

public final class IndexedContent implements gb.e_2 {

    public final int index;

    public IndexedContent(int index, int mask) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        h1.r_2 composer = (h1.r_2) obj;
        MyListKt.MyListItem(index, h1.s_2.D(1), composer, v1.o_2.b);
        return pa.z_2.a;
    }
}
