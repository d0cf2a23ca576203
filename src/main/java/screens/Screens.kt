package screens

import androidx.compose.runtime.MutableState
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
