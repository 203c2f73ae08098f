package com.elvalia.magiclib.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.magiclib.ui.magic.MagicImageFragmentSavedState

/**
 * Builds MagicImageViewModel with the saved state and file path, which the default factory cannot
 * supply.
 */
class MagicViewModelFactory(
    private val app: Application,
    private val savedState: MagicImageFragmentSavedState,
    private val filePath: String?
) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any request that MagicImageViewModel can satisfy gets MagicImageViewModel. Other classes go to the default
        // factory.
        if (modelClass.isAssignableFrom(MagicImageViewModel::class.java)) {
            return MagicImageViewModel(app, savedState, filePath) as T
        }
        return super.create(modelClass)
    }
}
