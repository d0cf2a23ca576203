/*
 * Packs many small callbacks into one function object: the integer kind picks a branch in invoke,
 * and receiver and payload are cast to whatever that branch needs. Most branches forward payload
 * to a stored lambda or write a field. Others compute a value (a serializer, a name-to-index map,
 * a playback time) and return it. Branches that return nothing fall through to Unit. Callers must
 * pair each kind with a receiver and payload of the matching types, because the casts are not
 * guarded. The secondary constructor fixes kind 14 for back-stack trimming.
 */
package app.work

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.priletia.app.data.FavoriteItem
import com.priletia.app.data.LiveStream
import com.priletia.app.data.PinServer
import com.priletia.app.data.WatchProgress
import com.priletia.app.data.WatchStat
import com.priletia.app.data.profiles.Profile
import components.StateFlags
import core.Announcement
import app.core.AppLog
import app.core.AppServices
import core.PlayerAction
import core.TaskRunner
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess
import kotlinx.serialization.descriptors.SerialDescriptor
import org.videolan.libvlc.MediaPlayer
import profiles.ProfilesState
import profiles.ProfilesViewModel
import screens.PinPad
import settings.AccountViewModel
import settings.ServerSettingsViewModel

class ActionDispatcher(val kind: Int, val receiver: Any?, val payload: Any?) : () -> Any? {

  /**
   * The saveState argument is accepted but never stored or used.
   */
  constructor(navigatorState: g5.m, popUpTo: g5.j_2, saveState: Boolean) : this(14, navigatorState, popUpTo)

  override operator fun invoke(): Any? {
    when (kind) {
      0 -> {
        val node = receiver as BorderPainter
        val drawScope = payload as v2.i0_2
        // BorderPainter.d0 reads pendingPainter right after running this branch and then clears
        // it.
        node.pendingPainter = node.colorFilter!!.a(drawScope.e.m_2.F(), drawScope.layoutDirection, drawScope)
      }
      1 -> (receiver as Ref.ObjectRef<Any?>).element = v2.l_2.h(payload as a0.e1_2, t2.e1_2.a)
      2 -> {
        val serializer = receiver as ac.z_2
        val other = payload as String
        val first = serializer.a
        // The result gets one element per item in first, added by the item's name with false as
        // the second argument.
        val second: ac.e1_2 = ac.y_2(other, first.size)
        for (item in first)
          second.k(item.name, false)
        return second
      }
      3 -> {
        val descriptor = receiver as SerialDescriptor
        val json = payload as bc.d_2
        // Maps each alternative JSON name to its element index so that duplicates are rejected.
        // For example, if elements 0 and 2 both list "id", the second registration throws and the
        // message names both elements.
        val destination = LinkedHashMap<String, Int>()
        val jsonNamingStrategy = json.a
        cc.v_2.l(json, descriptor)
        val elementsCount = descriptor.f()
        for (i in 0 until elementsCount) {
          val annotations = descriptor.h(i)
          val candidates = ArrayList<Any?>()
          for (element in annotations) {
            // Only elements carrying a bc.u_2 annotation contribute names. Other annotations are
            // ignored.
            if (element is bc.u_2)
              candidates.add(element)
          }
          val jsonNames = qa.n_2.y0(candidates) as bc.u_2?
          if (jsonNames != null) {
            for (name in jsonNames.names) {
              val kind = if (descriptor.e() == yb.i_2.b) "enum value" else "property"
              if (destination.containsKey(name))
                throw cc.p_2("The suggested name '$name' for $kind ${descriptor.g(i)} is already " + "one of the names for $kind ${descriptor.g((qa.z_2.T(name, destination) as Number).toInt())} in $descriptor")
              destination.put(name, i)
            }
          }
        }
        // When no element declares alternative names, qa.v_2.e is returned instead of the empty
        // map.
        return if (destination.isEmpty()) qa.v_2.e else destination
      }
      4 -> (receiver as f.e_2).d = payload as () -> kotlin.Unit
      5 -> (receiver as f.g_2).e = payload as (kotlin.Any?, kotlin.Any?) -> kotlin.Unit
      6 -> {
        val announcement = receiver as Announcement
        val context = payload as Context
        try {
          // A null linkUrl, a parse failure or a missing handler throws; g7.g_2.j receives the
          // error, so the dismissal check below still runs.
          val uri = Uri.parse(announcement.linkUrl!!)
          val intent = Intent("android.intent.action.VIEW", uri)
          intent.addFlags(268435456)
          context.startActivity(intent)
        } catch (e: Throwable) {
          g7.g_2.j(e)
        }
        // Dismissal depends only on the dismissible flag, not on whether the link opened.
        if (announcement.dismissible)
          AppServices.getAds().dismiss(announcement)
      }
      7 -> (receiver as (Any?) -> Unit).invoke(payload)
      8 -> (receiver as (WatchStat) -> Unit).invoke(payload as WatchStat)
      9 -> (receiver as (Any?) -> Unit).invoke(payload)
      // Appends the digit '0' through PinPad, passing the callback and the entered-PIN state.
      10 -> PinPad.AppendPinDigit('0', receiver as (String) -> Unit, payload as h1.x0_2<String>)
      11 -> (receiver as (Profile) -> Unit).invoke(payload as Profile)
      12 -> (receiver as (PinServer) -> Unit).invoke(payload as PinServer)
      13 -> (receiver as (Any?) -> Unit).invoke(payload)
      14 -> {
        val navigatorState = receiver as g5.m
        val route = payload as g5.j_2
        // Reads and replaces the back-stack list while holding navigatorState.a, so edits made
        // under the same lock cannot interleave with this one.
        synchronized(navigatorState.a) {
          val remaining = ArrayList<Any?>()
          // keep entries up to, but not including, the given one
          for (element in navigatorState.b.value as Iterable<*>) {
            if (element != route) {
              remaining.add(element)
              continue
            }
            break
          }
          navigatorState.b.value = remaining
        }
      }
      15 -> {
        val done = receiver as d9.e_2
        val block = payload as h1.r1_2
        // Runs block only while the counter in done.m reads zero.
        if ((done.m as p1.a_2).get() == 0)
          block.invoke()
      }
      16 -> {
        val vec = receiver as v.i0_2
        val collector = payload as h1.y_2
        // slots holds control words of eight one-byte entries. A byte below 128 marks a live entry
        // whose element is ctrl[i*8+k].
        val ctrl = vec.b
        val slots = vec.a
        var i = 0
        // The loop visits words 0 through slots.size - 2, so the final word is never read. With
        // fewer than two words, nothing is visited.
        val last = slots.size - 2
        if (last >= 0) {
          // visit every occupied slot of the metadata groups
          while (true) {
            var o = slots[i]
            if (((o.inv() shl 7) and o and -9187201950435737472L) != -9187201950435737472L) {
              // bitCount is 8 while i < last and 7 when i == last. For example, with last = 2,
              // words 0 and 1 check eight bytes each and word 2 checks seven.
              val bitCount = 8 - ((i - last).inv() ushr 31)
              for (k in 0 until bitCount) {
                if ((0xffL and o) < 128L) {
                  val idx = (i shl 3) + k
                  collector.A(ctrl[idx])
                }
                o = o shr 8
              }
              if (bitCount != 8)
                break
            }
            if (i == last)
              break
            i++
          }
        }
      }
      17 -> {
        (receiver as h5.n_2).e(payload as g5.j_2, false)
      }
      18 -> {
        val vm = receiver as ServerSettingsViewModel
        val done = payload as Function0<kotlin.Unit>
        // Wipes all stored server preferences and returns the in-memory flags to their reset
        // values. App-wide state is then refreshed, and done runs last.
        val c = vm.serverRepository
        c.prefs.edit().clear().apply()
        c.showServerDetails.value = true
        c.userProvidedLogin.value = false
        c.premiumSettings.value = false
        c.sportsDbCache.value = null
        c.resellerLogo.value = ""
        AppServices.refreshSettingUnlocks()
        AppServices.clearSession()
        AppServices.syncLibrary()
        done.invoke()
      }
      19 -> {
        val activity = receiver as Activity?
        (payload as h1.x0_2<Boolean>).value = false
        activity?.finishAndRemoveTask()
        exitProcess(0)
      }
      20 -> {
        val vm = receiver as ProfilesViewModel
        val unlockedState = payload as h1.x0_2<Boolean>
        // When the state is unlocked, this branch only locks it. Otherwise pendingProfile is
        // selected if it appears in the list or if the list is empty. A pending profile missing
        // from a non-empty list is ignored.
        if (StateFlags.isEnabled(unlockedState)) {
          unlockedState.value = false
        } else {
          val pending = vm.pendingProfile
          if (pending != null) {
            val items = (vm.profilesState.value as ProfilesState).profiles
            if (items.isNotEmpty()) {
              if (items.any { it.id == pending.id }) {
                vm.selectProfile(pending)
                return kotlin.Unit
              }
            }
            if ((vm.profilesState.value as ProfilesState).profiles.isEmpty())
              vm.selectProfile(pending)
          }
        }
      }
      21 -> (receiver as (Any?) -> Unit).invoke(payload)
      22 -> (receiver as (Any?) -> Unit).invoke(payload)
      23 -> {
        val vm = receiver as AccountViewModel
        val done = payload as Function0<kotlin.Unit>
        val s = vm.appSettings
        // Signs out: enables offline mode, removes the stored URL, credential and mode keys, and
        // clears the account fields. It then publishes the change and syncs before calling done.
        AppServices.getOffline().enabled.value = true
        s.store.prefs.edit()
          .remove("base_url")
          .remove("username")
          .remove("password")
          .remove("logged_in")
          .remove("demo_mode")
          .apply()
        AppServices.refreshSettingUnlocks()
        s.account = null
        s.signedIn = false
        s.publish()
        AppServices.syncLibrary()
        done.invoke()
      }
      24 -> {
        val vlc = receiver as MediaPlayer;
        val replayFlag = payload as h1.x0_2<Boolean>;
        // If replayFlag is set while paused, the flag is cleared and a kind-5 PlayerAction is
        // submitted under the "replay" tag instead of resuming.
        if (vlc.isPlaying) {
          vlc.pause()
        } else if (replayFlag.value) {
          replayFlag.value = false
          TaskRunner.submit("replay", PlayerAction(vlc, 5))
        } else {
          vlc.play()
        }
      }
      25 -> {
        val timers = receiver as LongArray;
        val vlc = payload as MediaPlayer
        // Within 1500 ms of timers[3], this returns timers[2] instead of the player's time. For
        // example, timers[3] set 400 ms ago yields timers[2], and set 2000 ms ago yields vlc.time.
        return if (System.currentTimeMillis() - timers[3] < 1500L) timers[2] else vlc.time
      }
      26 -> {
        val vlc = receiver as MediaPlayer
        val onUpdate = payload as h1.d1_2
        // Track -1 turns subtitles off, and the same -1 is reported to onUpdate.
        vlc.setSpuTrack(-1)
        onUpdate.h(-1)
        AppLog.log("VlcPlayer", "subtitles off")
      }
      27 -> (receiver as (LiveStream, Any?) -> Unit).invoke(payload as LiveStream, null)
      28 -> (receiver as (WatchProgress) -> Unit).invoke(payload as WatchProgress)
      else -> {
        // Every kind other than 0 to 28 lands here. The item is removed only if it is already a
        // favorite, so this branch never adds one, and done runs either way.
        val item = receiver as FavoriteItem;
        val done = payload as Function0<kotlin.Unit>;
        if (AppServices.getLibrary().isFavorite(item.id))
          AppServices.getLibrary().removeFavorite(item)
        done.invoke()
      }
    }
    // Branches without their own return yield Unit.
    return kotlin.Unit
  }
}
