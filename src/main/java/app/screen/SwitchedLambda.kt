/*
 * A single one-argument function object runs one of eight bodies chosen by `variant`, and each
 * body reads the five untyped captured slots as a different set of types. Variant 0 merges pumped
 * velocity samples into shared refs. Variants 1 and 3 handle a tap on a live channel. Variant 2
 * handles one step of changing the adult password. Variant 4 emits lazy row items, variant 5 hands
 * back-stack slices to a navigator, variant 6 draws a vertical border line after the content, and
 * every other value fills a screen state holder. A slot or argument of the wrong type fails at its
 * cast with ClassCastException.
 */
package app.screen

import android.graphics.Paint
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.ui.PlayerView
import app.coroutines.ActionDispatcher
import app.backstack.StackEntry
import app.compose.TrackedComposable
import app.content.CategorySink
import app.core.AppServices
import app.core.LiveZapChannel
import app.core.PlaybackRequest
import app.core.SettingsStore
import app.field.DrawCache
import app.field.StrokeDefaults
import app.focus.ScreenModel
import app.focus.ScreenStateHolder
import app.focus.StrokeNode
import app.geometry.Rect2
import app.graphics.PaintBuilder
import app.graphics.PaintFactory
import app.lazylist.ContentRowScope
import app.navigation.NavigationHost
import app.node.NodeDrawScope
import app.node.NodeLocals
import app.parcel.BadParcelException
import app.platform.LocalProvider
import app.platform.PlaybackRef
import app.range.RangeConstants
import app.text.ConstraintsHolder
import app.text.LayoutConstraints
import app.text.LayoutMeasurer
import app.ui.ItemKeyLambda
import app.ui.ListItemGetter
import app.ui.home.HomeSectionContent
import app.ui2.PasswordChangeStep
import app.ui2.SelectorFunctions
import com.priletia.app.data.WatchStat
import kotlin.jvm.internal.Ref.BooleanRef
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef

/** One-argument lambda whose body is picked by [variant]; the five captured values mean something different for each variant. */
class SwitchedLambda(
    @JvmField val `$target`: Any?,
    @JvmField val `$items`: Any?,
    @JvmField val `$layoutTabs`: Any?,
    @JvmField val `$onNavigate`: Any?,
    @JvmField val `$scope`: Any?,
    @JvmField val variant: Int,
) : (Any?) -> Any? {
    /**
     * Builds variant 5 and reorders its arguments so that `others`, `missingSeen`, `navigator`,
     * `extras` and `navigated` land in the slots that branch 5 casts from.
     */
    constructor(
        navigated: BooleanRef,
        others: ArrayList<StackEntry>,
        missingSeen: IntRef,
        navigator: NavigationHost,
        extras: Bundle,
    ) : this(others, missingSeen, navigator, extras, navigated, 5)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Values 0 to 6 each have their own branch; any other value, negative ones included, falls
        // through to the state-holder branch.
        return when (this.variant) {
            // p1 is the freshly measured position as a Float. If the pump has no velocity to
            // combine, nothing is updated and the lambda returns false.
            0 -> {
                val pump = this.`$target` as ChannelPump
                val `$lastVelocitySample` = this.`$items` as ObjectRef<ProgressSample?>
                val `$lastMeasuredPosition` = this.`$layoutTabs` as FloatRef
                val `$vodInfo` = this.`$onNavigate` as VodInfo
                val `$userSeeked` = this.`$scope` as BooleanRef
                val floatValue: Float = p1 as Float
                val pumpedVelocity = ChannelPump.combineVelocity(pump.samples)
                if (pumpedVelocity != null) {
                    pump.recordVelocity(pumpedVelocity)
                    val cell2 = `$lastVelocitySample`
                    val pref2 = cell2.element
                    // The ref must already hold a sample before the first non-null velocity
                    // arrives, because the merge starts from it; the merged sample then replaces
                    // it for the next call.
                    val merged = pref2!!.merge(pumpedVelocity)
                    cell2.element = merged
                    // The merged delta is turned into a direction with `directed`, then into a
                    // single scalar with `axisValue`, and that scalar is stored in the shared
                    // float ref.
                    `$lastMeasuredPosition`.element =
                        `$vodInfo`.axisValue(`$vodInfo`.directed((cell2).element!!.delta))
                    // Marks a user seek whenever the computed position and the measured one differ
                    // by more than `FloatChecks` treats as negligible.
                    `$userSeeked`.element =
                        !FloatChecks.isNegligible(`$lastMeasuredPosition`.element - floatValue)
                }
                if (pumpedVelocity == null) false else true
            }
            // Tapping the stream that is already playing toggles fullscreen instead of zapping to
            // it.
            1 -> {
                val `$onFullscreenToggle` = this.`$target` as () -> Unit
                val `$liveChannels` = this.`$items` as List<WatchStat>
                val `$onZap` = this.`$layoutTabs` as State<(LiveZapChannel) -> Unit>
                val `$playback` = this.`$onNavigate` as State<PlaybackRequest>
                val `$playerView` = this.`$scope` as State<PlayerView?>
                val live = p1 as WatchStat
                val sid = live.refId
                if (sid != `$playback`.value.liveStreamId) {
                    val ch = LiveZapChannel(sid, live.title, live.poster)
                    val global = AppServices.pendingToken
                    // The zap list is rebuilt only when the tapped stream is missing from it. It
                    // is then replaced by one entry per item in `$liveChannels`, in row order, so
                    // later zaps step through that row.
                    if (!global.any { it.streamId == sid }) {
                        val global2 = AppServices.session
                        val source = `$liveChannels`
                        val channels = ArrayList<LiveZapChannel>(`$liveChannels`.size)
                        val iterator =
                            source.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next() as WatchStat
                            channels
                                .add(LiveZapChannel(item.refId, item.title, item.poster))
                        }
                        AppServices.pendingToken = channels
                    }
                    // The zap callback is read from its State at call time, so the latest lambda
                    // runs; focus then moves to the player view if one exists.
                    `$onZap`.value(ch)
                    `$playerView`.value?.requestFocus()
                } else {
                    `$onFullscreenToggle`()
                }
                Unit
            }
            // Step 0 checks the input against the stored password. A match clears the error and
            // advances to `New`; a mismatch shows an error and keeps the step. If no password is
            // stored, `current` is null and no input matches. Step 1 stores the input, clears the
            // error and step, and sets the confirmation flag. Any other step throws
            // `BadParcelException`.
            2 -> {
                val `$step` = this.`$target` as PasswordChangeStep
                val `$store` = this.`$items` as SettingsStore
                val `$error` = this.`$layoutTabs` as MutableState<String?>
                val `$new` = this.`$onNavigate` as MutableState<PasswordChangeStep?>
                val `$confirm` = this.`$scope` as MutableState<Boolean?>
                val v = p1 as String
                when (`$step`.ordinal) {
                    0 -> {
                        val current: String? = `$store`.adultPassword
                        if (v == current) {
                            `$error`.value = null
                            `$new`.value = PasswordChangeStep.New
                        } else {
                            `$error`.value = "Incorrect password"
                        }
                    }
                    1 -> {
                        val sharedPref = `$store`.prefs
                        // `apply()` writes the preference asynchronously, while the in-memory
                        // editor value is visible to readers right away.
                        sharedPref.edit().putString("adult_password", v).apply()
                        `$error`.value = null
                        `$new`.value = null
                        `$confirm`.value = true
                    }
                    else -> throw BadParcelException()
                }
                Unit
            }
            // Does the same as variant 1, except that after zapping it calls `$onNavigate` instead
            // of focusing a player view. The `do`/`while (false)` block with `break@label` is only
            // an early exit for the same-stream case.
            3 -> {
                label@ do {
                    val `$onFullscreenToggle` = this.`$target` as () -> Unit
                    val `$liveChannels` = this.`$items` as List<WatchStat>
                    val `$onZap` = this.`$layoutTabs` as State<(LiveZapChannel) -> Unit>
                    val `$onNavigate` = this.`$onNavigate` as () -> Unit
                    val `$playback` = this.`$scope` as State<PlaybackRequest>
                    val live = p1 as WatchStat
                    val sid = live.refId
                    if (sid == `$playback`.value.liveStreamId) {
                        `$onFullscreenToggle`()
                        break@label
                    }
                    val global = AppServices.pendingToken
                    if (!global.any { it.streamId == sid }) {
                        val global2 = AppServices.session
                        val source = `$liveChannels`
                        val channels = ArrayList<LiveZapChannel>(`$liveChannels`.size)
                        val iterator =
                            source.iterator()
                        while (iterator.hasNext()) {
                            val item = iterator.next() as WatchStat
                            channels
                                .add(LiveZapChannel(item.refId, item.title, item.poster))
                        }
                        AppServices.pendingToken = channels
                    }
                    `$onZap`.value(LiveZapChannel(sid, live.title, live.poster))
                    `$onNavigate`()
                } while (false)
                Unit
            }
            // p1 is the row scope. The list is read from `host` once, so the item count, the keys
            // and the content all use the same snapshot.
            4 -> {
                val host = this.`$target` as State<List<Any?>>
                val `$onProgramClick` = this.`$items` as (Any?) -> Unit
                val `$title` = this.`$layoutTabs` as String
                val `$contentType` = this.`$onNavigate` as CategorySink
                val `$onPlay` = this.`$scope` as MutableState<Any?>
                val row = p1 as ContentRowScope
                val codes = host.value
                row.items(codes.size, ItemKeyLambda(18,
                    SelectorFunctions(19), codes), ListItemGetter(18,
                    codes), TrackedComposable(802480018, true, HomeSectionContent(
                    codes, `$onProgramClick`, `$title`, `$contentType`, `$onPlay`, 1)))
                Unit
            }
            // Runs for each back-stack entry. Found entries receive a slice of `$others` that
            // starts where the previous slice ended and runs up to and including the entry. For
            // example, with `missingSeen` at 0 and the entry at index 2, the slice holds entries 0
            // to 2 and `missingSeen` becomes 3. A later entry at index 4 then gets entries 3 to 4.
            5 -> {
                val `$navigated` = this.`$scope` as BooleanRef
                val `$others` = this.`$target` as ArrayList<StackEntry>
                val `$missingSeen` = this.`$items` as IntRef
                val `$navigator` = this.`$layoutTabs` as NavigationHost
                val `$extras` = this.`$onNavigate` as Bundle
                val back = p1 as StackEntry
                `$navigated`.element = true
                val ix = `$others`.indexOf(back)
                val batch: List<StackEntry> =
                    if (ix != -1) {
                        val end = ix + 1
                        val list =
                            `$others`.subList(`$missingSeen`.element, end)
                        `$missingSeen`.element = end
                        list
                    } else emptyList()
                `$navigator`.pushEntry(back.destination, `$extras`, back, batch)
                Unit
            }
            // The content is drawn first, so the border line lies on top of it. Nothing else is
            // drawn while the stroke opacity is exactly 0.
            6 -> {
                val `$borderStroke` = this.`$target` as StrokeNode
                val `$px` = this.`$items` as LayoutMeasurer
                val `$outlineCache` = this.`$layoutTabs` as ConstraintsHolder
                val `$strokeBounds` = this.`$onNavigate` as DrawCache
                val `$borderPaint` = this.`$scope` as PaintBuilder
                val drawScope = p1 as NodeDrawScope
                drawScope.drawContent()
                val layoutDirection = drawScope.canvasScope
                val t = `$borderStroke`.opacity.current()
                if (!(t == 0.0f)) {
                    val range = `$outlineCache`.packedRange
                    val rangeDefault = RangeConstants.defaultValue
                    // The high 32 bits of the packed range become the offset whose bounds give the
                    // line's vertical extent. Without a layout result, a zero rect is used and the
                    // line has zero length.
                    val tWidth = (`$px`).mapOffset((range shr 32).toInt())
                    val resultHolder = `$strokeBounds`.layoutResult()
                    val outerBounds: Rect2 =
                        if (resultHolder != null) resultHolder.result.boundsAt(tWidth)
                        else Rect2(0.0f, 0.0f, 0.0f, 0.0f)
                    // The stroke width is floored to whole pixels and is never less than 1; for
                    // example, 2.7px becomes 2.
                    var stroke = Math.floor(drawScope.toPx(StrokeDefaults.thickness).toDouble()).toFloat()
                    if (stroke < 1.0f) {
                        stroke = 1.0f
                    }
                    // The x position is the rect's left edge plus half the stroke, clamped on the
                    // right to the canvas width minus half the stroke. The width is read as float
                    // bits from the high half of the packed size.
                    var half = stroke / 2
                    var borderTop = outerBounds.left + half
                    val maxX = Float.fromBits((layoutDirection.context.size() shr 32).toInt()) - half
                    if (borderTop > maxX) {
                        borderTop = maxX
                    }
                    // This keeps x at least half the stroke, so the line never crosses the left
                    // edge. For example, with stroke 3 and left 0, x is 1.5 and stays 1.5; with
                    // stroke 2 and left 10.3, x is 11.3 and rounds to 11.
                    if (!(borderTop < half)) {
                        half = borderTop
                    }
                    // Odd widths sit on a half pixel so the line stays sharp.
                    val center = if (stroke.toInt() % 2 == 1) Math.floor(half.toDouble()).toFloat() + 0.5f
                        else Math.rint(half.toDouble()).toFloat()
                    // Each point packs x into the high 32 bits and y into the low 32 bits as raw
                    // float bits. Both points share x, running from the top of the rect to its
                    // bottom, so the line is vertical.
                    val offset = ((center).toRawBits().toLong() shl 32) or
                        ((outerBounds.top).toRawBits().toLong() and 4294967295L)
                    val tWidth2 = ((center).toRawBits().toLong() shl 32) or
                        ((outerBounds.bottom).toRawBits().toLong() and 4294967295L)
                    val canvas = layoutDirection.params.canvas
                    // A paint is created once with style 1 and cached on the draw scope, so later
                    // frames reuse it.
                    val paint = layoutDirection.strokePaint
                        ?: PaintFactory.create().also {
                        it.applyStyle(1)
                        layoutDirection.strokePaint = it
                    }
                    val nativePaint = paint.nativePaint as Paint
                    // The brush is applied with the current opacity and canvas size. Each
                    // following property is written only when it differs, which avoids redundant
                    // updates to the native paint.
                    `$borderPaint`.applyTo(t, layoutDirection.context.size(), paint)
                    if (paint.effect != null) paint.updateEffect(null)
                    if (paint.cap != 3) paint.updateCap(3)
                    if (nativePaint.strokeWidth != stroke) paint.updateStrokeWidth(stroke)
                    if (nativePaint.strokeMiter != 4.0f) nativePaint.strokeMiter = 4.0f
                    if (paint.join() != 0) paint.updateJoin(0)
                    if (paint.mode() != 0) paint.updateMode(0)
                    if (!nativePaint.isFilterBitmap) paint.updateFilter(1)
                    canvas.drawLine(offset, tWidth2, paint)
                }
                Unit
            }
            else -> {
                // p1 is the state holder. It receives the four captured values unchanged. Primary,
                // secondary and the playback reference come from the model's node, and all three
                // are set to null when there is no node.
                val `$focusedStream` = this.`$target` as ConstraintsHolder
                val `$displayName` = this.`$items` as ScreenModel
                val `$setPlaybackAnchor` = this.`$layoutTabs` as LayoutConstraints
                val `$setNowPlaying` = this.`$onNavigate` as ActionDispatcher
                val `$onOpen` = this.`$scope` as (Any?) -> Unit
                val holder = p1 as ScreenStateHolder
                val ref = `$displayName`.node
                holder.focusedStream = `$focusedStream`
                holder.playbackAnchor = `$setPlaybackAnchor`
                holder.nowPlaying = `$setNowPlaying`
                holder.onOpen = `$onOpen`
                holder.primary = ref?.primary
                holder.secondary = ref?.secondary
                holder.playbackRef = ref?.let {
                    NodeLocals.currentValueOf(it, LocalProvider.playbackRef) as PlaybackRef?
                }
                Unit
            }
        }
    }
}
