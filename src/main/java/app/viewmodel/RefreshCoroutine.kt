/*
 * Runs one of several background loads for MainViewModel, picked by the variant number fixed at
 * construction, and writes results into the owner's _uiState. Variant 0 loads account details, 1
 * to 3 return a single category list, 4 fetches all three lists in parallel for the category
 * manager, and any other value refreshes the server list for the switch-server dialog. Failures in
 * variants 0, 4 and the server refresh are caught and turned into error text or a fallback;
 * exceptions from variants 1 to 3 reach the caller.
 */
package app.viewmodel

import android.os.Build
import android.provider.Settings
import app.core.ActivationResult
import app.core.AppServices
import app.profiles.normalizeUrl
import com.priletia.app.data.PinServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update

class RefreshCoroutine(private val owner: MainViewModel, private val variant: Int) {

    /**
     * Returns the category list for variants 1 to 3 and Unit for the others, which report only
     * through _uiState.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (variant) {
        0 -> loadAccount()
        1 -> owner.repository.getLiveCategories()
        2 -> owner.repository.getVodCategories()
        3 -> owner.repository.getSeriesCategories()
        4 -> loadCategoryManager()
        else -> refreshSwitchServers()
    }

    private suspend fun loadAccount() {
        try {
            val response = owner.repository.fetchAuth(true)
            owner._uiState.update { it.copy(isLoading = false, auth = response) }
        } catch (e: Exception) {
            owner._uiState.update { it.copy(isLoading = false, error = "Couldn't load account details.") }
        }
    }

    private suspend fun loadCategoryManager() {
        try {
            // coroutineScope makes a failure in any of the three requests cancel the other two and
            // rethrow here, so the catch below records one error instead of partial lists.
            coroutineScope {
                val live = async { owner.repository.getLiveCategories() }
                val vod = async { owner.repository.getVodCategories() }
                val series = async { owner.repository.getSeriesCategories() }
                val manager = CategoryManagerUiState(
                    isLoading = false,
                    live = live.await(),
                    vod = vod.await(),
                    series = series.await()
                )
                owner._uiState.update { it.copy(categoryManager = manager) }
            }
        } catch (e: Exception) {
            owner._uiState.update {
                it.copy(
                    categoryManager = CategoryManagerUiState(
                        isLoading = false,
                        error = "Couldn't load categories from the server."
                    )
                )
            }
        }
    }

    private suspend fun refreshSwitchServers() {
        val session = AppServices.session
        var servers: List<PinServer> = emptyList()
        // An activation code (kept as the PIN) takes precedence over a MAC address. With neither,
        // the saved list is used.
        val activationCode = session.pin.trim()
        val pin = session.macAddress.trim()
        try {
            // Example: a pin of "AB12" with a MAC set calls activate; only a blank pin with a
            // non-blank MAC calls registerDevice; both blank give null and no request.
            val result: ActivationResult? = when {
                activationCode.isNotEmpty() -> {
                    val context = AppServices.context
                    // With no context the device id goes out as an empty string; with a context
                    // but a blank or missing id, "unknown" is sent.
                    val androidId = if (context != null) {
                        Settings.Secure.getString(context.contentResolver, "android_id")
                            ?.takeUnless { it.isBlank() } ?: "unknown"
                    } else {
                        null
                    }
                    val model = "${Build.MANUFACTURER} ${Build.MODEL}".trim()
                    val deviceLabel = if (model.isBlank()) "Android device" else model
                    AppServices.api.activate(activationCode, androidId ?: "", deviceLabel)
                }
                pin.isNotEmpty() -> AppServices.api.registerDevice(pin)
                else -> null
            }
            // An unsuccessful result leaves servers empty, the same as an exception.
            if (result != null && result.success) {
                servers = result.servers
            }
        } catch (e: Exception) {
            // Fall back to the saved server list below
        }
        // Only a non-empty fresh list replaces the saved one, so a failed or empty refresh never
        // erases the stored servers.
        if (servers.isNotEmpty()) {
            session.saveServers(servers)
        }
        val list = if (servers.isEmpty()) session.pinServers else servers
        owner._uiState.update { state ->
            val switchServer = state.switchServer
            // The list is applied only while the switch-server state exists; if it is null the
            // state is left unchanged.
            if (switchServer != null) {
                state.copy(
                    switchServer = switchServer.copy(
                        servers = list,
                        currentUrl = normalizeUrl(session.baseUrl)
                    )
                )
            } else {
                state
            }
        }
    }
}
