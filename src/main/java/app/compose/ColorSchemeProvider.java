/*
 * Maps a ShapeToken to a Shape using the ShapeSet provided through LocalColorScheme, returning set
 * members as they are, fixed shapes, or copies of set members with two corners set to
 * Corners.ZERO.
 */
package app.compose;

import app.parcel.BadParcelException;
import graphics.PaintFactory;
import graphics.Shape;
import runtime.Composer;
import runtime.LocalKey;
import shapes.CornerShape;
import shapes.CornerSize;
import shapes.ShapeFactory;
import tokens.ShapeToken;

public abstract class ColorSchemeProvider {

    /**
     * Composition local holding the current ShapeSet; its default comes from PlayerComposables(9),
     * and ScreenContent provides the active value.
     */
    public static final LocalKey LocalColorScheme = new LocalKey(new PlayerComposables(9));

    /**
     * Reads the ShapeSet from the composition on each call, so results follow the nearest
     * provider; ordinals outside 0 to 14 throw BadParcelException.
     */
    public static final Shape colorFor(ShapeToken style, Composer composer) {
        ShapeSet result;
        result = (ShapeSet) composer.consume(LocalColorScheme);
        switch (style.ordinal()) {
            case 0:
                return result.extraExtraLarge;
            case 1:
                return result.extraLarge;
            case 2:
                return result.extraLargeIncreased;
            case 3:
                return withDefaultBorder(result.extraLarge);
            case 4:
                return result.extraSmall;
            case 5:
                return withDefaultBorder(result.extraSmall);
            case 6:
                return ShapeFactory.circle;
            case 7:
                return result.large;
            case 8:
                CornerSize i;
                return CornerShape.copy(result.large, i = Corners.ZERO, null, null, i, 6);
            case 9:
                return result.largeIncreased;
            case 10:
                CornerSize i2;
                return CornerShape.copy(result.large, null, i2 = Corners.ZERO, i2, null, 9);
            case 11:
                return withDefaultBorder(result.large);
            case 12:
                return result.medium;
            case 13:
                return PaintFactory.rectangle;
            case 14:
                return result.small;
            default:
                throw new BadParcelException();
        }
    }

    /**
     * Like cases 8 and 10, copies a shape with Corners.ZERO in two corner positions; here the
     * third and fourth, in case 8 the first and fourth, in case 10 the second and third.
     */
    public static final CornerShape withDefaultBorder(CornerShape shape) {
        CornerSize i;
        return CornerShape.copy(shape, null, null, i = Corners.ZERO, i, 3);
    }
}
