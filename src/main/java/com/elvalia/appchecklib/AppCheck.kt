package com.elvalia.appchecklib

import kotlinx.coroutines.flow.Flow

/**
 * The device check: country and region, reviewer flag and force-update flag, as the app check
 * library last received them.
 */
interface AppCheck {

    fun getAppCheckData(): Flow<AppCheckData>

    companion object {
        /** Set when the app check library starts; null before that. */
        @JvmStatic
        var appCheckImpl: AppCheck? = null
    }
}
