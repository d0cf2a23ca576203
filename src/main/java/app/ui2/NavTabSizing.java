/*
 * Immutable value holding tab layout sizes (padding, font size, spacing, focus scale) and a
 * compact flag. Its equals, hashCode and toString each cover all five fields.
 */
package app.ui2;

public final class NavTabSizing {
    public final float horizontalPadding;
    /**
     * A long rather than a float, so it is compared, hashed and printed through s3.o_2 helpers
     * instead of as a plain number.
     */
    public final long fontSize;
    public final float spacing;
    public final float focusScale;
    public final boolean compactChrome;

    public NavTabSizing(float horizontalPadding, long fontSize, float spacing, float focusScale, boolean compactChrome) {
        this.horizontalPadding = horizontalPadding;
        this.fontSize = fontSize;
        this.spacing = spacing;
        this.focusScale = focusScale;
        this.compactChrome = compactChrome;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NavTabSizing) {
                NavTabSizing other = (NavTabSizing) o;
                // Padding and spacing are compared with s3.f_2.b and fontSize with s3.o_2.a.
                // focusScale uses Float.compare, so NaN equals NaN and 0.0F differs from -0.0F.
                if (s3.f_2.b(this.horizontalPadding, other.horizontalPadding) && s3.o_2.a(this.fontSize, other.fontSize)
                        && s3.f_2.b(this.spacing, other.spacing) && Float.compare(this.focusScale, other.focusScale) == 0
                        && this.compactChrome == other.compactChrome) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Padding and fontSize are combined with factor 31 here, and spacing and focusScale go
        // through s5.c_2.p with 31. The boolean adds 1231 for true and 1237 for false, the
        // constants Boolean.hashCode uses.
        int paddingHash = Float.floatToIntBits(this.horizontalPadding) * 31;
        int fontSizeHash = (s3.o_2.d(this.fontSize) + paddingHash) * 31;
        int spacingHash = s5.c_2.p(this.spacing, fontSizeHash, 31);
        return s5.c_2.p(this.focusScale, spacingHash, 31) + (this.compactChrome ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Padding and spacing are formatted with s3.f_2.c and fontSize with s3.o_2.e, giving text
        // of the form "NavTabSizing(horizontalPadding=…, fontSize=…, spacing=…, focusScale=…,
        // compactChrome=…)".
        String paddingText = s3.f_2.c(this.horizontalPadding);
        String fontSizeText = s3.o_2.e(this.fontSize);
        String spacingText = s3.f_2.c(this.spacing);
        return a0.r_2.n("NavTabSizing(horizontalPadding=", paddingText, ", fontSize=", fontSizeText, ", spacing=")
                .append(spacingText).append(", focusScale=").append(this.focusScale).append(", compactChrome=")
                .append(this.compactChrome).append(")").toString();
    }
}
