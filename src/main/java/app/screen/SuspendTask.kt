/*
 * Runs one of seven suspend bodies, chosen by taskId, over untyped slots filled at construction
 * and cast inside each branch. The caller must pair an id with the constructor and slot values its
 * branch expects. Shared state travels through the MutableState, State and Ref.ObjectRef objects
 * held in the slots, which the branches read and write back into. The bodies cover a gesture
 * setup, a timed update-status cycle, building a fetch result, two focus restores, a manual server
 * sign-in, and a channel loop that launches work for each value.
 */
package app.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.j0_2
import app.core.AppLog
import app.profiles.ProfileListState
import app.ui.UpdateState
import app.ui2.focusRequesterFor
import app.viewmodel.ActivationUiState
import app.viewmodel.ActivationViewModel
import app.viewmodel.TmdbHomeState
import app.screen.a2_2
import app.screen.p1_2
import app.screen.y2
import com.priletia.app.data.PinServer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs one of several coroutine bodies, picked by [taskId], over the values it was created with.
 */
@Suppress("UNCHECKED_CAST")
class SuspendTask private constructor(
    val taskId: Int,
    var receiver: Any?,
    var captured: Any?,
    val dependency: Any?,
    val stateFlow: Any?,
    val callback: Any?,
    val stateHolder: Any?
) {

    /**
     * Fills every slot, including receiver, which branches 1 and 4 read.
     */
    constructor(
        receiver: Any?,
        captured: Any?,
        dependency: Any?,
        stateFlow: MutableState<*>,
        callback: MutableState<*>,
        stateHolder: MutableState<*>,
        taskId: Int
    ) : this(taskId, receiver, captured, dependency, stateFlow, callback, stateHolder)

    /**
     * Leaves receiver null, so this form suits branches that do not need it.
     */
    constructor(
        captured: Any?,
        dependency: Any?,
        stateFlow: Any?,
        callback: Any?,
        stateHolder: Any?,
        taskId: Int
    ) : this(taskId, null, captured, dependency, stateFlow, callback, stateHolder)

    /**
     * Leaves both receiver and captured null.
     */
    constructor(
        dependency: Any?,
        stateFlow: Any?,
        callback: Any?,
        stateHolder: Any?,
        taskId: Int
    ) : this(taskId, null, null, dependency, stateFlow, callback, stateHolder)

    /**
     * Only branches 0, 2 and the else branch use arg. Branch 2 returns a built object or null;
     * every other branch returns Unit.
     */
    suspend operator fun invoke(arg: Any?): Any? {
        when (taskId) {
            0 -> {
                val scope = arg as CoroutineScope
                val pointerScope = captured as p2.z_2
                // The press scope wraps the same pointer scope that is later passed to a2_2.e
                // together with the object built from the three function slots.
                val pressScope = p1_2(pointerScope)
                val gesture = y2(
                    scope,
                    dependency as Function3<Any?, Any?, Any?, Any?>,
                    stateFlow as Function1<Any?, Any?>,
                    callback as Function1<Any?, Any?>,
                    stateHolder as Function1<Any?, Any?>,
                    pressScope,
                    null
                )
                a2_2.e(pointerScope, gesture)
                return Unit
            }
            1 -> {
                val haptics = receiver as k2.a_2
                val status = captured as MutableState<UpdateState>
                val message = callback as MutableState<String>
                // Dispatches on the enum ordinal; ordinal 0 does nothing.
                when (status.value.ordinal) {
                    0 -> return Unit
                    1 -> {
                        // The 1.6 s wait comes before the check. If the 45 s timeout expires, the
                        // result is null, which the elvis turns into true, so it is handled as a
                        // failure.
                        delay(1600L)
                        // The check reports true when the update failed.
                        val failed = withTimeoutOrNull(
                            45000L,
                            a0.d_2(dependency as MutableState<*>, stateFlow as MutableState<*>, null, 24)
                                as suspend CoroutineScope.() -> Boolean?
                        ) ?: true
                        if (failed) {
                            message.value = "Couldn't update \u00b7 try again"
                            status.value = UpdateState.Failed
                        } else {
                            // The success text is read from the lambda held in stateHolder at this
                            // moment, not at construction.
                            message.value = (stateHolder as State<() -> String>).value.invoke()
                            haptics.a(0)
                            status.value = UpdateState.Success
                        }
                    }
                    // After the delay, Idle is written without checking whether the status changed
                    // in the meantime.
                    2 -> {
                        delay(3400L)
                        status.value = UpdateState.Idle
                    }
                    3 -> {
                        delay(4200L)
                        status.value = UpdateState.Idle
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            2 -> {
                val response = arg as g7.q_2
                val snapshot = dependency as Ref.ObjectRef<Any?>
                val fetcher = stateFlow as g7.n_2
                val cacheResponse = callback as Ref.ObjectRef<Any?>
                // The new snapshot is computed from the previous snapshot, the previously cached
                // response and the incoming response.
                snapshot.element = g7.n_2.d(
                    fetcher,
                    snapshot.element as a7.h_2?,
                    cacheResponse.element as g7.q_2?,
                    response
                )
                // Called on every response, before either result path is chosen.
                g7.n_2.h(response)
                // cacheResponse is reassigned before the content type is read, so the type comes
                // from the newly assigned value and is null when that value is null.
                if (snapshot.element != null) {
                    cacheResponse.element = fetcher.j(snapshot.element as a7.h_2)
                    val source = fetcher.i(snapshot.element!! as a7.h_2)
                    val contentType = (cacheResponse.element as g7.q_2?)?.d?.a()
                    return b7.k_2(source, g7.n_2.f(fetcher.a_3, contentType), z6.h_2.NETWORK)
                }
                // With no snapshot, the response must carry a body.
                val body = response.e ?: throw IllegalStateException("body == null")
                val buffer = b9.g_2.H(body)
                // Only a buffer with a positive m_2 yields a result; zero falls through to null.
                if (buffer.m_2 > 0L) {
                    return b7.k_2(
                        z6.s_2(buffer, fetcher.e(), null),
                        g7.n_2.f(fetcher.a_3, response.d.a()),
                        z6.h_2.NETWORK
                    )
                }
                return null
            }
            3 -> {
                val fallbackFocus = captured as a2.z_2
                val profiles = callback as State<ProfileListState>
                val focusRequesters = stateHolder as t1.r_2
                // Any non-null value in the dependency state cancels the focus move.
                if ((dependency as State<*>).value != null) {
                    return Unit
                }
                // The selection is read after the 120 ms wait, so it reflects changes made during
                // the delay.
                delay(120L)
                val selectedId = (stateFlow as State<String?>).value
                // Example: selectedId "__add__" with 3 profiles and maxProfiles 3 is not below the
                // limit, and no profile has that id, so the first profile gets focus. With 2
                // profiles, fallbackFocus is chosen instead. An empty list that is still loading
                // or has an error gives null.
                val target: a2.z_2? =
                    if (selectedId != "__add__" || profiles.value.profiles.size >= profiles.value.maxProfiles) {
                        if (selectedId != null && profiles.value.profiles.any { it.id == selectedId }) {
                            focusRequesterFor(focusRequesters, selectedId)
                        } else if (profiles.value.profiles.isNotEmpty()) {
                            focusRequesterFor(focusRequesters, profiles.value.profiles.first().id)
                        } else if (!profiles.value.isLoading && profiles.value.error == null) {
                            fallbackFocus
                        } else {
                            null
                        }
                    } else {
                        fallbackFocus
                    }
                if (target != null) {
                    // Any failure while requesting focus is swallowed.
                    runCatching { a2.z_2.a(target) }
                }
                return Unit
            }
            4 -> {
                val restoreFocus = stateFlow as MutableState<Boolean>
                val home = stateHolder as State<TmdbHomeState>
                // The flag is cleared only at the end, so every early return leaves it set and a
                // later run can try again.
                if (!restoreFocus.value) {
                    return Unit
                }
                val focusKey = receiver as String? ?: return Unit
                // The second "|" segment names the row. Example: "x|cw|y" gives "cw", which checks
                // the list in callback. A key with no "|" returns.
                val row = focusKey.split("|").getOrNull(1) ?: return Unit
                // Only restore focus when the remembered row still has items.
                val rowHasItems = when (row) {
                    "m" -> home.value.movies.isNotEmpty()
                    "s" -> home.value.series.isNotEmpty()
                    "cw" -> (callback as MutableState<List<*>>).value.isNotEmpty()
                    "fm" -> home.value.favoriteMovies.isNotEmpty()
                    "fs" -> home.value.favoriteSeries.isNotEmpty()
                    "rs" -> home.value.recentSeries.isNotEmpty()
                    "rl" -> (captured as List<*>).isNotEmpty()
                    "rm" -> home.value.recentMovies.isNotEmpty()
                    else -> false
                }
                if (!rowHasItems) {
                    return Unit
                }
                // The focus request uses the requester in dependency; exceptions are logged rather
                // than rethrown.
                delay(200L)
                try {
                    a2.z_2.a(dependency as a2.z_2)
                } catch (e: Exception) {
                    AppLog.d("HomeTab", "poster focus restore skipped")
                }
                // Cleared even when the focus request threw.
                restoreFocus.value = false
                return Unit
            }
            5 -> {
                val viewModel = captured as ActivationViewModel
                var url = dependency as String
                val username = stateFlow as String
                val password = callback as String
                // Loading starts and any old error is cleared before the network call.
                viewModel.state.update { it.copy(isLoading = true, error = null) }
                try {
                    // A value with neither prefix gets the plain http scheme prepended, and that
                    // prefixed url is what gets saved.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        url = "http://$url"
                    }
                    val response = viewModel.repository.login(url, username, password)
                    if (response.isValid) {
                        val server = PinServer("My Server", url, username, password)
                        val prefs = viewModel.prefs
                        // Stores a single entry named "My Server" under the trimmed activation
                        // code.
                        prefs.saveServers((stateHolder as ActivationUiState).code.trim(), listOf(server))
                        // Credentials are saved unless remember_me is stored as false, because a
                        // missing value defaults to true.
                        if (prefs.preferences.getBoolean("remember_me", true)) {
                            prefs.saveCredentials(url, username, password)
                        }
                        AppLog.d("ActivationViewModel", "Manual sign-in OK on " + server.url)
                        viewModel.state.update { it.copy(isLoading = false, pendingServer = null) }
                        return Unit
                    }
                    viewModel.state.update {
                        it.copy(isLoading = false, error = "Invalid credentials or inactive account.")
                    }
                    return Unit
                } catch (e: Exception) {
                    AppLog.e("ActivationViewModel", "Manual sign-in failed", e)
                    viewModel.state.update {
                        it.copy(
                            isLoading = false,
                            error = "Couldn't reach the server. Check the URL and your connection."
                        )
                    }
                    return Unit
                }
            }
            else -> {
                val scope = arg as CoroutineScope
                val channel = dependency as Channel<Any?>
                // Each value launches a separate coroutine without waiting for it. tryReceive
                // pulls at most one extra value, so with 1, 2 and 3 queued, 2 and then 3 are
                // launched and 1 is skipped.
                for (next in channel) {
                    // Take the newest value if more arrived in the meantime.
                    val latest = channel.tryReceive().getOrNull() ?: next
                    scope.launch(
                        block = j0_2(
                            latest,
                            stateFlow as y.c_2,
                            callback as MutableState<*>,
                            stateHolder as MutableState<*>,
                            null,
                            15
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }
                // Reached only once the channel is closed and drained.
                return Unit
            }
        }
    }
}
