/*
 * Stands for a download known only by its id. Two instances are equal when their ids match, and
 * every other field reports a constant.
 */
package app.core

// Status, byte counts and error are fixed: QUEUED, 0, 0 and null.
class DownloadProgress(
    val id: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadProgress) return false
        if (id != other.id) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // The constants add the same amount to every hash, so equal ids always give equal hashes,
        // as equals requires.
        result = 31 * result + DownloadStatus.QUEUED.hashCode()
        result = 31 * result + 0L.toInt()
        result = 31 * result + 0L.toInt()
        result = 31 * result + 0
        return result
    }

    override fun toString(): String =
        "DownloadProgress(id=$id, status=${DownloadStatus.QUEUED}, bytes=0, totalBytes=0, error=null)"
}
