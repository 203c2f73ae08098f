/*
 * Handles the gallery's fragment result for the remove object flow. A cancel pops the back stack,
 * and a single selection starts the eraser through RemoveObjectFlow.startEraser with the result
 * and the activity. Other results, including a null one from a missing key, do nothing.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import kotlinx.coroutines.launch

class RemoveObjectFlowResultListener(
    private val activity: AppCompatActivity,
    private val removeObjectFlow: RemoveObjectFlow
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
                // This runs in the activity's lifecycleScope, so starting the eraser is cancelled
                // if the activity is destroyed before it completes.
                activity.lifecycleScope.launch {
                    removeObjectFlow.startEraser(
                        result,
                        activity
                    )
                }
            }

            else -> {

            }
        }
    }
}
