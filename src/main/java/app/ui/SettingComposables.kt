/*
 * Draws a poster card for a TV-style grid, plus two overlays that can be layered on it.
 * SettingItem turns the rating text into a display string once per distinct rating. One
 * interaction source drives both its scale animation and its highlight border. It then picks one
 * of two Surface variants, depending on whether a long-click handler is given. InfoCard and
 * WatchedBadge are BoxScope extensions, so they can only be called inside a Box, where they align
 * themselves to its corners; isPoster selects the smaller sizing in both.
 */
package app.ui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.posterWidth
import components.tvClickable
import app.theme.CardColor
import app.theme.HighlightColor
import java.util.Locale

val AccentColor = Color(0xFFFFC53D)

@Composable
internal fun SettingItem(
    posterUrl: String?,
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    width: Dp = posterWidth(),
    fillWidth: Boolean = false,
    onLongClick: (() -> Unit)? = null,
    isWatched: Boolean = false,
    rating: String? = null,
    isCompact: Boolean = false
) {

    // Rating with one decimal, or null when it is not a number in (0, 10]
    val displayValue = remember(rating) {
        rating
            ?.trim()
            ?.replace(',', '.')
            ?.toDoubleOrNull()
            ?.let { num ->
                if (num <= 0.0 || num > 10.0 || num.isNaN()) null
                else String.format(Locale.US, "%.1f", num)
            }
    }

    // Remembered so it survives recomposition. It is passed either to the Surface or to
    // tvClickable, so the focus and press states read below come from the same element that
    // handles clicks.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    val isPressed by interactionSource.collectIsPressedAsState()
    // Focus takes priority over press. A focused card goes to 1.08 even while pressed, a card that
    // is only pressed shrinks to 0.96, and any other card stays at 1.
    val focusScale by animateFloatAsState(
        targetValue = if (isFocused) 1.08f else if (isPressed) 0.96f else 1f,
        animationSpec = tween(durationMillis = 140, easing = FastOutSlowInEasing),
        label = "posterScale"
    )

    // Width is set before aspectRatio, so the height follows from it: a width of 120dp gives a
    // height of 180dp. The scale comes after sizing, so it changes only the drawing and not the
    // layout. The border follows the scale and is zero-width when unfocused.
    val cardModifier = modifier
        .then(if (fillWidth) Modifier.fillMaxWidth(1f) else Modifier.width(width))
        .aspectRatio(2f / 3f)
        .scale(focusScale)
        .border(
            width = if (isFocused) 3.dp else 0.dp,
            color = if (isFocused) HighlightColor else Color.Transparent,
            shape = RoundedCornerShape(6.dp)
        )

    // Held in one lambda, so both Surface branches draw identical inner content.
    val content: @Composable () -> Unit = {
        PosterCardContent(posterUrl, title, isWatched, isCompact, displayValue)
    }

    // Without a long-click handler, the Surface's own onClick and interactionSource are used. With
    // one, both go through tvClickable and the Surface gets no onClick.
    if (onLongClick == null) {
        Surface(
            onClick = onClick,
            modifier = cardModifier,
            shape = RoundedCornerShape(6.dp),
            color = CardColor,
            interactionSource = interactionSource
        ) {
            content()
        }
    } else {
        Surface(
            modifier = cardModifier.tvClickable(interactionSource, onClick, onLongClick),
            shape = RoundedCornerShape(6.dp),
            color = CardColor
        ) {
            content()
        }
    }
}

@Composable
internal fun BoxScope.InfoCard(
    text: String,
    isPoster: Boolean,
    isLandscape: Boolean
) {
    // Modifier order matters here. The first padding places the pill off the corner, the
    // background fills what remains, and the second padding insets the content inside the pill.
    // For example, a poster in landscape gets a bottom offset of 4 + 3 = 7dp.
    Row(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(
                start = if (isPoster) 4.dp else 6.dp,
                bottom = (if (isPoster) 4.dp else 6.dp) + (if (isLandscape) 3.dp else 0.dp)
            )
            .background(Color.Black.copy(alpha = 0.78f), RoundedCornerShape(5.dp))
            .padding(horizontal = if (isPoster) 4.dp else 5.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Star,
            contentDescription = null,
            modifier = Modifier.size(if (isPoster) 10.dp else 12.dp),
            tint = AccentColor
        )
        Spacer(Modifier.width(2.dp))
        Text(
            text = text,
            color = Color.White,
            fontSize = if (isPoster) 9.sp else 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
internal fun BoxScope.WatchedBadge(
    isPoster: Boolean
) {
    // The larger end padding on the non-poster variant leaves room after the "WATCHED" label. The
    // poster variant shows only the check icon, so its padding is even on all sides.
    Row(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .padding(if (isPoster) 4.dp else 6.dp)
            .background(Color.Black.copy(alpha = 0.72f), CircleShape)
            .padding(start = 3.dp, top = 3.dp, end = if (isPoster) 3.dp else 7.dp, bottom = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(14.dp)
                .background(HighlightColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Filled.Check,
                contentDescription = "Watched",
                modifier = Modifier.size(10.dp),
                tint = Color.White
            )
        }
        if (!isPoster) {
            Spacer(Modifier.width(4.dp))
            Text(
                text = "WATCHED",
                color = Color.White,
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 0.6.sp
            )
        }
    }
    // Thin bar along the bottom edge of the poster
    Box(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .fillMaxWidth(1f)
            .height(3.dp)
            .background(HighlightColor)
    )
}
