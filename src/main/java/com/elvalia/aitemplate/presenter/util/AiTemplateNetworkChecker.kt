/*
 * Checks network reachability by opening a TCP connection to a fixed address on port 53, the DNS
 * port, on the IO dispatcher. It reports true only if the connection succeeds within 1500 ms.
 */
package com.elvalia.aitemplate.presenter.util

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun hasInternetConnection(): Boolean =
    withContext(Dispatchers.IO) {
        try {
            val socket = Socket()
            socket.connect(
                InetSocketAddress(
                    "8.8.8.8",
                    53,
                ),
                1500,
            )
            socket.close()
            true
        } catch (e: Exception) {
            // Any failure, including a timeout, counts as offline.
            false
        }
    }
