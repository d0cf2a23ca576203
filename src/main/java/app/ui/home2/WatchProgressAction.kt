package app.ui.home2

import app.core.AppServices
import app.core.HiddenProgress
import com.priletia.app.data.WatchProgress

/**
 * Action on a watch-progress entry: [kind] 0 marks [item] as watched, any other value hides its
 * resume entry. Both then call [onDone].
 */
internal class WatchProgressAction(
    val item: WatchProgress,
    val onDone: () -> Unit,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val repo = AppServices.library
                repo.markWatched(item.mediaId, item.seriesId)
                // Called in both branches once the library has been updated.
                onDone()
            }

            else -> {
                val lib = AppServices.library
                val mediaId = item.mediaId
                // Only an entry still in the progress list is removed and recorded as hidden.
                val progress = lib.progressState.value.firstOrNull { it.mediaId == mediaId }
                if (progress != null) {
                    lib.removeProgress(mediaId)
                    // The entry as it was before removal is what gets recorded as hidden.
                    lib.sendToCloud(HiddenProgress(progress))
                }
                // Runs even when no progress entry matched.
                onDone()
            }
        }
    }
}
