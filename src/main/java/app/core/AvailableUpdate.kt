/*
 * Update state for an update that was found, carrying its UpdateInfo.
 */
package app.core

import com.priletia.app.data.UpdateInfo

data class Available(val info: UpdateInfo) : UpdateState
