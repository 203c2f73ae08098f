/*
 * Tracks whether any network with internet capability is up and reports each change to the
 * listener. The callback is registered in the constructor, and shutdown unregisters it. On each
 * available or lost event, every known network is checked again.
 */
package app.cache2

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkRequest

@SuppressLint("MissingPermission")
class NetworkMonitor(
    val connectivityManager: ConnectivityManager,
    val listener: ConnectivityStatus.Listener
) : ConnectivityStatus {

    val networkCallback = object : ConnectivityManager.NetworkCallback() {

        override fun onAvailable(network: Network) {
            notifyNetworkChange(network = network, isConnected = true)
        }

        override fun onLost(network: Network) {
            notifyNetworkChange(network = network, isConnected = false)
        }
    }

    /**
     * Registration happens during construction, so callbacks can arrive as soon as the object
     * exists.
     */
    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    /**
     * Queries the manager on every call and caches nothing.
     */
    override fun isConnected() =
        connectivityManager.allNetworks.any { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NET_CAPABILITY_INTERNET) == true
        }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun notifyNetworkChange(network: Network, isConnected: Boolean) {
        // The changed network counts by the event's flag, not by its queried capabilities. For
        // example, if Wi-Fi is lost while cellular still has internet, the result is true.
        val isAnyOtherNetworkConnected = connectivityManager.allNetworks.any {
            when  {
                it == network -> isConnected
                else -> {
                    val capabilities = connectivityManager.getNetworkCapabilities(it)
                    val hasCapability = capabilities?.hasCapability(NET_CAPABILITY_INTERNET) == true
                    hasCapability
                }
            }
        }

        listener.onConnectivityChanged(isAnyOtherNetworkConnected)
    }
}
