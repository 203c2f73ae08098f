/*
 * Opens the editing tool that a deep link names, on top of the photo editor screen.
 * showDeepLinkResult picks a fragment type from the DeepLinkResult subtype, fills its arguments
 * bundle and bitmap, and passes it to showEditorFragment. That function adds the tool to the
 * editor container and hides the main editor fragment on the back stack. Filter links go through
 * showFilterFragment, which can also build a link from a chosen tab. The tool fragment is returned
 * even when it could not be shown, and DeepLinkFragmentFactory only forwards to these two
 * functions.
 */
package app.deeplink

import com.elvalia.segmentationuilib.SegmentationMainFragment
import android.graphics.Bitmap
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import com.elvalia.imagefxlib.ImageFxRequestData
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagemirrorlib.ui.MirrorConfigData
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.ZenlaNiaFragment
import com.elvalia.portraitlib.ImagePortraitFragment
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import android.os.Bundle
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.R
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterFragment

fun Fragment.showFilterFragment(
    bitmap: Bitmap,
    linkResult: DeepLinkResult.FilterDeepLinkData?,
    selectedFilterTab: FilterTab
): ImageFilterFragment {
    // With no link, the selected tab becomes a new filter link of the same name, so GLITCH gives
    // DeepLinkFilterType.GLITCH. With a link, the link is used as given and selectedFilterTab is
    // ignored.
    val filterFragment = if (linkResult == null) {

        val filterTabConfig =
            FilterTabConfig()

        val deepLinkResult =
            DeepLinkResult.FilterDeepLinkData(
                when (selectedFilterTab) {
                    FilterTab.FILTER -> DeepLinkFilterType.FILTER
                    FilterTab.GLITCH -> DeepLinkFilterType.GLITCH
                    FilterTab.OVERLAY -> DeepLinkFilterType.OVERLAY
                    FilterTab.ADJUST -> DeepLinkFilterType.ADJUST
                }
            )

        ImageFilterFragment.newInstance(
            filterTabConfig = filterTabConfig,
            presetFilterDeepLinkResult = deepLinkResult
        )
    } else {
        val filterTabConfig =
            FilterTabConfig()

        ImageFilterFragment.newInstance(
            presetFilterDeepLinkResult = linkResult,
            filterTabConfig = filterTabConfig
        )
    }

    filterFragment.apply {
        // The bitmap is assigned before showEditorFragment commits the add. The fragment is
        // returned even if the activity is not the photo editor and nothing was shown.
        initialBitmap = bitmap
        showEditorFragment(this@showFilterFragment.activity, filterFragment)
    }

    return filterFragment
}

fun Fragment.showDeepLinkResult(
    bitmap: Bitmap,
    deepLinkResult: DeepLinkResult?
): Fragment? {
    // A null link, or a subtype with no branch, returns null and shows nothing.
    return when (deepLinkResult) {
        is DeepLinkResult.TransformDeepLinkData -> {
            ImageTransformFragment().apply {
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.CropDeepLinkData -> {

            // All four flags are set; the last two hide the bottom app bar and the exit
            // confirmation.
            val request = CropRequest(
                true,
                true,
                hideBottomAppbar = true,
                hideExitConfirmation = true
            )


            // The crop fragment takes its bitmap through initialBitmap, as the filter fragment
            // does, rather than through the bitmap property.
            val fragment = ImageCropFragment.newInstance(request).apply {
                initialBitmap = bitmap
            }

            showEditorFragment(activity, fragment)

            fragment
        }
        is DeepLinkResult.LightFxDeepLinkData -> {
            // Only the link's filterId is carried over; the other two request fields stay null.
            val requestData = ImageFxRequestData(null, deepLinkResult.filterId, null)

            ImageFxFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_REQUEST_DATA", requestData)
                arguments = bundle
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.MirrorDeepLinkData -> {

            val item: MirrorConfigData
            val id = deepLinkResult.mirrorId
            if (id != null) {
                // Ids from 1 to 48 inclusive are kept, so 12 becomes selectedMirrorId 12. An id of
                // 0 or 49, or a null id, falls back to the default config.
                item = if (id in 1..48) {
                    MirrorConfigData(selectedMirrorId = id)
                } else {
                    MirrorConfigData()
                }
            } else {
                item = MirrorConfigData()
            }

            ImageMirrorFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(
                    "KEY_MIRROR_CONFIG_DATA",
                    item
                )
                arguments = bundle
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.StickerDeepLinkData -> {
            ImageStickerFragment().apply {
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.SketchDeepLinkData -> {

            SketchEditFragment().apply {
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.FilterDeepLinkData -> {

            // FilterTab.FILTER has no effect here because the link is non-null, so
            // showFilterFragment uses the link as given.
            val fragment: ImageFilterFragment =
                showFilterFragment(
                    bitmap = bitmap,
                    linkResult = deepLinkResult,
                    selectedFilterTab = FilterTab.FILTER
                )

            fragment
        }
        is DeepLinkResult.TextDeepLinkData -> {
            TextEditorMainFragment().apply {
                val bundle = Bundle()
                // Unlike the fx and mirror branches, the link itself is passed rather than a
                // config built from it.
                bundle.putParcelable("KEY_BUNDLE_DEEPLINK", deepLinkResult)
                arguments = bundle
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.FitDeepLinkData -> {

            ImageFitFragment().apply {
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.DripDeepLinkData -> {
            // The link is parcelled as the type, while the tab config is always the default one.
            val defaultDripTabConfig = DripSegmentationTabConfig.createDefault()

            ZenlaNiaFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_TYPE", deepLinkResult)
                bundle.putSerializable(
                    "KEY_BUNDLE_TAB_CONFIG",
                    defaultDripTabConfig
                )
                arguments = bundle
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.SegmentationDeepLinkData -> {
            val segmentationDeepLinkData = deepLinkResult
            SegmentationMainFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable(
                    "KEY_BUNDLE_DEEPLINK",
                    segmentationDeepLinkData
                )
                bundle.putBoolean(
                    "KEY_REMOVAL_BG_ITEM_VISIBILITY",
                    false
                )
                arguments = bundle
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        is DeepLinkResult.PortraitDeepLinkData -> {

            // Portrait links carry nothing into the fragment: the type and tab config are fixed
            // whatever the link holds.
            val type = PortraitSegmentationType.PORTRAIT_OVERLAY
            val defaultConfig = PortraitSegmentationTabConfig.defaultConfig()

            ImagePortraitFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("KEY_BUNDLE_TYPE", type)
                bundle.putSerializable("KEY_BUNDLE_TAB_CONFIG", defaultConfig)
                arguments = bundle
                this.bitmap = bitmap
                showEditorFragment(this@showDeepLinkResult.activity, this)
            }
        }
        else -> {
            null
        }
    }
}

fun showEditorFragment(activity: FragmentActivity?, fragment: Fragment) {
    // A null activity, or any other activity type, makes the whole call do nothing.
    val photoEditorActivity = activity as? PhotoEditorActivity

    photoEditorActivity?.let {
        try {
            // The tool is stacked on containerPhotoEditor and the main editor fragment is hidden
            // in the same transaction, so popping the back stack removes the tool and shows the
            // editor again. A null photoEditorFragment makes the !! throw, and the catch below
            // reports it. commitAllowingStateLoss lets the commit run after state is saved, at the
            // cost of losing it if the activity is recreated.
            it.supportFragmentManager
                .beginTransaction()
                .add(R.id.containerPhotoEditor, fragment)
                .addToBackStack(null)
                .hide(it.photoEditorFragment!!)
                .commitAllowingStateLoss()

        } catch (ex: Exception) {
            // When LyrebirdErrorReporter.errorReporterListener is null, the exception is only logged with a setup hint and not reported.
            if (LyrebirdErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            // The caller is not told of the failure; showDeepLinkResult still returns the
            // fragment.
            val listener = LyrebirdErrorReporter.errorReporterListener
            listener?.onError(ex)
        }
    }
}

/**
 * Opens the editor's tools: the tool that a deep link names, over the photo editor.
 */
object DeepLinkFragmentFactory {

    /**
     * Returns null for a null or unhandled link; otherwise it returns the tool fragment, whether
     * or not it was shown.
     */
    fun create(fragment: Fragment, bitmap: Bitmap, deepLinkResult: DeepLinkResult?): Fragment? =
        fragment.showDeepLinkResult(bitmap, deepLinkResult)

    /**
     * linkResult takes precedence over selectedFilterTab when both are given.
     */
    fun createFilterFragment(
        fragment: Fragment,
        bitmap: Bitmap,
        linkResult: DeepLinkResult.FilterDeepLinkData?,
        selectedFilterTab: FilterTab
    ): ImageFilterFragment = fragment.showFilterFragment(bitmap, linkResult, selectedFilterTab)
}
