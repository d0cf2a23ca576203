/*
 * Paints painter behind a node's content and then draws the content. When colorFilter is
 * c2.c0_2.b, it fills with tint and paints over the whole area. Otherwise it computes a c2.c0_2
 * value from colorFilter for the current size and layout direction, and reuses the last value
 * while those inputs are unchanged. The subtype of that value selects the rectangle,
 * rounded-rectangle or path draw call. U clears the cache so the next draw recomputes.
 */
package app.work

import com.google.android.gms.internal.ads.gc_2
import v1.q_2

class BorderPainter : q_2(), v2.o_2, v2.h1_2, v2.u1_2 {
  var painter: c2.r_2? = null;
  var alpha: Float = 0f;
  var colorFilter: c2.r0_2? = null;
  var tint: Long = 0L;
  var lastColorFilter: c2.r0_2? = null;

  /**
   * These fields hold the inputs and result of the last computation. d0 recomputes when any input
   * differs.
   */
  var lastLayoutDirection: s3.m? = null;
  var lastSize: Long = 0L;
  var pendingPainter: c2.c0_2? = null;
  var lastPainter: c2.c0_2? = null;

  override fun d0(drawScope: v2.i0_2) {
    val drawContext = drawScope.e;
    if (colorFilter === c2.c0_2.b) {
      // Tint is skipped when c2.v_2.c matches it against c2.v_2.g.
      if (!c2.v_2.c(tint, c2.v_2.g))
        gc_2.j(drawScope, tint, 0L, 0L, 126);
      val painter = painter;
      if (painter != null)
        gc_2.i(drawScope, painter, 0L, 0L, alpha, null, 118)
    } else {
      val painter2: c2.c0_2?
      if (!b2.e_2.b(drawContext.m_2.F(), lastSize) || drawScope.layoutDirection != lastLayoutDirection || lastColorFilter != colorFilter) {
        // ActionDispatcher kind 0 writes the new value to pendingPainter, which is taken and
        // cleared here.
        v2.l_2.r(this, ActionDispatcher(0, this, drawScope))
        painter2 = pendingPainter
        pendingPainter = null
      } else
        painter2 = lastPainter!!
      lastPainter = painter2
      lastSize = drawContext.m_2.F()
      lastLayoutDirection = drawScope.layoutDirection
      lastColorFilter = colorFilter
      painter2!!
      if (!c2.v_2.c(tint, c2.v_2.g))
        c2.c0_2.l(drawScope, painter2, tint);

      val painter = painter;
      if (painter != null) {
        val alpha = alpha;
        if (painter2 is c2.j0_2) {
          val rect = painter2.f;
          // top-left packed as two float bit patterns in one long
          val topLeft = (rect.a_3.toRawBits().toLong() shl 32) or (rect.b.toRawBits().toLong() and 0xffffffffL)
          drawScope.l0(painter, topLeft, c2.c0_2.z(rect), alpha, e2.g_2.a, 3)
        } else if (painter2 is c2.k0_2) {
          val rrect = painter2.g
          if (rrect == null) {
            val roundRect = painter2.f
            // A single radius, taken from the high half of h, is copied into both halves of
            // cornerRadius.
            val radius = Float.fromBits((roundRect.h shr 32).toInt())
            val topLeft = (roundRect.a_3.toRawBits().toLong() shl 32) or (roundRect.b.toRawBits().toLong() and 0xffffffffL)
            // Width and height are packed with b() in the high half and a() in the low half.
            val size = (roundRect.b().toRawBits().toLong() shl 32) or (roundRect.a().toRawBits().toLong() and 0xffffffffL)
            val cornerRadius = (radius.toRawBits().toLong() and 0xffffffffL) or (radius.toRawBits().toLong() shl 32)
            drawScope.e(painter, topLeft, size, cornerRadius, alpha, e2.g_2.a)
          } else
            drawScope.h0(rrect, painter, alpha, e2.g_2.a, 3)
        } else {
          if (painter2 !is c2.i0_2)
            // Any other subtype throws b3.e_2.
            throw b3.e_2()
          val path = painter2.f;
          drawScope.h0(path, painter, alpha, e2.g_2.a, 3)
        }
      }
    }
    // The node's content is drawn on top of the painted layer.
    drawScope.a()
  }

  override fun N(semantics: d3.a0_2) {
    d3.y_2.e(semantics, colorFilter);
  }

  override fun B() {}

  override fun U() {
    // Forgets every cached input, so the next d0 call recomputes before drawing.
    lastSize = 9205357640488583168L
    lastLayoutDirection = null
    lastPainter = null
    lastColorFilter = null
    v2.l_2.k(this)
  }

  override fun h(): Boolean = false
  override fun m0(): Boolean = false
  override fun w(): Boolean = false
}
