/*
 * Handles the gallery's fragment result for the collage flow. A cancel pops the back stack, and a
 * multiple selection opens the collage editor through openCollageEditor with the given
 * NavigationFlowHelper. Any other result does nothing.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import kotlinx.coroutines.launch

class CollageFlowResultListener(
    private val activity: AppCompatActivity,
    private val collageFlow: NavigationFlowHelper
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // getParcelable returns null when the key is missing or holds another type, so such
        // bundles fall through to the empty else branch.
        when (val result =
            bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")) {
            GalleryFragmentResult.Cancelled -> {
                activity.supportFragmentManager.popBackStack()
            }

            is GalleryFragmentResult.Selected.MultipleSelection -> {
                activity.lifecycleScope.launch {
                    openCollageEditor(collageFlow, activity, result)
                }
            }

            is GalleryFragmentResult.Selected.SingleSelection -> {
                // Single selection is not handled by this flow.
            }

            else -> {

            }
        }
    }
}
