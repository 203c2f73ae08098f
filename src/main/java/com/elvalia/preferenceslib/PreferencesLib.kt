/*
 * Lazily provides a RuntimePermissionPreferences, sharing its companion instance across every
 * PreferencesLib.
 */
package com.elvalia.preferenceslib

import android.content.Context

class PreferencesLib(context: Context) {

    companion object {
        var instance: PreferencesLib? = null
    }

    /**
     * Whichever context reaches this first builds the shared object; later contexts are ignored.
     */
    val runtimePermissionPreferences: Lazy<RuntimePermissionPreferences> = lazy {
        if (RuntimePermissionPreferences.instance == null) {
            RuntimePermissionPreferences.instance = RuntimePermissionPreferences(context = context)
        }
        RuntimePermissionPreferences.instance!!
    }

}
