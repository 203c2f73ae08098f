/*
 * Hosts a portrait editor and swaps child fragments inside one container. The edit fragment is
 * added first. Its onPortraitSelected and onCropResult callbacks push a mask-edit or crop-rect
 * fragment on top, hide the editor and record a back-stack entry. When a child finishes, the
 * companion dismiss helpers show the editor again, remove the child, pop that entry and clear the
 * field, and any result is passed to the editor's overlay view. The three child-fragment fields
 * are shared state: onSaveInstanceState stores them, and onActivityCreated puts them back and
 * reattaches their callbacks, because callbacks held in fields are not part of saved state.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.ext.runWithNullCheck as executeWithBundle
import app.portrait.FragmentPortraitBinding
import com.elvalia.croprectlib.ImageCropRectFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.maskeditlib.ui.MaskEditFragment

public class ImagePortraitFragment : Fragment() {

    //region Fields

    var bitmap: Bitmap? = null

    /**
     * These listeners are copied by reference into the edit fragment when
     * setPortraitEditFragmentListeners runs, so reassigning them later does not reach an editor
     * that is already wired.
     */
    var onResultListener: ((PortraitFragmentResultData?) -> Unit)? = null
    var onLoadingChangedListener: ((Boolean) -> Unit)? = null
    var onErrorListener: ((Throwable) -> Unit)? = null

    /**
     * Each field is non-null only while its fragment is in use, and the dismiss helpers set the
     * mask and crop fields back to null.
     */
    var portraitEditFragment: ImagePortraitEditFragment? = null
    var maskEditFragment: MaskEditFragment? = null
    var cropRectFragment: ImageCropRectFragment? = null

    //endregion

    // region Fragment Management

    companion object {
        const val INITIAL_VALUE = 0

        /**
         * Shows the editor, removes the mask child, pops its back-stack entry and clears the
         * field. Any exception is swallowed, such as the !! failing on a second call after the
         * field was nulled, so a repeat call does nothing.
         */
        fun dismissMaskEditFragment(fragment: ImagePortraitFragment) {
            try {
                val fragmentManager = fragment.childFragmentManager
                fragmentManager.beginTransaction().show(fragment.portraitEditFragment!!)
                    .remove(fragment.maskEditFragment!!).commitAllowingStateLoss()
                // Discards the back-stack entry added together with the child, so a later back
                // press does not try to reverse that transaction again.
                fragmentManager.popBackStackImmediate()
                fragment.maskEditFragment = null
            } catch (_: Exception) {
            }
        }

        /**
         * Same steps as dismissMaskEditFragment, applied to the crop-rect child.
         */
        fun dismissCropRectFragment(fragment: ImagePortraitFragment) {
            try {
                val fragmentManager = fragment.childFragmentManager
                fragmentManager.beginTransaction().show(fragment.portraitEditFragment!!)
                    .remove(fragment.cropRectFragment!!).commitAllowingStateLoss()
                fragmentManager.popBackStackImmediate()
                fragment.cropRectFragment = null
            } catch (_: Exception) {
            }
        }

    }

    /**
     * A null fragment is ignored. All four callbacks close the child, but only resultListener
     * passes data back to the editor.
     */
    private fun setMaskEditFragmentListeners(
        fragment: MaskEditFragment?,
    ) {
        if (fragment == null) return

        fragment.resultListener = { maskResult ->
            dismissMaskEditFragment(this)

            portraitEditFragment?.let {
                it.maskEditResultData = maskResult

                val overlayView = it.binding.overlayView

                // The editor was hidden while the child was shown, so its overlay may not have a
                // valid layout yet. The bitmap is applied at once only when the overlay is laid
                // out with no layout pending; otherwise a listener is registered for the overlay's
                // next layout change.
                if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
                    it.binding.overlayView.setEditedMaskBitmap(maskResult.bitmap)
                } else {
                    overlayView.addOnLayoutChangeListener(MaskBitmapLayoutListener(it, maskResult))
                }
            }
        }

        fragment.onCancelCallback = {
            dismissMaskEditFragment(this)
        }

        fragment.onDismissCallback = {
            dismissMaskEditFragment(this)
        }

        // Errors only close the child and are not forwarded to onErrorListener.
        fragment.errorCallback = {
            dismissMaskEditFragment(this)
        }
    }

    /**
     * Copies the three host listeners onto the editor and installs the handlers that open the mask
     * and crop children. A null editor is ignored.
     */
    private fun setPortraitEditFragmentListeners(
        portraitEditFragment: ImagePortraitEditFragment?
    ) {
        if (portraitEditFragment == null) return

        portraitEditFragment.onSaveResult = onResultListener
        portraitEditFragment.onLoadingChanged = onLoadingChangedListener
        portraitEditFragment.onError = onErrorListener

        // Builds the mask editor from the selection result and wires its callbacks. It is added
        // over the hidden editor with a back-stack entry, which the dismiss helper later pops.
        portraitEditFragment.onPortraitSelected = { portraitResult ->

            maskEditFragment = MaskEditFragment.newInstance(
                requestData = portraitResult.maskEditFragmentRequestData
            ).apply {
                srcBitmap = portraitResult.sourceBitmap
                maskBitmap = portraitResult.segmentedBitmap
            }

            setMaskEditFragmentListeners(maskEditFragment)

            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootPortraitContainer,
                    maskEditFragment!!
                )
                .addToBackStack(null)
                .hide(portraitEditFragment)
                .commitAllowingStateLoss()
        }

        // The crop request always enables the overlay and loading. A null cropBitmap leaves
        // initialBitmap at the crop fragment's own default.
        portraitEditFragment.onCropResult = { requestCropRect, cropBitmap ->
            val cropRequest = CropRequest(
                isCropOverlayEnabled = true,
                showLoading = true,
                requestedCropRect = requestCropRect
            )

            cropRectFragment = ImageCropRectFragment()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable("KEY_CROP_REQUEST", cropRequest)
                    }
                }
                .apply {
                    cropBitmap?.let { this.initialBitmap = it }
                }.apply {
                    onRetryCallback = {
                        dismissCropRectFragment(this@ImagePortraitFragment)
                    }
                    // Uses the same layout guard as the mask result, with setCropRect in place of
                    // the mask bitmap.
                    onApplyCallback = { cropResult ->
                        dismissCropRectFragment(this@ImagePortraitFragment)

                        this@ImagePortraitFragment.portraitEditFragment?.let {
                            val croppedRect = cropResult.croppedRect
                            val overlayView = it.binding.overlayView

                            if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
                                it.binding.overlayView.setCropRect(croppedRect)
                            } else {
                                overlayView.addOnLayoutChangeListener(
                                    CropRectLayoutListener(it, croppedRect)
                                )
                            }
                        }
                    }
                    onDismissCallback = {
                        dismissCropRectFragment(this@ImagePortraitFragment)
                    }
                }

            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootPortraitContainer,
                    cropRectFragment!!
                )
                .addToBackStack(null)
                .hide(portraitEditFragment)
                .commitAllowingStateLoss()
        }
    }

    // endregion

    // region Fragment Related Methods

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        executeWithBundle({
            // A missing type falls back to PORTRAIT_OVERLAY and a missing tab config to
            // defaultConfig(). Both are passed on to the editor under the same keys.
            val portraitSegmentationType = (arguments?.getSerializable(
                "KEY_BUNDLE_TYPE"
            ) as PortraitSegmentationType?) ?: PortraitSegmentationType.PORTRAIT_OVERLAY
            val portraitLibTabConfig = (arguments?.getSerializable(
                "KEY_BUNDLE_TAB_CONFIG"
            ) as PortraitSegmentationTabConfig?) ?: PortraitSegmentationTabConfig.defaultConfig()
            portraitEditFragment = ImagePortraitEditFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("KEY_BUNDLE_TYPE", portraitSegmentationType)
                    putSerializable("KEY_BUNDLE_TAB_CONFIG", portraitLibTabConfig)
                }
            }.apply {
                // The editor receives the host's bitmap as it is at this moment; later changes to
                // the host field do not reach it.
                bitmap = this@ImagePortraitFragment.bitmap
            }

            setPortraitEditFragmentListeners(portraitEditFragment)

            // Added without a back-stack entry, so the editor stays as the base layer under the
            // mask and crop children.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootPortraitContainer,
                    portraitEditFragment!!,
                    "PortraitEdit"
                ).commitAllowingStateLoss()
        }, savedInstanceState)

        // On first creation there is nothing stored to reattach.
        if (savedInstanceState == null) {
            return
        }

        // Reattach listeners to the child fragments restored from the saved state.
        val storedEditFragment =
            childFragmentManager.getFragment(savedInstanceState, "KEY_PORTRAIT_EDIT_FRAGMENT")
        // The stored editor replaces the field and gets its listeners again, so saving and mask or
        // crop requests keep working after recreation.
        if (storedEditFragment != null && storedEditFragment is ImagePortraitEditFragment) {
            portraitEditFragment = storedEditFragment
            setPortraitEditFragmentListeners(portraitEditFragment)
        }

        val storedMaskFragment =
            childFragmentManager.getFragment(savedInstanceState, "KEY_MASK_EDIT_FRAGMENT")
        if (storedMaskFragment != null && storedMaskFragment is MaskEditFragment) {
            maskEditFragment = storedMaskFragment
            setMaskEditFragmentListeners(maskEditFragment)
        }

        // The key matches the one used in onSaveInstanceState. These callbacks repeat the ones set
        // in onCropResult, so any change must be made in both places.
        val storedCropFragment =
            childFragmentManager.getFragment(savedInstanceState, "KEY_DRIP_CROP_FRAGMENT")
        if (storedCropFragment != null && storedCropFragment is ImageCropRectFragment) {
            cropRectFragment = storedCropFragment.apply {
                onRetryCallback = {
                    dismissCropRectFragment(this@ImagePortraitFragment)
                }
                onApplyCallback = { cropResult ->
                    dismissCropRectFragment(this@ImagePortraitFragment)

                    this@ImagePortraitFragment.portraitEditFragment?.let {
                        val croppedRect = cropResult.croppedRect
                        val overlayView = it.binding.overlayView

                        if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
                            it.binding.overlayView.setCropRect(croppedRect)
                        } else {
                            overlayView.addOnLayoutChangeListener(
                                CropRectLayoutListener(it, croppedRect)
                            )
                        }
                    }
                }
                onDismissCallback = {
                    dismissCropRectFragment(this@ImagePortraitFragment)
                }
            }
        }
    }

    private lateinit var binding: FragmentPortraitBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_portrait,
            container,
            false
        )
        return binding.root
    }

    /**
     * Only fragments currently added are stored, because FragmentManager.putFragment throws for a
     * fragment it does not hold.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        portraitEditFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(
                    outState,
                    "KEY_PORTRAIT_EDIT_FRAGMENT",
                    it
                )
            }
        }

        maskEditFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(outState, "KEY_MASK_EDIT_FRAGMENT", it)
            }
        }

        cropRectFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(outState, "KEY_DRIP_CROP_FRAGMENT", it)
            }
        }

        // The children are registered in outState before the superclass saves its state.
        super.onSaveInstanceState(outState)
    }

    // endregion
}
