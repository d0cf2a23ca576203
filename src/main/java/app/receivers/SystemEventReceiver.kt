package app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.TimeZoneManager
import java.util.TimeZone

/** System broadcasts the app listens to; [kind] 2 is a change of the device time zone. */
class SystemEventReceiver(private val kind: Int) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (kind != 2) return
        // The new device zone comes with the broadcast; the pinned default no longer shows it.
        intent.getStringExtra(Intent.EXTRA_TIMEZONE)?.let { TimeZoneManager.deviceZone = TimeZone.getTimeZone(it) }
        TimeZoneManager.applyZone()
    }
}
