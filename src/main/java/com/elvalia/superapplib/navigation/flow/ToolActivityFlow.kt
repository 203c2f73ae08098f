package com.elvalia.superapplib.navigation.flow

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.bitmap.util.BitmapUtils
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.magiclib.ui.MagicActivity
import com.elvalia.popartlib.ui.CysaTixActivity
import kotlinx.coroutines.launch
import util.UriUtils

/**
 * Opens the tools that are activities of their own (duotone, pop art, poster, double exposure, magic) with the photo picked
 * in the gallery: the activity gets the photo's path, the maximum bitmap size and the deep link
 * that asked for it, whose item it starts on.
 */
class ToolActivityFlow {

    companion object {
        const val MEDIA_SELECTION_REQUEST_KEY = "tool_activity_flow_media_selection"
    }

    /**
     * Set by the router before the gallery opens; the pick is handed to this link's activity.
     */
    var deepLinkResult: DeepLinkResult? = null

    fun initialize(activity: AppCompatActivity) {
        activity.supportFragmentManager.setFragmentResultListener(
            MEDIA_SELECTION_REQUEST_KEY,
            activity
        ) { _, bundle ->
            when (val selection = bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")) {
                is GalleryFragmentResult.Selected.SingleSelection -> {
                    val deepLinkResult = deepLinkResult ?: return@setFragmentResultListener
                    val activityClass = activityClassOf(deepLinkResult) ?: return@setFragmentResultListener
                    activity.lifecycleScope.launch {
                        val imagePath = UriUtils.getPath(activity, selection.selectedUri) ?: ""
                        // Pops the top back stack entry before the tool starts, as the editor's flow does.
                        activity.supportFragmentManager.popBackStack()
                        val intent = Intent(activity, activityClass)
                            .putExtra("KEY_BUNDLE_FILE_PATH", imagePath)
                            .putExtra("KEY_BUNDLE_MAX_SIZE", BitmapUtils.calculateMaxBitmapCount(activity, 1, false))
                            .putExtra("KEY_BUNDLE_DEEPLINK_RESULT", deepLinkResult)
                        // The magic screen reads its link (the style to start on) under its own key.
                        if (deepLinkResult is DeepLinkResult.MagicDeepLinkData) {
                            intent.putExtra("KEY_BUNDLE_MAGIC_DEEPLINK", deepLinkResult)
                        }
                        activity.startActivity(intent)
                    }
                }

                GalleryFragmentResult.Cancelled -> activity.supportFragmentManager.popBackStack()

                else -> Unit
            }
        }
    }

    private fun activityClassOf(deepLinkResult: DeepLinkResult): Class<out AppCompatActivity>? {
        return when (deepLinkResult) {
            is DeepLinkResult.DuotoneDeepLinkData -> DuoToneActivity::class.java
            is DeepLinkResult.CysaTixDeepLinkData -> CysaTixActivity::class.java
            is DeepLinkResult.PosterDeepLinkData -> ImagePosterActivity::class.java
            is DeepLinkResult.SyvaVexDeepLinkData -> SyvaVexActivity::class.java
            is DeepLinkResult.MagicDeepLinkData -> MagicActivity::class.java
            else -> null
        }
    }
}
