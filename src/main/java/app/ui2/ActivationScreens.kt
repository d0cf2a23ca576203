/*
 * Draws the first-run screens as cards: a disclaimer, activation by code and server sign-in, plus
 * a QR-code block for checkout. Every screen is wrapped in ScreenCard, and every filled button
 * uses accentColors. ActivationScreen and SignInContent each take a view model from viewModel()
 * and read its uiStateFlow again on every recomposition. Text edits and button taps go back to
 * that view model. A LaunchedEffect watches the state's flags and calls the navigation lambda that
 * matches, so moving between screens is driven by the view model's state rather than by the
 * buttons.
 */
package app.ui2

import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.foundation.Image
import android.graphics.Bitmap
import android.os.Build
import android.provider.Settings
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.AppColors
import app.ui.ErrorMessage
import app.ui.SignInButtonContent
import app.viewmodel.ActivationViewModel
import app.viewmodel.ServerLoginViewModel
import com.priletia.app.data.PinServer

/** The activation and sign-in screens, and the disclaimer shown before them. */
object ActivationScreens {

    /** Centred card on the app background, scrolled when it does not fit. */
    @Composable
    private fun ScreenCard(content: @Composable () -> Unit) {
        // The Box fills the screen and centres the card, so a short card sits in the middle and a
        // tall one scrolls inside it.
        Box(Modifier.fillMaxSize().background(AppColors.background), contentAlignment = Alignment.Center) {
            // The padding comes after widthIn, so it is counted inside the 520 dp cap: the card's
            // content is at most 520 − 2×24 = 472 dp wide on a large screen.
            Surface(
                modifier = Modifier.widthIn(max = 520.dp).padding(24.dp),
                shape = RoundedCornerShape(18.dp),
                color = AppColors.cardBackground,
            ) {
                // verticalScroll is placed before padding, so the 28 dp inset scrolls along with
                // the content. Everything a screen emits through content is spaced 14 dp apart.
                Column(
                    Modifier.verticalScroll(rememberScrollState()).padding(28.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) { content() }
            }
        }
    }

    /**
     * This is composable because ButtonDefaults.buttonColors reads the theme. All three filled
     * buttons in this object share it: an accent container with white content.
     */
    @Composable
    private fun accentColors() = ButtonDefaults.buttonColors(containerColor = AppColors.accent, contentColor = Color.White)

    /** A checkout's QR code, [size] dp square on white, with [text] under it. */
    @Composable
    fun scanToPay(bitmap: Bitmap, size: Float, text: String) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Size includes the 8 dp white padding: with size 200 the code itself is drawn in 184
            // dp with a white border. FilterQuality.None scales by nearest neighbour, so the QR
            // modules keep hard edges instead of being blurred.
            Image(bitmap.asImageBitmap(), "QR code", Modifier.size(size.dp).background(Color.White).padding(8.dp), filterQuality = FilterQuality.None)
            Text(text, color = Color.White.copy(alpha = 0.7f), style = MaterialTheme.typography.bodySmall)
        }
    }

    /** Asked once before the app's first use; accepting it is kept in the settings. */
    @Composable
    fun disclaimerScreen(onAccept: () -> Unit) {
        // Nothing is stored here; the screen only calls onAccept, so whatever remembers the
        // acceptance lives with the caller.
        ScreenCard {
            Text("Disclaimer", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            Text(
                "This app is a media player. It provides no channels, films or series of its own: it plays what " +
                    "the provider you activate it with makes available to you.",
                color = Color.White.copy(alpha = 0.8f),
            )
            Button(onAccept, Modifier.fillMaxWidth(), colors = accentColors()) { Text("Accept") }
        }
    }

    /**
     * Activation by code on the reseller portal. A refused code shows the portal's message; an
     * accepted one leads on through [onActivated] (or [onSignedIn] / [onManualLogin] as the state says).
     */
    @Composable
    fun ActivationScreen(onBack: () -> Unit, onActivated: () -> Unit, onSignedIn: () -> Unit, onManualLogin: () -> Unit) {
        // viewModel() returns the instance held by the current ViewModelStoreOwner, so the typed
        // code and loading state survive recomposition.
        val vm: ActivationViewModel = viewModel()
        val state = vm.uiStateFlow.collectAsState().value
        val context = LocalContext.current
        // Keyed on the three flags, the effect reruns only when one of them changes. The when
        // order sets precedence: if isSignedIn and isActivated are both true, only onSignedIn is
        // called.
        LaunchedEffect(state.isActivated, state.isSignedIn, state.needsManualLogin) {
            when {
                state.isSignedIn -> onSignedIn()
                state.needsManualLogin -> onManualLogin()
                state.isActivated -> onActivated()
            }
        }
        ScreenCard {
            Text("Activate Code", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            Text("Enter the activation code you received after payment.", color = Color.White.copy(alpha = 0.7f))
            // The field is disabled while a request runs, so the code sent cannot change under it.
            OutlinedTextField(
                value = state.code,
                onValueChange = vm::onCodeChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Activation code") },
                singleLine = true,
                enabled = !state.isLoading,
            )
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // Example: a blank ANDROID_ID becomes "unknown". An empty manufacturer and model give
            // " ", which is trimmed to "" and becomes "Android device".
            Button(
                onClick = {
                    // The device is named to the portal by its Android id and its model.
                    val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        ?.takeUnless { it.isBlank() } ?: "unknown"
                    val label = (Build.MANUFACTURER + " " + Build.MODEL).trim().ifBlank { "Android device" }
                    vm.activate(deviceId, label)
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !state.isLoading,
                colors = accentColors(),
            ) {
                // While loading, a spinner replaces the label. The button is disabled at the same
                // time, so a second activate cannot be sent.
                if (state.isLoading) CircularProgressIndicator(Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp) else Text("Activate")
            }
            // Back stays enabled even while an activation is running.
            OutlinedButton(onBack, Modifier.fillMaxWidth()) { Text("Back") }
        }
    }

    /** One server the portal listed; the selected one is outlined, and a spinner shows while it signs in. */
    @Composable
    private fun ServerItem(server: PinServer, selected: Boolean, onSelect: () -> Unit, loading: Boolean) {
        // Selection is shown only by the border: 2 dp in the accent colour when selected, 1 dp
        // faint white otherwise.
        OutlinedButton(
            onClick = onSelect,
            modifier = Modifier.fillMaxWidth(),
            border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) AppColors.accent else Color.White.copy(alpha = 0.3f)),
        ) {
            // The content of an OutlinedButton is a RowScope, so weight(1f) lets the name take the
            // free width and pushes the spinner to the end.
            Text(server.name, Modifier.weight(1f), color = Color.White)
            if (loading) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        }
    }

    /**
     * Sign-in to one of the servers the activation listed. When every server has pinned
     * credentials, choosing one signs in with them, and the fields show only for a server whose
     * sign-in failed; otherwise the username and password are typed.
     */
    @Composable
    fun SignInContent(onSignedIn: () -> Unit, onCancel: () -> Unit) {
        val vm: ServerLoginViewModel = viewModel()
        val uiState = vm.uiStateFlow.collectAsState()
        val state = uiState.value
        // Keyed on isSignedIn, the effect calls onSignedIn once each time the flag turns true, not
        // on every recomposition.
        LaunchedEffect(state.isSignedIn) { if (state.isSignedIn) onSignedIn() }
        val serverLogin = state.allServersPinned
        ScreenCard {
            Text("Sign In", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
            // With two or more servers, all are listed. With one pinned server, only that one is
            // shown. With none, firstOrNull is null and no item is drawn. Without pinned
            // credentials, only the prompt is shown.
            if (state.servers.size > 1) {
                Text(
                    if (serverLogin) "CHOOSE A SERVER TO SIGN IN" else "SELECT SERVER",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelSmall,
                )
                for (server in state.servers) {
                    val selected = server.url == state.selectedServerUrl
                    // The item spinner shows only for a pinned sign-in on the selected server. A
                    // typed sign-in shows its progress in the Sign In button instead.
                    ServerItem(server, selected, { vm.selectServer(server) }, state.isLoading && serverLogin && selected)
                }
            } else if (serverLogin) {
                // The single server is always drawn as selected, whatever selectedServerUrl holds.
                state.servers.firstOrNull()?.let { ServerItem(it, true, { vm.selectServer(it) }, state.isLoading) }
            } else {
                Text("Enter the username and password from your provider.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The fields, and the Sign In button with them, are hidden while the portal hides
            // server details, and for a pinned server whose sign-in has not failed.
            val hideCredentials = !state.showServerDetails ||
                !state.userProvidedLogin && serverLogin && state.selectedServerUrl !in state.failedServerUrls
            // && binds before ||. Example: details shown, userProvidedLogin false, all servers
            // pinned and the selected URL not failed gives hidden. Once that URL is in
            // failedServerUrls, the fields appear.
            if (!hideCredentials) {
                // The hint appears only for a pinned server that has already failed, and tells the
                // user that corrected details will be kept.
                if (serverLogin && state.selectedServerUrl in state.failedServerUrls) {
                    Text(
                        "Enter or correct the login details for this server \u2014 they'll be remembered once sign-in succeeds.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                OutlinedTextField(state.username, vm::onUsernameChange, Modifier.fillMaxWidth(), label = { Text("Username") }, singleLine = true)
                OutlinedTextField(
                    state.password, vm::onPasswordChange, Modifier.fillMaxWidth(),
                    label = { Text("Password") }, singleLine = true, visualTransformation = PasswordVisualTransformation(),
                )
                // The whole row is toggleable, so tapping the label also flips the box. The
                // Checkbox gets a null onCheckedChange, so it does not handle clicks itself and
                // one tap toggles only once.
                Row(
                    Modifier.fillMaxWidth().toggleable(state.rememberMe, role = Role.Checkbox, onValueChange = vm::onRememberMeChange),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(state.rememberMe, null, colors = CheckboxDefaults.colors(checkedColor = AppColors.accent))
                    Spacer(Modifier.width(8.dp))
                    Text("Remember me on this server", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // The error is passed as a State derived from the flow, and AnimatedVisibility shows
            // or hides it depending on whether an error is present.
            val error = remember { derivedStateOf { uiState.value.error } }
            AnimatedVisibility(state.error != null) { ErrorMessage(error) }
            if (!hideCredentials) {
                // Sign In appears together with the fields and is disabled while loading.
                // SignInButtonContent receives the whole uiState to draw its own content.
                Button(vm::login, Modifier.fillMaxWidth().height(50.dp), enabled = !state.isLoading, shape = RoundedCornerShape(6.dp), colors = accentColors()) {
                    SignInButtonContent(uiState)
                }
            }
            // Cancel is always shown and enabled, even during a sign-in.
            OutlinedButton(onCancel, Modifier.fillMaxWidth()) { Text("Cancel") }
        }
    }
}
