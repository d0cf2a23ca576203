/*
 * Runs one of many unrelated suspend tasks behind a single entry point: a lifecycle-bound flow
 * collection, gesture detection, focus requests, a recomposition loop, predictive back navigation,
 * profile deletion, EPG caching, app activation with automatic sign-in, sports channel matching,
 * text-field scrolling, an interceptor chain, an input session and a seek animation. Each instance
 * stores an integer kind and up to five captured values, and invoke uses the kind to pick the
 * task. Each task casts the slots it needs back to their real types. A kind that does not match
 * the values in its slots fails with a ClassCastException the first time it runs.
 */
package app.coroutines

import android.content.Context
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import app.connectivity.NetworkCheck
import app.core.AppLog
import app.core.AppServices
import app.core.SportsChannelIndex
import app.core.SportsEvent
import app.core.XtreamApi
import app.profiles.ProfileManager
import app.ui.home.HomeTab
import app.viewmodel.ActivationViewModel
import app.viewmodel.SportsViewModel
import com.priletia.app.data.LiveStream
import com.priletia.app.data.profiles.Profile
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Tag on every log line written by activate, so activation messages can be filtered together.
 */
private const val ACTIVATION_TAG = "ActivationViewModel"

/**
 * Hosts several suspend blocks, selected by [kind]; the slots hold the values each block captured.
 */
@Suppress("UNCHECKED_CAST")
class SuspendLambdaHost private constructor(
    private val kind: Int,
    private var p0: Any?,
    private var p1: Any?,
    private var p2: Any?,
    private var p3: Any?,
    private var p4: Any?
) {

    /**
     * Fills all five slots; the shorter constructors below set the leading slots to null and take
     * the kind last.
     */
    constructor(p0: Any?, p1: Any?, p2: Any?, p3: Any?, p4: Any?, kind: Int) :
        this(kind, p0, p1, p2, p3, p4)

    /**
     * Leaves p0 null, for tasks that read only p1 to p4.
     */
    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Any?, kind: Int) :
        this(kind, null, p1, p2, p3, p4)

    /**
     * Leaves p0 and p1 null.
     */
    constructor(p2: Any?, p3: Any?, p4: Any?, kind: Int) :
        this(kind, null, null, p2, p3, p4)

    /**
     * Leaves p0 to p2 null.
     */
    constructor(p3: Any?, p4: Any?, kind: Int) :
        this(kind, null, null, null, p3, p4)

    /**
     * Always uses kind 1, so invoke runs detectTapAndPress with the pointer scope in p1 and the
     * callbacks and press scope in p2 to p4.
     */
    constructor(
        pointerScope: PointerInputScope,
        onPress: suspend PressGestureScope.(Offset) -> Unit,
        onTap: ((Offset) -> Unit)?,
        pressScope: c0.p1_2
    ) : this(1, null, pointerScope, onPress, onTap, pressScope)

    /**
     * Uses kind 14, which invoke sends to its else branch; the target goes in p0, the seek state
     * in p3 and the transition in p4, which are the slots seekToTarget reads.
     */
    constructor(transitionState: y.y0_2, targetState: Any?, transition: y.q1_2) :
        this(14, targetState, null, null, transitionState, transition)

    /**
     * The receiver is cast to whatever the chosen task expects, so callers must pass a matching
     * receiver for the kind (for example a CoroutineScope for kinds 1, 3 and 13).
     */
    suspend operator fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> collectWithLifecycle(receiver as ProduceStateScope<Any?>)
        1 -> detectTapAndPress(receiver as CoroutineScope)
        2 -> focusRecentTab()
        3 -> runRecomposition(receiver as CoroutineScope)
        4 -> handlePredictiveBack(receiver as Flow<Any?>)
        5 -> deleteProfile()
        6 -> loadStreamEpg()
        7 -> activate()
        8 -> loadMatchChannels()
        9 -> observeWriteable()
        10 -> bringSelectionIntoView()
        11 -> collectEntries(receiver)
        12 -> proceedInterceptors()
        13 -> startInputSession(receiver as CoroutineScope)
        else -> seekToTarget()
    }

    private suspend fun collectWithLifecycle(producer: ProduceStateScope<Any?>) {
        val lifecycle = p1 as Lifecycle
        val minActiveState = p2 as Lifecycle.State
        val context = p3 as CoroutineContext
        val flow = p4 as Flow<Any?>
        // repeatOnLifecycle starts the block each time the lifecycle reaches minActiveState and
        // cancels it when the lifecycle drops below that state, so collection only runs while the
        // owner is at least that active; the call suspends until the lifecycle is destroyed.
        lifecycle.repeatOnLifecycle(
            minActiveState,
            a0.h_2(context, flow, producer, null, 2) as suspend CoroutineScope.() -> Unit
        )
    }

    private suspend fun detectTapAndPress(scope: CoroutineScope) {
        val pointerScope = p1 as PointerInputScope
        val gesture = c0.w2_2(scope, p2, p3, p4 as c0.p1_2, null)
        // awaitEachGesture runs the block again for every new gesture until the pointer scope is
        // cancelled.
        pointerScope.awaitEachGesture(gesture as suspend AwaitPointerEventScope.() -> Unit)
    }

    private suspend fun focusRecentTab() {
        // Only the Recent tab takes focus here; any other tab returns at once without waiting.
        if (p1 as HomeTab != HomeTab.Recent) return
        // Waits 60 ms before requesting focus.
        delay(60L)
        // With items the requester in p3 gets focus, and with an empty list the one in p4 does;
        // runCatching drops any exception thrown by requestFocus.
        if ((p2 as List<*>).isNotEmpty()) {
            val requester = p3 as FocusRequester
            runCatching { requester.requestFocus() }
        } else {
            val requester = p4 as FocusRequester
            runCatching { requester.requestFocus() }
        }
    }

    private suspend fun runRecomposition(scope: CoroutineScope) {
        val recomposer = p2 as h1.u1_2
        // The job of the calling scope is recorded so the finally block can tell whether the
        // recomposer still holds this same job.
        val callingJob = scope.coroutineContext.job
        h1.u1_2.A(recomposer, callingJob)
        val applyObserver = t1.p_2.k(ba.j_2(12, recomposer))
        val info = recomposer.y
        // Appends the recomposer info to the ordered set of running recomposers
        h1.u1_2.z.update { current ->
            var running = current as n1.b_2
            val none = o1.b_2.a
            val links = running.n
            // Adding is skipped when the info is already present, so a repeated run does not
            // insert it a second time.
            if (!links.containsKey(info)) {
                running = if (running.isEmpty()) {
                    n1.b_2(info, info, links.b(info, n1.a_2(none, none)))
                } else {
                    val last = running.m
                    val lastLinks = links[last]!! as n1.a_2
                    n1.b_2(
                        running.e,
                        info,
                        links.b(last, n1.a_2(lastLinks.a, info)).b(info, n1.a_2(last, none))
                    )
                }
            }
            running
        }
        // The finally block below runs on normal exit and on cancellation alike, so the cleanup
        // always happens once the loop ends.
        try {
            val compositions = h1.u1_2.z(recomposer)
            for (i in 0 until compositions.size) {
                (compositions[i] as h1.y_2).t()
            }
            coroutineScope(
                a0.h_2(p3 as h1.t1_2, p4 as h1.e_2, null, 15) as suspend CoroutineScope.() -> Unit
            )
        } finally {
            applyObserver.c()
            synchronized(recomposer.c) {
                // The field is cleared only when it still holds this call's job; a job stored by a
                // later run is left in place.
                if (recomposer.d === callingJob) {
                    recomposer.d = null
                }
                recomposer.D()
            }
            h1.f_2.b(recomposer.y)
        }
    }

    private suspend fun handlePredictiveBack(backEvents: Flow<Any?>) {
        val navigator = p1 as ComposeNavigator
        val backStack = p2 as MutableState<List<NavBackStackEntry>>
        val progress = p3 as MutableFloatState
        val inPredictiveBack = p4 as MutableState<Boolean>
        // currentEntry stays null when only one entry is on the stack, and the pop below is only
        // reached when more than one entry exists.
        val currentEntry: NavBackStackEntry?
        if (backStack.value.size > 1) {
            progress.floatValue = 0f
            currentEntry = backStack.value.lastOrNull()!!
            navigator.prepareForTransition(currentEntry)
            // Both the top entry and the one below it are prepared, because a back gesture shows
            // the lower entry while the top one slides away.
            navigator.prepareForTransition(backStack.value[backStack.value.size - 2])
        } else {
            currentEntry = null
        }
        try {
            // Suspends until the back-event flow completes; the collector updates the progress and
            // the in-back flag as events arrive.
            backEvents.collect(h5.r_2(backStack, inPredictiveBack, progress))
            if (backStack.value.size > 1) {
                inPredictiveBack.value = false
                // Completion of the flow means the gesture was committed, so the top entry is
                // popped.
                navigator.popBackStack(currentEntry!!, false)
            }
        } catch (e: CancellationException) {
            if (backStack.value.size > 1) {
                inPredictiveBack.value = false
            }
        }
    }

    private suspend fun deleteProfile() {
        val profiles = p0 as ProfileManager
        val profile = p1 as Profile
        val result = profiles.deleteProfile(profile)
        val deleting = p2 as MutableState<Boolean>
        // The deleting flag is cleared whether deletion succeeded or failed.
        deleting.value = false
        val onDeleted = p3 as () -> Unit
        result.onSuccess { onDeleted() }
        val error = p4 as MutableState<String?>
        val failure = result.exceptionOrNull()
        if (failure != null) {
            // If the failure has no message, a fixed fallback text is shown instead.
            error.value = failure.message ?: "Couldn't delete the profile."
        }
    }

    private suspend fun loadStreamEpg() {
        val cache = p2 as SnapshotStateMap<Int, Any?>
        val stream = p3 as LiveStream
        // Results are cached per stream id, so a stream that already has an entry is not fetched
        // again; an exception from getShortEpg leaves the cache unchanged and propagates to the
        // caller.
        if (!cache.containsKey(stream.streamId)) {
            val key = stream.streamId
            val api = p4 as XtreamApi
            cache[key] = api.getShortEpg(stream.streamId)
        }
    }

    private suspend fun activate() {
        val code = p2 as String
        val viewModel = p1 as ActivationViewModel
        val prefs = viewModel.sessionPrefs
        val state = viewModel.state
        // Loading starts and any earlier error is cleared before waiting for the network.
        state.update { it.copy(isLoading = true, error = null) }
        val context: Context? = AppServices.appContext
        if (context != null) {
            // With no app context the network wait is skipped and activation goes ahead straight
            // away.
            NetworkCheck.awaitOnline(context)
        }
        val result = viewModel.activationClient.activate(code, p3 as String, p4 as String)
        val manualSignIn = result.manualSignIn
        val message = result.message
        val servers = result.servers
        if (!result.success) {
            // Maintenance shows the shared maintenance screen, using a fixed message when the
            // server message is null or blank, and clears loading without setting an error.
            if (result.maintenance) {
                AppLog.log(ACTIVATION_TAG, "Activation blocked by maintenance mode")
                val maintenance = AppServices.maintenance()
                maintenance.message.value = message?.takeUnless { it.isBlank() }
                    ?: "Service is temporarily under maintenance. Please try again later."
                maintenance.show()
                state.update { it.copy(isLoading = false) }
                return
            }
            AppLog.log(ACTIVATION_TAG, "Activation rejected: $message")
            state.update {
                it.copy(
                    isLoading = false,
                    error = if (message.isNullOrBlank()) "Activation failed. Please check your code." else message
                )
            }
            return
        }
        // From here the activation succeeded; everything is saved before refreshServices so the
        // rebuilt services read the new values.
        AppLog.log(ACTIVATION_TAG, "Activation accepted \u2014 ${servers.size} server(s)")
        if (servers.isNotEmpty()) {
            prefs.saveServers(code, servers)
        }
        AppServices.session().applyActivation(result, true, code)
        prefs.saveExpiry(result.expiry)
        prefs.saveProvider(result.providerName, manualSignIn)
        // A missing catch-up or EPG flag is saved as disabled.
        prefs.setCatchupEnabled(result.catchupEnabled ?: false)
        prefs.setEpgEnabled(result.epgEnabled ?: false)
        AppServices.refreshServices()
        // Only a single server that carries credentials is signed in automatically
        val server = servers.singleOrNull()?.takeIf { it.hasCredentials() && !manualSignIn }
        if (server == null) {
            // Servers exist but none is signed in automatically, so the user picks one on the
            // sign-in screen.
            if (servers.isNotEmpty()) {
                state.update { it.copy(isLoading = false, isActivated = true, showSignIn = true) }
                return
            }
            // No servers and no manual entry allowed leaves the app unactivated with an error.
            if (!result.manualEntryAllowed) {
                AppLog.log(
                    ACTIVATION_TAG,
                    "Activation OK but manual entry is disallowed and no servers returned"
                )
                state.update {
                    it.copy(
                        isLoading = false,
                        error = "Your activation has no server assigned yet. Please contact your provider."
                    )
                }
                return
            }
            AppLog.log(ACTIVATION_TAG, "Activation OK with no server details \u2014 manual entry")
            state.update {
                it.copy(
                    isLoading = false,
                    isActivated = true,
                    manualEntry = true,
                    message = if (message.isNullOrBlank()) "Your app has been activated." else message
                )
            }
            return
        }
        // isActivated is set before the sign-in attempt, so a failed sign-in still counts as
        // activated.
        state.update { it.copy(isLoading = false, isSigningIn = true, isActivated = true) }
        val signedIn = try {
            val response = viewModel.xtreamApi.signIn(
                server.url.trim(),
                (server.username ?: "").trim(),
                (server.password ?: "").trim()
            )
            response.isAuthenticated()
        } catch (e: Exception) {
            AppLog.error(ACTIVATION_TAG, "Auto sign-in after activation failed", e)
            false
        }
        if (signedIn) {
            // Credentials are saved unless remember_me is stored as false; a missing key counts as
            // true.
            if (prefs.sharedPreferences.getBoolean("remember_me", true)) {
                prefs.saveCredentials(
                    server.url,
                    (server.username ?: "").trim(),
                    (server.password ?: "").trim()
                )
            }
            AppLog.log(ACTIVATION_TAG, "Auto sign-in OK on " + server.name)
            state.update { it.copy(isSigningIn = false, isSignedIn = true) }
        } else {
            AppLog.log(ACTIVATION_TAG, "Auto sign-in failed \u2014 falling back to sign-in screen")
            state.update { it.copy(isSigningIn = false, showSignIn = true) }
        }
    }

    private suspend fun loadMatchChannels() {
        val viewModel = p3 as SportsViewModel
        val detail = viewModel.detail
        val event = p4 as SportsEvent
        // Channels are published first so the detail view can show them while broadcasters are
        // loading; a failure yields an empty list.
        val channels = runCatching { SportsChannelIndex.channelsFor(event) }.getOrDefault(emptyList())
        detail.update { current ->
            if (current != null && current.event?.id == event.id) current.copy(channels = channels) else current
        }
        val broadcasters =
            runCatching { viewModel.sportsDb.broadcasters(event.id) }.getOrDefault(emptyList())
        val matched = runCatching {
            SportsChannelIndex.matchBroadcasters(event, broadcasters)
        }.getOrDefault(channels)
        AppLog.log(
            "Sports",
            "match ${event.id}: ${matched.size} channel(s), ${broadcasters.size} broadcaster(s)"
        )
        // The second update clears loading, and only for the same event.
        detail.update { current ->
            if (current != null && current.event?.id == event.id) {
                current.copy(broadcasters = broadcasters, isLoading = false, channels = matched)
            } else {
                current
            }
        }
    }

    private suspend fun observeWriteable() {
        val state = p0 as o0.r0_2
        try {
            val writeable = p1 as MutableState<*>
            val changes = flow(
                c7.d_2(k0.z_2(writeable, 2), null) as suspend FlowCollector<Any?>.() -> Unit
            )
            changes.collect(a0.w0_2(state, p2 as l3.z_2, p3 as z0.w0_2, p4 as l3.j_2, 1))
        } finally {
            // Runs whether collection completes, throws or is cancelled.
            o0.n0_2.n(state)
        }
    }

    private suspend fun bringSelectionIntoView() {
        val requester = p0 as BringIntoViewRequester
        val value = p1 as TextFieldValue
        val textDelegate = (p2 as o0.r0_2).a
        val layoutResult = (p3 as o0.l1_2).a
        val offsetMapping = p4 as OffsetMapping
        // The selection end is mapped into the transformed text, because the layout result
        // measures the displayed text.
        val offset = offsetMapping.originalToTransformed(value.selection.max)
        // Example: for the text abc with the mapped offset at 3, no character exists at 3, so the
        // box of offset 2, the last character, is used.
        val rect = if (offset < layoutResult.layoutInput.text.text.length) {
            layoutResult.getBoundingBox(offset)
        } else if (offset != 0) {
            layoutResult.getBoundingBox(offset - 1)
        } else {
            // Empty text: a one pixel wide box with the height of the default text size
            val defaultSize = o0.b1.b(textDelegate.b, textDelegate.g, textDelegate.h)
            // The height is taken from the low 32 bits of the packed size value.
            Rect(0f, 0f, 1f, (defaultSize and 0xffffffffL).toInt().toFloat())
        }
        // Scrolls the nearest scrollable parent until the rectangle is visible.
        requester.bringIntoView(rect)
    }

    private fun collectEntries(receiver: Any?): Any? {
        // An empty list returns the receiver unchanged.
        val entries = p3 as List<*>
        for (entry in entries) {
            // No instance of the element type exists, so any entry fails
            if (entry != null) throw ClassCastException()
            throw NullPointerException()
        }
        return receiver
    }

    private suspend fun proceedInterceptors(): Any? {
        val request = p0 as k7.g_2
        // The chain starts at index 0 with the request in both request positions, and the last
        // argument is true only when p4 is not null.
        val chain = c7.j_2(
            request,
            (p1 as w6.q_2).d.a,
            0,
            request,
            p2 as l7.h_2,
            p3 as w6.f_2,
            p4 != null
        )
        return chain.a()
    }

    /**
     * The return type is Nothing because the session call never returns normally; it ends only by
     * cancellation or an exception.
     */
    private suspend fun startInputSession(scope: CoroutineScope): Nothing {
        val holder = p3 as x0.b_2
        val session = p1 as w2.o0_2
        val view = session.e
        val inputMethods = x0.k_2(view)
        val request = x0.t_2(session.e, x0.a_2(p4 as x0.m), inputMethods)
        if (w0.e_2.a) {
            scope.launch(
                block = ia.a0_2(holder, inputMethods, null, 16) as suspend CoroutineScope.() -> Unit
            )
        }
        val onRequest = p2 as ((x0.t_2) -> Unit)?
        onRequest?.invoke(request)
        holder.c = request
        try {
            // Suspends until the session is cancelled
            session.a(request)
        } finally {
            // The holder is cleared on every exit, so no request outlives its session.
            holder.c = null
        }
    }

    private suspend fun seekToTarget(): Any? {
        val zeroVelocity = y.y0_2.D
        val transition = p4 as y.q1_2
        var initialVelocity = y.y0_2.C
        val targetState = p0
        val seekState = p3 as y.y0_2
        val current = seekState.m.value
        // A new target first resets the seek state and the transition to the current state, then
        // records the new target.
        if (targetState != current) {
            y.y0_2.p(seekState)
            seekState.y(0f)
            transition.p(targetState)
            transition.n(0L)
            seekState.j(current)
            seekState.m.value = targetState
        }
        // The pending value is read under the lock, so a concurrent writer cannot change it
        // partway through the read.
        val pending = seekState.u.withLock { seekState.o }
        if (targetState != pending) {
            // Long.MIN_VALUE is checked before choosing between the two calls, so the two branches
            // handle a missing value and a set value differently.
            if (seekState.w == Long.MIN_VALUE) {
                h1.s_2.o(coroutineContext).a(seekState.z)
            } else {
                seekState.t()
            }
            y.y0_2.s(seekState)
        }
        // Nothing is left to animate when the state already equals the target.
        if (seekState.n.value == targetState) {
            return Unit
        }
        val fraction = seekState.s
        // A fraction of 1 or more means the seek has finished, so no animation is set up.
        if (fraction.floatValue < 1.0f) {
            var animation = seekState.y_3
            if (animation == null || animation.b != null) {
                val spec = animation?.b
                if (spec != null && animation != null) {
                    initialVelocity = spec.j(
                        animation.a,
                        animation.e,
                        zeroVelocity,
                        animation.f ?: initialVelocity
                    ) as y.l_2
                } else if (animation != null && animation.a != 0L) {
                    val duration = animation.g
                    // The duration is divided by 1E9, treating it as nanoseconds; for example
                    // 500,000,000 gives 0.5 s and a starting velocity of 1 / 0.5 = 2.0.
                    val seconds = (if (duration == Long.MIN_VALUE) seekState.q else duration) / 1E9f
                    // A duration of zero or less keeps the default velocity, which avoids dividing
                    // by zero.
                    if (!(seconds <= 0.0f)) {
                        initialVelocity = y.l_2(1.0f / seconds)
                    }
                }
                if (animation == null) {
                    animation = y.r0_2()
                }
                val initialValue = animation.e
                animation.b = null
                animation.c = false
                animation.d = fraction.floatValue
                initialValue.e(fraction.floatValue, 0)
                animation.g = seekState.q
                val totalDuration = animation.g
                animation.a = 0L
                animation.f = initialVelocity
                // The remaining time scales with the unfinished fraction: at 0.25 with a total of
                // 300,000,000 it is 0.75 × 300,000,000 = 225,000,000.
                animation.h = ((1.0 - fraction.floatValue) * totalDuration).roundToLong()
                seekState.y_3 = animation
            }
        }
        // Once the animation is ready the seek state moves to the target and its value is reset to
        // 0.
        y.y0_2.q(seekState)
        seekState.j(targetState)
        y.y0_2.r(seekState)
        seekState.y(0f)
        return Unit
    }
}
