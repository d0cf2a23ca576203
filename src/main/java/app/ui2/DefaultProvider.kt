/*
 * Acts as a zero-argument factory whose behaviour is fixed by the integer kind given at
 * construction. Invoke dispatches on that kind to exactly one body: it may create Compose state
 * holders, drive the update manager's check, download and install steps, reset an in-flight
 * update, or produce a random number. Other bodies stamp the clear time of the recent-live list or
 * return values from client library calls. Side-effect bodies return Unit and the others return
 * their own value, so callers must know which kind they built before casting the result.
 */
package app.ui2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.core.AppServices
import app.core.Idle
import app.core.UpdateManager
import app.util.dateFormat
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.plugins.DoubleReceivePluginKt
import io.ktor.client.plugins.api.ClientPluginBuilder
import io.ktor.client.plugins.api.ClientPluginInstance
import io.ktor.client.plugins.api.CreatePluginUtilsKt
import io.ktor.client.plugins.cache.HttpCacheEntryKt
import io.ktor.client.plugins.cookies.AcceptAllCookiesStorage
import io.ktor.client.request.ClientUpgradeContent
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDslKt
import io.ktor.client.utils.HeadersUtilsKt
import java.text.SimpleDateFormat
import kotlin.random.Random
import kotlinx.coroutines.Job

// The kind chosen at construction selects which of the merged bodies runs.
class DefaultFactories(val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val kind = this.kind
        when (kind) {
            0 -> return mutableIntStateOf(0)
            1 -> {
                AppServices.updateManager().checkForUpdate()
                return Unit
            }
            2 -> {
                AppServices.updateManager().downloadUpdate()
                return Unit
            }
            3 -> {
                AppServices.updateManager().installUpdate()
                return Unit
            }
            4 -> {
                // Any running job is cancelled before its reference is cleared, because after the
                // field is nulled this code can no longer reach it. The download flag and the
                // state are reset afterwards, so the manager ends at Idle with no job.
                val manager: UpdateManager = AppServices.updateManager()
                val job: Job? = manager.job
                if (job != null) {
                    job.cancel()
                }
                manager.job = null
                manager.isDownloading = false
                manager.state.value = Idle
                return Unit
            }
            5 -> return mutableStateOf("GENERAL")
            // nextInt(2147418112) gives 0 to 2147418111, so adding 65536 yields 65536 up to
            // exactly Int.MAX_VALUE: never smaller, and without overflow.
            6 -> return Random.Default.nextInt(2147418112) + 65536
            7 -> {
                val client = gc.o_2()
                return j7.b_2(client)
            }
            8 -> return mutableIntStateOf(-1)
            9 -> return mutableIntStateOf(0)
            10 -> {
                val library = AppServices.libraryStore()
                // One timestamp goes both to the observable value and to preferences under the
                // scoped key, so the in-memory and persisted clear times match; apply() writes
                // asynchronously.
                val currentTimeMillis = System.currentTimeMillis()
                library.recentLiveClearedAt.value = currentTimeMillis
                library.prefs.edit().putLong(library.scopedKey("recent_live_cleared_at"), currentTimeMillis).apply()
                return Unit
            }
            11 -> {
                val format: SimpleDateFormat = dateFormat
                return false
            }
            12 -> return mutableStateOf(null)
            13 -> return mutableStateOf(null)
            14 -> return HttpClientConfig.f()
            15 -> return DefaultRequest.DefaultRequestBuilder.b()
            16 -> return DoubleReceivePluginKt.b()
            17 -> return ClientPluginBuilder.a()
            18 -> return ClientPluginInstance.d()
            19 -> return CreatePluginUtilsKt.a()
            20 -> return HttpCacheEntryKt.a()
            21 -> return AcceptAllCookiesStorage.j()
            22 -> return ClientUpgradeContent.a()
            23 -> return HttpRequestBuilder.a()
            24 -> return FormDslKt.b()
            25 -> return FormDslKt.g()
            26 -> return FormDslKt.h()
            27 -> return FormDslKt.f()
            28 -> return FormDslKt.c()
            else -> return HeadersUtilsKt.a()
        }
    }
}
