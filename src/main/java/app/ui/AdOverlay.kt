/*
 * Shows the current ad from AppServices.ads as a dimmed full-screen overlay, and draws nothing
 * while no ad is set. adScreen holds the per-ad state: a seconds countdown and two focus
 * requesters for the Close and Learn More buttons. It passes these to either a full-bleed layout
 * or a centered card, and both end in adActionRow, whose buttons report dismissal back to
 * AppServices.ads or open the link in another app. adBody picks the media view by ad kind: an
 * async image, an ExoPlayer video or a YouTube embed in a WebView. The overlay also swallows taps
 * and D-pad keys so input stays on its own buttons.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.core.AdKind
import app.core.AppServices
import app.core.LiveAd
import app.theme.AppColors
import coil3.compose.AsyncImage
import kotlinx.coroutines.delay

/** D-pad keys the overlay intercepts so focus stays on its buttons. */
val navigationKeys = setOf(
    Key.DirectionUp,
    Key.DirectionDown,
    Key.DirectionLeft,
    Key.DirectionRight,
)

@Composable
fun adScreen(modifier: Modifier = Modifier) {
    // Returning early when currentAd is null leaves the overlay empty, and each new emission
    // recomposes it with the new ad.
    val ad = AppServices.ads.currentAd.collectAsState().value ?: return
    val id = ad.id
    val closeModifier = remember { FocusRequester() }
    val moreModifier = remember { FocusRequester() }
    val hadUrl = !ad.linkUrl.isNullOrBlank()
    // Keyed on the ad id, so a new ad restarts the countdown from its own durationSeconds while
    // recompositions of the same ad keep the running value.
    val remaining = remember(id) { mutableIntStateOf(ad.durationSeconds) }
    // Counts the remaining display time down once per second.
    LaunchedEffect(id) {
        // The loop stops at zero, and a durationSeconds of 0 or less never enters it. For 5 it
        // runs five times, showing 5, 4, 3, 2, 1 and then 0. A change of id cancels it mid-count.
        while (remaining.intValue > 0) {
            delay(1_000)
            remaining.intValue -= 1
        }
    }
    // Keyed on uniqueKey rather than id, so markShown runs once for each distinct key, not once
    // per recomposition.
    LaunchedEffect(ad.uniqueKey()) {
        AppServices.ads.markShown(ad)
    }
    // Puts initial focus on one of the action buttons.
    LaunchedEffect(id) {
        // Learn More is preferred when both buttons exist, and with neither button no focus is
        // requested.
        if (hadUrl) {
            moreModifier.requestFocus()
        } else if (ad.dismissible) {
            closeModifier.requestFocus()
        }
    }
    // Back is only intercepted for dismissible ads; otherwise the event passes to whatever handler
    // sits below.
    BackHandler(enabled = ad.dismissible) { AppServices.ads.markDismissed(ad) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.9f))
            // Swallow taps so they don't reach the content below.
            .pointerInput(id) { detectTapGestures { } }
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown && event.key in navigationKeys) {
                    // Returning false lets the default focus search move between the two buttons.
                    // With a single button, focus is pulled back onto it, and with no button the
                    // key is consumed, so focus cannot leave the overlay.
                    when {
                        ad.dismissible && hadUrl -> false
                        ad.dismissible -> {
                            closeModifier.requestFocus()
                            true
                        }
                        hadUrl -> {
                            moreModifier.requestFocus()
                            true
                        }
                        else -> true
                    }
                } else {
                    false
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // Only image ads are checked here. An image with a blank URL falls back to the card, which
        // then shows just text and buttons.
        val hasMedia = if (ad.kind == AdKind.IMAGE) {
            !ad.imageUrl.isNullOrBlank()
        } else {
            true
        }
        // Full-screen ads draw the media edge to edge with the buttons pinned 40dp above the
        // bottom, and everything else uses the bounded card.
        if (ad.fullscreen && hasMedia) {
            adBody(ad, Modifier.fillMaxSize())
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp),
            ) {
                adActionRow(ad, remaining.intValue, closeModifier, moreModifier)
            }
        } else {
            adCard(ad, remaining.intValue, closeModifier, moreModifier)
        }
    }
}

/**
 * Lays out the card as optional media, title, message, then the action row, adding each block's
 * spacer only when that block is shown. The Column clips to 12dp corners before painting its
 * background, and the second padding insets the content inside it.
 */
@Composable
fun adCard(
    ad: LiveAd,
    secondsLeft: Int,
    closeModifier: FocusRequester,
    moreModifier: FocusRequester,
) {
    val type = ad.kind
    Column(
        modifier = Modifier
            .padding(24.dp)
            .widthIn(max = 480.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(AppColors.cardBackground)
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Same media test as in adScreen, so a blank image URL drops both the media block and its
        // spacer.
        if (type != AdKind.IMAGE || !ad.imageUrl.isNullOrBlank()) {
            adBody(
                ad,
                (if (type == AdKind.IMAGE) {
                    // Images keep their own proportions, capped at 300dp tall. Video and YouTube
                    // get a fixed 16:9 box, so the player and the WebView always have a defined
                    // height.
                    Modifier.fillMaxWidth().heightIn(max = 300.dp)
                } else {
                    Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                }).clip(RoundedCornerShape(8.dp)),
            )
            Spacer(Modifier.height(16.dp))
        }
        val title = ad.title
        if (!title.isNullOrBlank()) {
            Text(
                text = title,
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge,
            )
            Spacer(Modifier.height(8.dp))
        }
        val body = ad.message
        if (!body.isNullOrBlank()) {
            Text(
                text = body,
                color = Color.White.copy(alpha = 0.85f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(16.dp))
        }
        adActionRow(ad, secondsLeft, closeModifier, moreModifier)
    }
}

/**
 * Chooses the media view from ad.kind. A VIDEO without videoUrl or a YOUTUBE without youtubeId
 * composes nothing.
 */
@Composable
fun adBody(
    ad: LiveAd,
    modifier: Modifier,
) {
    when (ad.kind) {
        AdKind.IMAGE -> {
            AsyncImage(
                model = ad.imageUrl,
                contentDescription = ad.title ?: "Advertisement",
                modifier = modifier,
                contentScale = ContentScale.Fit,
            )
        }

        AdKind.VIDEO -> {
            // This null check is what makes the non-null assertion on videoUrl inside videoPlayer
            // hold.
            if (ad.videoUrl != null) {
                videoPlayer(ad, modifier)
            }
        }

        AdKind.YOUTUBE -> {
            val youtubeId = ad.youtubeId
            if (youtubeId != null) {
                htmlContent(youtubeId, modifier)
            }
        }
    }
}

@Composable
fun adActionRow(
    ad: LiveAd,
    secondsLeft: Int,
    closeModifier: FocusRequester,
    moreModifier: FocusRequester,
) {
    val context = LocalContext.current
    val linkUrl = ad.linkUrl
    val dismissible = ad.dismissible
    // Mirrors hadUrl in adScreen, so the Learn More button exists exactly when that screen may
    // request focus on it.
    val noLink = linkUrl == null || linkUrl.isBlank()
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (dismissible) {
            // The countdown only changes the label and does not hold the button back: 5 gives
            // "Close (5s)" and 0 gives "Close".
            val label = if (secondsLeft > 0) "Close (${secondsLeft}s)" else "Close"
            textButton(
                label = label,
                focusRequester = closeModifier,
                onClick = { AppServices.ads.markDismissed(ad) },
            )
        }
        if (!noLink) {
            textButton(
                label = "Learn More",
                focusRequester = moreModifier,
                onClick = {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is
                        // not an Activity. If no app handles the URL, the exception is swallowed
                        // and the overlay stays as it is.
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse(ad.linkUrl))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        )
                    } catch (_: ActivityNotFoundException) {
                    }
                },
            )
        }
    }
    // Non-dismissible ads show how long they stay on screen.
    if (!dismissible && secondsLeft > 0) {
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Closes in " + secondsLeft + "s",
            color = Color.White.copy(alpha = 0.6f),
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * A button whose look follows focus rather than presses. When focused, it fills with the accent
 * color and hides its border. When unfocused, it shows a faint white fill with a 35% white
 * outline. The focusRequester lets callers move D-pad focus onto it.
 */
@Composable
fun textButton(
    label: String,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource is handed to the Surface, so this state tracks the Surface's own
    // focus.
    val isFocused by interactionSource.collectIsFocusedAsState()
    val shape = RoundedCornerShape(8.dp)
    val containerColor = if (isFocused) AppColors.accent else Color.White.copy(alpha = 0.12f)
    Surface(
        onClick = onClick,
        modifier = Modifier
            .focusRequester(focusRequester)
            .border(
                1.dp,
                if (isFocused) Color.Transparent else Color.White.copy(alpha = 0.35f),
                RoundedCornerShape(8.dp),
            ),
        shape = shape,
        color = containerColor,
        interactionSource = interactionSource,
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

/**
 * Plays a video ad in a PlayerView backed by an ExoPlayer that is built, started and released
 * along with the ad's uniqueKey.
 */
@Composable
fun videoPlayer(
    ad: LiveAd,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // A fresh player is built only when uniqueKey changes, and it starts playing as soon as
    // prepare finishes buffering.
    val player = remember(ad.uniqueKey()) {
        ExoPlayer.Builder(context).build().also { player ->
            player.setMediaItem(MediaItem.fromUri(ad.videoUrl!!))
            player.playWhenReady = true
            // AdOverlayPlayerListener is built with this ad and attached, so it is notified of
            // this player's events.
            player.addListener(AdOverlayPlayerListener(ad))
            player.prepare()
        }
    }
    // Keyed on the player, so when a new key builds a new player the old one is released. Leaving
    // the composition releases the current one.
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    // The factory runs once per view, while update runs on recomposition and hands the PlayerView
    // the new player when the key changes.
    AndroidView(
        factory = { viewContext -> PlayerView(viewContext) },
        modifier = modifier,
        update = { view -> view.player = player },
    )
}

@Composable
fun htmlContent(
    youtubeId: String,
    modifier: Modifier,
) {
    // The factory only runs when the view is first created, so key forces a new WebView, and a new
    // page load, whenever youtubeId changes.
    key(youtubeId) {
        AndroidView(
            factory = { viewContext ->
                WebView(viewContext).apply {
                    // The embedded YouTube player page relies on scripts, so JavaScript is
                    // switched on before the URL is loaded.
                    settings.javaScriptEnabled = true
                    loadUrl("https://www.youtube.com/embed/$youtubeId")
                }
            },
            modifier = modifier,
        )
    }
}
