/*
 * Hosts a drip edit child fragment and, on request, stacks a mask edit child over it in the same
 * container. When the activity is created, it builds the edit child from this fragment's arguments
 * and copies its callbacks and bitmap onto it. After recreation it instead looks up the saved
 * children and reattaches their callbacks. A mask request adds the mask editor on the back stack
 * and hides the edit child. Any mask outcome closes the editor again, and a result is also passed
 * into the edit child's overlay.
 */
package com.elvalia.imagedriplib

import activitybinding.FragmentViewBindingDelegate
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import app.ext.runWithNullCheck
import com.elvalia.deeplinklib.model.DeepLinkResult
import app.binding4.ContainerBinding as FragmentDripBinding
import com.elvalia.maskeditlib.ui.MaskEditFragment

class ZenlaNiaFragment : Fragment() {

    companion object {
        private const val KEY_DRIP_EDIT_FRAGMENT = "KEY_DRIP_EDIT_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"
    }

    /**
     * These are copied onto the edit child in onActivityCreated, so values assigned later never
     * reach it.
     */
    var onResultListener: ((DripFragmentResultData) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null
    var onLoadingChanged: ((Boolean) -> Unit)? = null
    var onSavedPath: ((String) -> Unit)? = null

    /**
     * Passed to the edit child only when it is newly built; the restore branch does not pass it.
     */
    var bitmap: Bitmap? = null

    private var maskEditFragment: MaskEditFragment? = null
    private var dripEditFragment: ZenlaNiaEditFragment? = null

    private val binding: FragmentDripBinding by FragmentViewBindingDelegate<FragmentDripBinding>(R.layout.fragment_drip)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        runWithNullCheck({
            // Missing arguments fall back to default deep link data and the default tab config.
            val dripDeepLinkData = arguments?.getParcelable<DeepLinkResult.DripDeepLinkData>("KEY_BUNDLE_TYPE")
                ?: DeepLinkResult.DripDeepLinkData()
            val dripTabConfig = arguments?.getSerializable(
                "KEY_BUNDLE_TAB_CONFIG"
            ) as DripSegmentationTabConfig?
                ?: DripSegmentationTabConfig.createDefault()

            // The edit child reads the same two keys, so this fragment's arguments pass straight
            // through.
            dripEditFragment = ZenlaNiaEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_BUNDLE_TYPE", dripDeepLinkData)
                    putSerializable("KEY_BUNDLE_TAB_CONFIG", dripTabConfig)
                }
            }

            dripEditFragment?.apply {
                this.bitmap = this@ZenlaNiaFragment.bitmap
                this.onResultListener = this@ZenlaNiaFragment.onResultListener
                this.onLoadingChanged = this@ZenlaNiaFragment.onLoadingChanged
                this.onError = this@ZenlaNiaFragment.onError
                this.onSavedPath = this@ZenlaNiaFragment.onSavedPath
                this.onMaskEditRequest = dripEditListener(this)
            }

            // commitAllowingStateLoss does not throw if state was already saved, but the add may
            // then be lost on recreation.
            childFragmentManager
                .beginTransaction()
                .add(R.id.rootDripContainer, dripEditFragment!!, "DripEdit")
                .commitAllowingStateLoss()
        }, savedInstanceState)

        // Callbacks are plain fields, so children that the fragment manager recreates come back
        // without them and get them again here.
        savedInstanceState?.let { bundle ->
            (childFragmentManager.getFragment(bundle, KEY_DRIP_EDIT_FRAGMENT) as? ZenlaNiaEditFragment)?.let { dripFragment ->
                dripEditFragment = dripFragment
                dripEditFragment?.apply {
                    this.onResultListener = this@ZenlaNiaFragment.onResultListener
                    this.onLoadingChanged = this@ZenlaNiaFragment.onLoadingChanged
                    this.onError = this@ZenlaNiaFragment.onError
                    this.onSavedPath = this@ZenlaNiaFragment.onSavedPath
                    this.onMaskEditRequest = dripEditListener(this)
                }
            }

            // A mask editor that was open at save time is recovered and wired to close through
            // this fragment.
            childFragmentManager.getFragment(bundle, KEY_MASK_EDIT_FRAGMENT)?.let { maskFragment ->
                (maskFragment as? MaskEditFragment)?.let { fragment ->
                    maskEditFragment = fragment
                    setMaskEditFragmentListeners(fragment)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When this fragment is shown again, focus moves to the edit child's root view so it gets
        // key input.
        if (!hidden) {
            dripEditFragment?.binding?.let {
                it.root.isFocusableInTouchMode = true
                it.root.requestFocus()
            }
        }
    }

    /**
     * Each request builds a new mask editor and replaces the stored reference. It adds the editor
     * on the back stack while hiding the edit child, so popping that entry removes the editor and
     * shows the edit child again.
     */
    private fun dripEditListener(dripEditFragment: ZenlaNiaEditFragment): ((MaskEditData) -> Unit) {
        return { maskEditData ->
            maskEditFragment =
                MaskEditFragment.newInstance(maskEditData.maskEditFragmentRequestData).apply {
                    srcBitmap = maskEditData.sourceBitmap
                    maskBitmap = maskEditData.segmentedBitmap
                }
            maskEditFragment?.let { setMaskEditFragmentListeners(it) }

            childFragmentManager
                .beginTransaction()
                .add(R.id.rootDripContainer, maskEditFragment!!)
                .addToBackStack(null)
                .hide(dripEditFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun setMaskEditFragmentListeners(fragment: MaskEditFragment) {
        fragment.apply {
            // The editor closes first; the result is then stored on the edit child and drawn on
            // its overlay.
            resultListener = { resultData ->
                closeMaskEdit(this@ZenlaNiaFragment)
                dripEditFragment?.apply {
                    maskEditResultData = resultData

                    // doOnLayout runs at once if the overlay is already laid out, and otherwise
                    // after its next layout.
                    binding.overlayView.doOnLayout {
                        binding.overlayView.setEditedMaskBitmap(resultData.bitmap)
                    }
                }
            }

            // Cancel, dismiss and error only close the editor and leave the edit child's data
            // unchanged.
            onCancelCallback = {
                closeMaskEdit(this@ZenlaNiaFragment)
            }

            onDismissCallback = {
                closeMaskEdit(this@ZenlaNiaFragment)
            }

            errorCallback = {
                closeMaskEdit(this@ZenlaNiaFragment)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only added children are stored, because putFragment throws for a fragment its manager
        // does not hold.
        dripEditFragment?.let { dripFragment ->
            if (dripFragment.isAdded) {
                childFragmentManager.putFragment(outState, KEY_DRIP_EDIT_FRAGMENT, dripFragment)
            }
        }

        maskEditFragment?.let { maskFragment ->
            if (maskFragment.isAdded) {
                childFragmentManager.putFragment(outState, KEY_MASK_EDIT_FRAGMENT, maskFragment)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Each caller passes this fragment. The method shows the edit child, removes the mask editor,
     * then pops the back stack entry from the mask request. Any exception is swallowed, such as
     * the one from !! when maskEditFragment is already null, so a second close does nothing.
     */
    private fun closeMaskEdit(zenlaNiaFragment: ZenlaNiaFragment) {
        try {
            zenlaNiaFragment.apply {
                childFragmentManager
                    .beginTransaction()
                    .show(dripEditFragment!!)
                    .remove(maskEditFragment!!)
                    .commitAllowingStateLoss()

                childFragmentManager.popBackStackImmediate()

                maskEditFragment = null
            }
        } catch (exception: Exception) {

        }
    }
}
