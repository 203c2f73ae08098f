/*
 * Applies a save outcome to the editor. The bottom bar is rebound to the new state, an empty
 * result shows an error toast, and a success opens an ImageShareFragment for the saved file. Any
 * other result only updates the binding.
 */
package com.elvalia.photoeditorlib.main

import android.os.Bundle
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.photoeditorlib.R
import app.deeplink.showEditorFragment
import app.result.SaveResult

internal class SaveResultAction(private val fragment: PhotoEditorFragment) : (SaveResult) -> Unit {

    override fun invoke(saveResult: SaveResult) {
        fragment.binding.bottomState = PhotoEditorSaveViewState(saveResult)
        // Forces the binding to apply the new state now instead of on the next frame.
        fragment.binding.executePendingBindings()

        if (saveResult == SaveResult.EmptyResult) {
            fragment.photoEditorViewModel.stateLiveData.value = SaveResult.FailedResult
            // If the fragment is detached, the context is null and no toast is shown.
            fragment.context?.applicationContext?.let { appClean ->
                android.widget.Toast.makeText(appClean, R.string.error, android.widget.Toast.LENGTH_SHORT).show()
            }
        } else if (saveResult is SaveResult.Success) {
            fragment.photoEditorViewModel.stateLiveData.value = SaveResult.FailedResult

            val shareFragment = ImageShareFragment()
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_FILE_PATH", saveResult.savedFile.absolutePath)
            shareFragment.arguments = bundle
            showEditorFragment(fragment.activity, shareFragment)
            // currentFragment is recorded before attachFragmentListeners, in the same order that
            // BitmapResultAction uses.
            fragment.currentFragment = shareFragment
            fragment.attachFragmentListeners()
        }
    }
}
