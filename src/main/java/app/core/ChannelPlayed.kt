/*
 * Carries one WatchStat as a CloudAction and holds no other state.
 */
package app.core

import com.priletia.app.data.WatchStat

data class ChannelPlayed(
    val stat: WatchStat,
) : CloudAction()
