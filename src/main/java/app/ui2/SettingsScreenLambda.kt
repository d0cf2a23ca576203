/*
 * Supplies many small two-argument callbacks from one class: composable content for the settings,
 * profile, home, help and activation screens, lazy-list key and list-state saving functions, and
 * two Ktor request hooks. Each instance holds one integer id set at construction, and every call
 * to invoke switches on it, so a given object always runs the same branch. Composable branches
 * receive the current Composer and a changed-flags integer, decide whether they must run, and then
 * emit text, icons, buttons or raw layout nodes. Values kept across recompositions go through the
 * composer's remembered slots, which are matched by position, so their order within a branch has
 * to stay fixed. Ids 16 to 28 forward to a helper or a library function, while ids 0 to 15 are
 * handled inline.
 */
package app.ui2

import android.content.Context
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.StateAction
import app.compose.ComposeAction
import app.compose.LayoutNodes
import app.core.AppServices
import app.core.CrashReporter
import app.core.NoUpdate
import app.core.UnlockState
import app.core.UpdateChecking
import app.icons.ClearIcons
import app.icons.NavigationIcons
import app.icons.SearchIcons
import app.icons.StatusIcons
import app.profiles.ConfigError
import app.theme.AppColors
import app.ui.home2.CatchupScreen
import app.ui.home2.HomeContent
import app.ui.home2.LiveTvScreen
import app.ui.home2.ReplayGuide
import app.welcome.WelcomeContent
import com.priletia.app.data.LiveStream
import io.ktor.client.plugins.HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder

/**
 * Several two-argument callbacks (composable content, list keys, a list-state saver and Ktor hooks)
 * sharing one class; [id] picks which one [invoke] runs.
 */
class SettingsScreenLambda(@JvmField val id: Int) : (Any?, Any?) -> Any? {

    /**
     * The arity argument is discarded. Only id is stored, and id alone decides which branch invoke
     * runs.
     */
    constructor(arity: Int, id: Int) : this(id)

    /**
     * The ConfigError argument is not kept. Every instance built this way gets id 17, so invoke
     * always renders the profile-loading error through showProfilesError.
     */
    constructor(error: ConfigError) : this(17)

    /**
     * Content for id 16. The incoming flag is cast only to check its type. SettingsScreen always
     * receives updateChangedFlags(1), not the caller's flags.
     */
    private fun showSettingsScreen(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        second as Int
        SettingsScreen(updateChangedFlags(1), composer)
        return Unit
    }

    private fun showProfilesError(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. For example, changed = 2 may skip, while 0, 1 or 3 always run the body. When
        // it skips, skipToGroupEnd keeps this group's previous output instead of emitting anything
        // new.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // The manager is fetched on every composition, so the identity check below compares it
            // with the instance seen last time.
            val profileManager = AppServices.profileManager()
            val managerChanged = composer.changedInstance(profileManager)
            var onRetry = composer.rememberedValue()
            // The retry reference is rebuilt on the first composition, when the slot still holds
            // Composer.Empty. It is also rebuilt whenever changedInstance finds a different
            // profile manager object. This way the button always calls retryConfig on the current
            // manager, never on a stale one.
            if (managerChanged || onRetry === Composer.Empty) {
                val retry = profileManager::retryConfig
                composer.updateRememberedValue(retry)
                onRetry = retry
            }
            // The message and the boolean are fixed, so this branch reads no state other than the
            // remembered retry callback.
            ErrorMessage("We couldn't load your profiles. Check your connection and try again.", false,
                    onRetry as () -> Unit, composer, 48, 0)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Content for id 18. It follows the same pattern as showSettingsScreen: the flag argument is
     * ignored and updateChangedFlags(1) is passed on.
     */
    private fun showProfileSelection(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        second as Int
        ProfileSelectionScreen(updateChangedFlags(1), composer)
        return Unit
    }

    /**
     * The save half of a LazyListState saver. It packs the scroll position as
     * [firstVisibleItemIndex, firstVisibleItemScrollOffset]. For example, item 12 scrolled 40 px
     * in gives [12, 40]. Anything that restores from this list must read the index first and the
     * offset second.
     */
    private fun saveListState(first: Any?, second: Any?): Any? {
        first as SaverScope
        val state = second as LazyListState
        return listOf(state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
    }

    /**
     * Content for id 20. The caller's flags are ignored, and CatchupScreen always gets
     * updateChangedFlags(1).
     */
    private fun showCatchup(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        second as Int
        CatchupScreen(updateChangedFlags(1), composer)
        return Unit
    }

    /**
     * Content for id 21. It uses the same fixed flag forwarding as the other screen helpers.
     */
    private fun showReplayGuide(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        second as Int
        ReplayGuide(updateChangedFlags(1), composer)
        return Unit
    }

    /**
     * An 8 dp vertical gap. It emits nothing else and reads no state.
     */
    private fun showSpacer(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            Spacer(composer, Modifier.height(8.dp))
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * A done-status icon tinted with the app accent colour. Its null content description makes it
     * decorative for accessibility services.
     */
    private fun showStatusIcon(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            Icon(StatusIcons.done(), null, null, AppColors.accent, composer, 3120, 4)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * A lazy-list key function for id 24. The item index in the first argument is ignored, so the
     * key depends only on the LiveStream's listKey(). Compose lazy lists require keys that are
     * unique among the items shown, so uniqueness rests on listKey().
     */
    private fun channelKey(first: Any?, second: Any?): Any? {
        first as Int
        val channel = second as LiveStream
        return channel.listKey()
    }

    /**
     * Unlike the other screen helpers, this one passes updateChangedFlags(7) rather than
     * updateChangedFlags(1).
     */
    private fun showLiveTv(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        second as Int
        LiveTvScreen(updateChangedFlags(7), composer)
        return Unit
    }

    /**
     * Same rule as channelKey: the index is ignored and the key comes from listKey() alone.
     */
    private fun itemKey(first: Any?, second: Any?): Any? {
        first as Int
        val item = second as LiveStream
        return item.listKey()
    }

    /**
     * Content for id 27. The incoming flags are ignored, and HomeContent receives
     * updateChangedFlags(1).
     */
    private fun showHomeContent(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        second as Int
        HomeContent(updateChangedFlags(1), composer)
        return Unit
    }

    /**
     * Dispatches on id. Composable ids return Unit. Ids 19, 24 and 26 return values the caller
     * uses. Ids 28 and above return whatever the Ktor function returns. Any argument of the wrong
     * type for the chosen branch fails its cast with ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val lambdaId = id
        // Modifier is the empty starting point for every modifier chain built below.
        // Composer.Empty is the sentinel that rememberedValue returns for a slot that has never
        // been written.
        val modifier = Modifier
        val empty = Composer.Empty
        val unit = Unit
        return when (lambdaId) {
            0 -> {
                val composer = first as Composer
                val changed = second as Int
                // A static label. No state is read, so only the changed flags decide whether it
                // re-emits.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text("Name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                            262142)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            1 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Fixed warning text with the default style. It is the only content of this
                    // slot.
                    Text("This profile\u2019s favourites, Continue Watching and watch history saved in the cloud will be removed for good, on every device. This can\u2019t be undone.",
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            2 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Fixed hint text. Like ids 0 and 1, it depends on nothing but the changed
                    // flags.
                    Text("Search movies, series, channels", null, 0L, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, null, composer, 6, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            3 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A null content description marks the search icon as decorative, so
                    // accessibility services skip it.
                    Icon(SearchIcons.search(), null, null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            4 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The clear icon carries a description, so accessibility services announce it
                    // as "Clear search".
                    Icon(ClearIcons.clear(), "Clear search", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            5 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A spinner in the accent colour followed by a status line. The text style and
                    // colour are read from the theme's composition locals, so a theme change
                    // recomposes this branch.
                    CircularProgressIndicator(null, AppColors.accent, 0.0f, 0L, 0, 0.0f, composer, 48, 61)
                    val style = (composer.consume(LocalTypography) as Typography).bodyMedium
                    Text("Getting your library ready\u2026", null,
                            (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            6 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A semibold title. The font weight is passed explicitly, and the rest uses
                    // Text defaults.
                    Text("Enable TV Guide?", null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0,
                            0, null, composer, 1572870, 0, 262078)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            7 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Fixed disclaimer text. The escaped quotes around "No programme info" are
                    // part of the shown string.
                    Text("Disclaimer: The TV Guide runs entirely off your provider's EPG data. This app has no control over the amount of EPG available or any missing programme data \u2014 channels without guide data from your provider will show \"No programme info\".",
                            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            8 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Delegates the whole slot to WelcomeContent, passing a null modifier argument
                    // and flags of 0.
                    WelcomeContent(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            9 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The Context comes from the composition local, which is needed for its
                    // content resolver.
                    val context = composer.consume(LocalContext) as Context
                    var rememberedId = composer.rememberedValue()
                    // The ID lookup runs only while the slot is empty, which means the first
                    // composition of this branch. Later recompositions reuse the stored string. A
                    // blank result such as "  " becomes null and then "unknown", exactly like a
                    // null result.
                    if (rememberedId === empty) {
                        // Falls back to "unknown" when the platform has no usable Android ID.
                        var androidId: String? = Settings.Secure.getString(context.contentResolver, "android_id")
                        if (androidId != null) {
                            if (androidId.isBlank()) {
                                androidId = null
                            }
                            if (androidId == null) {
                                androidId = "unknown"
                            }
                        } else {
                            androidId = "unknown"
                        }
                        rememberedId = androidId
                        composer.updateRememberedValue(rememberedId)
                    }
                    val deviceId = rememberedId as String
                    // Three fixed read-only rows. Only the device ID row depends on runtime data.
                    SettingsRow("App", "Nova Screen", 0L, composer, 54, 4)
                    SettingsRow("Version", "6.6", 0L, composer, 54, 4)
                    SettingsRow("Device ID", deviceId, 0L, composer, 54, 4)
                    // The update-check section sits in its own replace group, so its remembered
                    // slot and its conditional message are tracked apart from the rows above.
                    composer.startReplaceGroup(1654149149)
                    // Subscribes to the update checker's state, so every new state recomposes this
                    // section. While the state is UpdateChecking, the label reads "Checking…" and
                    // the button is disabled. Any other state shows "Check for Updates" and
                    // enables it.
                    val updateState = collectAsState(AppServices.updateChecker().state, composer)
                    val checkLabel = if (updateState.value is UpdateChecking) "Checking\u2026" else "Check for Updates"
                    val checkEnabled = updateState.value !is UpdateChecking
                    var onCheck = composer.rememberedValue()
                    // The check action is remembered once and never rebuilt, because it has no
                    // inputs.
                    if (onCheck === empty) {
                        onCheck = ComposeAction(22)
                        composer.updateRememberedValue(onCheck)
                    }
                    SettingsButton(checkLabel, onCheck as () -> Unit, null, null, 0L, checkEnabled, composer, 48, 28)
                    // The success line appears only for NoUpdate. The other branch opens an empty
                    // group with a different key, so the composer can tell which branch ran last
                    // time and keep the group structure balanced.
                    if (updateState.value is NoUpdate) {
                        composer.startReplaceGroup(1654723765)
                        val style = (composer.consume(LocalTypography) as Typography).bodySmall
                        Text("You're on the latest version.", null, AppColors.success, 0L, null, null, 0L, null, 0L,
                                0, false, 0, 0, style, composer, 390, 0, 131066)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1655016002)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            10 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The latest crash text is collected as state. A null value means no crash is
                    // stored, and the first branch is shown.
                    val crash = collectAsState(CrashReporter.lastCrash, composer).value as String?
                    if (crash == null) {
                        composer.startReplaceGroup(499621244)
                        val style = (composer.consume(LocalTypography) as Typography).bodySmall
                        Text("No crashes recorded. If the app closes unexpectedly, reopen it and the details will appear here.",
                                null, (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L,
                                null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                        composer.endReplaceGroup()
                    } else {
                        // The crash branch has its own group key, so switching between the
                        // no-crash and crash layouts replaces one group with the other.
                        composer.startReplaceGroup(500043495)
                        val typographyLocal = LocalTypography
                        val style = (composer.consume(typographyLocal) as Typography).bodySmall
                        Text("The app closed unexpectedly. Take a photo of this box and send it to support.",
                                null, AppColors.accent, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                                composer, 390, 0, 131066)
                        val spacing = 6.dp
                        Spacer(composer, modifier.height(spacing))
                        // Only the first 32 lines of the report are shown.
                        val crashText = crash.lines().take(32).joinToString("\n")
                        val bodyStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                        val fontSize = 10.sp
                        val lineHeight = 13.sp
                        // The log style keeps bodySmall and overrides only size, family and line
                        // height: 10 sp monospace with 13 sp lines.
                        val logStyle = bodyStyle.copy(fontSize = fontSize, fontFamily = FontFamily.Monospace,
                                lineHeight = lineHeight)
                        val logColor = Color.White.copy(alpha = 0.9f)
                        // The log box fills the width and sits on a half-transparent black
                        // background. Its rounded corners use the same 6 dp as the spacers, with
                        // 10 dp inner padding.
                        Text(crashText,
                                modifier.fillMaxWidth(1.0f)
                                        .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(spacing))
                                        .padding(10.dp),
                                logColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, logStyle, composer, 384, 0,
                                131064)
                        Spacer(composer, modifier.height(spacing))
                        var onClear = composer.rememberedValue()
                        // The clear action is created once and reused on every recomposition.
                        if (onClear === empty) {
                            onClear = ComposeAction(23)
                            composer.updateRememberedValue(onClear)
                        }
                        SettingsButton("Clear crash report", onClear as () -> Unit, null, null, 0L, false, composer,
                                54, 60)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            11 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // rememberSaveable gets an empty input array, so the saved value is never
                    // reset by changed inputs. It survives configuration changes and saved-state
                    // restoration.
                    val noInputs = arrayOf<Any>()
                    var initialValue = composer.rememberedValue()
                    // The initializer is itself remembered, so the same provider object is passed
                    // to rememberSaveable on every composition.
                    if (initialValue === empty) {
                        initialValue = ComposeAction(24)
                        composer.updateRememberedValue(initialValue)
                    }
                    val showGuide = rememberSaveable(noInputs, initialValue as () -> Any, composer)
                            as MutableState<Boolean>
                    val style = (composer.consume(LocalTypography) as Typography).bodySmall
                    Text("What every remote button does, plus a tour of the app's sections.", null,
                            (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                    val toggleLabel = if (showGuide.value) "Hide Guide" else "Show Guide"
                    // The toggle action is rebuilt whenever composer.changed reports a different
                    // showGuide object than last time. This keeps it writing to the state actually
                    // in use.
                    val guideChanged = composer.changed(showGuide)
                    var onToggle = composer.rememberedValue()
                    if (guideChanged || onToggle === empty) {
                        onToggle = StateAction(showGuide, 16)
                        composer.updateRememberedValue(onToggle)
                    }
                    SettingsButton(toggleLabel, onToggle as () -> Unit, null, null, 0L, false, composer, 0, 60)
                    // The help sections are emitted only while showGuide is true. Otherwise an
                    // empty group with its own key keeps the group structure consistent.
                    if (showGuide.value) {
                        composer.startReplaceGroup(-2006199900)
                        // Each SectionTitle starts a block, and the HelpRow calls after it list
                        // key and description pairs in display order.
                        SectionTitle("Live TV \u2014 Fullscreen", composer, 6)
                        HelpRow("OK", "Show channel and programme info", composer, 54)
                        HelpRow("Hold OK", "Add or remove the channel from My List", composer, 54)
                        HelpRow("Up / Down", "Previous / next channel", composer, 54)
                        HelpRow("P+ / P\u2212", "Previous / next channel (programme buttons)", composer, 54)
                        HelpRow("Right", "Open the 24-hour TV guide", composer, 54)
                        HelpRow("Menu \u2630", "Subtitles, aspect ratio and My List options", composer, 54)
                        HelpRow("Back", "Leave fullscreen \u2014 the channel keeps playing in the guide preview",
                                composer, 54)
                        SectionTitle("Movies & Episodes", composer, 6)
                        HelpRow("Left / Right", "Rewind / fast-forward 10 seconds", composer, 54)
                        HelpRow("OK", "Show playback controls (play / pause)", composer, 54)
                        HelpRow("Up", "Audio and subtitle selection", composer, 54)
                        HelpRow("Down", "Aspect ratio (fit, stretch, zoom)", composer, 54)
                        HelpRow("Menu \u2630", "Subtitles and aspect ratio options", composer, 54)
                        SectionTitle("TV Guide", composer, 6)
                        HelpRow("Up / Down", "Move through the channel list", composer, 54)
                        HelpRow("P+ / P\u2212", "Step through channels", composer, 54)
                        HelpRow("Left", "Jump back to the category list", composer, 54)
                        HelpRow("OK", "Watch the highlighted channel fullscreen", composer, 54)
                        HelpRow("Hold OK", "On a channel: add or remove it from My List (shows first in Catchup)",
                                composer, 54)
                        HelpRow("\u23e9 / \u23ea", "Shift the timeline 30 minutes forward / back", composer, 54)
                        SectionTitle("App Features", composer, 6)
                        HelpRow("Home", "Featured titles and rows from your playlist", composer, 54)
                        HelpRow("Live TV", "Channel guide with now & next programmes", composer, 54)
                        HelpRow("TV Guide", "Full programme grid across all channels on a timeline", composer, 54)
                        HelpRow("Catchup", "Replay programmes \u2014 your saved My List channels show first",
                                composer, 54)
                        HelpRow("My List", "Your saved channels, movies and series", composer, 54)
                        HelpRow("Search", "Find channels, movies and series by name", composer, 54)
                        HelpRow("Resume", "Movies and episodes continue where you stopped", composer, 54)
                        HelpRow("Hold OK", "On a category or poster row: hide that category (manage in Settings)",
                                composer, 54)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-2003679197)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            12 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A plain remembered flag, not a saveable one, so it starts false again
                    // whenever this branch leaves and re-enters composition.
                    var epgFlag = composer.rememberedValue()
                    if (epgFlag === empty) {
                        epgFlag = mutableStateOf(false)
                        composer.updateRememberedValue(epgFlag)
                    }
                    val epgCleared = epgFlag as MutableState<Boolean>
                    var onRefreshEpg = composer.rememberedValue()
                    if (onRefreshEpg === empty) {
                        // The refresh action receives the flag. The confirmation text below
                        // appears only after that flag becomes true.
                        onRefreshEpg = StateAction(epgCleared, 17)
                        composer.updateRememberedValue(onRefreshEpg)
                    }
                    SettingsButton("Refresh TV Guide (EPG)", onRefreshEpg as () -> Unit, null, null, 0L, false,
                            composer, 54, 60)
                    if (epgCleared.value) {
                        composer.startReplaceGroup(-1662092830)
                        val style = (composer.consume(LocalTypography) as Typography).bodySmall
                        Text("Guide data cleared \u2014 fresh EPG will load in Live TV and Catchup.", null,
                                AppColors.success, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                                390, 0, 131066)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1661786302)
                        composer.endReplaceGroup()
                    }
                    // The ads block sits in its own group. It holds two collected states and two
                    // remembered slots whose order must stay fixed.
                    composer.startReplaceGroup(-1661655234)
                    // Both the ads status and the unlock state are collected, so a change in
                    // either recomposes this block.
                    val adsStatus = collectAsState(AppServices.adsManager().status, composer)
                    val unlockState = collectAsState(AppServices.unlockManager().unlockState, composer)
                    AppServices.unlockManager()
                    // Ads are hidden once the device is unlocked, or while the state is still unknown
                    // but the device was unlocked before.
                    val adsHidden = !(unlockState.value != UnlockState.UNLOCKED
                            && (unlockState.value != UnlockState.UNKNOWN
                                    || !AppServices.unlockManager().wasUnlocked))
                    // For example, with the state UNKNOWN and wasUnlocked false, the ads are not
                    // hidden, and the line reads "Ads: " followed by the current status string.
                    val adsText = if (adsHidden) "Ads: hidden \u2014 Complete Unlock is on for this device"
                            else "Ads: " + (adsStatus.value as String?)
                    val typographyLocal = LocalTypography
                    val adsStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                    val adsColor: Long
                    // Success colour is used only when the status starts with "OK" and the ads are
                    // not hidden. For example, an "OK" status on an UNLOCKED device still gets the
                    // muted onSurfaceVariant colour.
                    if ((adsStatus.value as String).startsWith("OK") && !adsHidden) {
                        composer.startReplaceGroup(-1660540474)
                        composer.endReplaceGroup()
                        adsColor = AppColors.success
                    } else {
                        composer.startReplaceGroup(-1660442328)
                        adsColor = (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant
                        composer.endReplaceGroup()
                    }
                    Text(adsText, null, adsColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, adsStyle, composer,
                            0, 0, 131066)
                    var adsFlag = composer.rememberedValue()
                    if (adsFlag === empty) {
                        adsFlag = mutableStateOf(false)
                        composer.updateRememberedValue(adsFlag)
                    }
                    val adsReset = adsFlag as MutableState<Boolean>
                    // The reset action is created once and is bound to the adsReset flag
                    // remembered just above.
                    var onResetAds = composer.rememberedValue()
                    if (onResetAds === empty) {
                        onResetAds = StateAction(adsReset, 18)
                        composer.updateRememberedValue(onResetAds)
                    }
                    SettingsButton("Reset Ads History", onResetAds as () -> Unit, null, null, 0L, false, composer,
                            54, 60)
                    // The confirmation is shown only after the reset action sets adsReset to true.
                    // Like the EPG flag, it is cleared if this branch leaves composition.
                    if (adsReset.value) {
                        composer.startReplaceGroup(-1659751555)
                        val style = (composer.consume(typographyLocal) as Typography).bodySmall
                        Text("Ads history cleared \u2014 any live ad will display again.", null, AppColors.success,
                                0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 390, 0, 131066)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1659436254)
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // The live feed status is collected outside the ads group, so it is not
                    // affected by that group's branches.
                    val feedStatus = collectAsState(AppServices.liveFeed().status, composer)
                    val feedText = "Live Feed: " + (feedStatus.value as String?)
                    val feedStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                    val feedColor: Long
                    // Unlike the ads line, the feed colour depends only on the "OK" prefix. No
                    // unlock condition applies here.
                    if ((feedStatus.value as String).startsWith("OK")) {
                        composer.startReplaceGroup(1886144620)
                        composer.endReplaceGroup()
                        feedColor = AppColors.success
                    } else {
                        composer.startReplaceGroup(1886146032)
                        feedColor = (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant
                        composer.endReplaceGroup()
                    }
                    Text(feedText, null, feedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, feedStyle,
                            composer, 0, 0, 131066)
                    var feedFlag = composer.rememberedValue()
                    if (feedFlag === empty) {
                        feedFlag = mutableStateOf(false)
                        composer.updateRememberedValue(feedFlag)
                    }
                    val feedReplayed = feedFlag as MutableState<Boolean>
                    var onReplayFeed = composer.rememberedValue()
                    if (onReplayFeed === empty) {
                        // The replay action gets the feedReplayed flag, which controls the
                        // confirmation line below.
                        onReplayFeed = StateAction(feedReplayed, 19)
                        composer.updateRememberedValue(onReplayFeed)
                    }
                    SettingsButton("Replay Live Feed", onReplayFeed as () -> Unit, null, null, 0L, false, composer,
                            54, 60)
                    if (feedReplayed.value) {
                        composer.startReplaceGroup(-1658466357)
                        val style = (composer.consume(typographyLocal) as Typography).bodySmall
                        Text("Checking \u2014 any live messages will show again once each.", null,
                                AppColors.success, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                                390, 0, 131066)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1658168478)
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            13 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A semibold title built the same way as id 6, but with different text.
                    Text("Options", null, 0L, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0, 0, null,
                            composer, 1572870, 0, 262078)
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            14 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Builds a row and a nested column directly as layout nodes. Each node goes
                    // through the same steps: measure policy, composition locals, key hash, reuse
                    // reconciliation, then the modifier.
                    val centerVertically = Alignment.CenterVertically
                    val rowModifier = modifier.padding(horizontal = 18.dp, vertical = 10.dp)
                    // The row places its children from the start edge and centres them vertically,
                    // inside 18 dp horizontal and 10 dp vertical padding.
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    // Fold the 64-bit composite key hash into an Int for the layout node.
                    val rowKey = composer.compositeKeyHashCode
                    // For example, a key hash of 0x0000000100000002 folds to 2 xor 1, which is 3.
                    val rowHash = (rowKey xor (rowKey ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // On first insertion a new node is created with the constructor. On
                    // recomposition the existing node is reused through useNode, so the setters
                    // below run against it.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // Updater.set writes to the node only when the node is being inserted or the
                    // value differs from the one set before.
                    Updater.set(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set(setLocals, composer, rowLocals)
                    val rowHashValue: Int = rowHash
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.setCompositeKeyHash(composer, rowHashValue, setKeyHash)
                    val applyOnReuse = ComposeUiNode.ApplyOnDeviceReuse
                    // Runs the reuse step on the node, so state applied on reuse is brought up to
                    // date when the node is recycled.
                    Updater.reconcile(composer, applyOnReuse)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set(setModifier, composer, rowMaterialized)
                    val accent = AppColors.accent
                    // A shield icon in the accent colour at 26 dp, followed by a 14 dp gap before
                    // the text column.
                    Icon(Icons.Rounded.Shield, null, modifier.size(26.dp), accent, composer, 3504, 0)
                    Spacer(composer, modifier.width(14.dp))
                    // The column stacks its children from the top, aligned to the start edge.
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKey = composer.compositeKeyHashCode
                    val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(setMeasurePolicy, composer, columnPolicy)
                    Updater.set(setLocals, composer, columnLocals)
                    // Applies the column's key hash through a helper instead of the separate
                    // setCompositeKeyHash and reconcile calls used for the row.
                    LayoutNodes.applyCompositeKeyHash(columnHash, composer, setKeyHash, composer, applyOnReuse)
                    Updater.set(setModifier, composer, columnMaterialized)
                    val typographyLocal = LocalTypography
                    val titleStyle = (composer.consume(typographyLocal) as Typography).titleSmall
                    val semiBold = FontWeight.SemiBold
                    Text("Important", null, accent, 0L, semiBold, null, 0L, null, 0L, 0, false, 0, 0, titleStyle,
                            composer, 1573254, 0, 131002)
                    val builder = AnnotatedString.Builder()
                    builder.append("You only need to ")
                    // pushStyle returns the index of the style on the stack. Only "activate once"
                    // is drawn in accent semibold, and the surrounding text keeps the base style.
                    val styleIndex = builder.pushStyle(SpanStyle(color = accent, fontWeight = semiBold))
                    try {
                        builder.append("activate once")
                    } finally {
                        // Popping in finally closes the style even if append throws, so later
                        // appended text is not styled by mistake.
                        builder.pop(styleIndex)
                    }
                    builder.append(" per device. No MAC address or manual setup required. Just pay, get your code, and enjoy Nova Screen!")
                    val message = builder.toAnnotatedString()
                    val bodyStyle = (composer.consume(typographyLocal) as Typography).bodySmall
                    // This is the AnnotatedString overload of Text, whose parameter order differs
                    // from the String calls above.
                    Text(message, null, Color.White.copy(alpha = 0.85f), 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            null, null, bodyStyle, composer, 384, 262138)
                    // The first endNode closes the column and the second closes the row. Dropping
                    // either one would leave a node open, and following content would nest inside
                    // it.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            15 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A single centred row with 16 dp padding on all sides. It has no nested
                    // column.
                    val centerVertically = Alignment.CenterVertically
                    val center = Arrangement.Center
                    val padding = 16.dp
                    val rowModifier = modifier.padding(horizontal = padding, vertical = padding)
                    val rowPolicy = rowMeasurePolicy(center, centerVertically, composer, 54)
                    // Fold the 64-bit composite key hash into an Int for the layout node.
                    val rowKey = composer.compositeKeyHashCode
                    val rowHash = (rowKey xor (rowKey ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = composer.materialize(rowModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(ComposeUiNode.SetMeasurePolicy, composer, rowPolicy)
                    Updater.set(ComposeUiNode.SetResolvedCompositionLocals, composer, rowLocals)
                    Updater.setCompositeKeyHash(composer, rowHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater.reconcile(composer, ComposeUiNode.ApplyOnDeviceReuse)
                    Updater.set(ComposeUiNode.SetModifier, composer, rowMaterialized)
                    // The row holds, in order: an activation icon, a 10 dp gap, the title, another
                    // 10 dp gap and a forward arrow, all in white.
                    val activationIcon = StatusIcons.activation()
                    val white = Color.White
                    Icon(activationIcon, null, modifier.size(22.dp), white, composer, 3504, 0)
                    val gap = 10.dp
                    Spacer(composer, modifier.width(gap))
                    val titleStyle = (composer.consume(LocalTypography) as Typography).titleSmall
                    Text("Code Activation", null, white, 0L, FontWeight.SemiBold, null, 0L, null, 0L, 0, false, 0,
                            0, titleStyle, composer, 1573254, 0, 131002)
                    Spacer(composer, modifier.width(gap))
                    Icon(NavigationIcons.forward(), null, modifier.size(20.dp), white, composer, 3504, 0)
                    // Only one node is opened in this branch, so one endNode closes it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                unit
            }
            // Ids 16 to 27 each forward to the private helper of the same purpose, with the
            // original arguments.
            16 -> showSettingsScreen(first, second)
            17 -> showProfilesError(first, second)
            18 -> showProfileSelection(first, second)
            // Returns the saved list rather than Unit.
            19 -> saveListState(first, second)
            20 -> showCatchup(first, second)
            21 -> showReplayGuide(first, second)
            22 -> showSpacer(first, second)
            23 -> showStatusIcon(first, second)
            24 -> channelKey(first, second)
            25 -> showLiveTv(first, second)
            26 -> itemKey(first, second)
            27 -> showHomeContent(first, second)
            // Id 28 forwards to Ktor's default modifyRequest hook for request retries, with the
            // retry context and the request builder.
            28 -> HttpRequestRetryConfig.defaultModifyRequest(first as HttpRetryModifyRequestContext,
                    second as HttpRequestBuilder)
            else -> BuildersKt.applyUrl(first as URLBuilder, second as URLBuilder)
        }
    }
}
