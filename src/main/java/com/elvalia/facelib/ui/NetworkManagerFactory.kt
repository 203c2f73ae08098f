/*
 * Singleton function object that builds a new NetworkManager on each invocation.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.util.NetworkManager

internal object NetworkManagerFactory : () -> NetworkManager {
    override fun invoke(): NetworkManager = NetworkManager()
}
