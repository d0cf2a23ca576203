/*
 * Handles two cases chosen by realKey. Key 0 starts playback of a clicked EPG program: it records
 * the stream in WatchHistory, builds a URL, and passes that URL with a title to oc.l_2.D together
 * with the navigation controller. The URL comes from DemoStreams for demo profiles and from the
 * server's timeshift endpoint otherwise. Any other key renders GuideScreen.Content with a select
 * handler bound to the navigation controller and view model.
 */
package app.ui2

import app.core.DemoStreams
import app.core.EpgProgram
import app.core.TimeZones
import app.core.WatchHistory
import app.screens.GuideScreen
import app.state.LiveViewModel
import com.priletia.app.data.LiveStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChannelProgramClick(
    val navController: g5.a0_2,
    val viewModel: LiveViewModel,
    val realKey: Int,
) : gb.e_2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (realKey) {
            0 -> {
                val navController = this.navController
                val viewModel = this.viewModel
                val liveStream = o as LiveStream
                val program = o1 as EpgProgram
                // The history entry is added before the URL is built, so it is recorded even if a
                // later step throws.
                WatchHistory.getInstance().add("live", liveStream.streamId, liveStream.name, liveStream.streamIcon, null)
                val streamId = liveStream.streamId
                val settings = viewModel.settings
                val start = program.startMillis
                // The duration is in whole minutes and is at least 1. A program spanning 2,700,000
                // ms gives 45, while a zero-length or inverted program gives 1.
                var duration = 1
                val minutes = ((program.endMillis - start) / 60000L).toInt()
                if (minutes >= 1) {
                    duration = minutes
                }
                val url: String
                if (settings.profile.isDemo()) {
                    val urls = DemoStreams.urls
                    // floorMod keeps the index between 0 and urls.size - 1 even for negative ids:
                    // stream -1 with 4 URLs picks index 3. An empty list makes floorMod throw
                    // ArithmeticException.
                    url = urls[Math.floorMod(streamId, urls.size)] as String
                } else {
                    // With Locale.US the digits of the start text stay ASCII whatever the device
                    // locale is.
                    val format: DateFormat = SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US)
                    var zone = settings.timeZone()
                    // When the settings give no zone, TimeZones.fallback is used, so the start
                    // text is rendered in an explicit zone rather than the JVM default.
                    if (zone == null) {
                        zone = TimeZones.fallback
                    }
                    format.timeZone = zone
                    val startText = format.format(Date(start))
                    val baseUrl = settings.serverUrl()
                    val username = settings.username()
                    val password = settings.profile.password()
                    // The builder holds the path followed by the username, password, stream and
                    // start parameters in that order. It is passed with the duration and the
                    // "&duration=" text to a0.r_2.j, and the result becomes the URL.
                    url = a0.r_2.j(
                        duration,
                        "&duration=",
                        StringBuilder().append(baseUrl).append("/streaming/timeshift.php?username=").append(username)
                            .append("&password=").append(password).append("&stream=").append(streamId).append("&start=")
                            .append(startText)
                    )
                }
                // The stream name and program title, joined by " · ", go through s5.c_2.x, and
                // that result follows the URL. The remaining arguments are fixed values.
                oc.l_2.D(
                    navController,
                    url,
                    s5.c_2.x(liveStream.name, " \u00b7 ", program.title),
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    4088
                )
                pa.z_2.a
            }

            else -> {
                val navController = this.navController
                val viewModel = this.viewModel
                val composer = o as h1.r_2
                val changed = o1 as Int
                // When composer.T returns false for the change bits, composer.W runs instead and
                // no content is emitted.
                if (composer.T(changed and 1, (changed and 3) != 2)) {
                    // The handler a0.b_2(29, ...) is recreated only when composer.h reports a
                    // different navController or viewModel, or when composer.Q returns the h1.m.a
                    // marker.
                    val inputsChanged = composer.h(navController) or composer.h(viewModel)
                    var onSelect = composer.Q()
                    if (inputsChanged || onSelect === h1.m.a) {
                        onSelect = a0.b_2(29, navController, viewModel)
                        composer.m0(onSelect)
                    }
                    GuideScreen.Content(onSelect as gb.c_2, composer, 0)
                } else {
                    composer.W()
                }
                pa.z_2.a
            }
        }
    }
}
