/*
 * Sets defaultValue to 0, then makes two calls whose results are discarded.
 */
package app.work;

public abstract class ThemeDefaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        c2.c0_2.d(4284900966L);
        g0.b_2.d(0.0F, 0.0F, 3);
    }
}
