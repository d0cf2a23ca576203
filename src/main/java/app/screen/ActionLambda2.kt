/*
 * Runs one of fifteen single-argument function bodies, chosen by id, over up to four captured
 * values held in first through fourth. The secondary constructors place their arguments into these
 * slots in the order the matching branch reads them, so a constructor and its branch must change
 * together. The bodies cover frame-by-frame scroll steps, lazy list setup, a category picker, key
 * handling, live channel launch, detail opening, HTTP engine delegation, page size measurement,
 * navigation, lifecycle registration and a transition frame step. No state is kept between calls
 * except what the captured references hold.
 */
package app.screen

import android.content.Context
import android.os.Bundle
import app.screen.c1
import app.screen.g1_2
import app.screen.k1_2
import app.screen.l1_2
import app.screen.m
import app.screen.m2_2
import app.screen.o2_2
import com.priletia.app.data.LiveStream
import com.priletia.app.data.SeriesItem
import com.priletia.app.data.VodStream
import com.priletia.app.data.XtreamCategory
import app.core.AppServices
import core.AppSettings
import core.LaunchOrigin
import core.NowPlaying
import core.ZapChannel
import home.RowContentTypeLambda
import home.RowItemTypeLambda
import home.RowKeyLambda
import home.RowKeySelectors
import home.RowSingletons
import io.ktor.client.engine.android.AndroidClientEngine
import io.ktor.client.request.HttpRequestData
import io.ktor.http.content.OutgoingContent
import io.ktor.util.date.GMTDate
import java.net.HttpURLConnection
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import rows.RowItemContent
import screens.DetailTarget
import screens.IndexedContentTypeLambda
import screens.IndexedKeyLambda
import screens.ListItemContent
import screens.setPickerOpen
import viewmodel.ContentViewModel
import widgets.KeySelectors

/**
 * Several single-argument lambda bodies sharing one class; [id] selects the body that [invoke] runs.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val id: Int
) : (Any?) -> Any? {

    /**
     * Stores durationScale in first, playTimeOverride in second, transition in third and scope in
     * fourth, and uses id 14. No branch matches 14, so invoke runs the else body, which reads the
     * slots in this same order.
     */
    constructor(
        playTimeOverride: h1.x0_2,
        transition: y.e0_2,
        durationScale: Ref.FloatRef,
        scope: CoroutineScope
    ) : this(durationScale, playTimeOverride, transition, scope, 14)

    /**
     * The index argument is not stored. The other values fill the four slots in the order that
     * branch 11 reads them.
     */
    constructor(
        pageSizes: ArrayList<Int>?,
        counter: Ref.IntRef,
        pages: List<*>,
        index: Int,
        layout: j0.l_2
    ) : this(pageSizes, counter, pages, layout, 11)

    /**
     * Swaps the middle arguments: previousVelocity goes into second and scrollScope into third,
     * which is where branch 0 reads them.
     */
    constructor(
        previousValue: Ref.FloatRef,
        scrollScope: m2_2,
        previousVelocity: Ref.FloatRef,
        receiver: m
    ) : this(previousValue, previousVelocity, scrollScope, receiver, 0)

    /**
     * Most branches return Unit. Branch 4 returns a Boolean, branch 10 returns whatever the engine
     * call returns, and branch 13 returns a new o0.z_2.
     */
    override fun invoke(arg: Any?): Any? {
        when (id) {
            0 -> {
                val previousValue = first as Ref.FloatRef
                val scrollScope = third as m2_2
                val previousVelocity = second as Ref.FloatRef
                val animation = arg as y.i_2
                // The delta is measured from the value seen on the previous frame. For example,
                // 100 then 130 gives 30.
                val delta = (animation.e.value as Number).toFloat() - previousValue.element
                val consumed = scrollScope.a(delta)
                // The value is remembered even when only part of the delta was consumed, so the
                // next delta starts from this frame's value.
                previousValue.element = (animation.e.value as Number).toFloat()
                previousVelocity.element = (animation.a.b.invoke(animation.f) as Number).toFloat()
                // Stop once the scroll could not consume the requested delta.
                if (abs(delta - consumed) > 0.5f) {
                    // With delta 30 and consumed 29.8, the gap is 0.2 and the animation keeps
                    // running. With consumed 20, the gap is 10 and animation.a() is called.
                    animation.a()
                }
                return Unit
            }
            1 -> {
                val scrolled = first as Ref.FloatRef
                val logic = second as k1_2
                val scope = third as o2_2
                val shouldStop = fourth as g1_2
                val animation = arg as y.i_2
                // scrolled holds the running total, so delta is only the change since the last
                // frame.
                val delta = (animation.e.value as Number).toFloat() - scrolled.element
                if (!c1.a(delta)) {
                    // The delta goes to logic.c only when c1.a(delta) is false. If c1.a of the
                    // unconsumed remainder is also false, the animation is ended and scrolled is
                    // not updated.
                    if (!c1.a(delta - logic.c(scope, delta))) {
                        animation.a()
                        return Unit
                    }
                    // On success scrolled grows by the full delta, not by what logic.c returned.
                    scrolled.element += delta
                }
                // This check also runs when c1.a(delta) was true, so shouldStop can end the
                // animation on a frame that scrolled nothing.
                if (shouldStop.invoke(scrolled.element) as Boolean) {
                    animation.a()
                }
                return Unit
            }
            2 -> {
                val items = first as List<*>
                val state = second as h1.x0_2
                val settings = third as AppSettings
                val focusState = fourth as h1.q2_2
                val scope = arg as i0.g_2
                // Registers items.size entries in one scope.p call. Each entry's key, content type
                // and content are computed from the entry's index into items.
                val keySelector = ListKeySelector(state, 1)
                val size = items.size
                val key = IndexedKeyLambda(0, keySelector, items)
                val contentType = IndexedContentTypeLambda(0, items)
                val content = ListItemContent(items, settings, focusState, state, 0)
                // The same wrapping constant and flag are passed to p1.e_2 in branches 2, 6, 8 and
                // 9.
                scope.p(size, key, contentType, p1.e_2(802480018, true, content))
                return Unit
            }
            3 -> {
                val onSelectCategory = first as (Any?) -> Any?
                val opensDirectly = second as (Any?) -> Any?
                val onOpenCategory = third as (Any?) -> Any?
                val pickerState = fourth as h1.x0_2
                val category = arg as XtreamCategory?
                if (category == null) {
                    // With no category, the selection is cleared to null before the picker closes.
                    onSelectCategory.invoke(null)
                    setPickerOpen(pickerState, false)
                } else if (opensDirectly.invoke(category) as Boolean) {
                    // In a category that opens directly, the picker is closed before
                    // onOpenCategory runs. In the other branches it closes after the selection
                    // callback.
                    setPickerOpen(pickerState, false)
                    onOpenCategory.invoke(category)
                } else {
                    // Only the categoryId is passed on, not the whole category.
                    onSelectCategory.invoke(category.categoryId)
                    setPickerOpen(pickerState, false)
                }
                return Unit
            }
            4 -> {
                val seekBy = first as h1.x0_2
                val onConfirm = second as h1.x0_2
                val onNavigate = third as h1.x0_2
                val interactionCount = fourth as h1.d1_2
                // The lambdas are read from the state holders' value on every event, so the latest
                // stored functions are always the ones called.
                val key = (arg as n2.a_2).a
                var handled = false
                // Values g or K pass -10000L to the seekBy function, and values h or L pass
                // 10000L.
                if (!n2.a_2.a(key, n2.a_2.g) && !n2.a_2.a(key, n2.a_2.K)) {
                    if (!n2.a_2.a(key, n2.a_2.h) && !n2.a_2.a(key, n2.a_2.L)) {
                        if (n2.a_2.a(key, n2.a_2.D)) {
                            (onConfirm.value as () -> Any?).invoke()
                            handled = true
                        } else if (!n2.a_2.a(key, n2.a_2.J) && !n2.a_2.a(key, n2.a_2.H) && !n2.a_2.a(key, n2.a_2.I)) {
                            // Any other value bumps interactionCount but leaves handled false, so
                            // the caller is told the event was not handled.
                            interactionCount.h(interactionCount.g() + 1)
                        } else {
                            (onNavigate.value as () -> Any?).invoke()
                            interactionCount.h(interactionCount.g() + 1)
                            handled = true
                        }
                    } else {
                        (seekBy.value as (Any?) -> Any?).invoke(10000L)
                        handled = true
                    }
                } else {
                    (seekBy.value as (Any?) -> Any?).invoke(-10000L)
                    handled = true
                }
                return handled
            }
            5 -> {
                val streams = first as List<LiveStream>
                val onSameChannel = second as (Any?) -> Any?
                val context = third as Context
                val nowPlayingState = fourth as h1.x0_2
                val stream = arg as LiveStream
                // The current channel and zap list are set before the same-channel check, so they
                // update even when nothing new is launched.
                AppServices.currentChannelId = stream.streamId
                // The zap list covers every stream in the list, not just the chosen one.
                AppServices.zapChannels = streams.map { channel ->
                    ZapChannel(channel.streamId, channel.name, channel.icon)
                }
                val nowPlaying = nowPlayingState.value as NowPlaying?
                if (nowPlaying != null) {
                    val playingId = nowPlaying.streamId
                    val streamId = stream.streamId
                    // The chosen channel is already playing: only refresh the launch time.
                    if (playingId != null && playingId == streamId) {
                        val launcher = AppServices.playerLauncher
                        launcher.lastLaunchTime = System.currentTimeMillis()
                        onSameChannel.invoke(stream)
                        return Unit
                    }
                }
                val launcher = AppServices.playerLauncher
                val url = AppServices.apiClient().liveStreamUrl(stream.streamId)
                val title = stream.name
                val channelId: Int? = stream.streamId
                val icon = stream.icon
                val settings = AppServices.settings()
                // The player choice is looked up under LaunchOrigin.GUIDE and falls back to "exo"
                // when no choice is stored.
                val player = (settings.playerChoices.value as Map<*, *>)[LaunchOrigin.GUIDE] as String?
                if ((player ?: "exo") == "vlc") {
                    launcher.launchVlc(context, url, title, channelId, icon)
                } else {
                    launcher.launchExo(context, url, title, channelId, icon)
                }
                return Unit
            }
            6 -> {
                val items = first as List<*>
                val onItemClick = second as Function<*>
                val selectedId = third as String
                val textStyle = fourth as a2.z_2
                val scope = arg as i0.g_2
                val keySelector = KeySelectors(27)
                val size = items.size
                val key = IndexedKeyLambda(17, keySelector, items)
                val contentType = IndexedContentTypeLambda(17, items)
                val content = ListItemContent(items, onItemClick, selectedId, textStyle, 1)
                scope.p(size, key, contentType, p1.e_2(802480018, true, content))
                // Adds one extra entry keyed "rl_clear" after the items, so the scope receives
                // items.size + 1 entries.
                i0.o_2.k(scope, "rl_clear", RowSingletons.clearItem)
                return Unit
            }
            7 -> {
                val onOpenSeries = first as (Any?) -> Any?
                val onOpenMovie = second as (Any?) -> Any?
                val seriesState = third as h1.x0_2
                val movieState = fourth as h1.x0_2
                val target = arg as DetailTarget
                // Which state is read depends on isSeries. When the chosen state's value is null,
                // nothing is opened.
                if (target.isSeries) {
                    val series = seriesState.value as SeriesItem?
                    if (series != null) {
                        onOpenSeries.invoke(series)
                    }
                } else {
                    val movie = movieState.value as VodStream?
                    if (movie != null) {
                        onOpenMovie.invoke(movie)
                    }
                }
                return Unit
            }
            8 -> {
                val items = first as List<*>
                val progress = second as Map<*, *>
                val onItemClick = third as (Any?) -> Any?
                val focusState = fourth as h1.x0_2
                val scope = arg as i0.g_2
                val keySelector = RowKeySelectors(8)
                val size = items.size
                val key = RowKeyLambda(0, keySelector, items)
                val contentType = RowContentTypeLambda(2, items)
                // items is passed twice, as the first two content arguments.
                val content = RowItemContent(items, items, progress, onItemClick, focusState, 2)
                scope.p(size, key, contentType, p1.e_2(802480018, true, content))
                return Unit
            }
            9 -> {
                val items = first as ArrayList<*>
                val viewModel = second as ContentViewModel
                val selectionState = third as h1.q2_2
                val focusState = fourth as h1.q2_2
                val scope = arg as i0.g_2
                val keySelector = RowKeySelectors(21)
                val size = items.size
                val key = RowKeyLambda(6, keySelector, items)
                val contentType = RowItemTypeLambda(6, items)
                val content = ListItemContent(items, viewModel, selectionState, focusState, 2)
                scope.p(size, key, contentType, p1.e_2(802480018, true, content))
                return Unit
            }
            // Delegates to AndroidClientEngine.j with the four captured values and the connection
            // given as the argument, and returns its result unchanged.
            10 -> return AndroidClientEngine.j(
                first as ua.i_2,
                second as HttpRequestData,
                third as OutgoingContent,
                fourth as GMTDate,
                arg as HttpURLConnection
            )
            11 -> {
                val pageSizes = first as MutableList<Int>?
                val counter = second as Ref.IntRef
                val pages = third as List<*>
                val layout = fourth as j0.l_2
                val measured = arg as k0.c1
                val placeables = measured.e
                // When measured.e is null, count is 0. The total is then 0 and still gets added to
                // pageSizes.
                val count = placeables?.a() ?: 0
                var total = 0
                for (index in 0 until count) {
                    val orientation = layout.q
                    val vertical = l1_2.Vertical
                    var packedSize = 0L
                    val size: Long
                    // The packed size holds the width in the high and the height in the low 32 bits.
                    if (orientation == vertical) {
                        val current = measured.e
                        if (current != null) {
                            // If e becomes null during the loop, packedSize stays 0 and the entry
                            // adds nothing.
                            packedSize = current.b(index)
                        }
                        // For example, a packed value with 100 in the high half and 200 in the low
                        // half adds 200 here, or 100 in the other branch.
                        size = 0xffffffffL and packedSize
                    } else {
                        val current = measured.e
                        if (current != null) {
                            packedSize = current.b(index)
                        }
                        size = packedSize shr 32
                    }
                    total += size.toInt()
                }
                // A null pageSizes discards the computed total, but the counter still advances.
                pageSizes?.add(total)
                // The counter goes up by one per call until it reaches pages.size.
                if (counter.element != pages.size) {
                    counter.element++
                }
                return Unit
            }
            12 -> {
                val navigated = first as Ref.BooleanRef
                val navigator = second as j5.g_2
                val destination = third as g5.u_2
                val arguments = fourth as Bundle?
                val entry = arg as g5.j_2
                // The flag is set before navigator.a runs, so it is already true even if that call
                // throws.
                navigated.element = true
                // arguments may be null, and no extra items are passed, only an empty list.
                navigator.a(destination, arguments, entry, emptyList<Any?>())
                return Unit
            }
            13 -> {
                val holder = first as o0.r0_2
                val registry = second as l3.z_2
                val owner = third as l3.y_2
                val lifecycle = fourth as l3.j_2
                // Registration happens only when holder.b() is true. Otherwise the branch just
                // returns a fresh o0.z_2.
                if (holder.b()) {
                    val source = holder.d
                    val listener = holder.v
                    val extra = holder.w
                    // The empty reference is given to the callback before the handle exists. It is
                    // filled only after target.h has been called.
                    val registration = Ref.ObjectRef<l3.c0_2>()
                    val callback = a5.e_2(source, listener, registration, 16)
                    val target = registry.a
                    target.h(owner, lifecycle, callback, extra)
                    val handle = l3.c0_2(registry, target)
                    // The same handle is stored in registry.b, in the callback's reference and in
                    // holder.e.
                    registry.b.set(handle)
                    registration.element = handle
                    holder.e = handle
                }
                return o0.z_2()
            }
            else -> {
                val playTimeOverride = second as h1.x0_2
                val transition = third as y.e0_2
                val durationScale = first as Ref.FloatRef
                val scope = fourth as CoroutineScope
                val frameTime = arg as Long
                val overrideState = playTimeOverride.value as h1.q2_2?
                val playTime = if (overrideState != null) (overrideState.value as Number).toLong() else frameTime
                val startTime = transition.c
                val animations = transition.a
                // Restart all animations when starting or when the duration scale changed.
                if (startTime == Long.MIN_VALUE || durationScale.element != y.d_2.k(scope.coroutineContext)) {
                    // Marking each animation's q true makes the running branch reset its r on the
                    // next non-zero-scale frame.
                    transition.c = frameTime
                    val content = animations.e
                    val size = animations.n
                    for (index in 0 until size) {
                        (content[index] as y.c0_2).q = true
                    }
                    durationScale.element = y.d_2.k(scope.coroutineContext)
                }
                val scale = durationScale.element
                // A scale of 0 would divide by zero below, so this case is handled separately.
                // Here transition.d is not updated.
                if (scale == 0.0f) {
                    // Animations are disabled: jump straight to the target values.
                    val content = animations.e
                    val size = animations.n
                    for (index in 0 until size) {
                        val animation = content[index] as y.c0_2
                        val targetValue = animation.o.n
                        animation.n.value = targetValue
                        animation.q = true
                    }
                } else {
                    // For example, with playTime 1500, start 1000 and scale 2, scaledPlayTime is
                    // 250.
                    val scaledPlayTime = ((playTime - transition.c) / scale).toLong()
                    val content = animations.e
                    val size = animations.n
                    var allFinished = true
                    for (index in 0 until size) {
                        val animation = content[index] as y.c0_2
                        // Only animations whose p is false are advanced. The others keep their
                        // last value.
                        if (!animation.p) {
                            animation.s.b.value = false
                            if (animation.q) {
                                animation.q = false
                                // Setting r to the current scaled time makes elapsed 0 on the
                                // first frame after a restart.
                                animation.r = scaledPlayTime
                            }
                            val elapsed = scaledPlayTime - animation.r
                            val value = animation.o.g(elapsed)
                            animation.n.value = value
                            val spec = animation.o
                            // p is recomputed from the spec and elapsed, and it decides whether
                            // this animation is advanced on later frames.
                            animation.p = s5.c_2.b(spec, elapsed)
                        }
                        if (!animation.p) {
                            allFinished = false
                        }
                    }
                    // transition.d becomes true while any animation's p is still false, and false
                    // once none remain.
                    transition.d.value = !allFinished
                }
                return Unit
            }
        }
    }
}
