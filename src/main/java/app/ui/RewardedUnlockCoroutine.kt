package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

// Scrolls to the item whose key equals [id], then requests focus once and clears the pending flag.
internal suspend fun PlayerScreen(
    list: List<Any?>?,
    pager: j0.t_2,
    resume: MutableState<Boolean>,
    obj: (Any?) -> Any?,
    id: String,
    ad: FocusRequester
) {
    if (!resume.value) return
    // A null or empty list returns without clearing the flag, so a later call can still run.
    if (list.isNullOrEmpty()) return
    var result = -1
    for (index in list.indices) {
        val item = list[index]
        if (obj(item) == id) {
            result = index
            break
        }
    }
    // An unknown id clears the flag, so it is not tried again.
    if (result < 0) {
        resume.value = false
        return
    }
    pager.i(result)
    // Focus is requested 180 ms after pager.i. Any failure is swallowed, and the flag is cleared
    // either way.
    delay(180L)
    runCatching { ad.requestFocus() }
    resume.value = false
}
