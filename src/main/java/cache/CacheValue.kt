/*
 * Pairs an image with an immutable copy of its extras and compares by both, so values with an
 * equal image and equal extras are equal and hash alike.
 */
package cache

import image.ImageRef
import util.toImmutableMap

class CacheValue(
    val image: ImageRef,
    extras: Map<String, Any?>
) {
    val extras: Map<String, Any?> = extras.toImmutableMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheValue) return false
        return this.image == other.image && this.extras == other.extras
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Value(image=$image, extras=$extras)"
    }
}
