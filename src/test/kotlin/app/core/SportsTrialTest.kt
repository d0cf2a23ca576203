package app.core

import android.provider.Settings
import app.ui2.SettingsActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.MapStore
import testing.AppTest

/** The sports tab's 24 h trial: started from the settings, bound to this device, with little clock skew allowed. */
@RunWith(RobolectricTestRunner::class)
class SportsTrialTest : AppTest() {
    private val trial get() = AppServices.sportsTrial
    private val day = 24 * 60 * 60 * 1000L
    private val device get() = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"

    private fun stored(earned: Long, expires: Long, device: String = this.device): Long? {
        MapStore.save(app, "sports_trial_v1", mapOf("earned" to "$earned", "expires" to "$expires", "device" to device))
        trial.refreshTrialState()
        return trial.trialEnd.value
    }

    @Test
    fun enablingTheTabStartsADayLongTrial() {
        val before = System.currentTimeMillis()
        SettingsActions(AppServices.settings!!, 7).invoke()
        val end = trial.trialEnd.value!!
        assertTrue(end in before + day..System.currentTimeMillis() + day)
        assertTrue(AppServices.settings!!.sportsTabEnabledFlow.value)
        // A restart of the app reads the same trial back.
        assertEquals(end, SportsTrialManager(app).trialEnd.value)
        // A running trial is not restarted.
        trial.startTrial()
        assertEquals(end, trial.trialEnd.value)
    }

    @Test
    fun aTrialCountsOnlyOnItsDeviceForExactlyADay() {
        val now = System.currentTimeMillis()
        assertEquals(now + 1000, stored(now + 1000 - day, now + 1000))
        assertNull(stored(now - day, now - 1))
        assertNull(stored(now + 1000 - day, now + 1000, device = "another-device"))
        assertNull(stored(now - 1000, now - 1000 + 2 * day))
        // A start up to five minutes ahead of this clock is accepted, further ahead is not.
        assertEquals(now + 4 * 60_000 + day, stored(now + 4 * 60_000, now + 4 * 60_000 + day))
        assertNull(stored(now + 6 * 60_000, now + 6 * 60_000 + day))
    }
}
