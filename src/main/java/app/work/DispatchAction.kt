/*
 * Packs many small callbacks into one Function1, where dispatchId picks a branch that casts
 * receiver, extra and the invoke argument to that branch's types and then acts on them. Branches
 * filter live streams, register listeners and return DisposeHandle or DisposableCleanup objects
 * built from the same pair, switch profiles, fill in watch stats from a stream map, declare
 * navigation routes, record a shutdown error under a lock, move a lifecycle observer, and log a
 * live event before opening the player. Branch 11 creates a branch-12 instance around a value it
 * computes. If the objects do not match the id, the cast fails with ClassCastException.
 */
package app.work

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.actions.DisposeHandle
import app.core.AppServices
import app.core.ContentFilters
import app.core.GuideMode
import app.core.LiveAd
import app.core.UnlockManager
import app.nav.ArgSpec
import app.nav.NavLoadingScreen
import app.nav.NavRouteBuilder
import app.playback.PlaybackNavigation
import app.ui.AdOverlayPlayerListener
import app.ui.DisposableCleanup
import app.ui.PreviewPlayerListener
import app.viewmodel.SeriesViewModel
import com.google.android.gms.internal.ads.gc_2
import com.priletia.app.data.LiveStream
import com.priletia.app.data.WatchStat
import com.priletia.app.data.profiles.Profile
import java.util.concurrent.CancellationException

/**
 * receiver and extra are fixed at construction and read differently by each branch, so whoever
 * builds an instance must pair the id with objects of exactly the types that branch casts to.
 */
class DispatchAction(
    val dispatchId: Int,
    val receiver: Any?,
    val extra: Any?
) : Function1<Any?, Any?> {

    /**
     * Always selects branch 10; the marker parameter only picks this overload and is not stored.
     */
    constructor(marker: e1.l3_2, receiver: y.o1_2, extra: h1.x0_2<*>) : this(10, receiver, extra)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: Any?): Any? {
        // Branches that do not return explicitly end at the final return Unit.
        when (dispatchId) {
            0 -> { val receiver = receiver as e0.l_2; val extra = extra as e0.m; receiver.c(extra) }
            1 -> {
                val receiver = receiver as c2.k_2
                val extra = extra as c2.r_2
                val scope = scope as v2.i0_2
                scope.a()
                gc_2.h(scope, receiver, extra, 0f, null, 60)
            }
            2 -> {
                val receiver = receiver as c2.i0_2
                val extra = extra as c2.r_2
                val scope = scope as v2.i0_2
                scope.a()
                // Same call as branch 1, except that the receiver's f field is passed in place of
                // the receiver itself.
                gc_2.h(scope, receiver.f, extra, 0f, null, 60)
            }
            3 -> { val receiver = receiver as e0.l_2; val extra = extra as e0.j_2; receiver.c(extra) }
            4 -> { val receiver = receiver as c0.a_2; val extra = extra as c0.f_2; receiver.a.k(extra) }
            5 -> {
                val receiver = receiver as c0.o2_2
                val extra = extra as c0.q2_2
                val scope = scope as c0.v_2
                // scope.b true gives -1f, so the value passed to b2.b_2.g is multiplied by -1
                // instead of 1.
                val direction = if (scope.b) -1f else 1f
                val axisBasedOffset = scope.a
                // The offset and 0f go to b2.b_2.a with last argument 1 when extra.d is Horizontal
                // and 2 for any other value, and the result is combined with direction through
                // b2.b_2.g.
                receiver.a(
                    1,
                    b2.b_2.g(
                        if (extra.d == c0.l1_2.Horizontal) b2.b_2.a(axisBasedOffset, 0f, 1) else b2.b_2.a(
                            axisBasedOffset,
                            0f,
                            2
                        ),
                        direction
                    )
                )
            }
            6 -> {
                val receiver = receiver as c0.f3_2
                val offset = extra as (Any?) -> Any?
                val delta = receiver.e
                // Zeroing e before invoking offset hands the stored amount over once per call, and
                // anything added to e during the callback is kept for the next call.
                receiver.e = 0f
                offset.invoke(delta)
            }
            // A stream is matched when its categoryId is in either set or its name is flagged by
            // isAdultContent; a null categoryId matches only if a set holds null.
            7 -> { val receiver = receiver as Set<Any?>; val extra = extra as Set<Any?>; val scope = scope as LiveStream; return receiver.contains(scope.categoryId) || extra.contains(scope.categoryId) || ContentFilters.isAdultContent(scope.name) }
            // Registers extra with receiver, then returns a kind-1 handle over the same two
            // objects; branch 9 does the same with kind 2.
            8 -> { val receiver = receiver as g.b_2; val extra = extra as f.e_2; receiver.a(extra); return DisposeHandle(1, receiver, extra) }
            9 -> { val receiver = receiver as g.b_2; val extra = extra as f.g_2; receiver.a(extra); return DisposeHandle(2, receiver, extra) }
            10 -> {
                val receiver = receiver as h1.q2_2<*>
                val extra = extra as h1.x0_2<b2.e_2>
                val scope = scope as b2.e_2
                // Example: packed x 2.0, y 3.0 and a value of 0.5 give distanceX 1.0 and distanceY
                // 1.5.
                val offset = (receiver.value as Number).toFloat()
                // x and y are stored as float bits in the high and low 32 bits of the packed value
                val distanceX = Float.fromBits((scope.a_3 shr 32).toInt()) * offset
                val distanceY = Float.fromBits((scope.a_3 and 0xFFFFFFFFL).toInt()) * offset
                // extra.value is replaced only when a component differs; because NaN never equals
                // itself, a NaN component makes it write on every call.
                if (Float.fromBits((extra.value.a_3 shr 32).toInt()) != distanceX
                    || Float.fromBits((extra.value.a_3 and 0xFFFFFFFFL).toInt()) != distanceY
                ) {
                    // The y bits are masked to 32 bits so that sign extension of a negative int
                    // cannot overwrite the x bits in the high half.
                    val packed = (distanceX.toRawBits().toLong() shl 32) or (distanceY.toRawBits().toLong() and 0xFFFFFFFFL)
                    extra.value = b2.e_2(packed)
                }
                return Unit
            }
            11 -> {
                val receiver = receiver as c2.r0_2
                val extra = extra as e1.j3_2
                val scope = scope as z1.c_2
                // The value is computed once here from scope.e.d(), the layout direction and
                // scope, then captured in a branch-12 instance, so each later call of that
                // instance reuses it.
                val paint = receiver.a(scope.e.d(), scope.e.layoutDirection, scope)
                return scope.a(c2.s0_2(27, DispatchAction(12, paint, extra)))
            }
            // extra.a() is read on every call, so the draw sees its current value, while receiver
            // stays as captured by branch 11.
            12 -> { val receiver = receiver as c2.c0_2; val extra = extra as e1.j3_2; val scope = scope as e2.d_2; c2.c0_2.l(scope, receiver, extra.a()); return Unit }
            // The player gains a new listener on each call; the returned kind-3 handle holds that
            // same player and listener.
            13 -> { val receiver: Player = receiver as ExoPlayer; val extra = extra as LiveAd; val listener = AdOverlayPlayerListener(extra); receiver.addListener(listener); return DisposeHandle(3, receiver, listener) }
            14 -> {
                val receiver = receiver as k2.a_2
                val extra = extra as h1.x0_2<Boolean>
                val profile = scope as Profile
                // The flag is cleared and receiver.a(0) runs before the profile service is
                // touched; reset comes before select, so select is the last change made.
                extra.value = false
                receiver.a(0)
                AppServices.profiles.reset()
                AppServices.profiles.select(profile)
                return Unit
            }
            15 -> {
                val extra = extra as h1.q2_2<*>
                val receiver = receiver as Map<Any?, LiveStream?>?
                val scope = scope as WatchStat
                // With the flag true or no map, the stat is returned unchanged; with a map but no
                // stream for refId, the result is null.
                if (!(extra.value as Boolean) && receiver != null) {
                    val stream = receiver[scope.refId]
                    if (stream != null) {
                        // Blank stream values fall back to the stat's own: a stream named "" keeps
                        // scope.title, and a null or blank icon keeps scope.poster.
                        val title = stream.name.takeIf { !it.isBlank() } ?: scope.title
                        val poster = stream.streamIcon?.takeIf { !it.isBlank() } ?: scope.poster
                        return scope.copy(title = title, poster = poster)
                    }
                    return null
                }
                return scope
            }
            // Builds the kind-4 handle without registering anything now.
            16 -> { val receiver = receiver as UnlockManager; val extra = extra as GuideMode; return DisposeHandle(4, receiver, extra) }
            // The listener is added to the shared sessionLock list, and the returned cleanup holds
            // the same listener.
            17 -> { val receiver = receiver as String?; val extra = extra as h1.x0_2<*>; val listener = PreviewPlayerListener(receiver, extra); AppServices.sessionLock.listeners.add(listener); return DisposableCleanup(0, listener) }
            // scope.a() is called twice: its first result goes to receiver, and extra runs only if
            // the second call returns true.
            18 -> { val receiver = receiver as (Any?) -> Any?; val extra = extra as () -> Any?; val scope = scope as a2.e0_2; receiver.invoke(scope.a()); if (scope.a()) extra.invoke(); return Unit }
            19 -> {
                val receiver = receiver as String?
                val extra = extra as String
                val scope = scope as d3.a0_2
                scope.c(d3.w_2.j, d3.g_2())
                // A null receiver falls back to "Update " plus extra, so extra "Settings" yields
                // "Update Settings".
                d3.y_2.c(scope, receiver ?: ("Update " + extra))
                return Unit
            }
            20 -> {
                val receiver = receiver as g0.b1
                val extra = extra as t2.g1_2
                val scope = scope as t2.f1_2
                // Flag B picks the static j call or the instance g call with a trailing 0f; both
                // get z and A passed through i0.o_2.b with scope.
                if (receiver.B) {
                    t2.f1_2.j(scope, extra, i0.o_2.b(receiver.z, scope), i0.o_2.b(receiver.A, scope))
                } else {
                    scope.g(extra, i0.o_2.b(receiver.z, scope), i0.o_2.b(receiver.A, scope), 0f)
                }
                return Unit
            }
            21 -> {
                val receiver = receiver as g0.d1_2
                val extra = extra as t2.g1_2
                val scope = scope as t2.f1_2
                // Same as branch 20 but keyed on D of a g0.d1_2.
                if (receiver.D) {
                    t2.f1_2.j(scope, extra, i0.o_2.b(receiver.z, scope), i0.o_2.b(receiver.A, scope))
                } else {
                    scope.g(extra, i0.o_2.b(receiver.z, scope), i0.o_2.b(receiver.A, scope), 0f)
                }
                return Unit
            }
            // Registers extra with receiver and returns a kind-6 handle over both.
            22 -> { val receiver = receiver as g0.z1_2; val extra = extra as View; receiver.a(extra); return DisposeHandle(6, receiver, extra) }
            23 -> {
                val receiver = receiver as g5.u_2
                val controller = (extra as g5.a0_2).b
                val scope = scope as g5.e0_2
                val anim = scope.a
                // e and f of scope.a are reset on every call, whatever the receiver's type.
                anim.e = 0
                anim.f = 0
                // Only a g5.w_2 receiver searches its elements; controller.g() is called again for
                // every element compared.
                if (receiver is g5.w_2) {
                    val iterator = g5.g_2.b(receiver).iterator()
                    var found = false
                    while (iterator.hasNext()) {
                        val peek = iterator.next() as g5.u_2
                        val next = controller.g()
                        if (peek == next?.n) {
                            found = true
                            break
                        }
                    }
                    // Pop options are only set when the current destination's parent is outside the receiver's hierarchy
                    if (!found) {
                        val graph = controller.h()
                        // scope.f is set to false and then overwritten with popOptions.a, while
                        // scope.g receives popOptions.b, which is set to true just before.
                        scope.d = (ob.m.o0(ob.m.m0(g3.z_2(18), graph)) as g5.u_2).m_2.a
                        scope.f = false
                        val popOptions = g5.o0_2()
                        popOptions.b = true
                        scope.f = popOptions.a
                        scope.g = popOptions.b
                    }
                }
                return Unit
            }
            24 -> {
                val receiver = receiver as g5.a0_2
                val extra = extra as h1.x0_2<*>
                val scope = scope as g5.x_2
                // Registers thirteen routes; routes without arguments pass 254 and routes with an
                // argument list pass 252. Each NavRouteBuilder index selects its screen, and
                // "main" alone uses NavLoadingScreen with extra.
                vc.b_2.k(scope, "welcome", null, p1.e_2(1995920617, true, NavRouteBuilder(receiver, 9)), 254)
                vc.b_2.k(scope, "activate", null, p1.e_2(-1239667438, true, NavRouteBuilder(receiver, 2)), 254)
                vc.b_2.k(scope, "login", null, p1.e_2(2018183281, true, NavRouteBuilder(receiver, 3)), 254)
                vc.b_2.k(scope, "main", null, p1.e_2(981066704, true, NavLoadingScreen(receiver, extra)), 254)
                vc.b_2.k(scope, "settings", null, p1.e_2(-56049873, true, NavRouteBuilder(receiver, 4)), 254)
                vc.b_2.k(scope, "search", null, p1.e_2(-1093166450, true, NavRouteBuilder(receiver, 5)), 254)
                vc.b_2.k(scope, "sports_unlock", null, p1.e_2(-1680931563, true, NavRouteBuilder(receiver, 6)), 254)
                vc.b_2.k(scope, "complete_unlock", null, p1.e_2(90957758, true, NavRouteBuilder(receiver, 7)), 254)
                vc.b_2.k(scope, "debuglog", null, p1.e_2(-2130283027, true, NavRouteBuilder(receiver, 8)), 254)
                // vodId is a path segment and ext a query parameter, each with its own argument
                // spec.
                vc.b_2.k(scope, "movie/{vodId}?ext={ext}", listOf(g5.g_2.f("vodId", g3.z_2(21)), g5.g_2.f("ext", ArgSpec(4))), p1.e_2(1127567692, true, NavRouteBuilder(receiver, 10)), 252)
                vc.b_2.k(scope, "tmdb/{token}", listOf(g5.g_2.f("token", ArgSpec(5))), p1.e_2(90451115, true, NavRouteBuilder(receiver, 11)), 252)
                vc.b_2.k(scope, "series/{seriesId}", listOf(g5.g_2.f("seriesId", ArgSpec(6))), p1.e_2(-946665462, true, NavRouteBuilder(receiver, 0)), 252)
                vc.b_2.k(scope, "player/{requestId}", listOf(g5.g_2.f("requestId", g3.z_2(20))), p1.e_2(-2026945378, true, NavRouteBuilder(receiver, 1)), 252)
                return Unit
            }
            // receiver.A always runs; extra.a runs after it only when extra is not null.
            25 -> { val receiver = receiver as h1.y_2; val extra = extra as v.i0_2?; receiver.A(scope); if (extra != null) extra.a(scope); return Unit }
            26 -> {
                val receiver = receiver as h1.u1_2
                val extra = extra as Throwable?
                val scope = scope as Throwable?
                synchronized(receiver.c) {
                    var error: Throwable? = null
                    if (extra != null) {
                        // extra is the recorded error; scope goes to a_2.d with it unless scope is
                        // null or a CancellationException. If extra is null, scope is dropped and
                        // e becomes null.
                        if (scope != null && scope !is CancellationException) {
                            android.support.v4.media.session.a_2.d(extra, scope)
                        }
                        error = extra
                    }
                    receiver.e = error
                    // The state becomes ShutDown whether or not an error was recorded.
                    receiver.u.value = h1.s1_2.ShutDown
                }
                return Unit
            }
            // Only builds the kind-9 handle from the two objects.
            27 -> { val receiver = receiver as h1.q2_2<*>; val extra = extra as h5.i_2; return DisposeHandle(9, receiver, extra) }
            28 -> {
                val receiver = receiver as g5.a0_2
                val extra = extra as LifecycleOwner
                val host = receiver.b
                val observer = host.s
                // Passing the current owner again does nothing, so the observer is never added
                // twice; otherwise it leaves the old owner's lifecycle before joining the new one.
                if (extra != host.o) {
                    val owner = host.o
                    if (owner != null) {
                        owner.lifecycle?.removeObserver(observer)
                    }
                    host.o = extra
                    extra.lifecycle.addObserver(observer)
                }
                // A new h5.u_2 is returned on every call, even when the owner did not change.
                return h5.u_2()
            }
            else -> {
                // Every id outside 0 to 28, negative ones included, lands here and is read as a
                // live stream to play.
                val receiver = receiver as g5.a0_2
                val extra = extra as SeriesViewModel
                val scope = scope as LiveStream
                // The event is logged before navigation starts, using the stream's own id, name
                // and icon.
                AppServices.library.logEvent("live", scope.streamId, scope.name, scope.streamIcon, null)
                PlaybackNavigation.navigateToPlayer(receiver, extra.repository.resolve(scope.streamId), scope.name, true, null, null, null, null, scope.streamId, scope.streamIcon, false, 3704)
            }
        }
        // Reached by branches 0 to 6 and the live-stream branch, which end without their own
        // return.
        return Unit
    }
}
