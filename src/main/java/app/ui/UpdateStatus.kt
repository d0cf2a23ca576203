/*
 * Draws an animated update button for a Compose screen, plus the small icon and label pieces it is
 * built from. updateStatusCard runs a four-state cycle: a click moves Idle to Checking, and an
 * effect waits until isRunning goes false. It then shows Success or Failed from didSucceed and
 * returns to Idle after three seconds. Colors, border, text and icon are all derived from that one
 * status value and from focus. The caller starts the real update and reports through isRunning and
 * didSucceed; the card only observes them.
 */
package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.core.AppServices
import ja.AppColors
import kotlinx.coroutines.delay
import java.text.NumberFormat
import java.util.Locale

/**
 * Card background colors for the finished states, used in place of the theme surface.
 */
val successColor = Color(0xFF123A21)
val failedColor  = Color(0xFF3D1114)

@Composable
fun pulsingBadge(icon: ImageVector, color: Color) {
    // The pulse runs once from 0 to 1 when the badge first appears, with the default spring, and
    // does not repeat.
    val pulse = remember { Animatable(0f) }
    LaunchedEffect(Unit) { pulse.animateTo(1f) }
    // At pulse 0 the halo has alpha 0.3 and the icon is scaled to 1.15. At pulse 1 the halo is
    // invisible and the scale is back to 1.0.
    Box(
        Modifier.size(20.dp).drawBehind { drawCircle(color.copy(alpha = 0.3f * (1f - pulse.value))) },
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, null,
            Modifier.size(20.dp).scale((1f - pulse.value) * 0.15f + 1f),
            color)
    }
}

@Composable
fun loadingDots() {
    // Phase climbs linearly from 0 to 3 every 1.2 s and then jumps back to 0.
    val phase by rememberInfiniteTransition("dots").animateFloat(
        0f, 3f, infiniteRepeatable(tween(1200, easing = LinearEasing)), "dotsT")
    Row(Modifier.padding(start = 2.dp), verticalAlignment = Alignment.Bottom) {
        repeat(3) { idx ->
            val alpha = if (phase >= idx) 1f else 0.25f
            Box(
                Modifier.padding(start = 2.dp, top = 6.dp).size(3.dp)
                    .graphicsLayer { this.alpha = alpha }
                    .clip(CircleShape)
                    .background(Color.White))
        }
    }
}

@Composable
fun lastUpdatedLabel(modifier: Modifier) {
    val tick by AppServices.refreshTick.collectAsState()
    val nowDt = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keying on tick restarts the loop, so the clock refreshes at once after a refresh and then
    // once a minute.
    LaunchedEffect(tick) {
        while (true) {
            nowDt.longValue = System.currentTimeMillis()
            delay(60_000L)
        }
    }

    // Clamped at zero, so an update time later than now reads as just now.
    val elapsedMin = ((nowDt.longValue - AppServices.lastUpdatedAt) / 60_000L).coerceAtLeast(0L)
    val text = when {
        elapsedMin < 1L     -> "Updated just now"
        elapsedMin < 60L    -> "Updated ${elapsedMin} min ago"
        // Hours are shown up to 2879 minutes: 90 min gives "1 h ago" and 2879 gives "47 h ago".
        // From 2880 the label switches to days, so 2880 gives "2 days ago".
        elapsedMin < 2880L  -> "Updated ${elapsedMin / 60} h ago"
        else                -> "Updated ${elapsedMin / 1440} days ago"
    }
    Text(text, modifier, color = AppColors.TextSecondary, maxLines = 1, style = MaterialTheme.typography.labelMedium)
}

@Composable
fun statusIcon(status: UpdateState) {
    Box(Modifier.size(20.dp), contentAlignment = Alignment.Center) {
        // Crossfades the icon whenever the status changes.
        AnimatedContent(
            targetState = status,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "updateIcon",
        ) { state ->
            when (state) {
                UpdateState.Idle     -> Icon(a.b_2.B(), null, Modifier.size(20.dp), Color.White)
                UpdateState.Checking -> spinner()
                UpdateState.Success  -> pulsingBadge(Icons.Filled.Check, AppColors.Success)
                UpdateState.Failed   -> pulsingBadge(Icons.Filled.Close, AppColors.Accent)
            }
        }
    }
}

@Composable
fun spinner() {
    val degrees by rememberInfiniteTransition("spin").animateFloat(
        0f, 360f, infiniteRepeatable(tween(850, easing = LinearEasing)), "spinAngle")
    Icon(a.b_2.B(), null,
        Modifier.size(20.dp).then(if (degrees != 0f) Modifier.rotate(degrees) else Modifier),
        Color.White)
}

@Composable
fun updateStatusCard(
    label: String,
    isRunning: Boolean,
    didSucceed: Boolean,
    successText: () -> String,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    // Status and finished-text state live only in this composition and reset to Idle if it leaves.
    val status      = remember { mutableStateOf(UpdateState.Idle) }
    val countedText = remember { mutableStateOf("") }
    // The parameters are wrapped in updated state so the effect below can read their latest values
    // without being restarted by each recomposition.
    val currentIsRunning   = rememberUpdatedState(isRunning)
    val didTriggerSuccess  = rememberUpdatedState(didSucceed)
    val currentSuccessText = rememberUpdatedState(successText)
    val haptic = LocalHapticFeedback.current
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Re-launched on each status change; assigning status inside it cancels the current run and
    // starts the branch for the new state.
    LaunchedEffect(status.value) {
        when (status.value) {
            UpdateState.Checking -> {
                // Polls every 100 ms. If isRunning is already false when Checking starts, the
                // outcome is read immediately.
                while (currentIsRunning.value) delay(100L)
                if (didTriggerSuccess.value) {
                    // The success text is built only when the check ends, so it can reflect the
                    // final result.
                    countedText.value = currentSuccessText.value()
                    status.value = UpdateState.Success
                } else {
                    countedText.value = "Update failed"
                    status.value = UpdateState.Failed
                }
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            UpdateState.Success, UpdateState.Failed -> {
                // Results stay visible for 3 s before the card reverts. Leaving Success or Failed
                // any other way cancels this delay.
                delay(3_000L)
                status.value = UpdateState.Idle
            }
            UpdateState.Idle -> Unit
        }
    }

    val bgColor by animateColorAsState(
        when (status.value) {
            // Only an idle card takes the accent color on focus; other states keep their own
            // color.
            UpdateState.Idle     -> if (isFocused) AppColors.Accent else AppColors.Surface
            UpdateState.Checking -> AppColors.Surface
            UpdateState.Success  -> successColor
            UpdateState.Failed   -> failedColor
        },
        tween(320),
        label = "updateBg",
    )
    val borderColor by animateColorAsState(
        when {
            // Focus wins over every status, so a focused card always has a white border.
            isFocused -> Color.White
            status.value == UpdateState.Success  -> AppColors.Success.copy(alpha = 0.8f)
            status.value == UpdateState.Failed   -> AppColors.Accent.copy(alpha = 0.8f)
            status.value == UpdateState.Checking -> Color.White.copy(alpha = 0.14f)
            else -> Color.Transparent
        },
        label = "updateBorder",
    )
    val statusText = when (status.value) {
        // Null hides the label, so an idle, unfocused card shows just the icon.
        UpdateState.Idle     -> if (isFocused) "Update $label" else null
        UpdateState.Checking -> "Checking for new $label"
        UpdateState.Success, UpdateState.Failed -> countedText.value
    }

    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        // 確認中はボタン上を光の帯が横切る
        val sweepModifier = if (status.value == UpdateState.Checking) {
            // Sweep runs from -0.4 to 1.4 and the band spans ±0.3 of the width. At -0.4 it covers
            // -0.7..-0.1 and is fully off the left edge; at 1.4 it covers 1.1..1.7 and is off the
            // right edge. Each pass therefore enters and leaves unseen before restarting.
            val sweep by rememberInfiniteTransition("sweep").animateFloat(
                -0.4f, 1.4f,
                infiniteRepeatable(tween(1400, easing = FastOutSlowInEasing), RepeatMode.Restart),
                "sweepX")
            Modifier.drawBehind {
                drawRect(
                    Brush.horizontalGradient(
                        listOf(Color.Transparent, Color.White.copy(alpha = 0.12f), Color.Transparent),
                        startX = (sweep - 0.3f) * size.width,
                        endX = (sweep + 0.3f) * size.width,
                    )
                )
            }
        } else {
            Modifier
        }
        // Clip comes before background and sweep so both are drawn inside the circle shape, and
        // the border is drawn on top. animateContentSize springs the width as the label appears or
        // disappears.
        Box(
            Modifier.height(36.dp).widthIn(min = 36.dp)
                .animateContentSize(spring(dampingRatio = 0.75f, stiffness = 400f))
                .clip(CircleShape)
                .background(bgColor)
                .then(sweepModifier)
                .border(if (isFocused) 2.dp else 1.dp, borderColor, CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClickLabel = "Update $label",
                ) {
                    // Clicks are ignored outside Idle, so repeated presses during a check or while
                    // a result shows do nothing.
                    if (status.value == UpdateState.Idle) {
                        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        status.value = UpdateState.Checking
                    }
                }
                .semantics { contentDescription = statusText ?: "Update $label" },
            contentAlignment = Alignment.CenterStart,
        ) {
            Row(Modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                statusIcon(status.value)
                AnimatedVisibility(
                    visible = statusText != null,
                    enter = fadeIn(tween(220, delayMillis = 80)) + expandHorizontally(),
                    exit = fadeOut(tween(120)) + shrinkHorizontally(),
                ) {
                    Text(
                        text = statusText.orEmpty(),
                        modifier = Modifier.padding(start = 6.dp),
                        color = if (status.value == UpdateState.Checking) Color.White.copy(alpha = 0.8f) else Color.White,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
        }
        // The last-updated label appears only on an idle, unfocused card, where the focused label
        // is not taking its place.
        if (enabled) {
            AnimatedVisibility(
                visible = status.value == UpdateState.Idle && !isFocused,
                enter = fadeIn(tween(300, delayMillis = 200)),
                exit = fadeOut(tween(120)),
            ) {
                lastUpdatedLabel(Modifier.padding(start = 8.dp))
            }
        }
    }
}

/**
 * Formats with the default locale's grouping; for example 12345 becomes "12,345" in English
 * locales.
 */
fun formatCount(n: Int): String =
    NumberFormat.getIntegerInstance(Locale.getDefault()).format(n)
