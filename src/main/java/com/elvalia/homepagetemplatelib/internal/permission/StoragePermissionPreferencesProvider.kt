/*
 * Supplies, as a callable function object, the private SharedPreferences file named
 * "storage_permission_preferences" from the wrapped object's context.
 */
package com.elvalia.homepagetemplatelib.internal.permission

import android.content.Context
import android.content.SharedPreferences

internal class StoragePermissionPreferencesProvider(
    private val outer: StoragePermissionPreferences
) : () -> SharedPreferences {

    /**
     * Looks the preferences up again on every call rather than keeping a reference.
     */
    override fun invoke(): SharedPreferences {
        return outer.context.getSharedPreferences(
            "storage_permission_preferences",
            Context.MODE_PRIVATE
        )
    }
}
