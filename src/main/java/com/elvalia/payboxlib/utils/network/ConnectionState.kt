package com.elvalia.payboxlib.utils.network

/**
 * Whether the device reached the internet at the last check.
 */
sealed class ConnectionState {
    class Loading : ConnectionState()
    class Connected : ConnectionState()
    class NotConnected : ConnectionState()
}
