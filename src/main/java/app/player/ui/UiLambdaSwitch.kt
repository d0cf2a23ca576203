/*
 * Runs one of many unrelated one-argument callbacks behind a single function type, with the body
 * chosen by the id fixed at construction. Ids 2 and 17 to 21 build or hook up player views and
 * read or write the shared AppServices.sessionLock, while 11 to 16, 22 and 26 pick keys or test
 * items. Id 10 builds two animations from new instances with ids 6 and 7. Any id without its own
 * branch halves its Int argument.
 */
package app.player.ui

import android.content.Context
import android.graphics.Color
import androidx.media3.ui.PlayerView
import app.core.AppServices
import app.core.ContentFilters
import app.core.LiveFeedMessage
import app.core.ProviderItem
import app.ui.ColorAccent
import app.ui.PlayerDisposableEffect
import app.ui.ZoneOption
import app.ui.cacheKey
import com.google.android.gms.internal.ads.gc_2
import com.priletia.app.data.WatchStat
import com.priletia.app.data.XtreamCategory
import org.videolan.libvlc.util.VLCVideoLayout
import animation.p0_2

/** Single-argument lambdas, selected by [id]. */
class UiLambdaSwitch(val id: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (id) {
        // Ids 0 and 1 end in an exception on every input: NullPointerException for null and
        // ClassCastException otherwise.
        0 -> {
            val node = p1 as v2.z1_2?
            if (node == null) {
                throw NullPointerException("null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode")
            }
            throw ClassCastException()
        }
        1 -> {
            val node = p1 as v2.z1_2?
            if (node == null) {
                throw NullPointerException("null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode")
            }
            throw ClassCastException()
        }
        // Makes a player view with no controller, buffering always shown, no focus and a black
        // background; id 17 keeps the screen on and turns off clicks instead of setting a
        // background.
        2 -> {
            val ctx = p1 as Context
            PlayerView(ctx).apply {
                useController = false
                setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                this.isFocusable = false
                setBackgroundColor(Color.BLACK)
            }
        }
        3 -> Unit
        4 -> {
            val change = p1 as a2.s_2
            change.e(false)
            Unit
        }
        5 -> {
            val it = p1 as ProviderItem
            Unit
        }
        // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
        6 -> {
            val it = p1 as Int
            it / 2
        }
        // Unary minus applies before the division, so 7 gives -7 / 2 = -3.
        7 -> {
            val it = p1 as Int
            -it / 2
        }
        8 -> {
            val layer = p1 as c2.o0_2
            // The flag bit and z are set only while z is not 1, so calls after the first leave e
            // unchanged.
            if (layer.z != 1) {
                layer.e = layer.e or 0x8000
                layer.z = 1
            }
            Unit
        }
        9 -> {
            val scope = p1 as v2.i0_2
            // Content is drawn before the ColorAccent call runs.
            scope.drawContent()
            gc_2.j(
                scope,
                ColorAccent,
                0L,
                b2.e_2.a(scope.e.m_2.F(), 0.0f, scope.O(1.5f), 1),
                122
            )
            Unit
        }
        10 -> {
            // Fresh id 6 and id 7 instances supply the halving and negated halving functions to
            // the two builds.
            val animation1 = p0_2.i(UiLambdaSwitch(6))
                .a(p0_2.c(y.d_2.o(260, 0, null, 6), 2))

            val animation2 = p0_2.k(UiLambdaSwitch(7))
                .a(p0_2.d(y.d_2.o(200, 0, null, 6), 2))

            x.j_2.c(animation1, animation2)
        }
        11 -> {
            val it = p1 as LiveFeedMessage
            cacheKey(it)
        }
        12 -> {
            val value = p1 as Long
            value
        }
        13 -> {
            val it = p1 as WatchStat
            it.kind == "live"
        }
        14 -> {
            val it = p1 as WatchStat
            it.refId
        }
        15 -> {
            val it = p1 as WatchStat
            ContentFilters.isAdultContent(it.title)
        }
        16 -> {
            val it = p1 as WatchStat
            it.refId
        }
        17 -> {
            val ctx = p1 as Context
            PlayerView(ctx).apply {
                useController = false
                setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
                this.isFocusable = false
                this.isClickable = false
                keepScreenOn = true
            }
        }
        18 -> {
            // Clears the view's player; id 19 sets it back to AppServices.sessionLock.exoPlayer.
            val view = p1 as PlayerView
            view.player = null
            Unit
        }
        19 -> {
            val view = p1 as PlayerView

            view.player = AppServices.sessionLock.exoPlayer

            Unit
        }
        20 -> {
            val ctx = p1 as Context

            val view = VLCVideoLayout(ctx).apply {
                this.isFocusable = false
                this.isClickable = false
                keepScreenOn = true
            }

            // post queues the task on the view's UI thread, so it runs after this lambda has
            // returned the view.
            view.post(androidx.core.app.a_2(11, view))
            view
        }
        21 -> {
            val view = p1 as VLCVideoLayout
            val live = AppServices.sessionLock
            // Acts only when the session still points at this exact layout, so releasing an older
            // layout leaves a newer one attached.
            if (live.videoLayout === view) {
                val player = live.vlcPlayer
                if (player == null) {
                    live.videoLayout = null
                } else {
                    // runCatching drops any exception, and if one is thrown, videoLayout keeps its
                    // value and stallCount is not reset.
                    runCatching {
                        val track = player.getVideoTrack()
                        // A track of -1 is left alone; otherwise the active track is saved in
                        // savedVideoTrack before the player is set to -1.
                        if (track != -1) {
                            live.savedVideoTrack = track
                            player.setVideoTrack(-1)
                        }
                        player.detachViews()
                        live.videoLayout = null
                        live.stallCount = 0
                    }
                }
            }
            Unit
        }
        22 -> {
            val it = p1 as XtreamCategory
            it.categoryId
        }
        23 -> {
            // Ids 23 and 24 both negate, and Int.MIN_VALUE overflows back to itself.
            val it = p1 as Int
            -it
        }
        24 -> {
            val it = p1 as Int
            -it
        }
        25 -> {
            // start is called on every invocation before a new PlayerDisposableEffect is returned.
            AppServices.getSportsUnlock().start()

            PlayerDisposableEffect()
        }
        26 -> {
            val it = p1 as ZoneOption
            it.key
        }
        // Returns the same object for a String, and any other value, null included, fails the
        // non-null cast.
        27 -> p1 as String
        28 -> {
            val focused = p1 as Boolean
            Unit
        }

        else -> (p1 as Int) / 2
    }
}
