/*
 * Feeds Android network callbacks into ConnectivityStore, so the device counts as online while any
 * tracked network remains.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.launch

class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        val wasDeviceOnline = ConnectivityStore.networkOnlineView.value
        ConnectivityStore.activeNetworks.add(network)
        ConnectivityStore.setNetworkOnline(true)
        // The check is skipped only when the server is not down and the device was already online.
        if (!ConnectivityStore.stateFlow.value.isServerDown && wasDeviceOnline) return
        ConnectivityStore.scope.launch {
            ConnectivityStore.startCheck()
        }
    }

    override fun onLost(network: Network) {
        ConnectivityStore.activeNetworks.remove(network)
        ConnectivityStore.setNetworkOnline(ConnectivityStore.activeNetworks.isNotEmpty())
    }
}
