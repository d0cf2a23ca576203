/*
 * Drives a colour animation inside composition. The default flags pick the default spec or label.
 * A converter-owning LayoutOwner is remembered in the composer and rebuilt only when the colour's
 * vector form changes or nothing is remembered yet. The target colour, that owner, the spec and
 * the label then go to PlayerComposables.animate, whose State is returned to the caller.
 */
package animation;

import animationcore.AnimationSpec;
import animationcore.FiniteAnimationSpec;
import animationcore.FrameTimeUtil;
import animationcore.LayoutOwner;
import animationcore.PlayerComposables;

import colorspace.ColorVector;

import graphics.ColorLambda;
import graphics.ColorToVector;

import runtime.ComposeRuntime;
import runtime.Composer;
import runtime.State;

public abstract class AnimatedColorHelper {
    /**
     * Shared spec used whenever bit 2 of defaultFlags asks for the default.
     */
    public static final AnimationSpec defaultSpec = FrameTimeUtil.createSpec(0.0f, 0.0f, null, 7);

    public static final State animateColor(long color, FiniteAnimationSpec finiteAnimationSpec, String label, Composer composer, int changedFlags, int defaultFlags) {
        FiniteAnimationSpec animationSpec;
        String animationLabel;
        // Bit 2 of defaultFlags overrides the passed spec, and bit 4 overrides the passed label
        // with "ColorAnimation". The two bits are independent.
        if ((defaultFlags & 2) != 0) {
            animationSpec = defaultSpec;
        } else {
            animationSpec = finiteAnimationSpec;
        }
        if ((defaultFlags & 4) != 0) {
            animationLabel = "ColorAnimation";
        } else {
            animationLabel = label;
        }
        // Change detection keys on the colour's vector form. The remembered owner is rebuilt only
        // when that key changes or when the slot still holds ComposeRuntime.Empty on first
        // composition.
        boolean changed = composer.changed(ColorToVector.toVector(color));
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == ComposeRuntime.Empty) {
            ColorVector colorVector = ColorToVector.toVector(color);
            ColorConverterLambda converter = ColorConverterLambda.INSTANCE;
            ColorLambda colorLambda = new ColorLambda(23, colorVector);
            LayoutOwner layoutOwner = new LayoutOwner(converter, colorLambda);
            composer.updateRememberedValue(layoutOwner);
            rememberedValue = layoutOwner;
        }
        // Repacks the caller's changed flags before passing them on: bits 1–3 stay in place, bits
        // 4–6 move up three places into bits 7–9, and bits 7–9 move up six places into bits 13–15.
        return PlayerComposables.animate(new ColorToVector(color), (LayoutOwner) rememberedValue, animationSpec, null, animationLabel, composer, (changedFlags & 14) | ((changedFlags << 3) & 896) | ((changedFlags << 6) & 57344), 8);
    }
}
