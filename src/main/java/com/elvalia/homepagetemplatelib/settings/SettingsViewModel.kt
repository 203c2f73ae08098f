/*
 * Holds the settings screen's view state. Each time the pro-status flow emits, it rebuilds the
 * state from the app version code and the newest pro flag. The factory builds it from the
 * application context.
 */
package com.elvalia.homepagetemplatelib.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pro.AppProChecker

class SettingsViewModel constructor(private val settingsProProvider: SettingsProProvider) : ViewModel() {

    private val _state = MutableLiveData<SettingsFragmentViewState>()
    val state: LiveData<SettingsFragmentViewState> = _state

    init {
        // Collection runs in viewModelScope, so it ends when the view model is cleared; state
        // stays unset until the first emission.
        viewModelScope.launch {
            settingsProProvider.isAppProAsFlow
                .collectLatest {
                    // viewModelScope runs on the main dispatcher, so value can be set directly
                    // instead of posted.
                    _state.value = SettingsFragmentViewState(
                        AppProChecker.appConfig.versionCode,
                        it
                    )
                }
        }
    }

    companion object {
        val FACTORY = ViewModelInitializer(SettingsViewModel::class.java) {
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]
            // The !! throws if the factory runs without an application in its creation extras.
            val appContext = application!!.applicationContext

            SettingsViewModel(
                settingsProProvider = SettingsProProvider(appContext = appContext)
            )
        }
    }
}
