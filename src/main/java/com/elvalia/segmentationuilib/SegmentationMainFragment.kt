/*
 * Hosts a segmentation editor as a child fragment and opens a mask editor or an image cropper over
 * it when the editor asks. The caller must set bitmap and the listeners before onActivityCreated,
 * because that is the only point where they are copied into the editor. On first creation a new
 * editor is added. After recreation, the child fragments stored by onSaveInstanceState are fetched
 * again and their callbacks are rewired. Every way out of the mask editor or cropper goes through
 * a hide method, which shows the editor again, removes the child, pops the back stack and then
 * passes any result back to the editor.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.databinding.BaseFrameBinding as FragmentSegmentationMainBinding
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.maskeditlib.ui.MaskEditFragment

class SegmentationMainFragment : Fragment() {

    private val binding by FragmentViewBindingDelegate<FragmentSegmentationMainBinding>(R.layout.fragment_segmentation_main)

    /**
     * Passed to the editor only on first creation, so setting it later or after recreation has no
     * effect.
     */
    var bitmap: Bitmap? = null

    /**
     * These are copied by reference into the editor when its listeners are wired, so reassigning
     * them afterwards does not reach an existing editor.
     */
    var onResultListener: ((SegmentationFragmentResultData) -> Unit)? = null
    var onLoadingListener: ((Boolean) -> Unit)? = null
    var onErrorListener: ((Throwable?) -> Unit)? = null
    var onMessageListener: ((String) -> Unit)? = null

    /**
     * Each of these holds a child while it is added. The mask and crop fields are set back to null
     * when hidden, and all three are fetched again from saved state after recreation.
     */
    private var maskEditFragment: MaskEditFragment? = null
    private var imageCropFragment: ImageCropFragment? = null
    private var segmentationEditFragment: SegmentationEditFragment? = null

    /**
     * Does nothing on null. Result, cancel, dismiss and error all call hideMaskEditFragment first,
     * so the editor is visible again before its segmentation view gets the edited mask.
     */
    private fun setMaskEditFragmentListener(maskEditFragment: MaskEditFragment?) {
        if (maskEditFragment == null) return

        maskEditFragment.resultListener = {
            hideMaskEditFragment()

            segmentationEditFragment?.apply {
                maskEditFragmentResultData = it

                // Apply the edited mask now if the view is laid out, otherwise after its next layout
                if (ViewCompat.isLaidOut(binding.segmentationView)
                    && !binding.segmentationView.isLayoutRequested
                ) {
                    binding.segmentationView.setEditedMaskBitmap(it.bitmap)
                } else {
                    binding.segmentationView.addOnLayoutChangeListener(
                        SegmentationLayoutChangeListener(
                            this,
                            it
                        )
                    )
                }
            }
        }

        maskEditFragment.onCancelCallback = {
            hideMaskEditFragment()
        }

        maskEditFragment.onDismissCallback = {
            hideMaskEditFragment()
        }

        maskEditFragment.errorCallback = {
            hideMaskEditFragment()
        }
    }

    /**
     * Does nothing on null. It is called for both a fresh and a restored editor, because a
     * recreated fragment instance starts with all these callback fields empty.
     */
    private fun setSegmentationEditFragmentListeners(segmentationEditFragment: SegmentationEditFragment?) {
        if (segmentationEditFragment == null) return

        segmentationEditFragment.resultListener = onResultListener
        segmentationEditFragment.cancelListener = onLoadingListener
        segmentationEditFragment.errorListener = onErrorListener
        segmentationEditFragment.proHolderClickListener = onMessageListener

        // The editor is hidden rather than removed, so its state stays. Adding to the back stack
        // lets the pop in hideMaskEditFragment undo this add and hide.
        segmentationEditFragment.maskEditResultListener = {
            maskEditFragment = MaskEditFragment.newInstance(it.maskEditFragmentRequestData)
            maskEditFragment!!.srcBitmap = it.sourceBitmap
            maskEditFragment!!.maskBitmap = it.segmentedBitmap
            setMaskEditFragmentListener(maskEditFragment)
            childFragmentManager.beginTransaction()
                .add(R.id.rootSegmentationMainContainer, maskEditFragment!!)
                .addToBackStack(null)
                .hide(segmentationEditFragment)
                .commitAllowingStateLoss()
        }

        // A null bitmap opens nothing. Otherwise the cropper is offered every AspectRatio value.
        segmentationEditFragment.resultBitmapListener = {
            it?.let {
                imageCropFragment = ImageCropFragment.newInstance(
                    CropRequest(true, false, AspectRatio.values().toList(), false, true)
                )
                imageCropFragment!!.initialBitmap = it
                // Callbacks are set before the add, so they are in place before the cropper
                // starts.
                imageCropFragment?.imageCropFragmentCallback()
                childFragmentManager.beginTransaction()
                    .add(R.id.rootSegmentationMainContainer, imageCropFragment!!)
                    .addToBackStack(null)
                    .hide(segmentationEditFragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Deep link data falls back to an empty SegmentationDeepLinkData when the arguments lack it.
     * After recreation the FragmentManager restores the children on its own, so only the
     * references and listeners are set up again.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val deepLinkData =
            arguments?.getParcelable<DeepLinkResult.SegmentationDeepLinkData>(KEY_BUNDLE_DEEPLINK)
                ?: DeepLinkResult.SegmentationDeepLinkData()

        if (savedInstanceState == null) {
            // Missing arguments or a missing key both give false.
            val isRemovalBgItemVisible = arguments?.getBoolean(KEY_REMOVAL_BG_ITEM_VISIBILITY) ?: false
            segmentationEditFragment = SegmentationEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_BUNDLE_DEEPLINK, deepLinkData)
                    putBoolean(KEY_REMOVAL_BG_ITEM_VISIBILITY, isRemovalBgItemVisible)
                }
            }
            segmentationEditFragment!!.bitmap = bitmap

            setSegmentationEditFragmentListeners(segmentationEditFragment)
            // This add is not on the back stack, so the editor stays as the base layer that later
            // pops return to.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootSegmentationMainContainer,
                    segmentationEditFragment!!,
                    "SegmentationEditFragment"
                )
                .commitAllowingStateLoss()
        }

        // A key is absent when its fragment was not added at save time, so that field stays null.
        // The type checks keep a mismatched fragment out of the fields.
        savedInstanceState?.let {
            childFragmentManager.getFragment(it, KEY_SEGMENTATION_EDIT_FRAGMENT)?.let { fragment ->
                if (fragment is SegmentationEditFragment) {
                    segmentationEditFragment = fragment
                    setSegmentationEditFragmentListeners(segmentationEditFragment)
                }
            }

            childFragmentManager.getFragment(it, KEY_MASK_EDIT_FRAGMENT)?.let { fragment ->
                if (fragment is MaskEditFragment) {
                    maskEditFragment = fragment
                    setMaskEditFragmentListener(maskEditFragment)
                }
            }

            childFragmentManager.getFragment(it, KEY_IMAGE_CROP_FRAGMENT)?.let { fragment ->
                if (fragment is ImageCropFragment) {
                    imageCropFragment = fragment
                    imageCropFragment?.imageCropFragmentCallback()
                }
            }
        }
    }

    /**
     * On a result, the editor's saved state gets the crop's cache path, and its background view
     * model gets the cropped bitmap when both are non-null.
     */
    private fun ImageCropFragment.imageCropFragmentCallback() {
        this.onResultListener = { imageCropViewState ->
            hideImageCropFragment()

            segmentationEditFragment?.apply {
                savedState.customBgCroppedPath = imageCropViewState.savedCachePath
                imageCropViewState.croppedBitmap?.let { backgroundViewModel?.applyCustomBitmap(it) }
            }
        }

        this.onCancelListener = {
            hideImageCropFragment()
        }

        this.onDismissListener = {
            hideImageCropFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Whenever this fragment is shown again, focus returns to the editor's root view. Nothing
     * happens if the editor or its binding is null.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            segmentationEditFragment?.binding?.root?.isFocusableInTouchMode = true
            segmentationEditFragment?.binding?.root?.requestFocus()
        }
    }

    /**
     * Only children that are added are stored, using the keys that onActivityCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (segmentationEditFragment?.isAdded == true) {
            childFragmentManager.putFragment(
                outState,
                KEY_SEGMENTATION_EDIT_FRAGMENT,
                segmentationEditFragment!!
            )
        }

        if (maskEditFragment?.isAdded == true) {
            childFragmentManager.putFragment(outState, KEY_MASK_EDIT_FRAGMENT, maskEditFragment!!)
        }

        if (imageCropFragment?.isAdded == true) {
            childFragmentManager.putFragment(outState, KEY_IMAGE_CROP_FRAGMENT, imageCropFragment!!)
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * The explicit show and remove come first, then the pop reverses the add and hide transaction
     * that opened the cropper. If either field is null, the !! throws and the catch leaves the
     * field set.
     */
    private fun hideImageCropFragment() {
        try {
            val fragmentManager = childFragmentManager
            fragmentManager.beginTransaction()
                .show(segmentationEditFragment!!)
                .remove(imageCropFragment!!)
                .commitAllowingStateLoss()
            fragmentManager.popBackStackImmediate()
            imageCropFragment = null
        } catch (e: Exception) {
        }
    }

    /**
     * This mirrors hideImageCropFragment for the mask editor, with the same order and the same
     * behaviour when a field is null.
     */
    private fun hideMaskEditFragment() {
        try {
            val fragmentManager = childFragmentManager
            fragmentManager.beginTransaction()
                .show(segmentationEditFragment!!)
                .remove(maskEditFragment!!)
                .commitAllowingStateLoss()
            fragmentManager.popBackStackImmediate()
            maskEditFragment = null
        } catch (e: Exception) {
        }
    }

    /**
     * The first two keys name both this fragment's arguments and the editor's arguments. The other
     * three name the entries in saved instance state.
     */
    companion object {
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_REMOVAL_BG_ITEM_VISIBILITY = "KEY_REMOVAL_BG_ITEM_VISIBILITY"
        private const val KEY_SEGMENTATION_EDIT_FRAGMENT = "KEY_SEGMENTATION_EDIT_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"
        private const val KEY_IMAGE_CROP_FRAGMENT = "KEY_IMAGE_CROP_FRAGMENT"
    }
}
