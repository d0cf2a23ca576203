/*
 * Holds a packed marker size and a helper that appends a ColorAnimationElement, built from the
 * given spec, to a wrapped modifier.
 */
package animation;

import animationcore.AnimationSpec;

import modifier.ComposedModifier;

import ui.Modifier;

public abstract class SizeModifiers {
    /**
     * Places Integer.MIN_VALUE in both the width half and the height half of the packed long.
     */
    public static final long unspecifiedSize = (Integer.MIN_VALUE & 4294967295L) | (4294967295L & Integer.MIN_VALUE) << 32;

    public static Modifier animateSize(Modifier modifier, AnimationSpec animationSpec) {
        return ComposedModifier.wrap(modifier).then(new ColorAnimationElement(animationSpec));
    }
}
