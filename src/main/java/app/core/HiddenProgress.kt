package app.core

import com.priletia.app.data.WatchProgress

/** A watch progress entry was hidden. */
data class HiddenProgress(val progress: WatchProgress) : CloudAction() {
    /**
     * Prints as Hidden(...) instead of the generated HiddenProgress(...).
     */
    override fun toString() = "Hidden(progress=$progress)"
}
