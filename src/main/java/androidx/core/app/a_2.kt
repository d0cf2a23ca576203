/*
 * Runs one of several unrelated jobs on a target object, chosen by an integer tag. This lets a
 * single Runnable type carry jobs such as activity recreation, lifecycle dispatch, a timeshift
 * recording loop, text input and keyboard updates, view and content-capture checks, and emoji font
 * loading. Tag and target are fixed at construction, and run casts the target to the type its tag
 * expects, so a mismatched pair fails with ClassCastException. Tags 6 and 20 also have
 * constructors that build their matching target. Tag 8 stays in a loop until its recorder stops or
 * gives up.
 */
package androidx.core.app

import actionmode.ActionModeHolder
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.h0_2
import androidx.lifecycle.o_2
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import capture.ContentCaptureEvent
import capture.ContentCaptureEventType
import capture.ContentCaptureSession2
import collections.CollectionUtils
import com.google.android.gms.internal.ads.n91
import app.files.ComposeHolder
import dispatch.Dispatcher
import emoji.EmojiMetadataRepo
import files.FontFileUtils
import fonts.FontRequestWorker
import holders.ViewHolder
import input.TextInputState
import io.Closeables
import keyboard.SoftKeyboardController
import operations.OperationHolder
import operations.OperationQueue
import operations.OperationResult
import org.videolan.libvlc.util.VLCVideoLayout
import pa.z_2
import app.core.AppLog
import app.core.LivePlayer
import app.core.LocalServer
import player.PlayerController
import app.core.TimeshiftManager
import app.core.TimeshiftRecorder
import scheduling.DelayedTask
import storage.ResourceCloser
import app.lifecycle.PendingTask
import app.lifecycle.TaskQueue
import text.ByteCharsets
import text.NumberParser
import text.StringUtils
import textinput.TextInputCommand
import textinput.TextInputSession
import tracing.TraceHelper
import app.platform.TypefaceCompatLoader
import vectors.CommandQueue
import w2.a0_2
import app.ui2.KeyAwarePlayerView
import java.io.IOException
import java.net.Socket
import kotlin.math.max
import kotlin.math.min

/**
 * A [Runnable] whose [tag] selects the work done on [target]:
 *  - 0  recreate the activity unless it is finishing
 *  - 1  dispatch pending pause/stop lifecycle events
 *  - 2  DefaultAnalyticsCollector
 *  - 3  AdsMediaSource
 *  - 4  Dispatcher
 *  - 5  LivePlayer
 *  - 6  serve one accepted socket through LocalServer.answer
 *  - 7  (the accept loop now stands in LocalServer.serve)
 *  - 8  recorder loop of a TimeshiftRecorder: reads upstream and hands whole MPEG-TS packets on
 *  - 9  PendingTask — run the stored runnable once, then clear it
 *  - 10 TaskQueue
 *  - 11 VLCVideoLayout
 *  - 12 KeyAwarePlayerView — request focus
 *  - 13 show the soft keyboard for a view
 *  - 14 TextInputSession — apply the queued text input commands
 *  - 15 ViewHolder — remove its view from the parent
 *  - 16 FontRequestWorker — load the emoji font
 *  - 17 ActionModeHolder — finish the current action mode
 *  - 18 measure/layout, then check for semantics changes
 *  - 19 ContentCaptureSession2 — send disappear and appear events
 *  - 20 OperationHolder
 *  - any other tag: OperationQueue
 */
class a_2(@JvmField val tag: Int, @JvmField val target: Any?) : Runnable {

  /**
   * A tag without its own branch, such as 7, falls into the else branch and its target is cast to
   * OperationQueue.
   */
  override fun run() {
    when (tag) {
      0 -> {
        val activity = target as Activity
        // A finishing activity is left alone on every API level.
        if (!activity.isFinishing) {
          val handler = c_2.g
          // From API 28 the platform recreate is used directly; older levels try the reflective
          // path first and fall back to a plain recreate.
          if (Build.VERSION.SDK_INT >= 28) {
            activity.recreate()
          } else {
            // The reflective path needs c_2.e or c_2.d, and on API 26 and 27 it also needs c_2.f,
            // because only those two levels invoke c_2.f below.
            if ((Build.VERSION.SDK_INT != 26 && Build.VERSION.SDK_INT != 27 || c_2.f != null) &&
              (c_2.e != null || c_2.d != null)
            ) {
              try {
                // Both lookups must give non-null values; if either is null, control drops to the
                // plain recreate at the end.
                val mToken = c_2.c[activity]
                if (mToken != null) {
                  val mThread = c_2.b[activity]
                  if (mThread != null) {
                    val application = activity.application
                    val callbacks =
                      b_2(activity)
                    // The callbacks are registered before the restart, and the cleanup job is
                    // posted in the finally block, so it is queued whether the call succeeds or
                    // throws.
                    application.registerActivityLifecycleCallbacks(callbacks)
                    handler.post(DelayedTask(2, callbacks, mToken))
                    var useRequestLegacy = false
                    if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                      useRequestLegacy = true
                    }
                    try {
                      if (useRequestLegacy) {
                        c_2.f!!.invoke(
                          mThread,
                          mToken,
                          null,
                          null,
                          0,
                          false,
                          null,
                          null,
                          false,
                          false
                        )
                      } else {
                        activity.recreate()
                      }
                    } finally {
                      handler.post(n91(3, application, callbacks))
                    }
                    // Returning here skips the fallback so the activity is not restarted twice; a
                    // Throwable from the lookups or the invoke goes to the catch and then to the
                    // fallback recreate.
                    return
                  }
                }
              } catch (t: Throwable) {
                // ignored, will call Activity.recreate below
              }
            }
            activity.recreate()
          }
        }
      }
      1 -> {
        val holder = target as h0_2
        val provider = holder.q
        // ON_PAUSE is sent only when m is zero, and it sets n; ON_STOP also needs e to be zero and
        // n to be set, so a stop is never dispatched before a pause has been recorded.
        if (holder.m == 0) {
          holder.n = true
          provider.d(o_2.ON_PAUSE)
        }
        if (holder.e == 0 && holder.n) {
          provider.d(o_2.ON_STOP)
          holder.o = true
        }
      }
      2 -> DefaultAnalyticsCollector.R(target as DefaultAnalyticsCollector)
      3 -> AdsMediaSource.d(target as AdsMediaSource)
      4 -> Dispatcher.dispatch(target as Dispatcher)
      5 -> (target as LivePlayer).refresh()
      // The pair comes from the secondary constructor; the server answers the accepted socket
      // inline on the thread running this task.
      6 -> (target as Pair<*, *>).let { (server, socket) -> (server as LocalServer).answer(socket as Socket) }
      8 -> {
        // recorder loop body — read upstream, hand whole 188-byte packets to the recorder
        val recorder = target as TimeshiftRecorder
        // The first buffered bytes of this 64 KiB buffer hold a partial packet or unsynced tail
        // carried over from the previous read, and new data is appended after them.
        val buf = ByteArray(65536)
        // attempt counts consecutive connections that wrote no whole packet; everSynced survives
        // reconnects, so the not-TS check applies only before the first sync.
        var attempt = 0
        var everSynced = false
        try {
          while (!recorder.stopRequested) {
            var received = false
            try {
              // The connection is stored so the finally block can disconnect it; the check right
              // after skips reading when a stop arrived during the connect.
              val connection = recorder.openConnection(recorder.sourceUrl)
              recorder.activeConnection = connection
              if (recorder.stopRequested) break
              connection.inputStream.use { input ->
                var buffered = 0
                var totalRead = 0L
                var synced = false
                while (!recorder.stopRequested) {
                  val got = input.read(buf, buffered, buf.size - buffered)
                  // A negative read means end of stream, which ends this connection and leads to a
                  // reconnect unless a stop was requested.
                  if (got < 0) break
                  var end = buffered + got
                  var off: Int
                  if (!synced) {
                    // three sync bytes (0x47) one packet apart mark the first packet
                    off = -1
                    var i = 0
                    // The loop needs i + 376 < end so all three candidate bytes lie in buffered
                    // data; with end 400, for example, only offsets 0 to 23 are tested.
                    while (i + 188 * 2 < end) {
                      if (buf[i].toInt() == 0x47 && buf[i + 188].toInt() == 0x47 && buf[i + 188 * 2].toInt() == 0x47) {
                        off = i
                        break
                      }
                      i++
                    }
                    if (off < 0) {
                      // Only reads that find no sync count here; after 524288 such bytes with no
                      // sync ever seen, the URL is excluded and the recorder marks itself
                      // finished.
                      totalRead += got.toLong()
                      if (!everSynced && totalRead > 524288L) {
                        AppLog.log("Timeshift", "not an MPEG-TS stream — playing directly")
                        TimeshiftManager.excludedUrls.add(recorder.sourceUrl)
                        recorder.finished = true
                        return
                      }
                      // Keeping the last 563 bytes, three packets less one, lets a triple that
                      // starts in the tail be found once more data arrives; a shorter buffer is
                      // kept whole.
                      val keep = min(end, 563)
                      System.arraycopy(buf, end - keep, buf, 0, keep)
                      buffered = keep
                      continue
                    }
                    synced = true
                    everSynced = true
                  } else {
                    // Once synced, each read continues right after the carried remainder, so
                    // buffer position 0 stays a packet start.
                    off = 0
                  }
                  val usable = end - off
                  // Only whole packets are written: end 1000 with off 12 gives usable 988, chunk
                  // 940 (five packets) and a 48-byte remainder moved to the start.
                  val chunk = usable / 188 * 188
                  if (chunk > 0) {
                    recorder.write(buf, off, chunk)
                    received = true
                    // Any written packet resets attempt, so a connection that delivered data and
                    // then dropped is retried after 1 second.
                    attempt = 0
                  }
                  buffered = usable - chunk
                  if (buffered > 0) System.arraycopy(buf, off + chunk, buf, 0, buffered)
                  // If lastAccess is still zero 45 seconds after activeSince, recording stops;
                  // this check is only reached on reads past the sync step.
                  if (recorder.lastAccess.get() == 0 && System.currentTimeMillis() - recorder.activeSince > 45_000) {
                    AppLog.log(
                      "Timeshift",
                      "no player connected — stopping (#" + recorder.channelId + ")"
                    )
                    TimeshiftManager.stopRecording(recorder.sourceUrl)
                    return
                  }
                }
              }
            } catch (e: IOException) {
              // While stopping, an IOException from the disconnected stream is expected and is not
              // logged.
              if (!recorder.stopRequested) AppLog.log(
                "Timeshift",
                "upstream dropped: " + e.javaClass.simpleName
              )
            } finally {
              runCatching { recorder.activeConnection?.disconnect() }
              recorder.activeConnection = null
            }
            if (recorder.stopRequested) break
            // Only connections that wrote nothing count; the sixth such connection in a row ends
            // the recorder as finished.
            if (!received) attempt++
            if (attempt >= 6) {
              AppLog.log(
                "Timeshift",
                "upstream keeps failing — giving up (#" + recorder.channelId + ")"
              )
              recorder.finished = true
              break
            }
            // The wait doubles from 1 second: attempt 1 waits 1000 ms, 2 waits 2000 ms, 3 waits
            // 4000 ms, 4 and 5 are capped at 8000 ms; attempt 0 also waits 1000 ms because of the
            // max.
            val backoff = 1_000L shl max(attempt - 1, 0)
            Thread.sleep(backoff.coerceAtMost(8_000L))
          }
        } catch (e: InterruptedException) {
          // interrupted: stop without reporting a crash
        } catch (e: Exception) {
          // Other exceptions end the recording as finished; an interrupt leaves finished
          // unchanged.
          AppLog.error("Timeshift", "recorder crashed", e)
          recorder.finished = true
        } finally {
          // The output is closed and cleared under the lock, and notifyAll wakes threads waiting
          // on that lock so they see the null output.
          synchronized(recorder.lock) {
            runCatching { recorder.currentOutput?.close() }
            recorder.currentOutput = null
            (recorder.lock as java.lang.Object).notifyAll()
          }
          if (recorder.finished) TimeshiftManager.stopRecording(recorder.sourceUrl)
          // Waits at most 5 seconds (50 times 100 ms), ending early once stopRequested is set,
          // before the recording directory is deleted.
          for (i in 0 until 50) {
            if (recorder.stopRequested) break
            Thread.sleep(100L)
          }
          runCatching { ResourceCloser.deleteTree(recorder.directory) }
        }
      }
      9 -> {
        val task = target as PendingTask
        // If the runnable throws, it is not cleared and remains set.
        task.runnable?.run()
        task.runnable = null
      }
      10 -> TaskQueue.flush(target as TaskQueue)
      11 -> {
        val layout = target as VLCVideoLayout
        PlayerController.shared.bindLayout(layout, true)
      }
      12 -> (target as KeyAwarePlayerView).requestFocus()
      13 -> {
        val view = target as View
        (view.getContext().getSystemService("input_method") as InputMethodManager).showSoftInput(
          view,
          0
        )
      }
      14 -> {
        val session = target as TextInputSession
        val state = session.inputState as TextInputState
        session.scheduledTask = null
        val c0 = session.commandQueue as CommandQueue
        val view = session.view as View
        // If focus moved to another text editor, the whole batch is discarded and nothing is
        // restarted, shown or hidden.
        if (!view.isFocused) {
          val focused = view.getRootView().findFocus()
          if (focused != null && focused.onCheckIsTextEditor()) {
            c0.clear()
            return
          }
        }
        val commands = c0.content
        val n = c0.size
        // The batch folds into two nullable flags, where null means no request: ordinal 0 sets
        // both true, 1 sets both false, and 2 or 3 change only the keyboard flag unless input was
        // stopped. For example, ordinal 0 followed by the hide command restarts input and then
        // hides the keyboard.
        var startInputRequested: Boolean? = null
        var showKeyboardRequested: Boolean? = null
        for (i in 0 until n) {
          val command = commands[i] as TextInputCommand
          when (command.ordinal) {
            0 -> {
              showKeyboardRequested = true
              startInputRequested = showKeyboardRequested
            }
            1 -> {
              showKeyboardRequested = false
              startInputRequested = showKeyboardRequested
            }
            2, 3 -> {
              if (startInputRequested != false) {
                showKeyboardRequested = command == TextInputCommand.ShowKeyboard
              }
            }
            else -> throw NoWhenBranchMatchedException()
          }
        }
        c0.clear()
        // Restart comes before showing when input starts and after hiding when it stops, which is
        // why restartInput appears twice.
        if (startInputRequested == true) {
          (state.inputMethodManager.getValue() as InputMethodManager).restartInput(state.view as View)
        }
        if (showKeyboardRequested != null) {
          if (showKeyboardRequested) {
            ((state.keyboardHost as ComposeHolder).controller as SoftKeyboardController).show()
          } else {
            ((state.keyboardHost as ComposeHolder).controller as SoftKeyboardController).hide()
          }
        }
        if (startInputRequested == false) {
          (state.inputMethodManager.getValue() as InputMethodManager).restartInput(state.view as View)
        }
      }
      15 -> {
        // The view is removed only when its parent is a ViewGroup; a view with any other parent is
        // left as is.
        val view = (target as ViewHolder).itemView
        val parent = view.parent
        if (parent is ViewGroup) parent.removeView(view)
      }
      16 -> loadEmojiFont()
      17 -> (target as ActionModeHolder).actionMode?.finish()
      18 -> {
        // Each step runs in its own trace section; U is cleared only after both steps, so an
        // exception in either leaves it set.
        val view = target as a0_2
        android.os.Trace.beginSection("measureAndLayout")
        try {
          view.o.measureAndLayout(true)
        } finally {
          android.os.Trace.endSection()
        }
        android.os.Trace.beginSection("checkForSemanticsChanges")
        try {
          view.n()
        } finally {
          android.os.Trace.endSection()
        }
        view.U = false
      }
      19 -> {
        val session = target as ContentCaptureSession2
        // When capture is disabled nothing runs, and checkScheduled keeps its value.
        if (session.isEnabled()) {
          val owner = session.view
          android.os.Trace.beginSection("ContentCapture:changeChecker")
          try {
            owner.measureAndLayout(true)
            val tracked = session.trackedIds
            val elements = tracked.elements
            val metadata = tracked.metadata
            // With fewer than two metadata words the disappear scan is skipped, and only appear
            // events are sent.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
              var group = 0
              while (true) {
                var slots = metadata[group]
                // each metadata word holds 8 one-byte slots; a byte below 0x80 marks a used slot
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                  // slotCount is 8 for each group before lastIndex and 7 for lastIndex itself,
                  // since the inverted difference is negative only there; with lastIndex 2, groups
                  // get 8, 8, then 7 slots.
                  val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                  for (slot in 0 until slotCount) {
                    // The low byte of slots describes the current slot, and shifting right by 8
                    // brings down the next one; the element index is group * 8 + slot.
                    if ((slots and 0xffL) < 128L) {
                      val id = elements[(group shl 3) + slot]
                      // Each tracked id missing from the current nodes gets a disappear event and
                      // a non-suspending signal on updates.
                      if (!session.currentNodes().contains(id)) {
                        session.pendingEvents.add(
                          ContentCaptureEvent(
                            id, session.windowId, ContentCaptureEventType.VIEW_DISAPPEAR, null
                          )
                        )
                        session.updates.trySend(z_2.a)
                      }
                    }
                    slots = slots shr 8
                  }
                  // A short group is always the last one, so breaking here ends the scan.
                  if (slotCount != 8) break
                }
                if (group == lastIndex) break
                group++
              }
            }
            android.os.Trace.beginSection("ContentCapture:sendAppearEvents")
            try {
              // Appear events compare the current semantics root with previousRoot; then the
              // snapshot is replaced and the queued events are dispatched.
              session.sendAppearEvents(owner.getSemanticsOwner().rootNode(), session.previousRoot)
            } finally {
              android.os.Trace.endSection()
            }
            session.updateSnapshot(session.currentNodes())
            session.dispatchEvents()
            // checkScheduled is cleared only on success; on an exception it stays set, while the
            // finally block still closes the trace section.
            session.checkScheduled = false
          } finally {
            android.os.Trace.endSection()
          }
        }
      }
      // The OperationResult given to the constructor is not stored, so process always receives
      // null.
      20 -> (target as OperationHolder).process(null)
      else -> {
        // throws as soon as the queue holds an element
        val queue = target as OperationQueue
        val iterator = queue.items.iterator()
        while (iterator.hasNext()) {
          val op = iterator.next()
          op.javaClass
          throw ClassCastException()
        }
      }
    }
  }

  /** Serves one accepted [socket] with [server]'s request handling. */
  constructor(server: LocalServer, socket: Socket) : this(6, server to socket)

  /** [result] is not kept. */
  constructor(operation: OperationHolder, result: OperationResult) : this(20, operation)

  /**
   * Fetches the font, builds an emoji metadata repo from the result and reports it to the
   * callback; any failure is reported through onFailed, and finishLoad runs on both paths.
   */
  private fun loadEmojiFont() {
    val worker = target as FontRequestWorker
    // With no callback, loading is skipped entirely and finishLoad is not called.
    synchronized(worker.lock) {
      if (worker.callback == null) return
    }
    try {
      val fontInfo = worker.fetchFonts()
      val resultCode = fontInfo.resultCode
      if (resultCode == 2) {
        synchronized(worker.lock) {
          // only takes and releases the lock
        }
      }
      // Any nonzero result, including 2, becomes an exception that the catch below turns into
      // onFailed.
      if (resultCode != 0) {
        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
      }
      android.os.Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
      // The outer trace section wraps typeface creation, file mapping and repo creation;
      // TraceHelper.begin is matched by the endSection in the nested finally.
      val repo = try {
        TraceHelper.begin("TypefaceCompat.createFromFontInfo")
        val typeface = try {
          TypefaceCompatLoader.impl.createFromFontInfo(worker.context, arrayOf(fontInfo), 0)
        } finally {
          android.os.Trace.endSection()
        }
        val buffer = FontFileUtils.mapFile(worker.context, fontInfo.uri)
        // Both the mapped font file and the typeface are required; if either is null, the load
        // fails.
        if (buffer != null && typeface != null) {
          android.os.Trace.beginSection("EmojiCompat.MetadataRepo.create")
          try {
            EmojiMetadataRepo(typeface, Closeables.readMetadata(buffer))
          } finally {
            android.os.Trace.endSection()
          }
        } else {
          throw RuntimeException("Unable to open file.")
        }
      } finally {
        android.os.Trace.endSection()
      }
      // The callback is read and invoked under the lock, so a callback cleared in the meantime is
      // not called.
      synchronized(worker.lock) {
        worker.callback?.onLoaded(repo)
      }
      worker.finishLoad()
    } catch (throwable: Throwable) {
      synchronized(worker.lock) {
        worker.callback?.onFailed(throwable)
      }
      worker.finishLoad()
    }
  }
}
