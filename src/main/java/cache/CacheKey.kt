package cache

import util.toImmutableMap

/**
 * Cache key made of a string key and an immutable copy of its extras.
 */
class CacheKey(
    val key: String,
    extras: Map<String, Any?>
) {
    /**
     * Equality and hashing depend on extras, so they are kept as an immutable map.
     */
    val extras: Map<String, Any?> = extras.toImmutableMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CacheKey) return false
        return this.key == other.key && this.extras == other.extras
    }

    /**
     * Combines the same two fields that equals compares, so equal keys always hash alike.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "Key(key=$key, extras=$extras)"
    }
}
