/*
 * Wraps the start of auto-play as a no-argument function object, so it can be passed wherever a ()
 * -> Unit callback is expected. Invoking it sets the two flags synchronously and then runs
 * startAutoPlay in a coroutine on the given scope.
 */
package app.ui2

import androidx.compose.runtime.MutableState
import app.profiles.ProfileManager
import com.priletia.app.data.profiles.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Clears [isLoading], sets [isAutoPlaying] and launches the auto-play start on [scope].
 */
class StartAutoPlayAction(
    private val profile: Profile,
    private val profileManager: ProfileManager,
    private val onFinished: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val isAutoPlaying: MutableState<Boolean>,
    private val chainState: MutableState<Boolean>,
    private val scope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        // Both flags change on the calling thread before the launch, so the UI can reflect
        // auto-play without waiting for the coroutine.
        isLoading.value = false
        isAutoPlaying.value = true
        scope.launch {
            startAutoPlay(profileManager, profile, isAutoPlaying, onFinished, chainState)
        }
    }
}
