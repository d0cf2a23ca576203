/*
 * Shows network strength as four rising bars plus a text label. WifiSignalRow collects
 * emitNetworkSignals, which polls the active network every 2 s on Dispatchers.IO.
 * distinctUntilChanged drops readings equal to the previous one, so the row recomposes only when
 * the reading changes. The level sets the tint, which animates over 400 ms, and how many bars are
 * lit. The flow is rebuilt only when the Context changes. Until the first reading, the row shows
 * level 3 Wi-Fi.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.core.NetworkSignal
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Tints for the three quality bands, picked from the level in WifiSignalRow and used for both the
 * lit bars and the label.
 */
object WifiSignalIndicator {
    val colorGood = Color(0xFF4CD964)
    val colorFair = Color(0xFFFFB020)
    val colorPoor = Color(0xFFFF453A)
}

@Composable
fun WifiSignalRow(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Keyed on context so one flow survives recompositions; collectAsState stops collecting, and
    // so ends the polling loop, when the row leaves the composition.
    val signal by remember(context) {
        flow<NetworkSignal> { emitNetworkSignals(context) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
    }.collectAsState(
        initial = NetworkSignal(3, "Wi-Fi")
    )

    // Levels 0 and 1 are poor, 2 is fair, anything above is good
    val color by animateColorAsState(
        targetValue = when (signal.level) {
            0, 1 -> WifiSignalIndicator.colorPoor
            2 -> WifiSignalIndicator.colorFair
            else -> WifiSignalIndicator.colorGood
        },
        animationSpec = tween(400),
        label = "signalTint",
    )

    Row(
        modifier = modifier.semantics {
            // Screen readers hear, for example, "Wi-Fi signal level 3", which includes the raw
            // level even when the label says "Offline".
            contentDescription = "${signal.transport} signal level ${signal.level}"
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Indices 1 to 4 give heights of 7, 10, 13 and 16 dp; a bar is lit when its index is
            // at most the level, so level 2 lights the two shortest and level 0 none.
            for (index in 1 until 5) {
                Box(
                    modifier = Modifier
                        .width(4.dp)
                        .height((index * 3 + 4).dp)
                        .background(
                            if (index <= signal.level) {
                                color
                            } else {
                                Color.White.copy(alpha = 0.22f)
                            },
                            RoundedCornerShape(1.dp),
                        ),
                )
            }
        }

        Spacer(Modifier.width(6.dp))

        // Level 0 shows just "Offline" without a transport; otherwise, for example, level 1 on
        // Wi-Fi reads "Wi-Fi · Weak", and any level above 3 reads "Strong".
        val label = if (signal.level == 0) {
            "Offline"
        } else {
            val quality = when (signal.level) {
                0 -> "Offline"
                1 -> "Weak"
                2 -> "Fair"
                3 -> "Good"
                else -> "Strong"
            }
            "${signal.transport} · $quality"
        }

        Text(
            text = label,
            color = color,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * The active network's transport and strength, read every 2 s: 0 offline, 1 to 4 from weak to
 * strong (a Wi-Fi network by its signal, Ethernet at full, any other link as good).
 */
suspend fun FlowCollector<NetworkSignal>.emitNetworkSignals(context: Context) {
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    while (true) {
        // Asks for the active network on every pass, so a network switch shows up at the next
        // tick; a missing ConnectivityManager yields null capabilities and therefore level 0.
        val caps = connectivity?.getNetworkCapabilities(connectivity.activeNetwork)
        emit(
            when {
                // Order matters: Ethernet is checked before Wi-Fi, so a network reporting both
                // transports is shown as Ethernet at level 4.
                caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkSignal(0, "Offline")
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkSignal(4, "Ethernet")
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkSignal(
                    when (val rssi = caps.signalStrength) {
                        NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED -> 3
                        in -55..0 -> 4
                        in -67..-56 -> 3
                        in -78..-68 -> 2
                        else -> 1
                    },
                    "Wi-Fi",
                )
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkSignal(3, "Mobile")
                else -> NetworkSignal(3, "Network")
            },
        )
        // The loop ends only when collection is cancelled, which a suspended delay or emit
        // observes.
        delay(2_000)
    }
}
