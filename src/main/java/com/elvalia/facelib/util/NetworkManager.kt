package com.elvalia.facelib.util

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers

class NetworkManager() {
    /**
     * Tries to open a TCP connection to a public DNS server. If the connection fails, returns false.
     */
    suspend fun isConnected(): Boolean {
        return tryCatchingWithContext(Dispatchers.IO) {
            // Port 53 is the standard DNS port.
            val address = "8.8.8.8"
            val port = 53
            // The connect timeout is in milliseconds. A timeout or any other connect error makes
            // the result false.
            val timeout = 1500
            val socket = Socket()
            socket.connect(InetSocketAddress(address, port), timeout)
            socket.close()
        }.isSuccess
    }
}
