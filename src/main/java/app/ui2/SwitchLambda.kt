/*
 * Routes one-argument calls to one of many small behaviours chosen by caseId, using two captured
 * values held in capturedA and capturedB and a call argument whose type depends on the case. Each
 * branch casts its captures to the types it expects, so a caseId paired with the wrong captures
 * fails with ClassCastException when invoked, not when constructed. Several branches register
 * something, such as a lifecycle observer, a state entry or an item, and return a DisposeAction
 * built from the same objects. The other branches update Compose state, player settings, drawing
 * or layout placement and return Unit, and any caseId outside 0 to 28 falls through to the final
 * list-add branch.
 */
package app.ui2

import android.graphics.Matrix
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ui2.DisposeAction
import app.core.AppLog
import app.core.AppServices
import app.core.AuthState
import app.core.LibVlcHolder
import app.core.Playback
import app.core.PlayerBackend
import app.core.SettingsStore
import app.foundation.VLCTimeShiftRecorder
import app.lifecycle.LifecycleObserverLambda
import app.styles.LinkStylesLambda
import app.ui.home2.ChannelItemLambda
import app.ui.home2.ContentTypeLambda
import app.ui.home2.ListItemSelector
import app.ui.home2.PropertySelectors
import app.viewmodel.SportsUiState
import app.viewmodel.SportsViewModel
import com.google.android.gms.internal.ads.ci0
import com.google.android.gms.internal.ads.gc_2
import com.priletia.app.data.LiveStream
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.MediaPlayer
import io.ktor.client.plugins.websocket.BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HeaderValueParam
import io.ktor.http.auth.HeaderValueEncoding
import io.ktor.http.auth.HttpAuthHeader
import io.ktor.network.sockets.CIOReaderKt

/**
 * Needed because nearly every branch casts Any? captures to generic types such as
 * MutableState<Boolean> or List<*>, which cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class SwitchLambda(
    val caseId: Int,
    val capturedA: Any?,
    val capturedB: Any?
) : Function1<Any?, Any?> {

    /**
     * Swaps the parameter order, so interactionSource becomes capturedA and state becomes
     * capturedB, which is exactly how branch 22 reads them back.
     */
    constructor(state: MutableState<*>, interactionSource: e0.l_2?) : this(22, interactionSource, state)

    /**
     * Stores range as capturedA and styleState as capturedB, matching the casts in branch 23.
     */
    constructor(controller: o0.n1_2, range: g3.e_2, styleState: o0.s0_2) : this(23, range, styleState)

    /**
     * Several branches (0, 2, 6, 14, 15, 22, 27, 28 and the fallback) ignore argument entirely and
     * work only from the two captures.
     */
    override fun invoke(argument: Any?): Any? {
        val unit = Unit
        when (caseId) {
            0 -> {
                val playback = capturedA as Playback
                val state = capturedB as MutableState<Boolean>
                // Nothing is registered here; the playback and state are only handed on to the
                // returned DisposeAction.
                return DisposeAction(10, playback, state)
            }

            1 -> {
                val resizeModeState = capturedA as MutableIntState
                val playerViewState = capturedB as MutableState<PlayerView?>
                val mode = argument as Int
                // The mode is stored in state first, so if no view exists yet, branch 3 still
                // applies it when it binds a view by reading resizeModeState.
                resizeModeState.intValue = mode
                val playerView = playerViewState.value
                if (playerView != null) playerView.resizeMode = mode
                app.core.AppLog.log("SupaFlixPlayer", "aspect ratio mode=$mode")
                return unit
            }

            2 -> {
                val owner = capturedA as LifecycleOwner
                val player = capturedB as ExoPlayer
                // A new v_2 is made on every call, so each observer registration gets its own
                // instance.
                val ref = kotlin.jvm.internal.v_2()
                val observer = LifecycleObserverLambda(1, ref, player)
                owner.lifecycle.addObserver(observer)
                // The returned action carries the same owner and observer that were just added,
                // pairing it with this registration.
                return DisposeAction(11, owner, observer)
            }

            3 -> {
                val player = capturedA as ExoPlayer
                val resizeModeState = capturedB as MutableIntState
                val view = argument as PlayerView
                view.player = player
                // Copies the last mode saved by branch 1, so a freshly bound view starts with the
                // current aspect setting.
                view.resizeMode = resizeModeState.intValue
                return unit
            }

            4 -> {
                val settings = capturedA as SettingsStore
                val showDialog = capturedB as MutableState<Boolean>
                val enabled = argument as Boolean
                // Turning the tab off is applied at once, with no checks and no dialog.
                if (!enabled) settings.setSportsTabEnabled(false)
                else {
                    // The checks run in order, and the first one that passes returns true from run
                    // without evaluating the rest.
                    val allowed = run {
                        if (AppServices.repository != null) {
                            AppServices.session()
                            if (AppServices.session().state.value == AuthState.UNLOCKED) return@run true
                        }
                        val prefsHolder = AppServices.sessionKey()
                        // The in-memory cached value wins when it is non-null; the stored
                        // preference, defaulting to false, is consulted only when it is null.
                        if (prefsHolder.sportsDbCache.value ?: prefsHolder.prefs.getBoolean("sports_db_cache", false)) return@run true
                        val library = AppServices.library()
                        !library.enabled && !AppServices.tryCompleteUnlock()
                    }
                    if (allowed) settings.setSportsTabEnabled(true)
                    else showDialog.value = true
                }
                return unit
            }

            5 -> {
                val settings = capturedA as SettingsStore
                val backend = capturedB as PlayerBackend
                val value = argument as String
                settings.setPlayerEngine(backend, value)
                return unit
            }

            6 -> {
                val owner = capturedA as LifecycleOwner
                val player = capturedB as MediaPlayer
                val ref = kotlin.jvm.internal.v_2()
                val observer = LifecycleObserverLambda(2, ref, player)
                owner.lifecycle.addObserver(observer)
                return DisposeAction(13, owner, observer)
            }

            7 -> {
                val vlc = capturedA as LibVLC
                val player = capturedB as MediaPlayer
                val target = argument as String
                // The work is submitted to LibVlcHolder under the "timeshift" key, carrying the
                // target string together with both VLC objects.
                LibVlcHolder.submit("timeshift", VLCTimeShiftRecorder(13, vlc, target, player))
                return unit
            }

            8 -> {
                val viewModel = capturedA as SportsViewModel
                val onStream = capturedB as (LiveStream) -> Any?
                val stream = argument as LiveStream
                // Any running event job is cancelled and the event cleared before the callback
                // runs, so a result from the previous selection cannot land after the new stream
                // is chosen.
                viewModel.eventJob?.cancel()
                viewModel.event.value = null
                onStream(stream)
                return unit
            }

            9 -> {
                val uiState = capturedA as State<SportsUiState>
                val viewModel = capturedB as SportsViewModel
                val scope = argument as i0.g_2
                val items = uiState.value.leagues
                val selector = ListItemSelector(18)
                // The item count, key selector, content-type lambda and item content all read the
                // same leagues snapshot, so they stay consistent for this pass.
                scope.p(
                    items.size,
                    PropertySelectors(4, selector, items),
                    ContentTypeLambda(10, items),
                    p1.e_2(802480018, true, ChannelItemLambda(items, viewModel, uiState, 0))
                )
                return unit
            }

            10 -> return BuildersKt.r(capturedA as Int, capturedB as (Any?) -> Any?, argument as HttpRequestBuilder)
            11 -> return CIOReaderKt.a(capturedA as Ref.IntRef, capturedB as ReadableByteChannel, argument as ByteBuffer)
            12 -> {
                val lineProvider = capturedA as j0.r_2
                val measureHelper = capturedB as ci0
                val lineInfo = lineProvider.c(argument as Int)
                var index = lineInfo.a
                val spans = lineInfo.b
                val result = ArrayList<Pair<Int, s3.a_2>>(spans.size)
                var offset = 0
                for (i in 0 until spans.size) {
                    val span = (spans[i] as j0.b_2).a.toInt()
                    // Each span is measured from the sum of the spans before it; for spans [2, 1,
                    // 3] with a starting index of 5 the result is (5, b(0,2)), (6, b(2,1)), (7,
                    // b(3,3)).
                    result.add(Pair(index, s3.a_2(measureHelper.b(offset, span))))
                    index++
                    offset += span
                }
                return result
            }

            13 -> {
                val measureHelper = capturedA as ci0
                val itemProvider = capturedB as j0.j_2
                val index = argument as Int
                val lineProvider = measureHelper.p as j0.r_2
                val span = lineProvider.g(index)
                // Unlike branch 12, a single item is always measured from offset 0 across its own
                // span.
                return itemProvider.p(index, 0, span, measureHelper.b(0, span), itemProvider.o)
            }

            14 -> {
                val node = capturedA as k0.d_2
                val holder = capturedB as k0.e_2
                // Both fields are nulled after use and every call on them is null-safe, so a
                // second invocation does nothing.
                node.z?.b()
                node.z = null
                holder.c?.complete(unit)
                holder.c = null
                return unit
            }

            15 -> {
                val stateHolder = capturedA as k0.a1
                // capturedB is handed to stateHolder.n, and the returned DisposeAction is built
                // from the same pair.
                stateHolder.n.i(capturedB)
                return DisposeAction(16, stateHolder, capturedB)
            }

            16 -> {
                val registry = capturedA as s1.e_2
                val parent = capturedB as s1.b_2
                // restored may be null, and it is passed through to k0.a1 unchanged.
                val restored = argument as Map<String, Any?>?
                return k0.a1(registry, restored, parent)
            }

            17 -> return HandlerContext.k(capturedA as HandlerContext, capturedB as a4.l_2, argument as Throwable?)
            18 -> return FutureKt.b(capturedA as CompletableFuture<Any?>, capturedB as Deferred<Any?>, argument as Throwable?)
            19 -> return HttpAuthHeader.Parameterized.a(
                capturedA as HttpAuthHeader.Parameterized,
                capturedB as HeaderValueEncoding,
                argument as HeaderValueParam
            )
            20 -> {
                val state = capturedA as o0.r0_2
                val outline = capturedB as c2.r_2
                val drawScope = argument as v2.i0_2
                // drawScope.a() runs on every call; the outline is drawn only when at least one of
                // the two state flags is true.
                drawScope.a()
                if (state.s.value || state.t.value)
                    gc_2.i(drawScope, outline, 0L, 0L, 0.0f, null, 126)
                return unit
            }

            21 -> {
                val list = capturedA as List<*>
                val data = capturedB as o0.t0_2
                val placementScope = argument as t2.f1_2
                // A null result places nothing, and an entry with no offset provider is placed at
                // offset 0L.
                val placements = o0.n0_2.l(list, data.a)
                if (placements != null) {
                    for (i in 0 until placements.size) {
                        val pair = placements[i] as Pair<*, *>
                        val placeable = pair.first as t2.g1_2
                        val offsetProvider = pair.second as (() -> Any?)?
                        t2.f1_2.i(placementScope, placeable, if (offsetProvider != null) (offsetProvider() as s3.j_2).a else 0L)
                    }
                }
                return unit
            }

            22 -> {
                val state = capturedB as MutableState<Any?>
                val interactionSource = capturedA as e0.l_2?
                return DisposeAction(17, state, interactionSource)
            }

            23 -> {
                val range = capturedA as g3.e_2
                // flags is read again on each invocation, so the style follows the current
                // interaction bits rather than those present at construction.
                val flags = (capturedB as o0.s0_2).b
                val scope = argument as o0.w0_2
                val link = range.a as g3.n_2
                val style = link.a()?.a
                // Bit 1: focused, bit 2: hovered, bit 4: pressed
                var focused = if ((flags.intValue and 1) != 0) link.a()?.b else null
                // Styles are combined through d in the order base, focused, hovered, pressed, with
                // a null skipped at each step; for flags 5 (focused and pressed) hovered becomes
                // focused.d(null) and merged becomes hovered.d(pressed).
                if (style != null) focused = style.d(focused)
                var hovered = if ((flags.intValue and 2) != 0) link.a()?.c else null
                if (focused != null) hovered = focused.d(hovered)
                val pressed = if ((flags.intValue and 4) != 0) link.a()?.d else null
                val merged = if (hovered != null) hovered.d(pressed) else pressed
                val ref = kotlin.jvm.internal.v_2()
                // The previous value of scope.b is replaced by the result of chaining the new
                // lambda onto scope.a.
                scope.b = scope.a.b(LinkStylesLambda(15, ref, range, merged))
                return unit
            }

            24 -> {
                val controller = capturedA as o0.n1_2
                val range = capturedB as g3.e_2
                val scope = argument as c2.o0_2
                val text = controller.b
                val layoutState = controller.a
                val layout = layoutState.value as g3.l0_2?
                val layoutText = layout?.a?.a
                var path: c2.k_2? = null
                // A path is built only when the layout was produced for the controller's current
                // text; otherwise path stays null and the scope is left untouched.
                if (text == layoutText) {
                    val currentLayout = layoutState.value as g3.l0_2?
                    if (currentLayout != null) {
                        val paragraph = currentLayout.b
                        // A null clip leaves path null, so no shape is set.
                        val clipped = o0.n1_2.c(range, currentLayout)
                        if (clipped != null) {
                            val end = clipped.c
                            val start = clipped.b
                            path = currentLayout.h(start, end)
                            val startBox = currentLayout.b(start)
                            val lastIndex = end - 1
                            val endBox = currentLayout.b(lastIndex)
                            // When the first and last characters sit on the same line, left is the
                            // smaller of their two left edges; across lines it is 0.
                            val left = if (paragraph.d(start) == paragraph.d(lastIndex)) minOf(endBox.a_3, startBox.a_3) else 0f
                            val top = startBox.b
                            // Packs (-left, -top) into one long by flipping both sign bits
                            val offset = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xFFFFFFFFL) xor -0x7fffffff80000000L
                            // One Matrix is kept on the path and reset on reuse rather than
                            // allocated on every call.
                            if (path.d == null) path.d = Matrix()
                            else path.d!!.reset()
                            // Unpacking the flipped bits yields a translation of (-left, -top),
                            // moving the path so that the computed left and the start box's top
                            // become its origin.
                            path.d!!.setTranslate(Float.fromBits((offset shr 32).toInt()), Float.fromBits(offset.toInt()))
                            path.a.transform(path.d!!)
                        }
                    }
                }
                val shape = if (path != null) o0.m1_2(path) else null
                if (shape != null) {
                    // The shape is applied before f(true), and both calls are skipped when no path
                    // was built.
                    scope.j(shape)
                    scope.f(true)
                }
                return unit
            }

            25 -> {
                val list = capturedA as List<*>?
                val list1 = capturedB as List<*>?
                val placementScope = argument as t2.f1_2
                // Entries in the first list carry a fixed offset, while entries in the second
                // carry an optional provider that is called at placement time, with 0L used when
                // it is absent.
                if (list != null) {
                    for (i in 0 until list.size) {
                        val pair = list[i] as Pair<*, *>
                        t2.f1_2.i(placementScope, pair.first as t2.g1_2, (pair.second as s3.j_2).a)
                    }
                }
                if (list1 != null) {
                    for (i in 0 until list1.size) {
                        val pair = list1[i] as Pair<*, *>
                        val placeable = pair.first as t2.g1_2
                        val offsetProvider = pair.second as (() -> Any?)?
                        t2.f1_2.i(placementScope, placeable, if (offsetProvider != null) (offsetProvider() as s3.j_2).a else 0L)
                    }
                }
                return unit
            }

            26 -> {
                val firstIndex = capturedA as Ref.IntRef
                val lastIndex = capturedB as Ref.IntRef
                val match = argument as pb.g_2
                // Only the first match sets the start, and every match moves the end, so matches
                // spanning 3..5 and 10..12 give firstIndex 3 and lastIndex 13.
                if (firstIndex.element == -1) {
                    firstIndex.element = (match as pb.i_2).b().e
                }
                lastIndex.element = (match as pb.i_2).b().m + 1
                // Each match is replaced by an empty string.
                return ""
            }

            27 -> {
                val state = capturedA as y.e0_2
                val entry = capturedB as y.c0_2
                state.a.c(entry)
                state.b.value = true
                return DisposeAction(21, state, entry)
            }

            28 -> {
                val scope = capturedA as CoroutineScope
                val state = capturedB as y.q1_2
                // With UNDISPATCHED the block starts running in the calling thread right away, up
                // to its first suspension, before launch returns.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = d1.h_2(state, null))
                return EffectResultLambda(5)
            }
        }

        // This branch is reached for every caseId not handled above: the item is added to state.i,
        // and the returned DisposeAction holds the same state and item.
        val state = capturedA as y.q1_2
        val item = capturedB as y.o1_2
        state.i.add(item)
        return DisposeAction(24, state, item)
    }
}
