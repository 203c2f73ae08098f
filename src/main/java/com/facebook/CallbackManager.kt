/*
 * Declares a handler for activity results, with a factory that creates the implementation.
 */
package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

interface CallbackManager {

    object Factory {
        @JvmStatic
        fun create(): CallbackManager {
            // Each call builds a new CallbackManagerImpl, so no instance is shared.
            return CallbackManagerImpl()
        }
    }

    data class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
