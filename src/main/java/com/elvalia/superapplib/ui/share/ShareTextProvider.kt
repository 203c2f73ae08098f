/*
 * Produces user-facing share messages from string resources, always resolved through the
 * application context.
 */
package com.elvalia.superapplib.ui.share

import android.content.Context
import com.elvalia.superapplib.R

interface ShareTextProvider {

    fun provideText(context: Context): String

    class ExternalAppTextProvider(private val superAppShareExternalApp: ShareTarget) : ShareTextProvider {
        override fun provideText(context: Context): String {
            val applicationContext = context.applicationContext
            // Fills the not-installed message with the target's name, which is itself looked up as
            // a string resource id.
            return applicationContext.getString(R.string.superapp_share_app_not_installed, applicationContext.getString(superAppShareExternalApp.name))
        }
    }

    /**
     * Defaults to the unknown-error string, but any string resource id can be passed in.
     */
    class UnknownErrorTextProvider(private val stringResId: Int = R.string.superapp_share_unknown_error) :
        ShareTextProvider {
        override fun provideText(context: Context): String =
            context.applicationContext.getString(stringResId)
    }
}
