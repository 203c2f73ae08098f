/*
 * Share-screen events that each build their own user-facing text from string resources.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import android.content.Context

import resources.StringIds

sealed interface AiTemplateLibShareUiEvent {
    /**
     * Both implementations read strings through context.applicationContext rather than the passed
     * context.
     */
    fun provideText(context: Context): String

    class Failure(
        val message: Int = StringIds.aitemplatelib_something_went_wrong_exp
    ) : AiTemplateLibShareUiEvent {
        /**
         * message is a string resource id that defaults to the generic error text.
         */
        override fun provideText(context: Context): String = context.applicationContext.getString(message)
    }

    class AppNotInstalledFailure(private val superAppShareExternalApp: AiTemplateLibShareExternalApp) : AiTemplateLibShareUiEvent {
        /**
         * The app's name resource is looked up first and fills the placeholder in the
         * not-installed message.
         */
        override fun provideText(context: Context): String = context.applicationContext.getString(
            StringIds.aitemplatelib_share_app_not_installed,
            context.applicationContext.getString(superAppShareExternalApp.name)
        )
    }
}
