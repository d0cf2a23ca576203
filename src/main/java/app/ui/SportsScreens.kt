/*
 * Builds two paid-unlock screens on one shared panel. Each screen takes its manager from
 * AppServices, keeps it running only while the screen is composed, and collects its state, so the
 * panel switches to a thank-you line once the state is UNLOCKED. Otherwise the panel shows either
 * a notice that payments are unavailable or a QR code of the device's checkout URL.
 */
package app.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.core.AppServices
import app.core.AuthState
import app.core.ConfigText
import app.core.Highlights
import app.ui.theme.Accent
import app.ui.theme.Background
import app.ui.theme.SuccessGreen
import app.ui.theme.TextMuted
import app.ui2.ActivationScreens
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * The route "sports_unlock": full Sports access for a one-off £2.99, paid on a phone from the QR
 * code of this device's checkout. While open it polls the payments server; only a paid answer
 * unlocks.
 */
@Composable
fun SportsUnlockPanel(onBack: () -> Unit) {
    val manager = AppServices.sportsUnlock
    // Keyed on the manager: start runs when the panel enters composition and stop runs when it
    // leaves, so polling lasts only while the screen is shown.
    DisposableEffect(manager) {
        manager.start()
        onDispose { manager.stop() }
    }
    // Collected as Compose state, so each new state or status message recomposes the panel.
    val state by manager.state.collectAsState()
    val message by manager.statusMessageFlow.collectAsState()
    UnlockPayPanel(
        "Unlock Sports",
        "\u00a32.99 one-off",
        listOf("Live scores, fixtures, results and league tables, plus the channels from your playlist that are showing them. Pay once with PayPal and it stays unlocked on this device. No subscription."),
        checkoutUrl("/s/checkout?d=", manager.deviceId()),
        state == AuthState.UNLOCKED,
        message,
        onBack,
    )
}

/**
 * The route "complete_unlock": no ads and every rewarded setting for a one-off £3.99, paid the
 * same way; it polls the payments server while open.
 */
@Composable
fun CompleteUnlockPanel(onBack: () -> Unit) {
    // Same lifecycle as the sports panel, through startPolling and stopPolling.
    val manager = AppServices.completeUnlock
    DisposableEffect(manager) {
        manager.startPolling()
        onDispose { manager.stopPolling() }
    }
    val state by manager.state.collectAsState()
    // Each feature line is prefixed with a bullet; the message is always null here, so the waiting
    // line keeps its default text.
    @Suppress("UNCHECKED_CAST")
    UnlockPayPanel(
        "Complete Unlock",
        "\u00a33.99 one-off",
        listOf("Pay once with PayPal and Supa Flix is completely ad-free on this device:") + (Highlights.FEATURES as List<String>).map { "\u2022 $it" },
        checkoutUrl("/c/checkout?d=", manager.getDeviceId()),
        state == AuthState.UNLOCKED,
        null,
        onBack,
    )
}

/** This device's checkout on the payments server; null while no payments server is set. */
private fun checkoutUrl(path: String, deviceId: String): String? =
    ConfigText.configText.takeIf { it.isNotEmpty() }?.let { it + path + Uri.encode(deviceId) }

/** A black-on-white QR code of [content], [px] pixels square. */
private fun qrBitmap(content: String, px: Int): Bitmap {
    val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, px, px)
    // Pixels are filled row by row, as createBitmap expects: index i maps to column i % px and row
    // i / px, so with px = 240, index 241 is column 1, row 1.
    val pixels = IntArray(px * px) { if (matrix[it % px, it / px]) android.graphics.Color.BLACK else android.graphics.Color.WHITE }
    return Bitmap.createBitmap(pixels, px, px, Bitmap.Config.ARGB_8888)
}

/** The price, what it buys, the checkout's QR code and the payment's state, with Back. */
@Composable
private fun UnlockPayPanel(title: String, price: String, lines: List<String>, checkout: String?, unlocked: Boolean, message: String?, onBack: () -> Unit) {
    Column(
        Modifier.fillMaxSize().background(Background).padding(32.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Text(price, color = Accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Column(Modifier.widthIn(max = 640.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            lines.forEach { Text(it, color = TextMuted, style = MaterialTheme.typography.bodyMedium) }
        }
        when {
            // Checked first, so an unlocked device shows the thank-you line even when no payments
            // server is configured.
            unlocked -> Text("Unlocked on this device \u2014 thank you!", color = SuccessGreen, fontWeight = FontWeight.Bold)
            // checkoutUrl returns null when the configured base text is empty; otherwise it
            // appends the path and the encoded device id, so base X with device "a b" gives
            // X/s/checkout?d=a%20b.
            checkout == null -> Text("Payments aren't available right now. Please try again later.", color = TextMuted)
            else -> {
                // The QR code is encoded again only when the checkout URL changes, not on each
                // recomposition caused by a new status message.
                val qr = remember(checkout) { qrBitmap(checkout, 240) }
                ActivationScreens.scanToPay(qr, 180f, "Scan with your phone to pay with PayPal or a card. Already paid? Scan it to restore.")
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(Modifier.size(18.dp), color = Accent, strokeWidth = 2.dp)
                    Text(message ?: "Waiting for your payment\u2026", color = TextMuted)
                }
            }
        }
        // autoFocus gives Back the focus when the panel first opens.
        TvButton("Back", onBack, autoFocus = true)
    }
}
