/*
 * Builds the analysis result ViewModel from CreationExtras, giving it the application context of
 * the Application stored under APPLICATION_KEY.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

internal object AiTemplateLibAnalysisResultViewModelInitializer : (CreationExtras) -> AiTemplateLibAnalysisResultViewModel {
    override fun invoke(extras: CreationExtras): AiTemplateLibAnalysisResultViewModel {
        // Requires APPLICATION_KEY in the extras, because the cast throws when it is absent.
        val application = extras[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as Application
        val appContext = application.applicationContext
        return AiTemplateLibAnalysisResultViewModel(appContext)
    }
}
