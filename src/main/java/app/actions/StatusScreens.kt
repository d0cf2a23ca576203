package app.actions

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CloudOff
import androidx.compose.material.icons.rounded.Construction
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.connectivity.ConnectivityStore
import app.connectivity.ServerConfig
import app.connectivity.ServerStatus
import app.core.AppServices
import app.theme.AppColors
import app.ui.adScreen
import app.ui2.ActivationScreens
import kotlinx.coroutines.launch
import util.AppNavHost

/**
 * The app's status shell: the kill switch's disabled screen, an expired activation, the disclaimer
 * until it is accepted, and otherwise the navigation host with the ad overlay on top, covered by
 * the connection-error and maintenance screens while they apply.
 */
@Composable
fun showAppStatus() {
    val activity = LocalActivity.current
    // Set when the kill switch, checked once per activity, refuses this install.
    val disabledMessage = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(activity) {
        val verdict = AppServices.killSwitch.check()
        if (!verdict.allowed) {
            AppServices.killSwitchTriggered.set(true)
            disabledMessage.value = verdict.message.ifBlank { null }
        }
    }
    // The app-wide lifecycle observer, on this activity's lifecycle while the shell is shown.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) { DisposableEffectFactory(lifecycleOwner, 0).invoke(this) as DisposableEffectResult }
    // A refusal seen by the start's own check disables the app too.
    val appDisabled by produceState(false) { ReadyPoller.awaitKillSwitch(this) }
    val maintenanceMessage by AppServices.maintenance.status.collectAsState()
    val serverStatus by ConnectivityStore.readOnlyState.collectAsState()
    val connected by ConnectivityStore.networkOnlineView.collectAsState()
    val expiredMessage by AppServices.activation.signOutMessage.collectAsState()
    // Keys the main content, so pressing the expired screen's button builds it anew.
    val contentKey = remember { mutableIntStateOf(0) }
    val disclaimerAccepted = remember { mutableStateOf(AppServices.settings!!.prefs.getBoolean("disclaimer_accepted", false)) }

    val disabled = disabledMessage.value
    // One screen a pass, in this order: disabled, expired activation, disclaimer, the content.
    when {
        disabled != null || appDisabled ->
            showLabel(disabled ?: "This app has been disabled. Please contact support.")
        expiredMessage != null ->
            showActivationExpired(expiredMessage.orEmpty()) { contentKey.intValue++ }
        !disclaimerAccepted.value ->
            ActivationScreens.disclaimerScreen {
                AppServices.settings!!.prefs.edit().putBoolean("disclaimer_accepted", true).apply()
                disclaimerAccepted.value = true
            }
        else -> Box(Modifier.fillMaxSize()) {
            key(contentKey.intValue) {
                AppNavHost()
                adScreen()
            }
            if (serverStatus.isServerDown || !connected) {
                showConnectionError(serverStatus.copy(isDeviceOffline = !connected))
            }
            // Maintenance has no guard: it shows whenever the portal reports it.
            maintenanceMessage?.let { showMaintenance(it) }
        }
    }
}

/** A message centred on the screen. */
@Composable
fun showLabel(text: String) {
    Box(Modifier.fillMaxSize().background(AppColors.background).padding(32.dp), contentAlignment = Alignment.Center) {
        Text(text, color = Color.White, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
    }
}

/** Full-screen status: icon, title and message, then what [bottom] adds. */
@Composable
private fun StatusPage(icon: ImageVector, title: String, message: String, bottom: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(AppColors.background), contentAlignment = Alignment.Center) {
        Column(Modifier.padding(40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(icon, null, Modifier.size(64.dp), tint = AppColors.accent)
            Spacer(Modifier.height(24.dp))
            Text(title, color = Color.White, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(12.dp))
            Text(message, color = Color.White.copy(alpha = 0.7f), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
            Spacer(Modifier.height(32.dp))
            bottom()
        }
    }
}

@Composable
private fun AccentButton(label: String, onClick: () -> Unit) {
    Button(onClick, colors = ButtonDefaults.buttonColors(containerColor = AppColors.accent, contentColor = Color.White)) { Text(label) }
}

/** The activation was rejected by the portal; a blank message gets the fixed text. */
@Composable
fun showActivationExpired(text: String, onClick: () -> Unit) {
    StatusPage(
        Icons.Rounded.Lock,
        "Activation Expired",
        text.ifBlank { "Your activation is no longer active. Please activate the app again or contact your provider." },
    ) { AccentButton("Try Again", onClick) }
}

/** The portal is in maintenance; checks go on by themselves. */
@Composable
fun showMaintenance(text: String) {
    StatusPage(Icons.Rounded.Construction, "We'll be right back", text) {
        CircularProgressIndicator(Modifier.size(28.dp), color = AppColors.accent)
        Spacer(Modifier.height(12.dp))
        Text("Checking automatically\u2026", color = Color.White.copy(alpha = 0.4f), style = MaterialTheme.typography.bodySmall)
    }
}

/** No network, or the portal can't be reached: a countdown to the next check and a retry between checks. */
@Composable
fun showConnectionError(status: ServerStatus) {
    val noInternet = status.isDeviceOffline
    StatusPage(
        Icons.Rounded.CloudOff,
        if (noInternet) "No internet connection" else "Can't reach the server",
        if (noInternet) {
            "Your device isn't connected to the internet. The app will reconnect automatically once your connection is back."
        } else {
            "The service is temporarily unavailable. We're checking every 30 seconds and will reconnect on its own \u2014 no need to restart the app."
        },
    ) {
        if (status.isChecking) {
            CircularProgressIndicator(Modifier.size(28.dp), color = AppColors.accent)
            Spacer(Modifier.height(12.dp))
            Text("Checking now\u2026", color = Color.White.copy(alpha = 0.4f), style = MaterialTheme.typography.bodySmall)
        } else {
            Box(contentAlignment = Alignment.Center) {
                // The ring runs over the 30 second interval between checks.
                CircularProgressIndicator(
                    progress = { status.secondsUntilNextCheck / 30f },
                    modifier = Modifier.size(56.dp),
                    color = AppColors.accent,
                    trackColor = Color.White.copy(alpha = 0.12f),
                )
                Text(status.secondsUntilNextCheck.toString(), color = Color.White, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(20.dp))
            AccentButton("Retry now") { ConnectivityStore.scope.launch { ConnectivityStore.refreshPinStatus() } }
        }
        Spacer(Modifier.height(24.dp))
        Text("Server: " + ServerConfig.currentServer().name.ifEmpty { "MAIN" }, color = Color.White.copy(alpha = 0.4f), style = MaterialTheme.typography.labelSmall)
    }
}
