/*
 * Handles the gallery screen's fragment result for the AI template flow: reads the
 * GalleryFragmentResult, pops the back stack on a cancel, and passes a single or multiple
 * selection, with the activity, to AiTemplateFlow.handleSelectedResult.
 */
package bitmap.result

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.superapplib.navigation.flow.AiTemplateFlow

internal class GalleryResultListener(
    val activity: AppCompatActivity,
    val aiTemplateFlow: AiTemplateFlow
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A bundle without a result under this key is ignored.
        val result = bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY") ?: return
        // Any other result matches no branch and does nothing.
        when {
            result == GalleryFragmentResult.Cancelled -> activity.supportFragmentManager.popBackStack()
            result is GalleryFragmentResult.Selected.MultipleSelection -> aiTemplateFlow.handleSelectedResult(activity, result)
            result is GalleryFragmentResult.Selected.SingleSelection -> aiTemplateFlow.handleSelectedResult(activity, result)
        }
    }
}
