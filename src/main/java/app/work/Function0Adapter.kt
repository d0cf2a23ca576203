/*
 * Implements many small zero-argument callbacks in one class: kind picks the branch, and source is
 * cast to the type that branch needs, so pairing a kind with the wrong source fails with
 * ClassCastException. A branch either returns a computed value, returns source unchanged (kinds
 * 15, 17, 21 and 25), or performs a side effect and returns Unit. Any kind outside 0 to 28 falls
 * to the else branch, which closes source as a ResourceSession.
 */
package app.work

import android.app.Activity
import androidx.lifecycle.Lifecycle
import app.backpress.BackDispatcher
import app.lifecycle.OnBackCallback
import app.cache.CacheEntry
import app.cache.CacheEntryHolder
import app.container.ContainerHolder
import app.core.AppServices
import app.core.DownloadingState
import app.draw.DrawNode
import app.drawable.DrawableCallbackAdapter
import app.geometry.PackedSize
import app.gesture.GestureEvent
import app.gesture.GridKind
import app.image.AppState
import app.lazylist.CategoryTarget
import app.media.CallbackTarget
import app.navigation.NavEntry
import app.navigation.NavRoute
import app.navstate.ViewModelInfo
import app.player.ui.FunctionFloatAdapter
import app.player.ui.PlayerDefaults
import app.response.CoroutineUtils
import app.saveable.DataHolder
import app.saveable.ExtraHolder
import app.store.ResourceSession
import app.toggle.MeasureHolder
import app.unit.Dimension
import app.unit.SizeHolder
import app.unit.SizeValue
import app.util.CollectionUtils
import app.view.ViewState
import app.viewmodel.ViewModelProviderHelper
import io.ktor.http.cio.CIOHeaders
import io.ktor.util.cio.FileChannelsKt
import java.io.File
import kotlinx.coroutines.channels.Channel

@Suppress("UNCHECKED_CAST")
internal class Function0Adapter(private val kind: Int, private val source: Any) : Function0<Any?> {
  override fun invoke(): Any? = when (kind) {
    0 -> {
      (source as NodeImpl).secondaryAction?.invoke()
      // Returns true whether or not a secondary action was set.
      true
    }

    1 -> {
      val state = source as ScrollSessionState
      // Reads the draw state from a local of the session. The snapshot becomes null whenever that
      // state is null, so the two fields always change together.
      val drawState = CoroutineUtils.read(state, ScrollLocals.drawState) as DrawState?
      state.drawState = drawState
      state.snapshot = drawState?.let { PageSnapshot(it.first, it.second, it.third, it.fourth) }
    }

    2 -> androidx.lifecycle.s0_2.f(source as androidx.lifecycle.d1_2)
    3 -> (source as Channel<GestureEvent>).tryReceive().getOrNull()
    4 -> {
      CoroutineUtils.invalidateDraw(source as DrawNode)
      Unit
    }
    5 -> OnBackCallback(source as BackDispatcher)
    6 -> {
      val adapter = source as FunctionFloatAdapter
      Dimension(CollectionUtils.lerp(PlayerDefaults.lowerBound, PlayerDefaults.upperBound, adapter.fraction()))
    }
    7 -> (source as DownloadingState).progress
    8 -> {
      val entryState = (source as NavEntry).state
      // Both checks run before the provider is built. The handle is reachable only after the entry
      // is attached and before its lifecycle reaches DESTROYED.
      if (!entryState.attached) {
        throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
      }
      if (entryState.lifecycle.state == Lifecycle.State.DESTROYED) {
        throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
      }
      // Builds a provider over the entry's store and lazily created owner, and returns the handle
      // held by its ViewModelInfo.
      ViewModelProviderHelper
        .create(entryState.store, entryState.lazyOwner.value)
        .get(ViewModelInfo::class)
        .handle
    }
    9 -> (source as AppState).config.cacheLazy.value
    10 -> {
      (source as Activity?)?.let { AppServices.getInstance().attach(it) }
      Unit
    }
    11 -> (source as CategoryTarget).snapshot().items
    12 -> CIOHeaders.b(source as CIOHeaders)
    13 -> FileChannelsKt.b(source as File)
    14 -> NavRoute(source as String)
    15 -> source
    16 -> {
      val node = source as MeasureHolder
      node.onValueChange.invoke(!node.checked)
      Unit
    }

    17 -> source
    18 -> (source as CacheEntryHolder).current()
    19 -> CacheEntry(source as GridKind, 0.0f)
    20 -> SizeValue((source as SizeHolder).packedSize())
    21 -> source
    22 -> DrawableCallbackAdapter(2, source as CallbackTarget)
    23 -> {
      val state = source as ViewState
      // Returns null when the packed size equals this fixed constant or is empty. Only other sizes
      // reach the resolver.
      if (state.sizeState.value.packedValue == 9205357640488583168L || PackedSize.isEmpty(state.sizeState.value.packedValue)) null
      else state.sizeResolver.resolve(state.sizeState.value.packedValue)
    }

    24 -> (source as Array<*>).iterator()

    25 -> source
    26 -> {
      val element = source as DataHolder
      // Saving needs an initialized value. A null value throws IllegalArgumentException before the
      // saver runs.
      element.saver.save(element, element.value ?: throw IllegalArgumentException("Value should be initialized"))
    }

    27 -> {
      val element = source as ExtraHolder
      element.provider
        ?.let { other ->
          val map = CollectionUtils.bundleOf(*arrayOf<Pair<String, Any?>>())
          other.p(map)
          if (map.isEmpty) null else map
        }
    }

    28 -> (source as ContainerHolder).snapshot()
    else -> (source as ResourceSession).close()
  }
}
