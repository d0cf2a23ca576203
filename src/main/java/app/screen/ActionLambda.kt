/*
 * Packs many small screen, playback and composition actions into one zero-argument function. `$id`
 * picks the branch, and the three argument slots are cast to the types that branch expects. Ids 0
 * through 17 each have their own branch, and any other id runs the buffer-release branch. The
 * secondary constructors fix the id and the slot order for ids 2 and 6. A caller must put its
 * arguments in the slot order its branch reads, or the casts throw ClassCastException.
 */
package app.screen

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.actions.ServiceAction
import app.buffers.BufferRef
import app.buffers.RefCounter
import app.changes.ChangeList
import app.changes.GroupSourceInfo
import app.composition.ComposerCore
import app.composition.ContentReference
import app.composition.GuideModel
import app.composition.SlotAnchor
import app.composition.TableReader
import app.core.AppLog
import app.core.GuideMode
import app.core.LibraryStore
import app.core.Playback
import app.core.PlaybackRequest
import app.core.RewardedAdManager
import app.core.UnlockManager
import app.frames.FrameBuffer
import app.geometry.Bounds
import app.layout.BoundsProvider
import app.layout.KeyIndexMap
import app.layout.NodeCoordinates
import app.lazylist.CategoryTarget
import app.lazylist.IntervalContent
import app.lazylist.ItemProvider
import app.lazylist.SlotPair
import app.navigation.ScreenNavigator
import app.records.CoreCalibration
import app.relocation.RelocationNode
import app.trace.CompositionTrace
import app.trace.TraceFrame
import app.ui.AspectOption
import app.ui.StateHolder
import app.ui.StreamRequest
import app.ui.home2.GuideCell
import app.util.illegalState
import app.viewmodel.ActivationViewModel
import app.viewmodel.SearchTitle
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

// Several small actions in one class; `$id` selects which one runs.
class ActionLambda(
    val `$id`: Int,
    val `$arg0`: Any?,
    val `$arg1`: Any?,
    val `$arg2`: Any?,
) : () -> Any? {
    /**
     * Maps to id 2, putting the activity, ad manager and context in slots 0, 1 and 2 in that
     * order.
     */
    constructor(activity: Activity?, adManager: RewardedAdManager, context: Context) : this(2, activity, adManager, context)

    // The content reference is accepted but not kept.
    constructor(composer: ComposerCore, changes: ChangeList, reader: TableReader, reference: ContentReference) : this(6, composer, changes, reader)

    /**
     * Most branches return Unit. Id 11 can return the old attempt count, 14 an ItemProvider, 15 a
     * CompositionTrace, and 17 translated bounds or null, so callers of those ids use the result.
     */
    override fun invoke(): Any? {
        when (this.`$id`) {
            0 -> {
                val node = this.`$arg0` as ChannelGroup
                val target = this.`$arg1` as ScrollTarget
                val spec = this.`$arg2` as ScrollSpec
                val queue = node.requestQueue
                // Resume and drop the newest requests while their bounds are fully visible.
                while (true) {
                    val requests = queue.requests
                    val size = requests.size
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val bounds: Bounds? = (requests.content[size - 1] as ViewRequest).currentBounds()
                    // Null bounds do not stop the loop, so a request without bounds is also
                    // resumed and dropped. A request is kept only when its bounds exist and are
                    // not fully visible.
                    if (bounds != null && !node.isFullyVisible(bounds)) {
                        break
                    }
                    val pending = queue.requests
                    (pending.removeAt(pending.size - 1) as ViewRequest).continuation.resume(Unit)
                }
                // Focus tracking ends once the focused child's bounds are fully visible; null
                // bounds leave it on.
                if (node.trackingFocusedChild) {
                    val focused: Bounds? = node.focusedChildBounds()
                    if (focused != null && node.isFullyVisible(focused)) {
                        node.trackingFocusedChild = false
                    }
                }
                // Written on every run, even when every request was resumed.
                target.value = node.computeScrollDelta(spec, 0L)
                return Unit
            }
            1 -> {
                val onSelect = this.`$arg0` as (Any?) -> Unit
                val option = this.`$arg1` as AspectOption
                val after = this.`$arg2` as () -> Unit
                onSelect(option.value)
                after()
                return Unit
            }
            2 -> {
                val activity = this.`$arg0` as Activity?
                val adManager = this.`$arg1` as RewardedAdManager
                val context = this.`$arg2` as Context
                // Without an activity no ad is shown and nothing else happens. Otherwise a
                // ServiceAction wrapping the context is handed to showAd.
                if (activity != null) {
                    adManager.showAd(activity, ServiceAction(context))
                }
                return Unit
            }
            3 -> {
                val manager = this.`$arg0` as UnlockManager
                val unlock = this.`$arg1` as GuideMode
                val scope = this.`$arg2` as String
                val context = manager.context
                // When the manager is disabled the branch does nothing: no record, no state change
                // and no log.
                if (manager.enabled) {
                    val key = UnlockManager.settingKey(unlock, scope)
                    val settingName = unlock.name
                    val setting = Pair("setting", settingName)
                    val scopeEntry = Pair("scope", scope)
                    val androidId: String? = Settings.Secure.getString(context.contentResolver, "android_id")
                    // A null or blank ANDROID_ID is stored as "unknown".
                    val deviceId = androidId?.takeIf { !it.isBlank() } ?: "unknown"
                    val device = Pair("device", deviceId)
                    val grantedAt = System.currentTimeMillis().toString()
                    // The record holds four entries (setting name, scope, device id and grant time
                    // in epoch milliseconds) under a key built from the mode and the scope.
                    CoreCalibration.saveRecord(context, key, mapOf(setting, scopeEntry, device, Pair("granted", grantedAt)))
                    // The record is saved for any scope, but in-memory state changes only when the
                    // scope equals this device's scope hash.
                    if (scope == manager.deviceScopeHash()) {
                        val unlocked = manager.unlockedState
                        unlocked.value = unlocked.value + unlock
                        manager.setUnlocked(unlock, true)
                    }
                    AppLog.log("SettingUnlocks", "Rewarded unlock granted: " + unlock.name)
                }
                return Unit
            }
            4 -> {
                val first = this.`$arg0` as () -> Unit
                val second = this.`$arg1` as () -> Unit
                val onUnlock = this.`$arg2` as (String) -> Unit
                // The two callbacks run in order before onUnlock receives the fixed id.
                first()
                second()
                onUnlock("sports_unlock")
                return Unit
            }
            5 -> {
                val store = this.`$arg0` as LibraryStore
                val request = this.`$arg1` as StreamRequest
                val holder = this.`$arg2` as StateHolder<StreamRequest?>
                val favoriteKey = request.favoriteKey()
                val streamId = request.id
                // For id 42, a series gives "series/42". A movie with a null or blank extension
                // gives "movie/42?ext=mp4", and with "mkv" it gives "movie/42?ext=mkv".
                val route = if (request.isSeries) {
                    "series/" + streamId
                } else {
                    val extension = request.extension ?: ""
                    "movie/" + streamId + "?ext=" + (if (extension.isBlank()) "mp4" else extension)
                }
                store.toggleFavorite(FavoriteItem(favoriteKey, route, request.title, request.poster, System.currentTimeMillis()))
                // The holder is cleared only after the toggle, so the request is consumed once.
                holder.setState(null)
                return Unit
            }
            6 -> {
                val composer = this.`$arg0` as ComposerCore
                val changes = this.`$arg1` as ChangeList
                val reader = this.`$arg2` as TableReader
                // Each swapped field is restored in its own finally block, innermost first. The
                // change list, reader, node counts, count map and implicit-root flag therefore get
                // their saved values back even though the body throws.
                val writer = composer.changeWriter
                val savedChanges = writer.changeList
                try {
                    writer.changeList = changes
                    val savedReader = composer.reader
                    val savedNodeCounts = composer.nodeCounts
                    val savedCountMap = composer.countMap
                    // The counts stay cleared only while the swapped reader is in place.
                    composer.nodeCounts = null
                    composer.countMap = null
                    try {
                        composer.reader = reader
                        val savedRootStart = writer.implicitRootStart
                        try {
                            writer.implicitRootStart = false
                            // Always fails; the saved state is restored on the way out.
                            throw NullPointerException()
                        } finally {
                            writer.implicitRootStart = savedRootStart
                        }
                    } finally {
                        composer.reader = savedReader
                        composer.nodeCounts = savedNodeCounts
                        composer.countMap = savedCountMap
                    }
                } finally {
                    writer.changeList = savedChanges
                }
            }
            7 -> {
                (this.`$arg0` as ActivationViewModel).activate(this.`$arg1` as String, this.`$arg2` as String)
                return Unit
            }
            8 -> {
                val playback = this.`$arg0` as Playback
                val navigator = this.`$arg1` as ScreenNavigator
                (this.`$arg2` as MutableState<Boolean>).value = false
                playback.stop()
                navigator.navigateBack()
                return Unit
            }
            9 -> {
                val player: Player = this.`$arg0` as ExoPlayer
                val current = this.`$arg1` as MutableState<PlaybackRequest>
                val pendingNext = this.`$arg2` as MutableState<Any?>
                val next = current.value.next
                if (next != null) {
                    AppLog.log("MoviraPlayer", "auto-play next episode: " + next.title)
                    // Seeking only when the duration is positive skips the unknown-duration case,
                    // where ExoPlayer reports a negative time.
                    val duration = player.duration
                    if (duration > 0L) {
                        player.seekTo(duration)
                    }
                    // The pending value is cleared before the next request becomes current. With
                    // no next request, nothing changes.
                    pendingNext.value = null
                    current.value = next
                }
                return Unit
            }
            10 -> {
                val title = this.`$arg0` as SearchTitle
                val holder = this.`$arg1` as StateHolder<StreamRequest?>
                val selected = this.`$arg2` as MutableState<SearchTitle?>
                val watchedId = title.watchedId
                // "series:42" gives a series with id 42, and "movie:7" gives id 7. With no colon
                // the whole string is parsed, so "42" gives 42. A non-numeric id leaves both
                // states untouched.
                val isSeries = watchedId.startsWith("series:", false)
                val id = watchedId.substringAfter(':', watchedId).toIntOrNull()
                if (id != null) {
                    selected.value = title
                    // "movie/7?ext=mkv" yields "mkv". A route without "ext=" yields an empty
                    // string, which is stored as a null extension.
                    val extension = title.route.substringAfter("ext=", "")
                    holder.setState(
                        StreamRequest(
                            id = id,
                            title = title.name,
                            poster = title.poster,
                            extension = if (!extension.isBlank()) extension else null,
                            isSeries = isSeries,
                        )
                    )
                }
                return Unit
            }
            11 -> {
                val onConfirm = this.`$arg0` as () -> Unit
                val confirming = this.`$arg1` as MutableState<Boolean>
                val attempts = this.`$arg2` as MutableIntState
                // This is a two-step confirm. The first call arms it and returns the count from
                // before the increment (0 on the first arm, then 1, and so on). The next call
                // disarms it, runs onConfirm and returns Unit.
                if (confirming.value) {
                    confirming.value = false
                    onConfirm()
                } else {
                    confirming.value = true
                    return attempts.intValue++
                }
                return Unit
            }
            12 -> {
                val action = this.`$arg0` as () -> Unit
                val flag = this.`$arg1` as MutableState<Boolean>
                val selection = this.`$arg2` as MutableState<Any?>
                // The flag is set and the selection cleared before action runs, so action sees
                // both updates.
                flag.value = true
                selection.value = null
                action()
                return Unit
            }
            13 -> {
                val vlc = this.`$arg0` as LibVLC
                val url = this.`$arg1` as String
                val player = this.`$arg2` as MediaPlayer
                val uri: Uri = Uri.parse(url)
                val media = Media(vlc, uri)
                // Hardware decoding is enabled without forcing it. Network caching is 1500 ms, and
                // the user agent is set on this media only.
                media.setHWDecoderEnabled(true, false)
                media.addOption(":network-caching=1500")
                media.addOption(":http-user-agent=Movira/1.0")
                player.setMedia(media)
                // The player keeps its own reference after setMedia, so the local Media is
                // released before play starts.
                media.release()
                player.play()
                return Unit
            }
            14 -> {
                val contentState = this.`$arg0` as State<*>
                val target = this.`$arg1` as CategoryTarget
                val slots = this.`$arg2` as SlotPair
                // The key map is rebuilt from the current content and the nearest range on every
                // run.
                val content = contentState.value as IntervalContent
                val range = target.position.nearestRange.value as IntRange
                val keyIndexMap = KeyIndexMap(range, content)
                return ItemProvider(target, content, slots, keyIndexMap)
            }
            15 -> {
                val anchor = this.`$arg0` as SlotAnchor?
                val model = this.`$arg1` as GuideModel
                val sourceInfo = this.`$arg2` as GroupSourceInfo
                if (anchor != null) {
                    // Passes advanceBy the gap from the current group to the anchor's index. For
                    // example, anchor index 12 with current group 5 gives advanceBy(7). With no
                    // anchor the current group is used as is.
                    model.advanceBy(model.anchorIndex(anchor) - model.currentGroup)
                }
                val frames = android.support.v4.media.session.a_2.g(model, null, model.currentGroup, null) as List<TraceFrame>
                // The last frame's line, or null when there are no frames, selects which source
                // frames to append.
                val line: Int? = frames.lastOrNull()?.line
                var extra: List<TraceFrame> = sourceInfo.frames(line)
                if (line != null && extra.isNotEmpty()) {
                    val first = extra.first()
                    val rest = extra.drop(1)
                    extra = listOf(TraceFrame(first.groupKey, null, line)) + rest
                }
                return CompositionTrace(frames + extra)
            }
            16 -> {
                (this.`$arg0` as (LiveStream, Any?) -> Unit)(this.`$arg1` as LiveStream, (this.`$arg2` as GuideCell).program)
                return Unit
            }
            17 -> {
                val node = this.`$arg0` as RelocationNode
                val bounds = node.localBounds(this.`$arg1` as NodeCoordinates, this.`$arg2` as BoundsProvider)
                if (bounds != null) {
                    val viewport = node.viewport
                    // A zero viewport size means the parents are not placed yet, so illegalState
                    // is called before any offset is computed.
                    if (viewport.viewportSize == 0L) {
                        illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset.
                    return bounds.translate(viewport.relocationOffset(bounds, viewport.viewportSize, 0L) xor -0x7fffffff80000000L)
                }
                // Null local bounds yield null.
                return null
            }
            else -> {
                val bufferRef = this.`$arg0` as BufferRef
                val frameBuffer = this.`$arg1` as FrameBuffer
                val owner = this.`$arg2` as Ref.IntRef
                // The buffer reference is released before the counter is touched.
                bufferRef.release()
                val counter: AtomicInteger = frameBuffer.counter as RefCounter
                val tag = owner.element
                var current: Int
                // Decrement only while bits 27..30 still hold this owner's tag.
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == tag) current - 1 else current))
                return Unit
            }
        }
    }
}
