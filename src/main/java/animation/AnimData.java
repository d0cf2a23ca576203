/*
 * Pairs an animation with a packed start size and gives the pair value equality, so two instances
 * match when both the animation and the size compare equal.
 */
package animation;

import animationcore.Animatable;

import unit.PackedSize;

public final class AnimData {
    public final Animatable anim;
    public long startSize;

    public AnimData(Animatable animatable, long startSize) {
        this.anim = animatable;
        this.startSize = startSize;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof AnimData) && this.anim.equals(((AnimData) obj).anim)) {
                return PackedSize.areEqual(this.startSize, ((AnimData) obj).startSize);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long size = this.startSize;
        // XORs the high and low 32 bits of the packed size, as Long.hashCode does, then adds the
        // animation's hash times 31; a zero size therefore hashes to anim.hashCode() * 31. Because
        // startSize is mutable and feeds this hash, changing it while the object is a hash key
        // loses the entry.
        return ((int) (size ^ (size >>> 32))) + (this.anim.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AnimData(anim=" + this.anim + ", startSize=" + PackedSize.asString(this.startSize) + ")";
    }
}
