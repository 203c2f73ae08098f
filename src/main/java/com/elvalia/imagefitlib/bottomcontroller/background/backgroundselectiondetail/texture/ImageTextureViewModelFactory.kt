/*
 * Supplies the texture screen's view model with the Application and the fragment's saved state,
 * which the default factory cannot pass to a constructor.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagefitlib.ImageFitFragmentSavedState

@Suppress("UNCHECKED_CAST")
internal class ImageTextureViewModelFactory(
    private val app: Application,
    private val savedState: ImageFitFragmentSavedState
) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is an AndroidViewModel subtype gets an ImageTextureViewModel;
        // any other class goes to the default factory.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass))
            ImageTextureViewModel(app, savedState) as T
        else super.create(modelClass)
    }
}
