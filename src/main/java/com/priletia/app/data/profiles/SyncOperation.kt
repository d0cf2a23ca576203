package com.priletia.app.data.profiles

/** One locally-authored profile sync mutation. */
@kotlinx.serialization.Serializable
data class SyncOperation(
    val mutationId: String,
    val op: String,
    val content: ContentRef,
    val expectedRevision: Long? = null,
    val positionSeconds: Long? = null,
    val durationSeconds: Long? = null,
    val completed: Boolean? = null,
    val title: String? = null,
    val posterRef: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val configVersion: String = "",
    val rebases: Int = 0,
    val sentOnce: Boolean = false,
) {
    companion object {
        const val OP_FAVOURITE_ADD = "favourite.add"
        const val OP_FAVOURITE_REMOVE = "favourite.remove"
        const val OP_CHANNEL_WATCHED = "channel.watched"
        const val OP_PROGRESS = "progress.upsert"
        const val OP_WATCHED = "watched.set"
        const val OP_HIDE = "continueWatching.hide"

        const val KIND_FAVOURITE = "fav"
        const val KIND_PROGRESS = "progress"
    }

    /** Favourite ops share "fav|<content key>"; other ops use "<op>|<content key>". */
    fun key(): String = when (op) {
        // An add and a remove of the same content both yield "fav|" plus its content key, so the
        // two ops on one item share a key.
        OP_FAVOURITE_ADD, OP_FAVOURITE_REMOVE -> "$KIND_FAVOURITE|${content.toKey()}"
        else -> "$op|${content.toKey()}"
    }

    /** Queued operations with the same target replace each other. */
    val targetKey: String get() = key()

    /** Channel plays are counted one by one, so a queued one is never replaced. */
    val keepOnCoalesce: Boolean get() = op == OP_CHANNEL_WATCHED

    val type: String get() = op

    /**
     * Every op other than the two favourite ops counts as progress, including channel.watched,
     * watched.set and continueWatching.hide.
     */
    val kind: String
        get() = when (op) {
            OP_FAVOURITE_ADD, OP_FAVOURITE_REMOVE -> KIND_FAVOURITE
            else -> KIND_PROGRESS
        }
}
