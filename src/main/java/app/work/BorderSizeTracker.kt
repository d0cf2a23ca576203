/*
 * Tracks a node's layout coordinates and an offset from sizeProvider, and drives a size observer
 * built by factory for the host view. remeasure combines getCachedSize with that offset into
 * drawSizeState and hands it to the observer, creating the observer on first use. notifySize
 * reports the observer's size through onSizeChanged only when it changed. Each draw sends a signal
 * on frameChannel, which s0 creates before launching its coroutine, and u0 releases the observer.
 */
package app.work

import android.view.View
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import v1.q_2

class BorderSizeTracker(
  var sizeProvider: e1.k2_2,
  var onSizeChanged: z0.a1,
  var factory: a0.l2_2,
) : q_2(), v2.p_2, v2.o_2, v2.u1_2, v2.h1_2 {
  /**
   * Written by c0 on each placement.
   */
  val pendingState: h1.g1_2<v2.d1_2?> = h1.g1_2(null, h1.f_2.o)
  override fun c0(coordinates: v2.d1_2) { pendingState.value = coordinates }

  override fun B() {}
  override fun m0(): Boolean = false
  override fun d0(drawScope: v2.i0_2): Unit { drawScope.a()
    val channel = frameChannel
    if (channel != null)
      // With the default rendezvous channel, a signal is dropped unless the coroutine is already
      // waiting to receive.
      channel.trySend(Unit)
  }

  override fun h(): Boolean = true
  override fun w(): Boolean = false

  var density: s3.c_2? = null
  var lastMeasuredSize: s3.l_2? = null
  var frameChannel: Channel<Unit>? = null
  var sizeState: h1.e0_2<b2.b_2>? = null
  var drawSizeState: Long = 9205357640488583168L

  fun getCachedSize(): Long {
    // The derived state is created lazily on the first call.
    if (sizeState == null)
      sizeState = h1.s_2.j(a0.y1_2(this, 2))
    val state = sizeState
    if (state != null)
      return state.value.a_3
    return 9205357640488583168L
  }

  fun notifySize() {
    // Does nothing until both an observer and a density exist.
    val observer = sizeObserver ?: return
    val density = density ?: return
    observer as a0.m2_2
    val newSize = observer.c()
    val lastSize = lastMeasuredSize
    if (!a0.r_2.C(lastSize) || newSize != lastSize!!.a) {
      // onSizeChanged fires once per new size, and lastMeasuredSize records it to suppress
      // repeats.
      onSizeChanged.invoke(s3.h_2(density.n(g7.g_2.O(observer.c()))))
      lastMeasuredSize = s3.l_2(observer.c())
    }
  }

  fun updateObserver() {
    (sizeObserver as a0.m2_2?)?.b()
    val view = hostView ?: v2.l_2.x(this)
    hostView = view
    density = density ?: v2.l_2.v(this).K
    sizeObserver = factory.b(view, density!!)
    notifySize()
  }

  fun remeasure() {
    density = density ?: v2.l_2.v(this).K
    val offset = (sizeProvider.invoke(density!!) as b2.b_2).a_3

    // Both the offset and the cached size must pass the mask check. Otherwise drawSizeState is
    // reset and the observer is released.
    if ((offset and 0x7fffffff7fffffffL) != 9205357640488583168L && (0x7fffffff7fffffffL and getCachedSize()) != 9205357640488583168L) {
      drawSizeState = b2.b_2.f(getCachedSize(), offset);
      if (sizeObserver == null)
        updateObserver();
      sizeObserver?.a(drawSizeState, 9205357640488583168L);
      notifySize();
      return
    }
    drawSizeState = 9205357640488583168L;
    (sizeObserver as a0.m2_2?)?.b()
  }

  var hostView: View? = null
  var sizeObserver: a0.k2_2? = null

  override fun N(semantics: d3.a0_2) {
    semantics.c(a0.a2_2.a, a0.y1_2(this, 1))
  }
  override fun U() { v2.l_2.r(this, a0.y1_2(this, 0)) }

  override fun s0() {
    U()
    frameChannel = Channel()
    // The channel exists before launch, and UNDISPATCHED starts the coroutine inside this call.
    o0().launch(start = CoroutineStart.UNDISPATCHED, block = a0.u0_2(this, null, 3))
  }
  override fun u0() {
    (sizeObserver as a0.m2_2?)?.b();
    sizeObserver = null;
  }

}
