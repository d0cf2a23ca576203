/*
 * Builds the profile gate of a Compose TV-style UI. ProfilesContent reads the profile manager's
 * state and shows one of four things: the app's content, a loading screen, an error screen with
 * retry, or ProfileSelectionScreen. The selection screen lists profiles as focusable cards and has
 * a manage mode. It opens ProfileEditor as an overlay by setting editorTarget. The editor saves
 * through saveProfile or deletes directly, then reports back through callbacks that close the
 * overlay and update lastProfileId. Focus returns to the right card through FocusRequesters kept
 * per profile id, and the shared colors, ScreenBackground and BrandLogo give the screens a common
 * backdrop.
 */
@file:JvmName("ProfileScreenKt")

package app.ui2

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.AppServices
import app.icons.AppIcons
import app.ui.util.isCompactLayout
import app.profiles.ActiveProfile
import app.profiles.ErrorState
import app.profiles.LoadingState
import app.profiles.NoProfileState
import app.profiles.ProfileAvatars
import app.profiles.ProfileManager
import app.profiles.UnavailableState
import app.theme.AccentColor
import app.ui.ProfileAvatar
import app.ui.TvButton
import com.priletia.app.data.profiles.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

const val UNSET = 0

val BackgroundColor = Color(0xFF09090B)

val SurfaceColor = Color(0xFF1C1C21)

val MutedColor = Color(0xFF9A9AA2)

/** Placeholder avatar: a rounded tile with an outlined person icon in the middle. */
@Composable
fun ProfileCircle(size: Dp) {
    // Corners are 10% of size, the ring is 42% and the icon 28%. For example, size 132dp gives
    // 13.2dp corners, a ring of about 55dp and an icon of about 37dp.
    Box(
        modifier = Modifier
            .size(size)
            .background(SurfaceColor, RoundedCornerShape(size * 0.1f)),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .size(size * 0.42f)
                .border(2.dp, MutedColor, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = AppIcons.profile(),
                contentDescription = null,
                modifier = Modifier.size(size * 0.28f),
                tint = MutedColor,
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AvatarPicker(selected: String, onSelect: (String) -> Unit, compact: Boolean) {
    // Tile size depends only on the compact flag. FlowRow wraps tiles onto new rows and centers
    // each row, with 12dp gaps both ways.
    val tileSize = if (compact) 52.dp else 64.dp
    val spacing = 12.dp
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        // Each id in ProfileAvatars.avatarIds gets one tile. Selection is plain string equality
        // with selected, so a selected value missing from the list highlights no tile.
        ProfileAvatars.avatarIds.forEach { avatar ->
            val isSelected = avatar == selected
            // Every tile carries a 2dp border, transparent when not selected, so the tile's size
            // stays the same when the selection moves.
            Box(
                modifier = Modifier
                    .size(tileSize)
                    .border(
                        2.dp,
                        if (isSelected) Color.White else Color.Transparent,
                        RoundedCornerShape(tileSize * 0.1f),
                    )
                    .clickable { onSelect(avatar) },
                contentAlignment = Alignment.Center,
            ) {
                ProfileAvatar(avatar, tileSize)
            }
        }
    }
}

/** Full-screen backdrop with an accent glow in the top-left corner and the brand logo. */
@Composable
fun ScreenBackground(content: @Composable () -> Unit) {
    // Two backgrounds are stacked: the solid color first, then a radial gradient. The gradient is
    // centered on the top-left corner with a 1400 pixel (not dp) radius and fades from accent at
    // 16% alpha to transparent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor)
            .background(
                Brush.radialGradient(
                    colors = listOf(AccentColor.copy(alpha = 0.16f), Color.Transparent),
                    center = Offset(0.0f, 0.0f),
                    radius = 1400.0f,
                )
            )
    ) {
        // The logo is placed before content in the Box, so anything content draws over that corner
        // covers it.
        BrandLogo(Modifier.padding(start = 32.dp, top = 24.dp))
        content()
    }
}

@Composable
fun ToggleChip(text: String, onClick: () -> Unit, modifier: Modifier) {
    // Focus is read from the same interaction source handed to Surface. When focused, the chip
    // fills white with black text; otherwise it is outlined in the muted color with white text.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val shape = RoundedCornerShape(4.dp)
    Surface(
        onClick = onClick,
        modifier = modifier.border(
            1.5.dp,
            if (focused) Color.White else MutedColor,
            RoundedCornerShape(4.dp),
        ),
        shape = shape,
        color = if (focused) Color.White else Color.Transparent,
        interactionSource = interactionSource,
    ) {
        Text(
            text = text,
            color = if (focused) Color.Black else Color.White,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
        )
    }
}

@Composable
fun ErrorMessage(message: String, loading: Boolean, onRetry: (() -> Unit)? = null) {
    // Serves both as a loading screen (spinner shown when loading is true) and as a message
    // screen. The retry button appears only when onRetry is given, and it takes focus on its own
    // so a remote's D-pad lands on it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (loading) {
            CircularProgressIndicator(color = AccentColor, strokeWidth = 3.dp)
            Spacer(Modifier.height(20.dp))
        }
        Text(
            text = message,
            color = Color.White.copy(alpha = 0.85f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        if (onRetry != null) {
            Spacer(Modifier.height(24.dp))
            TvButton("Try again", onRetry, autoFocus = true)
        }
    }
}

@Composable
fun ErrorScreen(message: String, onRetry: () -> Unit) {
    // Sets no size or centering of its own. ProfilesContent wraps it in a full-size centered Box.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = message,
            color = Color.White.copy(alpha = 0.85f),
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(16.dp))
        TvButton("Try again", onRetry, autoFocus = true)
    }
}

@Composable
fun ProfileEditor(
    target: ProfileEditorTarget,
    onCancel: () -> Unit,
    onSaved: (Profile) -> Unit,
    onDeleted: () -> Unit,
) {
    val manager = AppServices.profiles
    // An ExistingProfile target means edit mode. Any other target leaves profile null, which
    // switches titles, buttons and saveProfile into create mode.
    val profile = (target as? ExistingProfile)?.profile
    // These states are seeded once, when the editor enters composition. The selection screen
    // removes the editor by setting its target to null, so each opening starts from the target's
    // current values.
    val name = remember { mutableStateOf(profile?.name ?: "") }
    // New profiles get an avatar picked by how many profiles already exist.
    val avatar = remember {
        // For example, with 5 avatar ids and 7 existing profiles, 7 % 5 = 2, so a new profile
        // starts with the third avatar.
        mutableStateOf(
            profile?.avatarKey
                ?: ProfileAvatars.avatarIds[manager.profilesState.value.profiles.size % ProfileAvatars.avatarIds.size]
        )
    }
    val saving = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val confirmDelete = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }
    val compact = isCompactLayout()

    // Back is disabled while the delete dialog is up, so the dialog's own dismissal handles it.
    // While a save runs, the handler stays enabled but does nothing, which swallows back so the
    // editor cannot close mid-save.
    BackHandler(enabled = !confirmDelete.value) {
        if (!saving.value) onCancel()
    }
    // Runs once on first composition, putting focus in the name field so the keyboard opens
    // straight away.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BackgroundColor.copy(alpha = 0.98f)),
        contentAlignment = Alignment.Center,
    ) {
        // Width is capped at 720dp and the column scrolls, so the whole form fits on short or
        // compact screens.
        Column(
            modifier = Modifier
                .widthIn(max = 720.dp)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = if (profile == null) "Add profile" else "Edit profile",
                color = Color.White,
                fontSize = if (compact) 26.sp else 34.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(24.dp))
            ProfileAvatar(avatar.value, if (compact) 96.dp else 120.dp)
            Spacer(Modifier.height(24.dp))
            // Typing clears any shown error. The field is disabled during a save so the name
            // cannot change while the coroutine reads it.
            OutlinedTextField(
                value = name.value,
                onValueChange = {
                    name.value = it
                    error.value = null
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                enabled = !saving.value,
                label = { Text("Profile name") },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = {
                    saveProfile(scope, saving, error, profile, manager, name, avatar, onSaved)
                }),
                singleLine = true,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White,
                    unfocusedTextColor = Color.White,
                    cursorColor = AccentColor,
                    focusedBorderColor = Color.White,
                    unfocusedBorderColor = MutedColor,
                    focusedLabelColor = Color.White,
                ),
            )
            Spacer(Modifier.height(20.dp))
            Text(
                text = "Choose an avatar",
                color = MutedColor,
                style = MaterialTheme.typography.labelLarge,
            )
            Spacer(Modifier.height(12.dp))
            AvatarPicker(avatar.value, { avatar.value = it }, compact)
            AnimatedVisibility(
                visible = error.value != null,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                // The fallback to an empty string keeps the Text valid during the fade-out, when
                // error has already been reset to null.
                Text(
                    text = error.value ?: "",
                    color = MaterialTheme.colorScheme.error,
                    modifier = Modifier.padding(top = 12.dp),
                )
            }
            Spacer(Modifier.height(28.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // During a save, all buttons are swapped for a spinner, so Save, Cancel and Delete
                // cannot be pressed until saving goes false again.
                if (saving.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = AccentColor,
                        strokeWidth = 2.dp,
                    )
                } else {
                    TvButton("Save", {
                        saveProfile(scope, saving, error, profile, manager, name, avatar, onSaved)
                    })
                    TvButton("Cancel", onCancel)
                    // Delete is offered only when editing an existing profile.
                    if (profile != null) {
                        TvButton("Delete profile", { confirmDelete.value = true })
                    }
                }
            }
        }
    }

    // Both checks are needed: the flag opens the dialog, and the null check lets the dialog use
    // profile without a null guard.
    if (confirmDelete.value && profile != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete.value = false },
            confirmButton = {
                TvButton("Delete", {
                    // The dialog closes and saving goes true before the coroutine starts. This
                    // hides the editor's buttons and turns the back press into a no-op for the
                    // rest of the delete.
                    confirmDelete.value = false
                    saving.value = true
                    error.value = null
                    scope.launch {
                        try {
                            manager.deleteProfile(profile)
                            // onDeleted runs only if deleteProfile returns without throwing. A
                            // failure leaves the editor open and puts the exception message, or a
                            // default text, into the error line.
                            onDeleted()
                        } catch (e: Exception) {
                            error.value = e.message ?: "Could not delete profile"
                        } finally {
                            // Runs on success too, even though onDeleted has usually removed the
                            // editor by then.
                            saving.value = false
                        }
                    }
                })
            },
            dismissButton = {
                TvButton("Cancel", { confirmDelete.value = false })
            },
            title = { Text("Delete ${profile.name}?") },
            text = { Text("This cannot be undone.") },
        )
    }
}

/** Creates or updates [profile]; does nothing while a save is already running. */
fun saveProfile(
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    error: MutableState<String?>,
    profile: Profile?,
    manager: ProfileManager,
    name: MutableState<String>,
    avatar: MutableState<String>,
    onSaved: (Profile) -> Unit,
) {
    // The flag is checked and set synchronously before the coroutine is launched, so a second call
    // arriving before the first coroutine runs returns here.
    if (saving.value) {
        return
    }
    saving.value = true
    error.value = null
    scope.launch {
        try {
            // The name is trimmed before use, so "  Kids " becomes "Kids". No other check happens
            // here; if the manager rejects the name, its exception message becomes the error text.
            val saved = if (profile == null) {
                manager.createProfile(name.value.trim(), avatar.value)
            } else {
                manager.updateProfile(profile, name.value.trim(), avatar.value)
            }
            // Called only after create or update succeeds, with the profile the manager returned
            // rather than the old one.
            onSaved(saved)
        } catch (e: Exception) {
            error.value = e.message ?: "Could not save profile"
        } finally {
            // Resetting saving in finally brings the buttons back after both success and failure.
            saving.value = false
        }
    }
}

/** Shows [content] once a profile is active or profiles are not in use; otherwise the profile flow. */
@Composable
fun ProfilesContent(content: @Composable () -> Unit) {
    // Collecting the state makes this composable recompose whenever the manager publishes a new
    // profile state.
    val state = AppServices.profiles.state.collectAsState().value
    when (state) {
        // Profiles being unavailable is treated like having an active profile: both pass straight
        // through to the app content.
        UnavailableState, is ActiveProfile -> content()
        LoadingState -> ScreenBackground {
            ErrorMessage("Loading profiles", true)
        }
        is ErrorState -> ScreenBackground {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Retry asks for a forced refresh. The screen changes only when the manager
                // publishes a new state.
                ErrorScreen(state.message) { AppServices.profiles.refresh(force = true) }
            }
        }
        // With no profile chosen yet, the user must pick or create one before content appears.
        NoProfileState -> ProfileSelectionScreen()
    }
}

@Composable
fun ProfileCard(
    label: String,
    size: Dp,
    editing: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    // Focus scales the tile up by 7% over 150ms and fades the border to white. A 132dp tile grows
    // to about 141dp, which stays inside the column's extra 16dp of width.
    val scale by animateFloatAsState(
        targetValue = if (focused) 1.07f else 1.0f,
        animationSpec = tween(150),
        label = "tileScale",
    )
    val borderColor by animateColorAsState(
        targetValue = if (focused) Color.White else Color.Transparent,
        label = "tileBorder",
    )
    val shape = RoundedCornerShape(size * 0.1f)
    // The column is 16dp wider than the tile, which also bounds the one-line, ellipsized label.
    Column(
        modifier = Modifier.width(16.dp + size),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Surface(
            onClick = onClick,
            modifier = modifier
                .scale(scale)
                .border(3.dp, borderColor, shape),
            shape = shape,
            color = Color.Transparent,
            interactionSource = interactionSource,
        ) {
            Box(Modifier.size(size), contentAlignment = Alignment.Center) {
                content()
                // In manage mode a 45% black layer dims the avatar to show that a click will edit
                // the profile instead of selecting it.
                if (editing) {
                    Box(
                        Modifier
                            .matchParentSize()
                            .background(Color.Black.copy(alpha = 0.45f))
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        Text(
            text = label,
            color = if (focused) Color.White else MutedColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ProfileSelectionScreen() {
    val manager = AppServices.profiles
    val profilesState = manager.profilesState.collectAsState()
    val compact = isCompactLayout()
    val tileSize = if (compact) 96.dp else 132.dp
    var managing by remember { mutableStateOf(false) }
    val editorTarget = remember { mutableStateOf<ProfileEditorTarget?>(null) }
    // One requester per profile id, created lazily by requesterFor. Entries are never removed, so
    // deleted ids keep their requesters.
    val focusRequesters = remember { SnapshotStateMap<String, FocusRequester>() }
    val addFocusRequester = remember { FocusRequester() }
    val manageFocusRequester = remember { FocusRequester() }
    // Id of the profile last used on the current account, restored from preferences.
    val lastProfileId = remember {
        val account = manager.currentSession()?.accountId
        mutableStateOf(if (account != null) manager.appSettings.prefs.getString("last::" + account, null) else null)
    }
    // Asks the manager to reload the profile list each time this screen enters composition.
    LaunchedEffect(Unit) {
        manager.refreshProfiles()
    }
    val initialFocusDone = remember { mutableStateOf(false) }
    // The keys restart this effect when loading, error, profile count or active id change. The
    // initialFocusDone flag still limits the fallback to one run, after the first finished load
    // while no editor is open.
    LaunchedEffect(
        profilesState.value.isLoading,
        profilesState.value.error,
        profilesState.value.profiles.size,
        manager.activeProfile?.id,
    ) {
        val profiles = profilesState.value.profiles
        if (!initialFocusDone.value && !profilesState.value.isLoading && editorTarget.value == null) {
            initialFocusDone.value = true
            // If the stored id matches no current profile, the first profile is used instead. With
            // an empty list the id becomes null, and focus goes to the add tile.
            if (profiles.none { it.id == lastProfileId.value }) {
                lastProfileId.value = profiles.firstOrNull()?.id
            }
        }
    }
    // Move focus back to the last used profile (or the add tile) whenever the editor closes.
    LaunchedEffect(profilesState.value.profiles, editorTarget.value, lastProfileId.value) {
        if (editorTarget.value == null) {
            val id = lastProfileId.value
            val requester = if (id != null && profilesState.value.profiles.any { it.id == id }) {
                requesterFor(focusRequesters, id)
            } else {
                addFocusRequester
            }
            runCatching { requester.requestFocus() }
        }
    }
    // This handler is active only with no editor open and either manage mode on or a pending
    // profile set. The first back press leaves manage mode; after that, back clears the pending
    // profile. Otherwise back goes to the next handler.
    BackHandler(enabled = editorTarget.value == null && (managing || manager.pendingProfile != null)) {
        if (managing) {
            managing = false
        } else {
            manager.pendingProfile = null
        }
    }
    ScreenBackground {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = if (managing) "Manage profiles" else "Who's watching?",
                color = Color.White,
                fontSize = if (compact) 26.sp else 34.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(32.dp))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // In manage mode a card opens the editor for that profile. Otherwise the profile
                // is remembered for focus and handed to the manager as the selection.
                profilesState.value.profiles.forEach { profile ->
                    ProfileCard(
                        label = profile.name ?: "",
                        size = tileSize,
                        editing = managing,
                        onClick = {
                            if (managing) {
                                editorTarget.value = ExistingProfile(profile)
                            } else {
                                lastProfileId.value = profile.id
                                manager.selectProfile(profile)
                            }
                        },
                        modifier = Modifier.focusRequester(requesterFor(focusRequesters, profile.id)),
                    ) {
                        ProfileAvatar(profile.avatarKey, tileSize)
                    }
                }
                // The add tile always comes last and is never dimmed, so it also works in manage
                // mode.
                ProfileCard(
                    label = "Add profile",
                    size = tileSize,
                    editing = false,
                    onClick = { editorTarget.value = NewProfile },
                    modifier = Modifier.focusRequester(addFocusRequester),
                ) {
                    ProfileCircle(tileSize)
                }
            }
            Spacer(Modifier.height(32.dp))
            // The chip only flips manage mode. Titles, card overlays and the meaning of card
            // clicks all follow from that flag.
            ToggleChip(
                if (managing) "Done" else "Manage profiles",
                { managing = !managing },
                Modifier.focusRequester(manageFocusRequester),
            )
        }
    }
    // The editor is composed after the background, so it draws on top of the selection screen.
    // This screen's own back handler is disabled while a target is set.
    val target = editorTarget.value
    if (target != null) {
        ProfileEditor(
            target,
            { editorTarget.value = null },
            { saved ->
                editorTarget.value = null
                // Remembering the saved id makes the focus effect return to that card once the
                // editor closes.
                lastProfileId.value = saved.id
                // Only a profile created outside manage mode is selected straight away. Edits, and
                // profiles created in manage mode, leave the user on this screen.
                if (target !is ExistingProfile && !managing) {
                    manager.selectProfile(saved)
                }
            },
            {
                editorTarget.value = null
                // Clearing the id after a delete makes the focus effect fall back to the add tile,
                // since the deleted card is gone.
                lastProfileId.value = null
            },
        )
    }
}

/** Returns the focus requester kept for [key], creating it on first use. */
fun requesterFor(requesters: SnapshotStateMap<String, FocusRequester>, key: String): FocusRequester =
    requesters.getOrPut(key) { FocusRequester() }

@Composable
fun BrandLogo(modifier: Modifier) {
    // The wordmark is two titleLarge spans, the first in the accent color and the second in white.
    // The heavy weight and letter spacing are set on the Text and apply to both spans.
    val logo = buildAnnotatedString {
        withStyle(MaterialTheme.typography.titleLarge.toSpanStyle().copy(color = AccentColor)) {
            append("NOVA")
        }
        withStyle(MaterialTheme.typography.titleLarge.toSpanStyle().copy(color = Color.White)) {
            append(" STREAM")
        }
    }
    Text(
        text = logo,
        modifier = modifier,
        fontWeight = FontWeight.Black,
        letterSpacing = 1.5.sp,
    )
}
