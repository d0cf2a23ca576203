/*
 * Holds an optional bitmap, canvas, draw scope and path, all null until assigned.
 */
package app.work

data class BorderCache(
  var imageBitmap: c2.h_2? = null,
  var canvas: c2.c_2? = null,
  var canvasDrawScope: e2.b_2? = null,
  var borderPath: c2.k_2? = null,
)
