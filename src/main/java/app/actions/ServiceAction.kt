/*
 * Builds one of three values for the given context, chosen by kind: a memory cache sized from the
 * app's heap class, a 24-hour rewarded pass written to storage and confirmed with a toast, or a
 * BaseResource.
 */
package app.actions

import android.app.ActivityManager
import android.content.Context
import android.provider.Settings
import android.widget.Toast
import app.base.BaseResource
import app.core.AppContainer
import app.core.AppLog
import app.core.TabKey
import app.storage.LazyUtils
import b8.g_2
import com.google.android.gms.internal.ads.m00
import com.priletia.app.SupaFlixApp
import cache.c_2

class Sports(val context: Context, val kind: Int) : Function0<Any?> {
    /**
     * Defaults to kind 1, the reward-pass grant.
     */
    constructor(context: Context) : this(context, 1) { TabKey.SPORTS_TAB }
    override fun invoke(): Any? { return when (kind) {
        // Memory class is in megabytes and stays 256 if the lookup throws; the large class is used
        // when the largeHeap flag 0x100000 is set. The cache gets 15 percent of it, e.g. 256 MB
        // gives 0.15 × 268,435,456 = 40,265,318 bytes.
        0 -> { val version = SupaFlixApp.DEFAULT_VERSION; val policy = g_2(10, 0.toByte()); var memoryClass = 256; try { val manager = context.getSystemService(ActivityManager::class.java)!!; memoryClass = if ((context.getApplicationInfo().flags and 0x100000) != 0) manager.getLargeMemoryClass() else manager.getMemoryClass() } catch (e: Exception) { }; val cache = m00((0.15 * (memoryClass * 1048576L)).toLong(), policy)
        c_2(cache, policy) }
        // Expiry is now plus 86,400,000 ms (24 hours). Earned time, expiry and device id are
        // stored under reward_pass_v1 before the in-memory expiry is published. A null or rejected
        // android_id is stored as "unknown".
        1 -> { TabKey.SPORTS_TAB; val rewardManager = AppContainer.rewardPassManager(); val now = System.currentTimeMillis(); val expiry = now + 86_400_000L; val appContext = rewardManager.context; val earnedAt = now.toString(); val earnedEntry = pa.j_2("earned", earnedAt); val expiresAt = expiry.toString(); val expiresEntry = pa.j_2("expires", expiresAt); val deviceId = Settings.Secure.getString(appContext.getContentResolver(), "android_id")?.let { if (pb.m.s0(it)) null else it } ?: "unknown"; LazyUtils.writeEntries(appContext, "reward_pass_v1", qa.z_2.W(earnedEntry, expiresEntry, pa.j_2("device", deviceId))); rewardManager.mutableExpiry.value = expiry; AppLog.log("RewardAccess", "Rewarded pass granted for 24h"); pb.m.N0("Sports tab \u2014 live scores, fixtures, tables and matching channels", " \u2014").let { label -> Toast.makeText(context, label + " unlocked for 24 hours", Toast.LENGTH_LONG).show() } }
        else -> BaseResource.create(context)
    } }
}
