/*
 * Renders the body of one settings section as a scrollable column. The selected SettingsSection
 * chooses which groups appear, each under a SectionTitle, and every group gets the state holders
 * and callbacks stored on this object. Some holders are shared: displayState goes to the Display,
 * Sports Unlock and Ads & Privacy groups. The Account section also observes the active profile
 * from AppServices and the error in statusState.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.AdsManager
import app.core.AppServices
import app.core.SettingsStore
import androidx.navigation.NavHostController
import app.profiles.ActiveProfile
import app.theme.DestructiveColor
import app.viewmodel.SettingsUiState
import app.viewmodel.MainViewModel
import com.priletia.app.data.ServerInfo

/**
 * A composable function of a Modifier; the constructor carries every input the sections need, most
 * of them as untyped MutableState holders passed on unchanged.
 */
class SettingsContent(
    val tab: SettingsSection,
    val viewModel: MainViewModel,
    val onSignOut: () -> Unit,
    val navigator: SettingsStore,
    val onTabSelected: (Any?, Any?) -> Unit,
    val displayState: MutableState<Any?>,
    val tabsState: MutableState<Any?>,
    val playbackState: MutableState<Any?>,
    val pauseState: MutableState<Any?>,
    val onPageChange: (Boolean) -> Unit,
    val updateState: MutableState<Any?>,
    val sortState: MutableState<Any?>,
    val categoriesState: MutableState<Any?>,
    val videoPlayerState: MutableState<Any?>,
    val infoBarState: MutableState<Any?>,
    val updatePlaylistState: MutableState<Any?>,
    val sortOrderState: MutableState<Any?>,
    val sortDirectionState: MutableState<Any?>,
    val sortFieldState: MutableState<Any?>,
    val hiddenCategoriesState: MutableState<Any?>,
    val parentalState: MutableState<Any?>,
    val parentalPinState: MutableState<Any?>,
    val parentalRatingState: MutableState<Any?>,
    val parentalTimeState: MutableState<Any?>,
    val parentalAgeState: MutableState<Any?>,
    val parentalBlockState: MutableState<Any?>,
    val parentalLockState: MutableState<Any?>,
    val isUnlocked: Boolean,
    val navHostController: NavHostController,
    val settingsUnlock: AdsManager,
    val isAdsEnabled: Boolean,
    val adsConsent: MutableState<Any?>,
    val serverInfo: ServerInfo,
    val statusState: State<SettingsUiState>
) : @Composable (Modifier) -> Unit {
    @Composable
    override fun invoke(contentModifier: Modifier) {
      // Keying on tab resets everything remembered inside, including the scroll state, so
      // switching sections starts the new one at the top.
      key(tab) {
        // The outer column takes the caller's modifier and does the scrolling; the inner column
        // limits the content width.
        Column(
            modifier = contentModifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
          // Caps the content at 720 dp wide, so it does not stretch across large screens.
          Column(
              modifier = Modifier.widthIn(max = 720.dp),
              verticalArrangement = Arrangement.spacedBy(18.dp)
          ) {
            SettingsHeader(tab)
            when (tab) {
                SettingsSection.Display -> {
                    SectionTitle("Display") {
                        // DisplaySettings receives the same displayState instance that the Ads
                        // section passes to SportsUnlockSettings and AdsPrivacySettings.
                        DisplaySettings(navigator, onTabSelected, displayState, tabsState, playbackState, pauseState)
                    }
                    SectionTitle("Tabs") {
                        TabsSettings(onTabSelected, navigator, onPageChange, updateState, sortState, categoriesState)
                    }
                }
                SettingsSection.Playback -> {
                    SectionTitle("Video Player") { VideoPlayerSettings(navigator, videoPlayerState) }
                    // RewindLiveTvSettings takes no inputs from this object.
                    SectionTitle("Rewind Live TV") { RewindLiveTvSettings() }
                    SectionTitle("Info Bar") { InfoBarSettings(navigator, infoBarState) }
                }
                SettingsSection.Library -> {
                    SectionTitle("Update Playlist") { UpdatePlaylistSettings(navigator, updatePlaylistState) }
                    SectionTitle("Sort By") {
                        SortSettings(navigator, sortOrderState, sortDirectionState, sortFieldState)
                    }
                    SectionTitle("Hidden Categories") {
                        HiddenCategoriesSettings(viewModel, navigator, hiddenCategoriesState)
                    }
                }
                // The seven parental state holders are passed as separate arguments, in the order
                // they are declared.
                SettingsSection.Parental -> SectionTitle("Parental Control") {
                    ParentalControlSettings(
                        navigator,
                        parentalState,
                        parentalPinState,
                        parentalRatingState,
                        parentalTimeState,
                        parentalAgeState,
                        parentalBlockState,
                        parentalLockState
                    )
                }
                SettingsSection.Ads -> {
                    // These checks run again on each recomposition. If purchases are disabled and
                    // AppServices.unlocks.enabled is false, the Ads section shows only its header
                    // and the trailing spacer.
                    if (AppServices.isPurchaseEnabled()) SectionTitle("Complete Unlock") {
                        CompleteUnlockSettings(isUnlocked, navHostController)
                    }
                    if (AppServices.isPurchaseEnabled()) SectionTitle("Sports Unlock") {
                        SportsUnlockSettings(navHostController, navigator, displayState)
                    }
                    if (AppServices.unlocks.enabled) SectionTitle("Ads & Privacy") {
                        AdsPrivacySettings(isUnlocked, settingsUnlock, displayState, isAdsEnabled, adsConsent)
                    }
                }
                // Every other section is built from constructor inputs alone; this one also reads
                // shared app state.
                SettingsSection.Account -> {
                    // Collected here so the Profile block appears or disappears as the active
                    // profile changes. It is hidden whenever the value is not an ActiveProfile,
                    // including null.
                    val profileState by AppServices.profiles.state.collectAsState()
                    (profileState as? ActiveProfile)?.let { SectionTitle("Profile") { ProfileSettings(it, navHostController) } }
                    // Server, About and the Sign Out button always appear in the Account section,
                    // whatever the profile state.
                    SectionTitle("Server") { ServerSettings(viewModel, serverInfo) }
                    SectionTitle("About") { AboutSettings() }
                    // An error line appears only while the settings UI state holds a non-null
                    // error; reading statusState.value here recomposes when it changes.
                    statusState.value.error?.let {
                        Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    }
                    // viewModel.signOut() is called before onSignOut, so the view model is told
                    // first and the caller reacts second.
                    SettingsActionButton(
                        text = "Sign Out",
                        onClick = {
                            viewModel.signOut()
                            onSignOut()
                        },
                        icon = Icons.AutoMirrored.Rounded.Logout,
                        color = DestructiveColor
                    )
                }
                // Like RewindLiveTvSettings, the crash report and remote guide groups take no
                // inputs; only Troubleshooting gets the NavHostController.
                SettingsSection.Support -> {
                    SectionTitle("Crash Report") { CrashReportSettings() }
                    SectionTitle("Remote & App Guide") { RemoteGuide() }
                    SectionTitle("Troubleshooting") { TroubleshootingSettings(navHostController) }
                }
            }
            // The 24 dp spacer comes after the last group, on top of the 18 dp spacing from the
            // arrangement.
            Spacer(Modifier.height(24.dp))
          }
        }
      }
    }
}
