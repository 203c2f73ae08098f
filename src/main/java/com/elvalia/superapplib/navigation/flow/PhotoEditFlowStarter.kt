/*
 * Starts the photo edit flow by showing a single-selection gallery and keeping the deep link that
 * began it. The companion's onPhotoEditResult then turns the gallery's result into a back-stack
 * pop or an opened photo editor. It passes along the same starter instance that start() filled in.
 */
package com.elvalia.superapplib.navigation.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.superapplib.ui.main.SuperAppMainActivity
import fragmentutils.replaceFragment
import kotlinx.coroutines.launch

class PhotoEditFlowStarter {

    /**
     * Set again on every start(); null before the first start(). The main activity saves and
     * restores it.
     */
    var deepLinkResult: DeepLinkResult? = null

    fun start(activity: SuperAppMainActivity, deepLinkResult: DeepLinkResult) {

        // This is stored before the gallery is shown, so the value is already set on this instance
        // when onPhotoEditResult later passes the starter to openPhotoEditor.
        this.deepLinkResult = deepLinkResult

        // The gallery uses single selection with no toolbar, which fits onPhotoEditResult acting
        // only on SingleSelection results.
        val mediaSelectionFragment = GalleryFragment.newInstance(
            GallerySelectionType.Single(hasToolbar = false),
            emptyList(),
            null,
            "photo_edit_flow_media_selection"
        )

        activity.supportFragmentManager.replaceFragment(
            mediaSelectionFragment
        )
    }

    companion object {
        @JvmStatic
        fun onPhotoEditResult(
            activity: AppCompatActivity,
            photoEditFlowStarter: PhotoEditFlowStarter,
            requestKey: String,
            bundle: Bundle
        ) {
            when (val result =
                bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")) {
                GalleryFragmentResult.Cancelled -> {
                    activity.supportFragmentManager.popBackStack()
                }

                is GalleryFragmentResult.Selected.MultipleSelection -> {
                }

                is GalleryFragmentResult.Selected.SingleSelection -> {
                    // This runs in the activity's lifecycleScope, so opening the editor is
                    // cancelled if the activity is destroyed before it finishes.
                    activity.lifecycleScope.launch {
                        openPhotoEditor(
                            selected = result,
                            activity = activity,
                            starter = photoEditFlowStarter
                        )
                    }
                }

                else -> {

                }
            }
        }
    }
}
