package com.elvalia.payboxlib.utils.network

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class NetworkConnectionChecker {

    // A setting may point the check at another host (the stand-in server in tests); Google's DNS
    // stays the default.
    private val host = System.getProperty("payboxlib.networkCheck.host") ?: "8.8.8.8"
    private val port = Integer.getInteger("payboxlib.networkCheck.port") ?: 53
    private val timeoutInMs = 1500
    private val totalTimeoutInMs = 5000L

    /**
     * Checks for internet data connection to google dns
     * by using boolean result.
     *
     * For any exception or timeout returns false.
     */
    suspend fun hasInternetConnection(): Boolean {
        // The whole check is capped at totalTimeoutInMs (5000 ms); on timeout this yields null,
        // which the elvis turns into false.
        return withTimeoutOrNull(totalTimeoutInMs) {
            withContext(Dispatchers.IO) {
                try {
                    Socket().use { sock ->
                        val socketAddress = InetSocketAddress(host, port)
                        // The connect attempt waits at most timeoutInMs (1500 ms). Reaching the
                        // host and port counts as online, and no data is sent.
                        sock.connect(socketAddress, timeoutInMs)
                    }
                }
                catch (e: Exception) {
                    return@withContext false
                }
                return@withContext true
            }
        } ?: false
    }
}
