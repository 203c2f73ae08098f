/*
 * Hosts a double-exposure editing screen built around one SyvaVexFragment, created from intent
 * extras or restored after recreation, in a single container. The main fragment's callbacks open
 * crop and mask-edit fragments in the same container; each hides the main fragment and sits on the
 * back stack until a close helper shows it again. Overlay results go back into the main fragment's
 * view at once, or through a layout-change listener if the view is not laid out yet. Fragment
 * references and the isSavedBefore flag go through the saved-state bundle, and callbacks are
 * attached again on restore because a restored fragment is a new instance without the lambdas.
 */
package com.elvalia.doubleexposurelib

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import com.elvalia.adlib.AdManager
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.croprectlib.ImageCropRectFragment
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.doubleexposurelib.ui.SyvaVexLayoutBitmapListener
import com.elvalia.doubleexposurelib.ui.SyvaVexLayoutRectListener
import com.elvalia.doubleexposurelib.ui.SyvaVexRequestData
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.maskeditlib.ui.MaskEditFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class SyvaVexActivity : AppCompatActivity() {

    /**
     * Main editor fragment; set in onCreate, either newly built or restored. Both close helpers
     * dereference it with !!.
     */
    private var syvaVexFragment: SyvaVexFragment? = null
    /**
     * Non-null only while the crop overlay is open. The close helper nulls it, so a second close
     * call does nothing.
     */
    private var cropFragment: ImageCropRectFragment? = null
    /**
     * Non-null only while the mask editor is open, with the same null-on-close rule as the crop
     * field.
     */
    private var maskEditFragment: MaskEditFragment? = null

    /**
     * Becomes true on the first bitmap result and stays true. It gates lib_apply, lib_error and
     * lib_cancel so they fire only before a first save, and it survives recreation via the
     * saved-state bundle.
     */
    private var isSavedBefore: Boolean = false

    /**
     * Every event carries the same two fixed parameters and an empty second map; only the name
     * varies.
     */
    private fun sendLibEvent(eventName: String) {
        val eventData = LinkedHashMap<String, Any>()
        eventData["module"] = "double_exposure"
        eventData["ref"] = "home"
        AnalyticsEventBox.send(AnalyticsEvent(eventName, eventData, LinkedHashMap<String, Any>()))
    }

    /**
     * Used for both a new and a restored fragment; null is ignored.
     */
    private fun setSyvaVexFragmentListeners(fragment: SyvaVexFragment?) {
        if (fragment == null) return
        // Shows the wait overlay, which onResume hides again on return from the share screen.
        // lib_apply is sent on the first save only; later saves just open the share screen.
        fragment.onBitmapResult = {

            val bitmap = it.bitmapSavedPath
            findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
            if (!isSavedBefore) {
                sendLibEvent("lib_apply")
            }
            isSavedBefore = true
            startActivity(ImageShareActivity.newIntent(this, bitmap))
        }

        // Routed through onBackPressed, so an open overlay is popped first and the exit dialog
        // appears only with an empty back stack.
        fragment.onCancel = {
            onBackPressed()
        }

        // The subscription screen uses the same container, receives the clicked mask id, and skips
        // onboarding.
        fragment.onProMaskClicked = { maskId ->
            SubscriptionFragment.Launcher.show(
                supportFragmentManager,
                R.id.syvaVexFragmentContainer,
                SubscriptionConfig(
                    "syvavex",
                    maskId,
                    OnBoardingStrategy.DONT_ONBOARD
                )
            )
        }

        // The activity finishes after the toast whether or not an earlier save succeeded; only the
        // event is gated.
        fragment.onError = {
            if (!isSavedBefore) {
                sendLibEvent("lib_error")
            }

            Toast.makeText(
                this,
                "Error while saving.",
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }

        // Bitmaps are set as properties before the fragment is added, and its listener is attached
        // before the commit. The main fragment is hidden and the entry goes on the back stack, so
        // back press or closeMaskEditFragment brings it back.
        fragment.onEditResult = { data ->
            maskEditFragment = MaskEditFragment.newInstance(data.maskEditFragmentRequestData).apply {
                srcBitmap = data.sourceBitmap
                maskBitmap = data.segmentedBitmap
            }

            setMaskEditFragmentListener(maskEditFragment)
            supportFragmentManager.beginTransaction()
                .add(R.id.syvaVexFragmentContainer, maskEditFragment!!)
                .addToBackStack(null)
                .hide(fragment)
                .commitAllowingStateLoss()
        }

        // The requested rect reaches the crop fragment through its arguments. initialBitmap keeps
        // its own default when segmentedBitmap is null.
        fragment.onSegmentResult = { croppedSegmentRect, segmentedBitmap ->
            val cropRequest = CropRequest(
                isCropOverlayEnabled = true,
                showLoading = true,
                requestedCropRect = croppedSegmentRect
            )
            cropFragment = ImageCropRectFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_CROP_REQUEST", cropRequest)
                }
                if (segmentedBitmap != null) {
                    initialBitmap = segmentedBitmap
                }
            }

            cropFragment?.onDismissCallback = {
                closeCropFragment(this)
            }

            cropFragment?.onApplyCallback = {
                closeCropFragment(this)
                val syvaVexFragment = syvaVexFragment
                if (syvaVexFragment != null) {
                    // The field was copied into a local val so the null check can smart-cast it.
                    // closeCropFragment has already run, so the main fragment is shown again
                    // before the rect is applied.
                    val croppedRect = it.croppedRect
                    val syvaVexView = syvaVexFragment.binding.syvaVexView
                    // Apply right away when the view is laid out, otherwise after the next layout pass
                    if (ViewCompat.isLaidOut(syvaVexView) && !syvaVexView.isLayoutRequested) {
                        syvaVexFragment.binding.syvaVexView.setCropRect(croppedRect)
                    } else {
                        syvaVexView.addOnLayoutChangeListener(
                            SyvaVexLayoutRectListener(syvaVexFragment, croppedRect)
                        )
                    }
                }
            }

            cropFragment?.onRetryCallback = {
                closeCropFragment(this)
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.syvaVexFragmentContainer, cropFragment!!)
                .addToBackStack(null)
                .hide(fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * All four callbacks close the editor. Only resultListener also passes data back to the main
     * fragment.
     */
    private fun setMaskEditFragmentListener(fragment: MaskEditFragment?) {
        if (fragment == null) return
        fragment.resultListener = {
            closeMaskEditFragment(this)
            val syvaVexFragment = syvaVexFragment
            if (syvaVexFragment != null) {
                // The result is stored on the main fragment first, whether the bitmap is applied
                // now or after the next layout.
                syvaVexFragment.maskEditFragmentResultData = it
                val syvaVexView = syvaVexFragment.binding.syvaVexView
                // Apply right away when the view is laid out, otherwise after the next layout pass
                if (ViewCompat.isLaidOut(syvaVexView) && !syvaVexView.isLayoutRequested) {
                    syvaVexFragment.binding.syvaVexView.setEditedSegmentedBitmap(it.bitmap)
                } else {
                    syvaVexView.addOnLayoutChangeListener(
                        SyvaVexLayoutBitmapListener(syvaVexFragment, it)
                    )
                }
            }
        }

        // Cancel, dismiss and error all close the editor without changing the main view.
        fragment.onCancelCallback = {
            closeMaskEditFragment(this)
        }

        fragment.onDismissCallback = {
            closeMaskEditFragment(this)
        }

        fragment.errorCallback = {
            closeMaskEditFragment(this)
        }
    }

    /**
     * Overlays on the back stack are popped one at a time. The dialog tag must match the key
     * observed in onCreate, or the button choice is never handled.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            ActionBottomSheetDialog.newInstance(
                ActionBottomSheetData(
                    "SyvaVexExitDialog",
                    R.string.commonlib_exit_dialog_title,
                    R.string.commonlib_exit_dialog_subtitle,
                    R.string.commonlib_exit_dialog_primary_btn,
                    true,
                    R.string.commonlib_exit_dialog_secondary_btn
                )
            ).show(supportFragmentManager, "SyvaVexExitDialog")
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_double_exposure)

        // Runs only on a fresh start, so lib_click is sent once per launch and not again after
        // rotation.
        if (savedInstanceState == null) {
            sendLibEvent("lib_click")

            // A missing extra or missing extras bundle both give 2000.
            val maxSize = intent?.extras?.getInt("KEY_BUNDLE_MAX_SIZE", 2000) ?: 2000

            val filePath = intent?.extras?.getString("KEY_BUNDLE_FILE_PATH", "") ?: ""

            // A missing extra, or one of another type, becomes deep-link data with a null mask id.
            val selectedMaskData =
                (intent?.extras?.getParcelable<Parcelable>("KEY_BUNDLE_DEEPLINK_RESULT") as? DeepLinkResult.SyvaVexDeepLinkData)
                    ?: DeepLinkResult.SyvaVexDeepLinkData(null)

            syvaVexFragment = SyvaVexFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_BUNDLE_REQUEST_DATA",
                        SyvaVexRequestData(
                            selectedMaskData.maskId,
                            filePath,
                            null,
                            maxSize,
                            null
                        )
                    )
                }
            }

            // Listeners are attached before the commit, so callbacks exist when the fragment
            // starts.
            setSyvaVexFragmentListeners(syvaVexFragment)
            supportFragmentManager.beginTransaction()
                .add(R.id.syvaVexFragmentContainer, syvaVexFragment!!)
                .commitAllowingStateLoss()
        }

        // Fragments are fetched under the keys written in onSaveInstanceState; a key absent from
        // the bundle gives no fragment, so that field stays null.
        if (savedInstanceState != null) {
            val syvaVexFragment =
                supportFragmentManager.getFragment(savedInstanceState, "KEY_DOUBLE_EXPOSURE_FRAGMENT")
            if (syvaVexFragment is SyvaVexFragment) {
                this.syvaVexFragment = syvaVexFragment
                setSyvaVexFragmentListeners(this.syvaVexFragment)
            }

            val maskEditFragment = supportFragmentManager.getFragment(savedInstanceState, "KEY_MASK_EDIT_FRAGMENT")
            if (maskEditFragment is MaskEditFragment) {
                this.maskEditFragment = maskEditFragment
                setMaskEditFragmentListener(maskEditFragment)
            }

            val cropFragment =
                supportFragmentManager.getFragment(savedInstanceState, "KEY_DRIP_CROP_FRAGMENT")
            if (cropFragment is ImageCropRectFragment) {
                this.cropFragment = cropFragment
                cropFragment.onDismissCallback = {
                    closeCropFragment(this)
                }

                // Same crop-apply logic as in onSegmentResult. Inside it, this@SyvaVexActivity is
                // needed because the plain name would resolve to the local Fragment? val declared
                // above, not the field.
                cropFragment.onApplyCallback = {
                    closeCropFragment(this)
                    val currentSyvaVexFragment = this@SyvaVexActivity.syvaVexFragment
                    if (currentSyvaVexFragment != null) {
                        val croppedRect = it.croppedRect
                        val syvaVexView = currentSyvaVexFragment.binding.syvaVexView
                        // Apply right away when the view is laid out, otherwise after the next layout pass
                        if (ViewCompat.isLaidOut(syvaVexView) && !syvaVexView.isLayoutRequested) {
                            currentSyvaVexFragment.binding.syvaVexView.setCropRect(croppedRect)
                        } else {
                            syvaVexView.addOnLayoutChangeListener(
                                SyvaVexLayoutRectListener(currentSyvaVexFragment, croppedRect)
                            )
                        }
                    }
                }

                cropFragment.onRetryCallback = {
                    closeCropFragment(this)
                }
            }

            // Falls back to false if the key is absent.
            isSavedBefore = savedInstanceState.getBoolean("KEY_IS_SAVED_BEFORE")
        }

        // Registered on every onCreate, including after recreation, so a dialog answered after
        // rotation is still handled. Primary finishes the screen and sends lib_cancel only if
        // nothing was saved; secondary keeps the user on the screen.
        ActionBottomSheetDialog.observeResult("SyvaVexExitDialog", supportFragmentManager, this) { bottomSheetResult ->
            when (bottomSheetResult) {
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    if (!isSavedBefore) {
                        sendLibEvent("lib_cancel")
                    }
                    finish()
                }

                ActionBottomSheetResult.SecondaryBtnClick -> Unit
            }
        }
    }

    /**
     * Runs on every resume, including return from the share screen, so an interstitial is
     * requested each time.
     */
    override fun onResume() {
        super.onResume()

        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE

        // Fails fast with an exception if AdManager was never initialized.
        val adManager = AdManager.instance
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adManager.showInterstitialAd(this, null)
    }

    /**
     * putFragment only accepts fragments currently in this manager, hence the isAdded checks; a
     * closed overlay is skipped because its field is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val fm = supportFragmentManager
        if (syvaVexFragment !== null && syvaVexFragment?.isAdded == true) {
            fm.putFragment(outState, "KEY_DOUBLE_EXPOSURE_FRAGMENT", syvaVexFragment!!)
        }

        if (maskEditFragment !== null && maskEditFragment?.isAdded == true) {
            fm.putFragment(outState, "KEY_MASK_EDIT_FRAGMENT", maskEditFragment!!)
        }

        if (cropFragment !== null && cropFragment?.isAdded == true) {
            fm.putFragment(outState, "KEY_DRIP_CROP_FRAGMENT", cropFragment!!)
        }

        // Written before super so the flag is in the bundle that onCreate later reads.
        outState.putBoolean("KEY_IS_SAVED_BEFORE", isSavedBefore)
        super.onSaveInstanceState(outState)
    }

    companion object {
        /**
         * Shows the main fragment and removes the crop fragment, then pops the entry added when
         * the overlay opened. Clearing the field makes repeated calls from dismiss, apply and
         * retry harmless. Any exception is caught and ignored, and the field then stays set.
         */
        private fun closeCropFragment(activity: SyvaVexActivity) {
            try {
                val fm: FragmentManager = activity.supportFragmentManager
                if (activity.cropFragment != null) {
                    fm.beginTransaction().show(activity.syvaVexFragment!!)
                        .remove(activity.cropFragment!!)
                        .commitAllowingStateLoss()
                    fm.popBackStackImmediate()
                    activity.cropFragment = null
                }
            } catch (e: Exception) {

            }
        }

        /**
         * Same steps as closeCropFragment for the mask editor: show main, remove overlay, pop its
         * back-stack entry, then clear the field.
         */
        private fun closeMaskEditFragment(activity: SyvaVexActivity) {
            try {
                val fragmentManager: FragmentManager = activity.supportFragmentManager
                if (activity.maskEditFragment != null) {
                    fragmentManager.beginTransaction()
                        .show(activity.syvaVexFragment!!)
                        .remove(activity.maskEditFragment!!)
                        .commitAllowingStateLoss()
                    fragmentManager.popBackStackImmediate()
                    activity.maskEditFragment = null
                }
            } catch (e: Exception) {

            }
        }
    }
}
