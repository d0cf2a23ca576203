package app.core

/** The state a rewarded-ad or purchase flow reports to its screen. */
interface AppResult<out T>

/** The ad flow before or between ads. */
sealed class ConsentUiState : AppResult<Nothing> {
    object Idle : ConsentUiState()

    object Loading : ConsentUiState()
}

/** A rewarded ad is loaded and can be shown. */
object AdReady : AppResult<Nothing>

/** A rewarded ad is on screen. */
object AdShowing : AppResult<Nothing>

/** The rewarded ad was watched to the end and its reward granted. */
object RewardGranted : AppResult<Nothing>

/** The consent update or the ad load failed with [message] and the SDK's [code]. */
data class LoadFailure(val message: String, val code: Int) : AppResult<Nothing>
