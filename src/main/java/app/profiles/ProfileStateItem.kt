/*
 * One content item's per-profile watch state: position, duration, completion, continue-watching
 * visibility, revision and play count.
 */
package app.profiles

import com.priletia.app.data.profiles.ContentRef

data class ProfileStateItem(
    val content: ContentRef, val title: String?, val posterRef: String?, val positionSeconds: Long?, val durationSeconds: Long?, val completed: Boolean, val hiddenFromContinueWatching: Boolean, val lastWatchedAtMs: Long?, val revision: Long?, val playCount: Int?
)
