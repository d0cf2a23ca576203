/*
 * Layout node that measures its child and lays itself out either at the measured size or at a size
 * driven by a SizeAnimation. Lookahead passes always use the measured size. In the final pass,
 * when an animation is set, its current value becomes both the layout size and targetSize. reset
 * marks targetSize as invalid so the next measure records a fresh target.
 */
package animation;

import animationcore.AnimatedValue;
import animationcore.SizeAnimation;

import collections.EmptyMap;

import layout.Measurable;
import layout.MeasureResult;
import layout.MeasureScope;
import layout.Placeable;

import runtime.MutableState;

import unit.PackedSize;

public final class SizeAnimationNode extends IntrinsicSizeNode {
    public FlingStateImpl flingState;
    public SizeAnimation sizeAnimation;
    public MutableState sizeState;
    public long targetSize;

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
        long size;
        Placeable placeable = measurable.measure(constraints);
        // Lookahead uses the raw measured size and leaves targetSize untouched.
        if (measureScope.isLookingAhead()) {
            size = ((long) placeable.width << 32) | (placeable.height & 4294967295L);
        } else {
            SizeAnimation animation = this.sizeAnimation;
            // With no animation attached, the node snaps to the child's size and records it as the
            // target.
            if (animation == null) {
                size = ((long) placeable.width << 32) | (placeable.height & 4294967295L);
                this.targetSize = size;
            } else {
                long measuredSize = (placeable.height & 4294967295L) | ((long) placeable.width << 32);
                // The animation gets two SizeLambda suppliers built from the measured size, tagged
                // 0 and 1. Its current value is what this pass lays out at.
                AnimatedValue animatedSize = animation.animate(new SizeLambda(this, measuredSize, 0), new SizeLambda(this, measuredSize, 1));
                // Throws NullPointerException here if flingState is unset, before the animated
                // value is used.
                this.flingState.getClass();
                size = ((PackedSize) animatedSize.getValue()).packedValue;
                this.targetSize = ((PackedSize) animatedSize.getValue()).packedValue;
            }
        }
        // Unpacks width from the high 32 bits and height from the low 32. The child is then placed
        // through SizeLambdaPlacement at that size.
        return measureScope.layout((int) (size >> 32), (int) (size & 4294967295L), EmptyMap.INSTANCE, new SizeLambdaPlacement(this, placeable, size));
    }

    @Override
    public final void reset() {
        this.targetSize = SizeDefaults.invalidSize;
    }
}
