/*
 * Keeps the arguments of SectionHeaders.SectionHeader and calls it again with the given composer
 * on each invoke, deriving its flags from h1.s_2.D(1) rather than from $changed.
 */
package app.ui2;

/** Restartable wrapper that recomposes {@link SectionHeaders#SectionHeader}. */
public final class SectionHeaderContent implements gb.e_2 {
    public final String title;
    public final boolean selected;
    public final gb.a_2 onClick;
    public final v1.r_2 modifier;
    /**
     * Size, color and spacing are passed to SectionHeader unchanged, in the same order as the
     * constructor.
     */
    public final float size;
    public final long color;
    public final float spacing;

    public SectionHeaderContent(String title, boolean selected, gb.a_2 onClick, v1.r_2 modifier, float size, long color, float spacing, int changed) {
        this.title = title;
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.size = size;
        this.color = color;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        h1.r_2 composer = (h1.r_2) $composer;
        int updatedChanged = h1.s_2.D(1);
        SectionHeaders.SectionHeader(title, selected, onClick, this.modifier, size, color, spacing, composer, updatedChanged);
        return pa.z_2.a;
    }
}
