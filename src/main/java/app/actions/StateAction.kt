/*
 * Runs one of many small UI callbacks chosen by kind, most writing a fixed value, a toggle or a
 * side-effect result into the shared MutableState. The casts in kind 0, kind 5 and the toggles
 * throw unless the state already holds a Number, String or Boolean.
 */
package app.actions

import androidx.compose.runtime.MutableState
import app.core.AppContainer
import app.core.AppLog
import app.core.UpdateRefreshLoop
import app.ui.setMutableBoolean
import app.ui2.setControlsVisible
import app.ui2.setFullscreen
import app.ui2.setSkipVisible
import app.work.ViewHelpers
import kotlinx.coroutines.launch

class StateAction(val state: MutableState<Any?>, val kind: Int) : Function0<Unit> {
    override fun invoke() { when (kind) {
        // Clears the last network error, then bumps the retry counter, e.g. 2 becomes 3.
        0 -> { AppContainer.networkMonitor().lastError.value = null; state.value = (state.value as Number).toInt() + 1 }
        // Acceptance is saved to prefs before the state flips, so it outlives the screen.
        1 -> { ViewHelpers.saveBoolean(AppContainer.settings().prefs, "disclaimer_accepted", true); state.value = true }
        2 -> state.value = "live"
        3 -> state.value = "vod"
        4 -> state.value = "series"
        5 -> state.value = pb.m.k0(state.value as String)
        6 -> state.value = false
        // Hides first, then starts the profile switch.
        7 -> { state.value = false; AppContainer.profileManager().beginProfileSwitch() }
        8 -> state.value = false
        9 -> state.value = true
        10 -> setMutableBoolean(state, false)
        11 -> setMutableBoolean(state, false)
        12 -> setMutableBoolean(state, true)
        13 -> state.value = true
        14 -> state.value = false
        15 -> state.value = !(state.value as Boolean)
        16 -> state.value = !(state.value as Boolean)
        // Caches are cleared only when the repository already exists, so none is created here. The
        // refresh trigger then moves on, e.g. from 4 to 5.
        17 -> { if (AppContainer.epgRepositoryInstance != null) { val epg = AppContainer.epgRepository(); epg.channelEpgCache.clear(); epg.shortEpgCache.clear(); epg.longEpgCache.clear(); epg.liveEpgCache.clear() }; val flow = AppContainer.epgRefreshTrigger; flow.value = flow.value + 1; state.value = true }
        // Forgets persisted and dismissed ads, then launches a refresh loop.
        18 -> { val ads = AppContainer.adsManager(); ads.prefs.edit().remove("seen_ads").apply(); ads.dismissedIds.clear(); ads.lastLogMessage = null; AppLog.log("AdsManager", "Ads history reset \u2014 all live ads eligible again"); ads.scope.launch(block = UpdateRefreshLoop(ads, null, 1)); state.value = true }
        // Clears the shown history in memory and prefs, cancels the pending expiry, reapplies
        // settings, then schedules expiry again.
        19 -> { val announcements = AppContainer.announcementManager(); announcements.shownTimes.clear(); announcements.shownPrefs.edit().clear().apply(); announcements.cancelExpiry(); announcements.onSettingsChanged(); announcements.scheduleExpiry(); state.value = true }
        20 -> state.value = !(state.value as Boolean)
        21 -> state.value = null
        22 -> state.value = false
        23 -> state.value = false
        24 -> state.value = null
        25 -> setFullscreen(state, true)
        26 -> state.value = true
        27 -> setSkipVisible(state, true)
        28 -> state.value = true
        else -> setControlsVisible(state, true)
    } }
}
