/*
 * Builds reusable Compose pieces for a remote-driven interface: focus-aware buttons, chips and
 * rows, a poster grid with a slide-in category panel, confirm, server, update and ad-unlock
 * dialogs, and gates for the Sports section. Most widgets collect focus from a remembered
 * MutableInteractionSource and animate colour, border or scale from it. Several composables read
 * services straight from AppServices, and some dereference them with !!, so those properties must
 * be set before these screens compose. The ad unlock is split between ProviderLoginDialog, which
 * watches the ad state and completes the grant, and handleLoginResult, which claims the unlock and
 * starts loading. Two plain helpers at the end format byte counts and durations for display.
 */
package app.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil3.compose.AsyncImage
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.PinServer
import com.priletia.app.data.XtreamCategory
import app.core.GuideMode
import app.core.ConsentUiState
import app.core.AdReady
import app.core.AdShowing
import app.core.AppResult
import app.core.AppServices
import app.core.DownloadingState
import app.core.ErrorResult
import app.core.LoadFailure
import app.core.TimeshiftManager
import app.core.ReadyToInstall
import app.core.RewardAdController
import app.core.RewardGranted
import app.core.TmdbItem
import app.core.Unavailable
import app.core.AdUnlockSession
import app.core.UnlockGrant
import app.core.UnlockRoute
import app.core.AuthState
import app.core.Available
import app.core.ErrorState
import app.core.UpdateState
import app.core.storedTimestamp
import app.ui.theme.Accent
import app.ui.theme.Background
import app.ui.theme.DialogSurface
import app.ui.theme.PanelSurface
import app.ui.theme.SuccessGreen
import app.ui.theme.TextMuted
import ui.cleanCategoryName
import ui.screenHorizontalPadding
import ui.isTelevision
import app.viewmodel.SwitchServerUiState
import components.tvClickable
import kotlinx.coroutines.delay
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Remembers one StateHolder for the lifetime of the calling composable, so the sheet's current
 * item survives recomposition; ContentDetailsSheet reads its locked value and calls close on it.
 */
@Composable
fun rememberDetailsSheetState(): StateHolder = remember { StateHolder() }

/**
 * Shows a one-line status for the rewarded-ad flow, with a small spinner while the ad is still
 * being prepared or played.
 */
@Composable
fun AdStatusMessage(state: AppResult<*>) {
    // Maps the ad state to text and colour. Idle, Loading and AdReady all read as preparing. The
    // three failure types reuse their own message, add that the setting stays off, and share one
    // error tint. Any state not listed falls back to the preparing text.
    val (message, color) = when (state) {
        ConsentUiState.Idle, ConsentUiState.Loading, AdReady ->
            "Getting the ad ready\u2026" to MaterialTheme.colorScheme.onSurfaceVariant
        AdShowing -> "Playing ad\u2026" to MaterialTheme.colorScheme.onSurfaceVariant
        RewardGranted -> "Enabled!" to SuccessGreen
        is ErrorResult -> state.message + " The setting is still off." to Color(0xFFFFB4AB)
        is Unavailable -> state.message + " The setting is still off." to Color(0xFFFFB4AB)
        is LoadFailure -> state.message + " The setting is still off." to Color(0xFFFFB4AB)
        else -> "Getting the ad ready\u2026" to MaterialTheme.colorScheme.onSurfaceVariant
    }
    // busy covers exactly the states that show the preparing or playing text. RewardGranted, the
    // failures and the catch-all fallback show no spinner, so an unlisted state reads as preparing
    // but without a spinner.
    val busy = state is ConsentUiState.Idle || state is ConsentUiState.Loading || state is AdReady || state is AdShowing
    // The row is given the message as its content description, so accessibility services have the
    // status text on the container as well as on the Text inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(PanelSurface, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .semantics { contentDescription = message },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 18 dp spinner sits before the text and is removed entirely once the state is no
        // longer busy, so the text shifts left when it goes.
        if (busy) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Accent, strokeWidth = 2.dp)
        }
        Text(message, color = color, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Pill button that opens the category panel. Focus inverts it to a white fill with black text so
 * the remote's position is obvious.
 */
@Composable
fun CategoriesButton(onClick: () -> Unit) {
    // The Surface reports focus into this source, and collectIsFocusedAsState turns it into state
    // that drives both the fill and the text colour.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val background by animateColorAsState(
        if (focused) Color.White else DialogSurface,
        label = "categoriesButtonBg"
    )
    val contentColor = if (focused) Color.Black else Color.White
    Surface(
        onClick = onClick,
        shape = CircleShape,
        color = background,
        contentColor = contentColor,
        interactionSource = interactionSource,
    ) {
        Text(
            "Categories",
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Full-height side panel with an "all" row followed by every category. Picking a row reports its
 * id, or null for "all". Locked rows report through onLocked instead, and LEFT or BACK asks the
 * caller to close the panel.
 */
@Composable
fun CategoryPicker(
    categories: List<XtreamCategory>,
    allTitle: String,
    allCount: Int?,
    categoryCount: ((String) -> Int?)?,
    selectedId: String?,
    isLocked: (String) -> Boolean,
    width: Dp,
    onSelect: (String?) -> Unit,
    onLocked: (String) -> Unit,
    onClose: () -> Unit,
) {
    // The list state is remembered so the opening scroll and any later scrolling share one
    // position for as long as the panel stays composed.
    val listState = rememberLazyListState()
    val focusRequester = remember { FocusRequester() }
    // Bring the current category into view and focus it when the panel opens.
    LaunchedEffect(Unit) {
        // The "all" row sits at list index 0, so category i is at list index i + 1. For example, a
        // selected category third in categories (index 2) scrolls to item 3. When nothing matches,
        // including a null selectedId, the list stays at the top where the "all" row is.
        val index = categories.indexOfFirst { it.categoryId == selectedId }
        if (index >= 0) listState.scrollToItem(index + 1)
        // Only the selected row, or the "all" row when selectedId is null, has the requester
        // attached. If selectedId names a category that is not in the list, nothing is attached
        // and requestFocus throws. runCatching swallows that so the panel still opens.
        runCatching { focusRequester.requestFocus() }
    }
    // Key events that the focused row does not consume bubble up to this column. Only a KeyDown of
    // LEFT or BACK is consumed here. Every other key returns false, so UP and DOWN still move
    // through the list.
    Column(
        modifier = Modifier
            .width(width)
            .fillMaxHeight()
            .background(
                Brush.horizontalGradient(
                    listOf(Color.Black.copy(alpha = 0.97f), Color.Black.copy(alpha = 0.88f))
                )
            )
            .onKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown &&
                    (event.key == Key.DirectionLeft || event.key == Key.Back)
                ) {
                    onClose()
                    true
                } else {
                    false
                }
            }
            .padding(horizontal = 16.dp)
            .padding(top = 22.dp, bottom = 16.dp)
    ) {
        Text(
            "Categories",
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        // The count covers real categories only; the "all" row is not included.
        Text(
            "${categories.size} available",
            color = Color.White.copy(alpha = 0.55f),
            style = MaterialTheme.typography.labelSmall
        )
        // The LazyColumn below takes the remaining height by weight, so the close hint always
        // stays visible at the bottom.
        Spacer(Modifier.height(14.dp))
        LazyColumn(
            modifier = Modifier.weight(1f),
            state = listState,
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            item(key = "all") {
                SettingsSliderRow(
                    title = allTitle,
                    count = allCount,
                    selected = selectedId == null,
                    locked = false,
                    onClick = { onSelect(null) },
                    onLongClick = null,
                    modifier = if (selectedId == null) Modifier.focusRequester(focusRequester) else Modifier,
                )
            }
            // Rows are keyed by categoryId, so ids must be unique. LazyColumn rejects duplicate
            // keys at runtime, and "all" must not be used as a category id.
            items(categories, key = { it.categoryId }) { category ->
                val id = category.categoryId
                val locked = isLocked(id)
                // A locked row can still be focused and clicked. Its click goes to onLocked so the
                // caller can offer unlocking, and the selection does not change. The title falls
                // back to the raw id when the category has no name.
                SettingsSliderRow(
                    title = category.categoryName?.let { cleanCategoryName(it) } ?: id,
                    count = categoryCount?.invoke(id),
                    selected = id == selectedId,
                    locked = locked,
                    onClick = { if (locked) onLocked(id) else onSelect(id) },
                    onLongClick = null,
                    modifier = if (id == selectedId) Modifier.focusRequester(focusRequester) else Modifier,
                )
            }
        }
        Text(
            "Press LEFT or BACK to close",
            color = Color.White.copy(alpha = 0.4f),
            fontSize = 10.sp,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * One row of the category panel, with a title, an optional lock icon and an optional count, styled
 * from focus and selection.
 */
@Composable
fun SettingsSliderRow(
    title: String,
    count: Int?,
    selected: Boolean,
    locked: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    modifier: Modifier,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Focus wins over selection. A focused row is solid white, a selected but unfocused row gets a
    // faint white fill, and every other row is transparent.
    val background by animateColorAsState(
        when {
            focused -> Color.White
            selected -> Color.White.copy(alpha = 0.16f)
            else -> Color.Transparent
        },
        label = "sliderRowBg"
    )
    // Text colour follows the same order: black on the white focused fill, full white when
    // selected, and 78% white otherwise.
    val textColor = when {
        focused -> Color.Black
        selected -> Color.White
        else -> Color.White.copy(alpha = 0.78f)
    }
    val countColor = if (focused) Color.Black.copy(alpha = 0.55f) else Color.White.copy(alpha = 0.45f)
    val shape = RoundedCornerShape(10.dp)
    // clip applies the rounded shape, so the background can be drawn with RectangleShape and still
    // appear rounded. The border uses the same shape and is 1 dp accent only when the row is
    // selected but not focused. In every other case it is drawn at 0 dp and transparent.
    val rowModifier = modifier
        .fillMaxWidth()
        .clip(shape)
        .background(background, RectangleShape)
        .border(
            if (selected && !focused) 1.dp else 0.dp,
            if (selected && !focused) Accent else Color.Transparent,
            shape
        )
    // The row body is built once and placed in whichever Surface below is used, so both click
    // paths render the same content.
    val content: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                title,
                modifier = Modifier.weight(1f),
                color = textColor,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (locked) {
                Icon(Icons.Filled.Lock, contentDescription = null, modifier = Modifier.size(14.dp), tint = countColor)
            }
            if (count != null) {
                // Uses the device locale's grouping, so 12345 becomes 12,345 in an English locale.
                // A null count shows nothing, while 0 shows "0".
                Text(NumberFormat.getIntegerInstance(Locale.getDefault()).format(count), color = countColor)
            }
        }
    }
    // Without a long-click handler, the Material Surface takes clicks and reports focus into
    // interactionSource. With one, the Surface is not clickable, and tvClickable receives
    // interactionSource, onClick and onLongClick. In that case the focus colours depend on that
    // modifier reporting focus through the same source.
    if (onLongClick == null) {
        Surface(
            onClick = onClick,
            modifier = rowModifier,
            color = Color.Transparent,
            interactionSource = interactionSource,
        ) { content() }
    } else {
        Surface(
            modifier = rowModifier.tvClickable(interactionSource, onClick, onLongClick),
            color = Color.Transparent,
        ) { content() }
    }
}

/**
 * Full-width icon option. Focus raises the fill alpha from 0.05 to 0.14, bolds the label and swaps
 * the 1 dp transparent border for a 3 dp accent one.
 */
@Composable
fun MenuOption(label: String, icon: ImageVector, onClick: () -> Unit, requestFocus: Boolean = false) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }
    val fill by animateColorAsState(
        Color.White.copy(alpha = if (focused) 0.14f else 0.05f),
        label = "menuOptionFill"
    )
    val shape = RoundedCornerShape(14.dp)
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .border(
                if (focused) 3.dp else 1.dp,
                if (focused) Accent else Color.Transparent,
                shape
            ),
        shape = shape,
        color = fill,
        contentColor = Color.White,
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(20.dp))
            Text(label, fontWeight = if (focused) FontWeight.SemiBold else FontWeight.Normal)
        }
    }
    // Focus is requested from a LaunchedEffect so it runs after this composition has attached
    // focusRequester to the Surface. runCatching absorbs the IllegalStateException that
    // requestFocus throws if the requester is still not attached. Keyed on Unit, it runs once each
    // time the option enters composition, not on every recomposition.
    if (requestFocus) {
        LaunchedEffect(Unit) {
            runCatching { focusRequester.requestFocus() }
        }
    }
}

/**
 * Focusable info box showing the rewind buffer size, free storage and what the auto setting could
 * use, as read from TimeshiftManager.
 */
@Composable
fun RewindBufferInfo() {
    val bufferBytes = remember { mutableLongStateOf(0L) }
    val freeBytes = remember { mutableLongStateOf(0L) }
    val autoLimitBytes = remember { mutableLongStateOf(0L) }
    // The figures are read once each time this box enters composition and do not refresh while it
    // stays on screen. Until the effect runs, all three are 0, which formatBytes shows as "0 MB".
    // A null storage directory reports 0 free.
    LaunchedEffect(Unit) {
        val stats = TimeshiftManager
        bufferBytes.longValue = stats.recordedBytes
        freeBytes.longValue = stats.storageDir?.usableSpace ?: 0L
        autoLimitBytes.longValue = stats.freeSpace(stats.recordedBytes)
    }
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val border by animateColorAsState(
        if (focused) Accent else Color.White.copy(alpha = 0.12f),
        label = "onThisBoxBorder"
    )
    // focusable lets the remote land on this otherwise non-interactive box, so it joins D-pad
    // navigation and its border animates to the accent colour while focused.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.5.dp, border, RoundedCornerShape(8.dp))
            .focusable(interactionSource = interactionSource)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = "On this box",
            color = Color.White,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium
        )
        // Each value goes through formatBytes, so amounts under 1 GB show as whole megabytes and
        // larger ones show one decimal in gigabytes.
        val buffer = formatBytes(bufferBytes.longValue)
        val free = formatBytes(freeBytes.longValue)
        val auto = formatBytes(autoLimitBytes.longValue)
        Text(
            text = "Rewind buffer now: $buffer \u00b7 Free: $free \u00b7 Auto could use up to $auto",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Text(
            text = "Uses no extra internet: the channel is downloaded once and played from the box.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Pill button that grows 4% on focus, brightens its fill from 10% to 18% white and thickens its
 * border from 1 dp to a 3 dp accent line.
 */
@Composable
fun OutlinedDangerButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector?,
    contentColor: Color = Color.White,
    subtitle: String? = null,
    focusRequester: FocusRequester? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // The scale is applied in graphicsLayer, so the growth is only drawn and does not push
    // neighbouring layout. It animates over 140 ms.
    val scale by animateFloatAsState(
        if (focused) 1.04f else 1f,
        tween(140, easing = FastOutSlowInEasing),
        label = "redOutlineScale"
    )
    val fill by animateColorAsState(
        if (focused) Color.White.copy(alpha = 0.18f) else Color.White.copy(alpha = 0.1f),
        label = "redOutlineFill"
    )
    val border by animateColorAsState(
        if (focused) Accent else Color.White.copy(alpha = 0.1f),
        label = "redOutlineBorder"
    )
    val shape = CircleShape
    // A focusRequester is attached only when the caller supplies one, which lets callers move
    // focus here. contentColor tints the icon and text directly, while the Surface's own content
    // colour stays white.
    Surface(
        onClick = onClick,
        modifier = modifier
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .border(if (focused) 3.dp else 1.dp, border, shape),
        shape = shape,
        color = fill,
        contentColor = Color.White,
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = contentColor)
            }
            Column {
                Text(text = text, color = contentColor, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // When a subtitle is given, it appears under the label in the same colour at 70%
                // alpha. Only the main label is limited to one line.
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = contentColor.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}

/**
 * Dialog offering a rewarded ad to unlock feature. It stays open until the ad reports a reward,
 * then completes the grant and closes itself.
 */
@Composable
fun ProviderLoginDialog(
    feature: GuideMode,
    onClose: () -> Unit,
    message: String?,
) {
    val activity = LocalActivity.current
    val context = LocalContext.current
    // The ad controller and unlock session come from AppServices, so this dialog shares their
    // state with any other code reading the same properties.
    val ads = AppServices.rewardAds
    val grants = AppServices.adUnlocks
    val adStatus = ads.uiState.collectAsState()
    // handleLoginResult writes step, grant and retrying. step moving to Requested is what shows
    // the status line and arms the completion effect below.
    val step = remember { mutableStateOf(AdRequestStep.Asking) }
    val grant = remember { mutableStateOf<UnlockGrant?>(null) }
    val retrying = remember { mutableStateOf(false) }
    // Leaving composition, or a change of feature, calls grants.release for that feature, so the
    // session is told when this dialog goes away.
    DisposableEffect(feature) {
        onDispose { grants.release(feature) }
    }
    // Re-runs whenever the ad state or the step changes. Only a reward seen after this dialog has
    // requested the ad completes the unlock, so a RewardGranted left over from an earlier request
    // cannot close a fresh dialog before the button is pressed. The grant captured at request time
    // is passed to complete.
    LaunchedEffect(adStatus.value, step.value) {
        if (step.value == AdRequestStep.Requested && adStatus.value is RewardGranted) {
            grants.complete(context, feature, grant.value)
            onClose()
        }
    }
    val requested = step.value == AdRequestStep.Requested
    // Outside taps and BACK close the dialog, except while an ad is on screen.
    // usePlatformDefaultWidth is off so that the 520 dp cap sets the width.
    Dialog(
        onDismissRequest = { if (adStatus.value !is AdShowing) onClose() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier.widthIn(max = 520.dp),
            shape = RoundedCornerShape(18.dp),
            color = DialogSurface,
            contentColor = Color.White,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                if (message != null) {
                    Text(message, color = TextMuted, style = MaterialTheme.typography.bodyMedium)
                }
                if (requested) {
                    AdStatusMessage(adStatus.value)
                }
                // A second press after a request is ignored, because handleLoginResult returns as
                // soon as step is Requested.
                OutlinedDangerButton(
                    text = "Watch ad",
                    onClick = { handleLoginResult(activity, grants, feature, ads, step, grant, retrying) },
                    icon = Icons.Filled.PlayArrow,
                )
                OutlinedDangerButton(text = "Cancel", onClick = onClose, icon = null)
            }
        }
    }
}

/**
 * Small selectable chip. When focused it is accent-filled with a 2 dp white border and 4% growth,
 * when selected it is white, and otherwise it is faint.
 */
@Composable
fun RewindChip(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val background by animateColorAsState(
        when {
            focused -> Accent
            selected -> Color.White
            else -> Color.White.copy(alpha = 0.1f)
        },
        label = "rewindChipBg"
    )
    val scale by animateFloatAsState(if (focused) 1.04f else 1f, label = "rewindChipScale")
    val shape = RoundedCornerShape(6.dp)
    Surface(
        onClick = onClick,
        modifier = modifier
            .scale(scale)
            .border(
                if (focused) 2.dp else 0.dp,
                if (focused) Color.White else Color.Transparent,
                RoundedCornerShape(6.dp)
            ),
        shape = shape,
        color = background,
        interactionSource = interactionSource,
    ) {
        // Black text is needed only on the white selected fill. Focus switches to the accent fill,
        // so the text goes back to white.
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = if (selected && !focused) Color.Black else Color.White
        )
    }
}

/**
 * Pill with two times above a 320 dp track whose accent fill shows positionMs as a share of
 * durationMs. The pill shows formatDuration(positionMs), then formatDuration(behindLiveMs).
 */
@Composable
fun ProgressBar(behindLiveMs: Long, positionMs: Long, durationMs: Long, modifier: Modifier) {
    // The divisor is clamped to at least 1 ms so a zero or negative duration cannot divide by
    // zero. With a duration of 0, any positive position fills the bar.
    val safeDuration = if (durationMs >= 1L) durationMs else 1L
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Surface(
            shape = RoundedCornerShape(24.dp),
            color = Color.Black.copy(alpha = 0.8f),
            contentColor = Color.White,
        ) {
            Text(
                "${formatDuration(positionMs)} / ${formatDuration(behindLiveMs)}",
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
            )
        }
        Spacer(Modifier.height(10.dp))
        Box(
            modifier = Modifier
                .width(320.dp)
                .height(3.dp)
                .background(Color.White.copy(alpha = 0.25f), RoundedCornerShape(2.dp))
        ) {
            // Fill fraction is position divided by duration, clamped to 0..1. For example, 30 000
            // ms of 120 000 ms gives 0.25, an 80 dp fill on the 320 dp track. A position past the
            // end stops at full width, and a negative one shows no fill.
            Box(
                Modifier
                    .fillMaxWidth((positionMs.toFloat() / safeDuration).coerceIn(0f, 1f))
                    .height(3.dp)
                    .background(Accent, RoundedCornerShape(2.dp))
            )
        }
    }
}

/**
 * One server in the picker list. Names of unreachable servers are dimmed to half alpha, the
 * selected server is bold on a brighter fill, and a spinner shows while that server is being
 * checked.
 */
@Composable
fun ServerSwitchRow(
    server: PinServer,
    selected: Boolean,
    checking: Boolean,
    reachable: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val border by animateColorAsState(
        if (focused) Accent else Color.Transparent,
        label = "serverSwitchBorder"
    )
    val shape = RoundedCornerShape(10.dp)
    val background = if (selected) Color.White.copy(alpha = 0.12f) else Color.White.copy(alpha = 0.06f)
    // With enabled false, the Surface ignores clicks. ServerPicker passes false to every row while
    // a switch is running. The 2 dp border is always drawn and only its colour animates.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, border, RoundedCornerShape(10.dp)),
        enabled = enabled,
        shape = shape,
        color = background,
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = server.name,
                modifier = Modifier.weight(1f),
                color = if (reachable) Color.White else Color.White.copy(alpha = 0.5f),
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (checking) {
                CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Accent, strokeWidth = 2.dp)
            }
        }
    }
}

/**
 * Generic confirm-or-cancel dialog. Neither button removes it by itself, so onConfirm and
 * onDismiss must hide it, as the Sports dialogs do by calling onClose.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier.widthIn(max = 520.dp),
            shape = RoundedCornerShape(18.dp),
            color = DialogSurface,
            contentColor = Color.White,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Text(title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text(message, color = TextMuted, style = MaterialTheme.typography.bodyMedium)
                OutlinedDangerButton(text = confirmLabel, onClick = onConfirm, icon = null)
                OutlinedDangerButton(text = "Cancel", onClick = onDismiss, icon = null)
            }
        }
    }
}

/**
 * Generic poster grid for any item type T, with a header, loading and empty states, a slide-in
 * category panel, and focus restoration to an earlier item. All item data comes through the
 * lambdas, so the grid never inspects T.
 */
@Composable
fun <T> CategoryGrid(
    categories: List<XtreamCategory>,
    title: String,
    selectedCategoryId: String?,
    onSelectCategory: (String?) -> Unit,
    items: List<T>?,
    itemKey: (T) -> Any,
    itemPoster: (T) -> String?,
    itemTitle: (T) -> String,
    itemRestoreKey: (T) -> String?,
    restoreKey: String?,
    onOpenItem: (T) -> Unit,
    onHideCategory: (String) -> Unit,
    isCategoryLocked: (String) -> Boolean,
    onLockedCategory: (String) -> Unit,
    modifier: Modifier,
    totalCount: Int?,
    categoryCount: ((String) -> Int?)?,
    itemSubtitle: ((T) -> String?)?,
    itemProgress: ((T) -> Float?)?,
    headerLeading: (@Composable () -> Unit)?,
    onItemFocused: ((T, Int) -> Unit)?,
) {
    var categoriesOpen by remember { mutableStateOf(false) }
    val focusManager = LocalFocusManager.current
    // The shared side padding is applied to both the header row and the grid's content padding, so
    // the cells line up with the header text.
    val sidePadding = screenHorizontalPadding()
    val isTv = isTelevision()
    val gridState = rememberLazyGridState()
    val gridFocus = remember { FocusRequester() }
    val restoreFocus = remember { FocusRequester() }
    // Recomputed only when the list or the selected id changes. A selected id that is not in
    // categories leaves this null, and the heading falls back to title.
    val selectedCategory = remember(categories, selectedCategoryId) {
        categories.firstOrNull { it.categoryId == selectedCategoryId }
    }
    val heading = selectedCategory?.categoryName?.let { cleanCategoryName(it) } ?: title
    // With "all" selected, the header shows the caller's totalCount. With a category selected, it
    // counts the loaded items. A null or zero count is hidden.
    val count = if (selectedCategoryId == null) totalCount else items?.size
    // Switching category jumps back to the first cell. This also runs once when the grid first
    // appears.
    LaunchedEffect(selectedCategoryId) {
        gridState.scrollToItem(0)
    }
    // Restoration is tried only when the grid opens with a restoreKey, and only once. The flag is
    // cleared after the first loaded list whether or not a match was found, so later list updates
    // never pull focus back.
    val restorePending = remember { mutableStateOf(restoreKey != null) }
    // Return focus to the item that was open before, once the list is loaded.
    LaunchedEffect(items, restorePending.value) {
        if (!restorePending.value || items == null) return@LaunchedEffect
        // For example, with the matching item at index 37, the grid scrolls to 37 first. That
        // composes the cell and attaches its restoreFocus requester before focus is requested.
        val index = items.indexOfFirst { itemRestoreKey(it) == restoreKey }
        if (index >= 0) {
            gridState.scrollToItem(index)
            runCatching { restoreFocus.requestFocus() }
        }
        restorePending.value = false
    }
    // While the panel is open, BACK closes it instead of leaving the screen.
    BackHandler(enabled = categoriesOpen) { categoriesOpen = false }
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = sidePadding, top = 12.dp, end = sidePadding, bottom = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The optional leading slot sits before the Categories button with a 10 dp gap,
                // and the gap is dropped along with it.
                if (headerLeading != null) {
                    headerLeading()
                    Spacer(Modifier.width(10.dp))
                }
                CategoriesButton(onClick = { categoriesOpen = true })
                Spacer(Modifier.width(14.dp))
                Text(
                    heading,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                if (count != null && count > 0) {
                    Spacer(Modifier.width(8.dp))
                    val formatted = NumberFormat.getIntegerInstance(Locale.getDefault()).format(count)
                    Text(
                        "($formatted)",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            // A null items list means the data is still loading. An empty list means it loaded
            // with nothing to show.
            if (items == null) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Accent)
                }
            } else if (items.isEmpty()) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text(
                        "Nothing to show in this category",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            } else {
                val screenWidthDp = LocalConfiguration.current.screenWidthDp
                // Narrower screens get smaller minimum cells. For example, a 360 dp wide screen
                // uses 96 dp. Adaptive then fits as many columns as that minimum allows and
                // stretches them to fill the row.
                val cellWidth = if (screenWidthDp < 340) {
                    88.dp
                } else if (screenWidthDp >= 400) {
                    104.dp
                } else {
                    96.dp
                }
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(cellWidth),
                    modifier = Modifier
                        .fillMaxSize()
                        .onKeyEvent { event ->
                            // LEFT on the first column opens the categories panel.
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionLeft) {
                                // moveFocus returns false when nothing lies to the left, that is
                                // on the first column, and only then does the panel open. A LEFT
                                // KeyDown is always reported as handled; when focus could move,
                                // moveFocus has already moved it.
                                if (!focusManager.moveFocus(FocusDirection.Left)) categoriesOpen = true
                                true
                            } else {
                                false
                            }
                        },
                    state = gridState,
                    contentPadding = PaddingValues(start = sidePadding, end = sidePadding, bottom = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Cells are keyed by itemKey, which must be unique across items.
                    itemsIndexed(items, key = { _, item -> itemKey(item) }) { index, item ->
                        val restoreTarget = restoreKey != null && itemRestoreKey(item) == restoreKey
                        // Up to two requesters can be attached: restoreFocus on the cell whose
                        // restore key matches, and gridFocus on the first cell, which takes focus
                        // after a category is picked. onItemFocused receives the item and its
                        // index each time a cell gains focus.
                        Surface(
                            onClick = { onOpenItem(item) },
                            modifier = Modifier
                                .then(if (restoreTarget) Modifier.focusRequester(restoreFocus) else Modifier)
                                .then(if (index == 0) Modifier.focusRequester(gridFocus) else Modifier)
                                .onFocusChanged { if (it.isFocused) onItemFocused?.invoke(item, index) },
                            shape = RoundedCornerShape(10.dp),
                            color = PanelSurface,
                        ) {
                            Column {
                                // The poster keeps a 2:3 shape and is cropped to fill it. The item
                                // title doubles as the image's content description.
                                AsyncImage(
                                    model = itemPoster(item),
                                    contentDescription = itemTitle(item),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .aspectRatio(2f / 3f),
                                    contentScale = ContentScale.Crop
                                )
                                // A progress bar appears only for items where itemProgress returns
                                // a value. Passing a null lambda turns it off for every item.
                                val progress = itemProgress?.invoke(item)
                                if (progress != null) {
                                    LinearProgressIndicator(
                                        progress = { progress },
                                        modifier = Modifier.fillMaxWidth(),
                                        color = Accent
                                    )
                                }
                                Text(
                                    itemTitle(item),
                                    modifier = Modifier.padding(6.dp),
                                    color = Color.White,
                                    maxLines = 2,
                                    overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.labelMedium
                                )
                                // The subtitle line is added only when the lambda exists and
                                // returns non-null for this item, so cells in one grid can differ
                                // in height.
                                itemSubtitle?.invoke(item)?.let {
                                    Text(
                                        it,
                                        modifier = Modifier.padding(horizontal = 6.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Two layers animate together. A half-black scrim over the whole screen fades in over 180
        // ms, while the panel slides in from the left edge by its own full width over 220 ms and
        // leaves over 180 ms.
        AnimatedVisibility(
            visible = categoriesOpen,
            enter = fadeIn(tween(180)),
            exit = fadeOut(tween(180)),
        ) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.5f))
            )
        }
        AnimatedVisibility(
            visible = categoriesOpen,
            modifier = Modifier.align(Alignment.CenterStart),
            enter = slideInHorizontally(tween(220)) { -it } + fadeIn(tween(220)),
            exit = slideOutHorizontally(tween(180)) { -it } + fadeOut(tween(180)),
        ) {
            // The panel is 320 dp wide on a television and 280 dp elsewhere. Choosing a category
            // closes the panel, reports the id, then tries to focus the first cell; runCatching
            // covers a grid that is still loading, where no cell holds gridFocus. A locked
            // category closes the panel and reports through onLockedCategory without changing the
            // selection.
            CategoryPicker(
                categories = categories,
                allTitle = title,
                allCount = totalCount,
                categoryCount = categoryCount,
                selectedId = selectedCategoryId,
                isLocked = isCategoryLocked,
                width = if (isTv) 320.dp else 280.dp,
                onSelect = { id ->
                    categoriesOpen = false
                    onSelectCategory(id)
                    runCatching { gridFocus.requestFocus() }
                },
                onLocked = { id ->
                    categoriesOpen = false
                    onLockedCategory(id)
                },
                onClose = { categoriesOpen = false },
            )
        }
    }
}

/**
 * Chooses which Sports enable dialog to show. When the reward pass is enabled, it follows the pass
 * state; otherwise it follows the free-trial state.
 */
@Composable
fun SportsEnableDialog(
    onEnable: () -> Unit,
    onOpenRoute: (UnlockRoute) -> Unit,
    onClose: () -> Unit,
) {
    // settings must be non-null here. The 24-hour setting picks "HH:mm" or "h:mm a", and
    // formatTime reads the setting's current value each time it is called.
    val use24Hour = AppServices.settings!!.use24HourFormatFlow.collectAsState()
    val formatTime: (Long) -> String = remember(use24Hour) {
        { millis ->
            SimpleDateFormat(if (use24Hour.value) "HH:mm" else "h:mm a", Locale.getDefault()).format(Date(millis))
        }
    }
    val sportsPass = AppServices.rewardPass
    // Pass path: a null expiry shows the rewarded-ad prompt, and a stored expiry shows a confirm
    // dialog with the end time. The return keeps the trial path below from also composing.
    if (sportsPass.enabled) {
        val passExpiry = sportsPass.expiry.collectAsState()
        LaunchedEffect(Unit) { sportsPass.refreshRewardState() }
        val expiresAt = passExpiry.value
        if (expiresAt == null) {
            // The remove-ads route is offered only when purchases are enabled; otherwise null is
            // passed to the prompt.
            val onRemoveAds: (() -> Unit)? = if (AppServices.isPurchaseEnabled()) {
                { onOpenRoute(UnlockRoute.SPORTS_TAB) }
            } else {
                null
            }
            RewardedAdPrompt(use24Hour.value, onClose, onEnable, onRemoveAds)
        } else {
            val until = formatTime(expiresAt)
            // When purchases are disabled, the purchase sentence is an empty string, so the
            // message ends after the pass text.
            val removeAds = if (AppServices.isPurchaseEnabled())
                "Or remove all ads for a one-off \u00a33.99 in Settings \u2192 Complete Unlock." else ""
            ConfirmDialog(
                title = "Enable Sports?",
                message = "Your 24-hour Sports pass is active until " + until +
                    ". When it runs out, Sports locks again and you can complete another ad to unlock it for 24 hours. " +
                    removeAds,
                confirmLabel = "Enable",
                onConfirm = {
                    onEnable()
                    onClose()
                },
                onDismiss = onClose,
            )
        }
        return
    }
    // Trial path, with three cases. A trial end time means a trial is running. No end time but a
    // stored "sports_trial_v1" timestamp means the trial was used. Neither means no trial has
    // started. The trial state is refreshed once on entry.
    val trial = AppServices.sportsTrial
    val trialEnd = trial.trialEnd.collectAsState()
    LaunchedEffect(Unit) { trial.refreshTrialState() }
    val endsAt = trialEnd.value
    if (endsAt != null) {
        ConfirmDialog(
            title = "Enable Sports?",
            message = "Your free 24-hour Sports trial is running until " + formatTime(endsAt) +
                ". After that, full access is a one-off \u00a32.99 paid with PayPal \u2014 per device, no subscription.",
            confirmLabel = "Enable",
            onConfirm = {
                onEnable()
                onClose()
            },
            onDismiss = onClose,
        )
    } else if (storedTimestamp(AppServices.context!!, "sports_trial_v1") != null) {
        // Confirming here closes the dialog before opening the unlock route, and it never calls
        // onEnable.
        ConfirmDialog(
            title = "Your free trial has ended",
            message = "Sports was free for 24 hours on this device. To keep using it, unlock full access with a one-off \u00a32.99 payment via PayPal \u2014 pay once, it stays unlocked on this device. No subscription.",
            confirmLabel = "Unlock for \u00a32.99",
            onConfirm = {
                onClose()
                onOpenRoute(UnlockRoute.SPORTS_TAB)
            },
            onDismiss = onClose,
        )
    } else {
        ConfirmDialog(
            title = "Try Sports free for 24 hours",
            message = "Enabling Sports starts a free 24-hour trial \u2014 live scores, fixtures, results and league tables, plus the matching channels from your playlist. After the trial, full access is a one-off \u00a32.99 paid with PayPal. No subscription, one trial per device.",
            confirmLabel = "Start free trial",
            onConfirm = {
                onEnable()
                onClose()
            },
            onDismiss = onClose,
        )
    }
}

/**
 * Full-screen lock shown in place of Sports, with a pulsing lock icon and wording chosen by
 * whether the trial has ended.
 */
@Composable
fun SportsLockCard(
    trialEnded: Boolean,
    onUnlock: () -> Unit,
) {
    val transition = rememberInfiniteTransition(label = "sportsLockPulse")
    // The icon scale swings from 0.94 to 1.06 over 1400 ms and back, a 2.8 s cycle that repeats
    // for as long as the card is shown.
    val pulse = transition.animateFloat(
        initialValue = 0.94f,
        targetValue = 1.06f,
        animationSpec = infiniteRepeatable(tween(1400), RepeatMode.Reverse),
        label = "sportsLockGlow"
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(listOf(Accent.copy(alpha = 0.22f), Background), radius = 1100f)
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The column is capped at 560 dp and scrolls vertically, so the text stays reachable on
        // short screens.
        Column(
            modifier = Modifier
                .widthIn(max = 560.dp)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 32.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(84.dp)
                    .scale(pulse.value)
                    .background(Accent.copy(alpha = 0.18f), CircleShape)
                    .border(2.dp, Accent.copy(alpha = 0.7f), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Icon(Icons.Filled.Lock, contentDescription = null, modifier = Modifier.size(38.dp), tint = Color.White)
            }
            Text(
                text = if (trialEnded) "Your free trial has ended" else "Try Sports free for 24 hours",
                color = Color.White,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )
            Text(
                text = if (trialEnded)
                    "Keep using Sports with a one-off \u00a32.99 payment via PayPal \u2014 pay once and it stays unlocked on this device. No subscription."
                else
                    "Sports is free for the next 24 hours \u2014 live scores, fixtures, results and league tables, plus the channels from your playlist that are showing them. After the trial, full access is a one-off \u00a32.99 paid with PayPal.",
                color = TextMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(6.dp))
            // Each branch passes requestFocus = true, so the remote starts on the card's only
            // button.
            if (trialEnded) {
                LockCardButton(text = "Unlock for \u00a32.99", onClick = onUnlock, requestFocus = true)
            } else {
                LockCardButton(text = "Start free trial", onClick = {}, requestFocus = true)
            }
            Text(
                text = if (trialEnded)
                    "Pay on your phone by scanning the QR code shown next. Your live TV, movies and series are not affected."
                else
                    "No payment is needed for the trial. Your live TV, movies and series are not affected.",
                color = TextMuted.copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Shows content only while a trial is running or the unlock state is UNLOCKED. Otherwise it draws
 * SportsLockCard, using the "ended" wording when a trial timestamp is stored.
 */
@Composable
fun SportsGate(
    onUnlock: () -> Unit,
    content: @Composable () -> Unit,
) {
    val trial = AppServices.sportsTrial
    val trialEnd = trial.trialEnd.collectAsState()
    val unlockState = AppServices.sportsUnlock.state.collectAsState()
    LaunchedEffect(Unit) { trial.refreshTrialState() }
    // Re-check once the running trial expires so the gate closes on time.
    LaunchedEffect(trialEnd.value) {
        val end = trialEnd.value ?: return@LaunchedEffect
        // Waits out the remaining time, clamped at 0, so an end already in the past refreshes at
        // once. For example, an end 90 s away waits 90 000 ms. A new trialEnd value cancels the
        // wait and starts another, and a null end does nothing.
        delay((end - System.currentTimeMillis()).coerceAtLeast(0L))
        trial.refreshTrialState()
    }
    if (trialEnd.value == null && unlockState.value != AuthState.UNLOCKED) {
        DisposableEffect(Unit) {
            onDispose { }
        }
    }
    // The gate re-evaluates whenever trialEnd or the unlock state emits, so an unlock or a
    // refreshed trial swaps the lock card for content without leaving the screen.
    if (trialEnd.value == null && unlockState.value != AuthState.UNLOCKED) {
        SportsLockCard(storedTimestamp(AppServices.context!!, "sports_trial_v1") != null, onUnlock)
    } else {
        content()
    }
}

/**
 * Server switching dialog with two modes chosen by credentialServer. A null value lists the
 * servers; a non-null value asks for a username and password for that server.
 */
@Composable
fun ServerPicker(
    state: SwitchServerUiState,
    onSelectServer: (PinServer) -> Unit,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSubmitCredentials: () -> Unit,
    onBackToList: () -> Unit,
    onDismiss: () -> Unit,
) {
    val credentialServer = state.credentialServer
    // While switchingUrl is set, a switch is in progress. During that time, outside taps and BACK
    // do not dismiss the dialog, Connect is disabled and every row is disabled.
    AlertDialog(
        onDismissRequest = { if (state.switchingUrl == null) onDismiss() },
        confirmButton = {
            if (credentialServer != null) {
                TextButton(onClick = onSubmitCredentials, enabled = state.switchingUrl == null) { Text("Connect") }
            }
        },
        dismissButton = {
            if (credentialServer != null) {
                TextButton(onClick = onBackToList) { Text("Back") }
            } else {
                TextButton(onClick = onDismiss) { Text("Cancel") }
            }
        },
        title = {
            Text(credentialServer?.name ?: "Server")
        },
        text = {
            if (credentialServer != null) {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    OutlinedTextField(
                        value = state.username,
                        onValueChange = onUsernameChange,
                        label = { Text("Username") },
                        singleLine = true
                    )
                    OutlinedTextField(
                        value = state.password,
                        onValueChange = onPasswordChange,
                        label = { Text("Password") },
                        singleLine = true,
                        visualTransformation = PasswordVisualTransformation()
                    )
                }
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Rows are matched by url: the one equal to currentUrl is selected, and the
                    // one equal to switchingUrl shows a spinner. During a refresh every server
                    // counts as reachable, so none is dimmed; otherwise only urls in readyUrls
                    // show at full brightness.
                    items(state.servers) { server ->
                        ServerSwitchRow(
                            server = server,
                            selected = server.url == state.currentUrl,
                            checking = server.url == state.switchingUrl,
                            reachable = state.isRefreshing || server.url in state.readyUrls,
                            enabled = state.switchingUrl == null,
                            onClick = { onSelectServer(server) },
                        )
                    }
                }
            }
        },
        containerColor = DialogSurface,
        titleContentColor = Color.White,
        textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

/**
 * Rewind settings block. It has a toggle for the feature and, only while the feature is on, the
 * Auto chip and the buffer info.
 */
@Composable
fun TopSettingsPanel(modifier: Modifier = Modifier) {
    val settings = AppServices.settings!!
    val timeshiftEnabled = settings.timeshiftEnabledFlow.collectAsState()
    val autoBuffer = settings.autoRewindBufferFlow.collectAsState()
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // A click writes the inverse of the current value back to settings. The switch changes
        // only when the flow emits the new value, not at the moment of the click.
        ToggleSwitch(
            checked = timeshiftEnabled.value,
            onClick = { settings.setTimeshiftEnabled(!timeshiftEnabled.value) },
        )
        // AnimatedVisibility removes its content once hidden, so turning the feature back on
        // recomposes RewindBufferInfo and reads fresh figures.
        AnimatedVisibility(visible = timeshiftEnabled.value) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // The chip's selected state mirrors the auto-buffer setting, and each click stores
                // the inverse of the current value.
                RewindChip(
                    label = "Auto",
                    selected = autoBuffer.value,
                    onClick = { settings.setAutoRewindBuffer(!autoBuffer.value) },
                    modifier = Modifier,
                )
                RewindBufferInfo()
            }
        }
    }
}

/**
 * Row-wide toggle. The Surface takes the click and focus, and the Switch has onCheckedChange null,
 * so it only displays the state and is not a second focus stop.
 */
@Composable
fun ToggleSwitch(checked: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val border by animateColorAsState(
        if (focused) Accent else Color.Transparent,
        label = "tsToggleBorder"
    )
    val background by animateColorAsState(
        if (focused) Color.White.copy(alpha = 0.08f) else Color.Transparent,
        label = "tsToggleBg"
    )
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, border, RoundedCornerShape(8.dp)),
        shape = shape,
        color = background,
        interactionSource = interactionSource,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("Rewind live TV", modifier = Modifier.weight(1f), color = Color.White)
            Switch(checked = checked, onCheckedChange = null)
        }
    }
}

/**
 * Action sheet for the item held in state. It draws nothing while state.locked holds no item.
 */
@Composable
fun ContentDetailsSheet(
    state: StateHolder,
    onOpenDetails: (SheetItem) -> Unit,
    onPlay: ((SheetItem) -> Unit)? = null,
) {
    val item = state.locked.value ?: return
    val favorites = AppServices.library
    val favoriteItems by favorites.favoritesState.collectAsState()
    // Favourite status matches by favoriteId. Hidden status matches any entry with the same type
    // and categoryId, so hiding acts on the item's whole category.
    val hiddenIds by AppServices.settings!!.hiddenCategoriesFlow.collectAsState()
    val isFavorite = favoriteItems.any { it.id == item.favoriteId }
    val isHidden = hiddenIds.any { it.type == item.type && it.categoryId == item.categoryId }
    Dialog(onDismissRequest = state::close) {
        Surface(
            shape = RoundedCornerShape(18.dp),
            color = DialogSurface,
            contentColor = Color.White,
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The first option takes focus when the sheet opens. More info and Play close the
                // sheet before calling out, while the favourite and category options leave it
                // open; their labels flip once the library or hidden-categories flow emits.
                MenuOption(
                    label = "More info",
                    icon = Icons.Filled.Info,
                    onClick = {
                        state.close()
                        onOpenDetails(item)
                    },
                    requestFocus = true,
                )
                if (onPlay != null) {
                    MenuOption(
                        label = "Play",
                        icon = Icons.Filled.PlayArrow,
                        onClick = {
                            state.close()
                            onPlay(item)
                        },
                    )
                }
                // Each press passes toggleFavorite a new FavoriteItem built from the sheet item
                // and stamped with the current time.
                MenuOption(
                    label = if (isFavorite) "Remove from favourites" else "Add to favourites",
                    icon = Icons.Filled.Star,
                    onClick = { favorites.toggleFavorite(FavoriteItem(item.favoriteId, item.route, item.title, item.poster, System.currentTimeMillis())) },
                )
                // Showing a hidden category saves the hidden list without its matching entries.
                // Hiding calls setHiddenCategory with the item's type and category id.
                MenuOption(
                    label = if (isHidden) "Show category" else "Hide category",
                    icon = Icons.Filled.Lock,
                    onClick = { AppServices.settings!!.run { if (isHidden) saveHiddenCategories(hiddenIds.filterNot { it.type == item.type && it.categoryId == item.categoryId }) else setHiddenCategory(item.type, item.categoryId, item.categoryId) } },
                )
            }
        }
    }
}

/**
 * Hero banner for a featured item: a backdrop under two gradients, then a badge, title, metadata,
 * overview and a More info button. With a null item, only the background and gradients are drawn.
 */
@Composable
fun MediaDetailsContent(
    item: TmdbItem?,
    onMoreInfo: (TmdbItem) -> Unit,
    modifier: Modifier = Modifier,
    badge: String? = null,
    onFocused: () -> Unit = {},
    onFocusChange: (Boolean) -> Unit = {},
) {
    // The banner is taller on a television, 440 dp against 380 dp.
    val heroHeight = if (isTelevision()) 440.dp else 380.dp
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(heroHeight)
            .background(Background, RectangleShape)
    ) {
        if (item != null) {
            // Uses the backdrop and falls back to the poster when there is none, cropped to fill
            // the banner.
            AsyncImage(
                model = item.backdropUrl ?: item.posterUrl,
                contentDescription = item.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
        // The horizontal gradient darkens the left side behind the text. The vertical one below
        // fades the bottom into Background.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(
                        listOf(Background, Background.copy(alpha = 0.55f), Color.Transparent)
                    )
                )
        )
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent, Background))
                )
        )
        if (item != null) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = screenHorizontalPadding(), vertical = 24.dp)
                    .widthIn(max = 520.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // A badge from the caller overrides the default, and the default wording differs
                // for series and movies.
                Text(
                    badge ?: if (item.isSeries) "#1 TRENDING SERIES THIS WEEK" else "#1 TRENDING THIS WEEK",
                    color = Accent,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 3.sp,
                    style = MaterialTheme.typography.labelMedium
                )
                Text(
                    item.title,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.headlineLarge
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Rating and year appear only when present, while the Series or Movie label is
                    // always shown.
                    val rating = item.rating
                    if (rating != null) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                Icons.Filled.Star,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = Color(0xFFFFC107)
                            )
                            Text(
                                " $rating",
                                color = Color.White,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    }
                    val year = item.year
                    if (year != null) {
                        Text(
                            year,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                    Text(
                        if (item.isSeries) "Series" else "Movie",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelLarge
                    )
                }
                val overview = item.overview
                if (overview != null) {
                    Text(
                        overview,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                Spacer(Modifier.height(2.dp))
                // onFocusChange hears every gain and loss of focus, while onFocused fires only
                // when focus is gained.
                Button(
                    onClick = { onMoreInfo(item) },
                    modifier = Modifier.onFocusChanged {
                        onFocusChange(it.isFocused)
                        if (it.isFocused) onFocused()
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Color.Black),
                ) {
                    Icon(Icons.Filled.Info, contentDescription = null, modifier = Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text("More info")
                }
            }
        }
    }
}

/**
 * Shows one dialog per update state. Any other state shows nothing.
 */
@Composable
fun DownloadStatusCard(
    state: UpdateState,
    canInstall: Boolean,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
    onGrantPermission: () -> Unit,
    onDismiss: () -> Unit,
) {
    // While downloading, outside taps and BACK are ignored and the confirm button is disabled, so
    // only Dismiss closes the dialog. The bar follows state.progress.
    when (state) {
        is Available -> AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDownload) { Text("Download") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Later") } },
            title = { Text("Update available") },
            text = { Text("Version ${state.info.versionName} is ready to download.") },
            containerColor = DialogSurface,
            titleContentColor = Color.White,
            textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        is DownloadingState -> AlertDialog(
            onDismissRequest = {},
            confirmButton = { TextButton(onClick = {}, enabled = false) { Text("Downloading\u2026") } },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Dismiss") } },
            title = { Text("Downloading update\u2026") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    Text("Saving to device \u00b7 installer opens automatically")
                    LinearProgressIndicator(
                        progress = { state.progress },
                        modifier = Modifier.fillMaxWidth(),
                        color = Accent
                    )
                }
            },
            containerColor = DialogSurface,
            titleContentColor = Color.White,
            textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        is ReadyToInstall -> AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                if (canInstall) {
                    // Without install permission, the confirm button asks for it instead, and the
                    // text names the setting to enable.
                    TextButton(onClick = onInstall) { Text("Install") }
                } else {
                    TextButton(onClick = onGrantPermission) { Text("Allow installs") }
                }
            },
            dismissButton = { TextButton(onClick = onDismiss) { Text("Later") } },
            title = { Text("Update ready") },
            text = {
                Text(
                    if (canInstall) "The app will briefly close, install the update and reopen automatically."
                    else "Enable \"Allow from this source\" for this app, then install the update to continue."
                )
            },
            containerColor = DialogSurface,
            titleContentColor = Color.White,
            textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        is ErrorState -> AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { TextButton(onClick = onDismiss) { Text("Dismiss") } },
            title = { Text("Update failed") },
            text = { Text("Error: ${state.message}") },
            containerColor = DialogSurface,
            titleContentColor = Color.White,
            textContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        else -> {}
    }
}

/** Claims the ad unlock for [feature] and starts (or retries) the rewarded ad. */
fun handleLoginResult(
    activity: Activity?,
    grants: AdUnlockSession,
    feature: GuideMode,
    ads: RewardAdController,
    step: MutableState<AdRequestStep>,
    grant: MutableState<UnlockGrant?>,
    retrying: MutableState<Boolean>,
) {
    // Without an activity, the ad is never loaded and step stays as it was.
    if (activity == null) return
    // A repeat press after a request changes nothing.
    if (step.value == AdRequestStep.Requested) return
    // The check and the set of pendingFeature happen together under the grants lock, so two
    // callers pressing at once cannot both claim it. The first caller stores its own feature.
    val claimed = synchronized(grants) {
        if (grants.pendingFeature.value == null) {
            grants.pendingFeature.value = feature
            true
        } else {
            false
        }
    }
    // A caller that lost the claim still goes on when the session's activeFeature is already this
    // feature. Any other caller stops here with step unchanged.
    if (!claimed && grants.activeFeature.value != feature) return
    // The grant is captured now, and ProviderLoginDialog later passes it to complete once the
    // reward arrives.
    grant.value = grants.currentGrant()
    retrying.value = false
    ads.resetState()
    if (ads.uiState.value is ErrorResult) {
        val adState = ads.stateFlow
        // An ad that is currently showing is never overwritten. Otherwise the state is forced back
        // to ConsentUiState.Idle before show(), so a failed ad is loaded again rather than reused.
        if (adState.value !is AdShowing) {
            adState.value = ConsentUiState.Idle
            ads.loadAd(activity)
        }
    } else {
        ads.loadAd(activity)
    }
    // Set last, after loading has started. ProviderLoginDialog completes the unlock only when it
    // sees Requested together with RewardGranted.
    step.value = AdRequestStep.Requested
}

/**
 * Uses binary units: 1 GB is 1 073 741 824 bytes and 1 MB is 1 048 576. From 1 GB up it shows one
 * decimal, so 1 610 612 736 bytes gives "1.5 GB". Below that it truncates to whole megabytes, so
 * 524 288 000 gives "500 MB" and 1 073 741 823 gives "1023 MB". Locale.US fixes the decimal point.
 */
fun formatBytes(bytes: Long): String {
    val gb = bytes / 1_073_741_824.0
    return if (gb >= 1) String.format(Locale.US, "%.1f GB", gb)
    else String.format(Locale.US, "%d MB", bytes / 1_048_576)
}

/**
 * Works in whole seconds, with negative input clamped to 0. Hours appear only when non-zero: 3 725
 * 000 ms gives "1:02:05", 65 000 ms gives "1:05", and -5 000 ms gives "0:00". Minutes are not
 * zero-padded when there are no hours.
 */
fun formatDuration(millis: Long): String {
    val total = (millis / 1000).coerceAtLeast(0)
    val h = total / 3600
    val m = (total % 3600) / 60
    val s = total % 60
    return if (h > 0) String.format("%d:%02d:%02d", h, m, s)
    else String.format("%d:%02d", m, s)
}
