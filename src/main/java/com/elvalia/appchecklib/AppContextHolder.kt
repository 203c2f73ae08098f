package com.elvalia.appchecklib

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The application context the app check reads the device's network state from.
 */
internal class AppContextHolder(val appContext: Context) {

    fun isNetworkAvailable(): Boolean {
        val connectivityManager = appContext.getSystemService(ConnectivityManager::class.java) ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
