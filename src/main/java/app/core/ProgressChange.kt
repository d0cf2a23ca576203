package app.core

import com.priletia.app.data.WatchProgress

/** A watch position was saved; [finished] marks it as watched to the end. */
data class ProgressChange(val progress: WatchProgress, val finished: Boolean) : CloudAction() {
    /**
     * Prints as Progress(...) instead of the generated ProgressChange(...).
     */
    override fun toString() = "Progress(progress=$progress, finished=$finished)"
}
