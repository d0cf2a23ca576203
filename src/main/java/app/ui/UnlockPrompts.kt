/*
 * Gates the Sports tab behind a 24-hour pass earned by watching a rewarded ad. RewardGate collects
 * the pass expiry from AppServices.rewardPass and shows its content while the expiry is non-null;
 * otherwise it draws a lock card whose LockCardButton opens RewardedAdPrompt. The prompt only
 * calls AppServices.rewardAds.requestReward() and shows the collected ad status. The gate leaves
 * the lock state only when the expiry it collects turns non-null.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.core.AppServices
import app.ui.theme.Accent
import app.ui.theme.DialogSurface
import app.ui.theme.TextMuted

/** The main button of a lock card, taking focus when the card opens if [requestFocus] says so. */
@Composable
fun LockCardButton(text: String, onClick: () -> Unit, requestFocus: Boolean) {
    // Remembered so the same requester stays attached to the button across recompositions.
    val focusRequester = remember { FocusRequester() }
    // LaunchedEffect(Unit) runs once when the button first enters composition, so focus is
    // requested when the card opens and not on every recomposition; runCatching keeps a failed
    // requestFocus from escaping the effect.
    if (requestFocus) LaunchedEffect(Unit) { runCatching { focusRequester.requestFocus() } }
    Button(
        onClick = onClick,
        modifier = Modifier.focusRequester(focusRequester),
        colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = Color.White),
    ) { Text(text, fontWeight = FontWeight.Bold) }
}

/**
 * Offers the 24-hour Sports pass for watching a rewarded ad. Asking for the ad shows how it is
 * going; the pass comes only with the ad's reward, never from this prompt alone.
 */
@Composable
fun RewardedAdPrompt(use24Hour: Boolean, onClose: () -> Unit, onEnable: () -> Unit, onRemoveAds: (() -> Unit)?) {
    val ads = AppServices.rewardAds
    // Collected as State so the status line recomposes each time the ad service publishes a new
    // state.
    val status = ads.uiState.collectAsState()
    // Starts false, so no status shows until "Watch ad" is tapped; it only ever turns true and
    // resets only when the dialog leaves composition.
    val requested = remember { mutableStateOf(false) }
    // Turning off the platform default width lets the Surface size itself, up to the 520.dp cap
    // below.
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.widthIn(max = 520.dp), shape = RoundedCornerShape(18.dp), color = DialogSurface, contentColor = Color.White) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text("Unlock Sports for 24 hours", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text("Watch a short ad to use Sports for the next 24 hours on this device.", color = TextMuted)
                if (requested.value) AdStatusMessage(status.value)
                // A second tap calls requestReward again; the status line stays visible from the
                // first tap on.
                OutlinedDangerButton(text = "Watch ad", onClick = { requested.value = true; ads.requestReward() }, icon = Icons.Filled.PlayArrow)
                // The button appears only when the caller supplies a callback.
                if (onRemoveAds != null) OutlinedDangerButton(text = "Remove ads", onClick = onRemoveAds, icon = null)
                OutlinedDangerButton(text = "Cancel", onClick = onClose, icon = null)
            }
        }
    }
}

/**
 * Sports while the 24-hour pass is in use: the content while a pass runs; otherwise a lock card
 * whose button offers the pass for a rewarded ad, and "Remove ads" ([onRemoveAds]) where offered.
 */
@Composable
fun RewardGate(onRemoveAds: (() -> Unit)?, content: @Composable () -> Unit) {
    val pass = AppServices.rewardPass
    val expiry = pass.expiry.collectAsState()
    // Asks the pass to refresh once when the gate enters composition; what shows is decided by the
    // expiry collected above.
    LaunchedEffect(Unit) { pass.refreshRewardState() }
    // A non-null expiry means a pass is in use. The early return skips the lock card and the
    // prompt, so an open prompt disappears as soon as the expiry turns non-null.
    if (expiry.value != null) {
        content()
        return
    }
    // Whether the prompt dialog is open; the prompt's close callback sets it back to false.
    val asking = remember { mutableStateOf(false) }
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Filled.Lock, null, Modifier.size(38.dp), tint = Color.White)
        Text("Sports is locked", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text("Watch a short ad to use Sports for the next 24 hours on this device.", color = TextMuted, textAlign = TextAlign.Center)
        // Takes focus when the lock card appears, so the button can be pressed at once without
        // moving focus first.
        LockCardButton("Watch an ad to unlock", { asking.value = true }, requestFocus = true)
    }
    if (asking.value) {
        // AppServices.settings must already be set here, because `!!` throws on null.
        RewardedAdPrompt(AppServices.settings!!.use24HourFormatFlow.collectAsState().value, { asking.value = false }, {}, onRemoveAds)
    }
}
