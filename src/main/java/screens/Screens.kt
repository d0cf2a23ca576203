package screens

import androidx.compose.runtime.MutableState
import app.core.SportsEvent
import app.viewmodel.SportsViewModel
import com.priletia.app.data.XtreamCategory

/** Closes the password dialog of a locked category without opening it. */
fun DismissPassword(lockedCategory: MutableState<XtreamCategory?>, showPassword: MutableState<Boolean>, passwordError: MutableState<String?>, kind: Int): () -> Unit = {
    lockedCategory.value = null
    showPassword.value = false
    passwordError.value = null
}

/** The launched item's category is opened: a pending category to open is dropped. */
fun LaunchCategory(pendingCategory: MutableState<String?>, unlockedCategory: MutableState<XtreamCategory?>, kind: Int): () -> Unit = {
    pendingCategory.value = null
}

/** "Watch" in a match's detail: the detail closes and the match's channel plays. */
fun PlayMatchChannel(kind: Int, viewModel: SportsViewModel, onPlayLive: (SportsEvent) -> Unit): (SportsEvent) -> Unit = { match ->
    viewModel.closeMatch()
    onPlayLive(match)
}
