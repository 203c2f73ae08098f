/*
 * Handles the gallery's fragment result for the face editor flow. A cancel pops the back stack,
 * and a single selection goes to FaceEditorFlow.handleSingleSelection along with the activity.
 * Multiple selections, a null result from a missing key and any other result are ignored.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import kotlinx.coroutines.launch

class FaceEditorFlowResultListener(
    private val activity: AppCompatActivity,
    private val faceEditorFlow: FaceEditorFlow
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        when (val result =
            bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")) {
            GalleryFragmentResult.Cancelled -> {
                activity.supportFragmentManager.popBackStack()
            }

            is GalleryFragmentResult.Selected.MultipleSelection -> {

            }

            is GalleryFragmentResult.Selected.SingleSelection -> {
                // The hand-off runs in a coroutine tied to the activity's lifecycle, so it is
                // cancelled if the activity is destroyed first.
                activity.lifecycleScope.launch {
                    faceEditorFlow.handleSingleSelection(
                        activity,
                        result
                    )
                }
            }

            else -> {

            }
        }
    }
}
