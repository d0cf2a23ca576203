/*
 * A data holder pairing an optional EpgProgram with a float weight and a clippedStart flag.
 */
package app.ui.home2

import app.core.EpgProgram

data class GuideCell(
    val program: EpgProgram?,
    val weight: Float,
    val clippedStart: Boolean,
)
