/*
 * Small predicates: an equality test against ShutDown and an OR of two flags.
 */
package app.connectivity

import app.PlayerReconnect

object ServerPinCheck {

    fun isShutDown(s: PlayerReconnect): Boolean = s == PlayerReconnect.ShutDown

    fun isChannelGroupActive(pair: Pair<Boolean, Boolean>): Boolean {
        return pair.first || pair.second
    }
}
