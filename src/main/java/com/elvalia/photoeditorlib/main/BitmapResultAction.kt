/*
 * Handles a newly loaded bitmap. It shows the image, picks the editor module named by the deep
 * link in the fragment's bundle, logs that choice, opens the matching screen through
 * showDeepLinkResult, and stores the bitmap as the first history entry. It reads and writes
 * PhotoEditorFragment state directly, so it must run on the main thread, where LiveData value
 * assignment is allowed.
 */
package com.elvalia.photoeditorlib.main

import android.graphics.Bitmap
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import app.deeplink.showDeepLinkResult
import com.elvalia.photoeditorlib.main.TextLayoutUtil.logClick

internal class BitmapResultAction(private val fragment: PhotoEditorFragment) : (Bitmap?) -> Unit {

    override fun invoke(bitmap: Bitmap?) {
        // A null bitmap ends the call with no change to the fragment, the view or the history.
        val safeBitmap = bitmap ?: return

        // Because the LiveData is reset to null, any later delivery of its current value reaches
        // this action as null and stops at the check above, so the screen and history are not set
        // up twice.
        fragment.photoEditorViewModel.bitmapLiveData.value = null
        fragment.binding.imageDisplayView.setImageBitmap(safeBitmap)

        val deepLinkResult = fragment.fragmentBundle?.deepLinkResult
        // This is set before the when so that every deep link branch logs with "home", including
        // the segmentation branch, which passes lastModuleRef itself. Only the else branch
        // replaces it.
        fragment.lastModuleRef = "home"

        when (deepLinkResult) {
            is DeepLinkResult.CropDeepLinkData -> {
                fragment.lastModuleName = "CROP"
                logClick("CROP", "home")
            }
            is DeepLinkResult.TransformDeepLinkData -> {
                fragment.lastModuleName = "TRANSFORM"
                logClick("TRANSFORM", "home")
            }
            is DeepLinkResult.FitDeepLinkData -> {
                fragment.lastModuleName = "FIT"
                logClick("FIT", "home")
            }
            is DeepLinkResult.FilterDeepLinkData -> {
                fragment.lastModuleName = "FILTER"
                logClick("FILTER", "home")
            }
            is DeepLinkResult.MirrorDeepLinkData -> {
                fragment.lastModuleName = "MIRROR"
                logClick("MIRROR", "home")
            }
            is DeepLinkResult.StickerDeepLinkData -> {
                fragment.lastModuleName = "STICKER"
                logClick("STICKER", "home")
            }
            is DeepLinkResult.TextDeepLinkData -> {
                fragment.lastModuleName = "TEXT"
                logClick("TEXT", "home")
            }
            is DeepLinkResult.LightFxDeepLinkData -> {
                fragment.lastModuleName = "LIGHT_FX"
                logClick("LIGHT_FX", "home")
            }
            is DeepLinkResult.SegmentationDeepLinkData -> {
                // This covers all three segmentation types. For example, SPIRAL sets "SPIRAL" and
                // then logs ("SPIRAL", "home").
                fragment.lastModuleName = when (deepLinkResult.segmentationType) {
                    DeepLinkSegmentationType.MOTION -> "MOTION"
                    DeepLinkSegmentationType.SPIRAL -> "SPIRAL"
                    DeepLinkSegmentationType.BACKGROUND -> "BACKGROUND"
                }
                logClick(fragment.lastModuleName, fragment.lastModuleRef)
            }
            is DeepLinkResult.DripDeepLinkData -> {
                fragment.lastModuleName = "DRIP"
                logClick("DRIP", "home")
            }
            is DeepLinkResult.PortraitDeepLinkData -> {
                fragment.lastModuleName = "PORTRAIT"
                logClick("PORTRAIT", "home")
            }
            is DeepLinkResult.SketchDeepLinkData -> {
                fragment.lastModuleName = "SKETCH"
                logClick("SKETCH", "home")
            }
            else -> {
                // This runs when there is no deep link or the type is not listed above.
                // lastModuleName keeps its previous value and only the reference changes.
                fragment.lastModuleRef = "photoeditorlib"
            }
        }

        // currentFragment is assigned before attachFragmentListeners runs. The history entry is
        // added only after the new screen is shown.
        fragment.currentFragment = fragment.showDeepLinkResult(safeBitmap, deepLinkResult)
        fragment.attachFragmentListeners()

        val bitmapRequest = BitmapRequest.create(safeBitmap)
        HistoryManager.putFirst(bitmapRequest)
    }
}
