/*
 * Wraps one EpgProgram so it can appear among ResultItem entries.
 */
package app.ui

import app.core.EpgProgram

data class Programme(val program: EpgProgram) : ResultItem
