/*
 * Runs twenty separate suspend bodies from one reusable class: a task holds a switchId, a captured
 * value and an input, and invokeSuspend dispatches on switchId to the matching body. Each body is
 * a resumable state machine keyed by label. It stores the next label before starting a suspending
 * call with the task itself as continuation, and returns COROUTINE_SUSPENDED if that call
 * suspends. On resume, invokeSuspend is re-entered with the call's result and jumps to the saved
 * label. invoke is the entry point: it builds a fresh task through create and runs it, so each
 * launch keeps its own label and captured state.
 */
package app.ui.home2

import android.net.Uri
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.lifecycle.j0_2
import callbacks.StateCallback
import com.priletia.app.R
import com.priletia.app.data.AuthResponse
import com.priletia.app.data.LiveStream
import coroutines.internal.SuspendLambdaBase
import frames.FrameAction
import gestures.GestureHandler
import gestures.Gestures
import images.ImageFetcher
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine
import lambdas.CancelAction
import layout.LayoutState
import loaders.ListLoader
import app.viewmodel.LoginUiState
import login.LoginViewModel
import login.StatusMonitor
import media.MediaController
import platform.FrameKey
import platform.InputService
import platform.InputSessionScope
import platform.LifecycleBinding
import platform.ViewTags
import platform.WindowState
import pointer.PointerEvents
import pointerinput.PointerInput
import pointerscope.PointerScope
import popup.FrameListener
import popup.PopupLayout
import predicates.FlowPredicate
import repository.SessionEvents
import repository.ValueCollector
import requests.FetchRequest
import results.ResultChecks
import runtime.CompositionHost
import runtime.FrameCallback
import runtime.FrameClocks
import runtime.MutableValue
import sessions.Session
import sessions.SessionHandler
import sync.SyncController
import syncdata.SyncItem
import textfield.CursorBlinker
import textfield.TextFieldController
import textfield.TextFieldHost
import textfield.TextFieldState
import textinput.ActiveSession
import touch.TouchScope
import touchhandlers.TapHandler
import uikit.DispatchLambda
import uikit.FocusHandle
import workers.WorkerPool

/**
 * Suspend lambda shared by several call sites: [switchId] selects the body that
 * [invokeSuspend] runs and [label] holds the saved resume state of that body.
 * Suspending calls are started with this object as their continuation; a result of
 * COROUTINE_SUSPENDED means the call resumes [invokeSuspend] later.
 */
class SuspendTask : SuspendLambdaBase, Function2<Any?, Any?, Any?> {

    /**
     * Fixed at construction and read by create, invoke and invokeSuspend to pick a body; create
     * passes it on, so the fresh task runs the same body as the task that made it.
     */
    val switchId: Int
    /**
     * Zero on a new task; each body sets it just before a suspending call so the resume lands in
     * the right branch, and any label a body does not know throws IllegalStateException.
     */
    var label = 0
    /**
     * Mutable because some bodies rewrite it while running: body 9 parks its handler here across a
     * receive and then clears it, and bodies 3 and 14 re-store their scope before each suspension.
     */
    var captured: Any? = null
    /**
     * Never reassigned after construction; each body casts it to the type it expects, so a task
     * built with the wrong input fails with a ClassCastException when it first runs.
     */
    val input: Any?

    constructor(
        classifier: TextClassifier?,
        block: suspend (TextClassifier) -> Any?,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        // No case in the when blocks matches 19, so this task always runs the else branches of
        // create and invokeSuspend.
        switchId = 19
        captured = classifier
        input = block
    }

    /**
     * General form used by create for most ids; it copies both values so the fresh task sees what
     * the template held.
     */
    constructor(
        captured: Any?,
        input: Any?,
        completion: Continuation<Any?>?,
        switchId: Int,
    ) : super(2, completion) {
        this.switchId = switchId
        this.captured = captured
        this.input = input
    }

    /**
     * Leaves captured null. create uses it for ids 3, 8, 11 and 14, then fills captured from its
     * value argument. For id 9 captured stays null until body 9 stores its handler.
     */
    constructor(input: Any?, completion: Continuation<Any?>?, switchId: Int) : super(2, completion) {
        this.switchId = switchId
        this.input = input
    }

    /**
     * Builds the task that actually runs. Ids 3, 8, 11 and 14 take captured from value, which is
     * invoke's first argument (a scope or Session). Id 9 copies only input. Other listed ids copy
     * both fields, and any other id rebuilds the text-classifier task.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Any?> =
        when (switchId) {
            0 -> SuspendTask(captured, input, completion as Continuation<Any?>, 0)
            1 -> SuspendTask(captured, input, completion as Continuation<Any?>, 1)
            2 -> SuspendTask(captured, input, completion as Continuation<Any?>, 2)
            // The receiver scope passed to invoke becomes captured, and body 3 later loops on that
            // scope's isActive.
            3 -> (SuspendTask(input, completion as Continuation<Any?>, 3)
                .also { it.captured = value })
            4 -> SuspendTask(captured, input, completion as Continuation<Any?>, 4)
            5 -> SuspendTask(captured, input, completion as Continuation<Any?>, 5)
            6 -> SuspendTask(captured, input, completion as Continuation<Any?>, 6)
            7 -> SuspendTask(captured, input, completion as Continuation<Any?>, 7)
            8 -> (SuspendTask(input, completion as Continuation<Any?>, 8)
                .also { it.captured = value })
            // Body 9 reads everything it needs from the WorkerPool in input, so no captured value
            // is carried over.
            9 -> SuspendTask(input, completion as Continuation<Any?>, 9)
            10 -> SuspendTask(captured, input, completion as Continuation<Any?>, 10)
            11 -> (SuspendTask(input, completion as Continuation<Any?>, 11)
                .also { it.captured = value })
            12 -> SuspendTask(captured, input, completion as Continuation<Any?>, 12)
            13 -> SuspendTask(captured, input, completion as Continuation<Any?>, 13)
            14 -> (SuspendTask(input, completion as Continuation<Any?>, 14)
                .also { it.captured = value })
            15 -> SuspendTask(captured, input, completion as Continuation<Any?>, 15)
            16 -> SuspendTask(captured, input, completion as Continuation<Any?>, 16)
            17 -> SuspendTask(captured, input, completion as Continuation<Any?>, 17)
            18 -> SuspendTask(captured, input, completion as Continuation<Any?>, 18)
            else -> SuspendTask(
                captured as TextClassifier?,
                input as suspend (TextClassifier) -> Any?,
                completion as Continuation<Any?>,
            )
        }

    /**
     * Each call creates a new task, so the instance that invoke is called on stays at label 0 and
     * can be invoked again. For ids 11, 13, 17 and 18, the body's return value is dropped and the
     * caller is told the call suspended. For the other ids, the body's return value goes back to
     * the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (switchId) {
        11 -> {
            (create(
                p1 as InputSessionScope,
                p2 as Continuation<Any?>
            ) as SuspendTask).invokeSuspend(Unit)
            // Body 11's result is discarded here; the same applies to the branches for 13, 17 and
            // 18 below.
            COROUTINE_SUSPENDED
        }
        13 -> {
            (create(
                p1 as CoroutineScope,
                p2 as Continuation<Any?>
            ) as SuspendTask).invokeSuspend(Unit)
            COROUTINE_SUSPENDED
        }
        17 -> {
            (create(
                p1 as CoroutineScope,
                p2 as Continuation<Any?>
            ) as SuspendTask).invokeSuspend(Unit)
            COROUTINE_SUSPENDED
        }
        18 -> {
            (create(
                p1 as CoroutineScope,
                p2 as Continuation<Any?>
            ) as SuspendTask).invokeSuspend(Unit)
            COROUTINE_SUSPENDED
        }
        // Only body 8 takes a Session as its first argument; every other id casts it to
        // InputSessionScope or CoroutineScope.
        8 -> (create(p1 as Session, p2 as Continuation<Any?>) as SuspendTask).invokeSuspend(Unit)
        else -> (create(
            p1 as CoroutineScope,
            p2 as Continuation<Any?>
        ) as SuspendTask).invokeSuspend(Unit)
    }

    /**
     * Every branch first calls ResultChecks.throwOnFailure on the resume value, so a failure
     * delivered by a suspended call is rethrown inside the body rather than handled as data.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (switchId) {
            // Calls the callback held in captured with the LiveStream's streamId, passing this
            // task as the continuation.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val callback = captured as Function2<Any?, Any?, Any?>
                        val streamId = (input as LiveStream).streamId
                        label = 1
                        // If the callback finishes without suspending, control falls through to
                        // the Unit result with no resume step.
                        if (callback.invoke(streamId, this) === suspended) {
                            return suspended
                        }
                    }
                    // The value delivered on resume is only checked for failure and then dropped;
                    // the body always yields Unit.
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            1 -> {
                val pending = input as MutableValue<Boolean>
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // With the flag already false, the body returns at once: no delay and no
                        // focus request.
                        if (!pending.value) {
                            return Unit
                        }
                        // The flag is cleared before the wait, so a second run sharing this
                        // MutableValue during the 50 ms delay finds it false and returns early.
                        pending.value = false
                        label = 1
                        // delay takes milliseconds, so the focus request happens 50 ms after the
                        // flag was seen set.
                        if (suspend { delay(50L) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Any exception from requestFocus is swallowed, and the body still returns Unit.
                try {
                    FocusHandle.requestFocus(captured as FocusHandle)
                } catch (e: Exception) {
                }
                Unit
            }
            // No label handling: the value returned by signIn is passed straight back as the
            // body's result.
            2 -> (captured as LoginViewModel).signIn(input as LoginUiState)
            3 -> {
                val scope = captured as CoroutineScope
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    // The first run only checks the result and enters the loop, so the first
                    // refresh comes after the first 60 000 ms wait. For example, a start at t=0
                    // refreshes at about 60 s, 120 s and so on.
                    0 -> ResultChecks.throwOnFailure(result)
                    // Resumed after the delay: this runs the refresh that follows the delay in the
                    // loop, then the loop continues.
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        val monitor = input as StatusMonitor
                        captured = scope
                        label = 2
                        if (suspend { StatusMonitor.refresh(monitor) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    2 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The loop is checked only between a refresh and the next wait, so the body ends
                // with Unit once the scope is no longer active at that point.
                while (scope.isActive) {
                    captured = scope
                    label = 1
                    if (suspend { delay(60000L) }.startCoroutineUninterceptedOrReturn(this) === suspended) {
                        return suspended
                    }
                    val monitor = input as StatusMonitor
                    captured = scope
                    label = 2
                    if (suspend { StatusMonitor.refresh(monitor) }
                            .startCoroutineUninterceptedOrReturn(this) === suspended
                    ) {
                        return suspended
                    }
                }
                Unit
            }
            // Awaits gestures on the PointerInput with the handler from input, then yields Unit
            // when that call returns.
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val pointerInput = captured as PointerInput
                        val handler = input as GestureHandler
                        label = 1
                        if (suspend { PointerEvents.awaitGestures(pointerInput, handler) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val pointerScope = captured as PointerScope
                        val layoutState = input as LayoutState
                        // The LayoutState is wrapped in a StateCallback, and that wrapper is what
                        // Gestures.detect receives.
                        val callback = StateCallback(layoutState, 1)
                        label = 1
                        if (suspend { Gestures.detect(pointerScope, callback) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            6 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // The engine is read from the controller before suspending, so the open
                        // call keeps using that engine even if the controller's engine changes
                        // meanwhile.
                        val engine = (captured as MediaController).engine
                        val uri = input as Uri
                        label = 1
                        if (suspend { engine.open(uri) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            // Returns whatever the start call yields: a submit result that arrives without
            // suspending goes straight to the caller, and otherwise the resume at label 1 returns
            // the delivered value.
            7 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val store = (captured as SyncController).store
                        val item = input as SyncItem
                        label = 1
                        return suspend { store.submit(item) }.startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Both values are read before the call; ListLoader.load receives the items
                        // first and the session second.
                        val session = captured as Session
                        val items = input as List<*>
                        label = 1
                        if (suspend { ListLoader.load(items, session) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            9 -> {
                val pool = input as WorkerPool
                // The counter lives in the pool, so every worker sharing that pool decrements the
                // same AtomicInteger.
                val remaining = pool.remaining as AtomicInteger
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A worker started when the counter is zero or below fails immediately
                        // with "Check failed.".
                        if (remaining.get() <= 0) {
                            throw IllegalStateException("Check failed.")
                        }
                    }
                    // Resumed after channel.receive: the result is the received item, and the
                    // handler comes back from captured because locals do not survive a suspension.
                    1 -> {
                        val handler = captured as SessionHandler
                        ResultChecks.throwOnFailure(result)
                        // captured is cleared before the handler runs, so the task does not keep
                        // the handler referenced while that call is suspended.
                        captured = null
                        label = 2
                        if ((handler as Function2<Any?, Any?, Any?>).invoke(result, this) === suspended) {
                            return suspended
                        }
                        // The counter drops only after the handler has finished with an item; the
                        // worker whose decrement reaches exactly zero returns.
                        if (remaining.decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        if (remaining.decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Each pass calls ensureActive on the pool scope, which throws once that scope is
                // cancelled, so a worker stops between items. For example, with remaining at 2 and
                // one worker, the worker receives and handles A (count 1), then B (count 0), and
                // returns Unit.
                while (true) {
                    (pool.scope as CoroutineScope).ensureActive()
                    val handler = pool.handler as SessionHandler
                    val channel = pool.channel as Channel<Any?>
                    // The handler is parked in captured across the receive, so the label 1 branch
                    // can recover it.
                    captured = handler
                    label = 1
                    val item = suspend { channel.receive() }.startCoroutineUninterceptedOrReturn(this)
                    if (item === suspended) {
                        return suspended
                    }
                    captured = null
                    label = 2
                    if ((handler as Function2<Any?, Any?, Any?>).invoke(item, this) === suspended) {
                        return suspended
                    }
                    if (remaining.decrementAndGet() == 0) {
                        return Unit
                    }
                }
                @Suppress("UNREACHABLE_CODE")
                Unit
            }
            10 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val touchScope = captured as TouchScope
                        // The TapHandler is wrapped in a DispatchLambda, and that wrapper is what
                        // is passed to awaitGestures.
                        val callback = DispatchLambda(13, input as TapHandler)
                        label = 1
                        if (suspend { PointerEvents.awaitGestures(touchScope, callback) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            11 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val sessionScope = captured as InputSessionScope
                        val service = input as InputService
                        captured = sessionScope
                        label = 1
                        val outcome = suspend {
                            // The continuation is used here only to register a cancellation
                            // action, so this task stays suspended until cancelled. Cancellation
                            // then runs the CancelAction built from the session scope and the
                            // service.
                            suspendCancellableCoroutine<Nothing> { continuation ->
                                val holder = service.sessionHolder
                                val method = holder.inputMethod
                                // The input method is started before the ActiveSession that wraps
                                // it is published in the holder's activeSession.
                                method.start()
                                val session = ActiveSession(holder, method)
                                holder.activeSession.set(session)
                                continuation.invokeOnCancellation(CancelAction(10, sessionScope, service))
                            }
                        }.startCoroutineUninterceptedOrReturn(this)
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The awaited call is typed Nothing, so a normal resume reaching this point throws
                // KotlinNothingValueException.
                throw KotlinNothingValueException()
            }
            12 -> {
                val host = captured as CompositionHost
                val view = input as View
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> ResultChecks.throwOnFailure(result)
                    // At label 1 the failure check is deferred to the try block below, so a failed
                    // resume still runs the tag cleanup in the catch.
                    1 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                try {
                    if (label == 0) {
                        label = 1
                        val predicate = FlowPredicate(2, null, 2) as suspend (Any?) -> Boolean
                        // Suspends until host.currentState emits a value that the predicate
                        // accepts; first then returns that value.
                        if (suspend { host.currentState.first(predicate) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                    }
                } catch (th: Throwable) {
                    // The view's composition-context tag is cleared only if it still points at
                    // this host, so a host set on the view later is left in place. This cleanup
                    // also runs on failure and cancellation before rethrowing.
                    if (ViewTags.compositionContext(view) === host) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                    throw th
                }
                // The same identity check applies after a normal finish.
                if (ViewTags.compositionContext(view) === host) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                Unit
            }
            13 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val flow = captured as StateFlow<Any?>
                        // Every value the StateFlow emits goes to a ValueCollector built around
                        // the WindowState.
                        val collector = ValueCollector(6, input as WindowState)
                        label = 1
                        if (suspend { flow.collect(collector) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Collecting a StateFlow does not complete normally, so this line only guards the
                // Nothing-typed path.
                throw KotlinNothingValueException()
            }
            14 -> {
                val suspended = COROUTINE_SUSPENDED
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        scope = captured as CoroutineScope
                    }
                    // Resumed after a frame: this does the same anchor check as the loop tail,
                    // then the loop awaits the next frame.
                    1 -> {
                        scope = captured as CoroutineScope
                        ResultChecks.throwOnFailure(result)
                        val popup = input as PopupLayout
                        // The array is reused. x and y are read first, then getLocationOnScreen
                        // overwrites the array with the anchor's current position, which becomes
                        // the baseline for the next frame. For example, (100, 200) becoming (100,
                        // 240) differs, so updatePosition runs.
                        val location = popup.locationOnScreen
                        if (popup.isAttachedToWindow) {
                            val x = location[0]
                            val y = location[1]
                            popup.anchorView.getLocationOnScreen(location)
                            if (x != location[0] || y != location[1]) {
                                popup.updatePosition()
                            }
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The check repeats once per frame for as long as the scope is active.
                while (scope.isActive) {
                    val onFrame = FrameListener.DEFAULT
                    captured = scope
                    label = 1
                    if (context[FrameKey.KEY] != null) {
                        throw ClassCastException()
                    }
                    // The frame clock is looked up from this task's context each pass, and
                    // awaitFrame is called with FrameListener.DEFAULT.
                    val clock = FrameClocks.frameClock(context)
                    if (suspend { clock.awaitFrame(onFrame) }
                            .startCoroutineUninterceptedOrReturn(this) === suspended
                    ) {
                        return suspended
                    }
                    val popup = input as PopupLayout
                    val location = popup.locationOnScreen
                    if (!popup.isAttachedToWindow) {
                        // A detached popup is skipped until a later frame; its stored location is
                        // not refreshed.
                        continue
                    }
                    val x = location[0]
                    val y = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    if (x == location[0] && y == location[1]) {
                        continue
                    }
                    popup.updatePosition()
                }
                Unit
            }
            15 -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val fetcher = captured as ImageFetcher
                        val request = input as FetchRequest
                        label = 1
                        // As with body 7, the fetch result goes straight to the caller when it
                        // does not suspend, and otherwise comes from the resume at label 1. The
                        // second argument is passed as 1.
                        return suspend { fetcher.execute(request, 1) }.startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            16 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val action = FrameAction(2)
                        label = 1
                        // One frame is awaited before the controller's events are read.
                        val clock = FrameClocks.frameClock(context)
                        val callback = FrameCallback(0, action)
                        if (suspend { clock.awaitFrame(callback) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // If events() returns null, the body ends with Unit and collects nothing.
                val flow = (captured as TextFieldController).events() ?: return Unit
                val collector = ValueCollector(7, input as TextFieldState)
                // Label 2 marks the collect; resuming there or returning from it normally throws,
                // because that collection is not expected to end.
                label = 2
                if (suspend { flow.collect(collector) }
                        .startCoroutineUninterceptedOrReturn(this) === suspended
                ) {
                    return suspended
                }
                throw KotlinNothingValueException()
            }
            17 -> {
                val blinker = input as CursorBlinker
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // captured holds an earlier Job, or null. That job is cancelled and joined
                        // before this task first writes cursorAlpha.
                        val job = captured as Job?
                        if (job != null) {
                            label = 1
                            if (suspend { job.cancelAndJoin() }
                                    .startCoroutineUninterceptedOrReturn(this) === suspended
                            ) {
                                return suspended
                            }
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    // Labels 2 to 4 resume inside the try below, so their failure checks and
                    // writes sit under the catch that hides the cursor.
                    2, 3, 4 -> Unit
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Cursor alpha goes back to 0 whenever blinking ends with an exception
                try {
                    when (label) {
                        0, 1 -> {
                            // The cursor is made fully visible before any blinking starts.
                            blinker.cursorAlpha.set(1.0f)
                            // When blinking is off, the cursor stays at 1.0 and the task waits
                            // until it is cancelled.
                            if (!blinker.blinking) {
                                label = 2
                                if (suspend { awaitCancellation() }
                                        .startCoroutineUninterceptedOrReturn(this) === suspended
                                ) {
                                    return suspended
                                }
                                throw KotlinNothingValueException()
                            }
                            // Label 3 always means "resumed after a visible phase", so the next
                            // step is hiding the cursor.
                            label = 3
                            if (suspend { delay(500L) }
                                    .startCoroutineUninterceptedOrReturn(this) === suspended
                            ) {
                                return suspended
                            }
                        }
                        2 -> {
                            ResultChecks.throwOnFailure(result)
                            throw KotlinNothingValueException()
                        }
                        3 -> ResultChecks.throwOnFailure(result)
                        // Label 4 means "resumed after a hidden phase": the cursor is shown again
                        // for 500 ms before the loop hides it.
                        4 -> {
                            ResultChecks.throwOnFailure(result)
                            blinker.cursorAlpha.set(1.0f)
                            label = 3
                            if (suspend { delay(500L) }
                                    .startCoroutineUninterceptedOrReturn(this) === suspended
                            ) {
                                return suspended
                            }
                        }
                    }
                    // The cursor alternates 500 ms hidden and 500 ms visible. For example, after a
                    // start at t=0, it is visible until 500, hidden from 500 to 1000, and visible
                    // from 1000 to 1500.
                    while (true) {
                        blinker.cursorAlpha.set(0.0f)
                        label = 4
                        if (suspend { delay(500L) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                        blinker.cursorAlpha.set(1.0f)
                        label = 3
                        if (suspend { delay(500L) }
                                .startCoroutineUninterceptedOrReturn(this) === suspended
                        ) {
                            return suspended
                        }
                    }
                    @Suppress("UNREACHABLE_CODE")
                    Unit
                } catch (th: Throwable) {
                    // Cancellation also lands here, because it is delivered as a
                    // CancellationException from delay or awaitCancellation.
                    blinker.cursorAlpha.set(0.0f)
                    throw th
                }
            }
            18 -> {
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val host = captured as TextFieldHost
                        val owner = input as j0_2
                        label = 1
                        // The value returned by this start call is not examined; the body yields
                        // COROUTINE_SUSPENDED whether or not bind suspended.
                        suspend { LifecycleBinding.bind(host, owner) }.startCoroutineUninterceptedOrReturn(this)
                        suspended
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        // A normal resume at label 1 throws KotlinNothingValueException, so the
                        // body never yields an ordinary value.
                        throw KotlinNothingValueException()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val classifier = captured as TextClassifier?
                        if (classifier != null) {
                            val block = input as Function2<Any?, Any?, Any?>
                            label = 1
                            // The block's own result, or COROUTINE_SUSPENDED, is returned as is;
                            // on resume, label 1 returns the delivered value.
                            block.invoke(classifier, this)
                        } else {
                            null
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }
        }
    }
}
