/*
 * Hosts the duotone editing screen. On a fresh launch it reads a max size, a file path and an
 * optional deep-link item from the intent, builds a DuoToneFragment from them and wires its
 * callbacks. The fragment's onResult opens a MaskEditFragment on top, with a back stack entry. The
 * mask editor's callbacks remove it again and, when it returns a result, pass the edited bitmap
 * back to the duotone view. Both fragment references and the isSavedBefore flag are saved across
 * recreation, and their listeners are attached again afterwards. Pressing back with an empty stack
 * shows an exit bottom sheet whose primary button finishes the activity.
 */
package com.elvalia.duotonelib.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.core.view.doOnLayout
import com.elvalia.adlib.AdManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.duotonelib.R
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.maskeditlib.ui.MaskEditFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class DuoToneActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INT_VALUE = 0

        /**
         * Shows the duotone fragment again, removes the mask editor, then pops the back stack
         * entry that onResult added with it. Both references must be non-null. Any exception,
         * including one from a null reference, is swallowed and leaves maskEditFragment unchanged.
         */
        private fun DuoToneActivity.popMaskEditFragment() {
            try {
                val fragmentManager = supportFragmentManager
                fragmentManager
                    .beginTransaction()
                    .show(duoToneFragment!!)
                    .remove(maskEditFragment!!)
                    .commitAllowingStateLoss()
                // Removing this entry brings backStackEntryCount back to zero, so the next back
                // press shows the exit dialog instead of popping.
                fragmentManager.popBackStackImmediate()
                maskEditFragment = null
            } catch (e: Exception) {
            }
        }
    }

    private var duoToneFragment: DuoToneFragment? = null
    private var maskEditFragment: MaskEditFragment? = null

    /**
     * Set once an HDR result has been produced. From then on the lib_apply, lib_error and
     * lib_cancel events are no longer sent. The flag survives recreation under
     * KEY_IS_SAVED_BEFORE.
     */
    private var isSavedBefore = false

    /**
     * Called both for a newly created fragment and for one restored after recreation, so a
     * restored instance also gets all four callbacks.
     */
    private fun setDuoToneFragmentListeners(duoToneFragment: DuoToneFragment) {
        // Shows the wait overlay, which onResume hides again. It sends lib_apply only before the
        // first save, then opens the share screen with the saved bitmap path.
        duoToneFragment.onHdrResult = {
            findViewById<RelativeLayout>(R.id.wait_layout)
                .setVisibility(View.VISIBLE)

            if (!isSavedBefore) {
                val eventMap = mapOf<String, Any>(
                    "module" to "duotone",
                    "ref" to "home"
                )
                AnalyticsEventBox.sendEvent(AnalyticsEvent("lib_apply", eventMap, emptyMap()))
            }

            isSavedBefore = true

            startActivity(
                ImageShareActivity.newIntent(
                    this@DuoToneActivity,
                    it.bitmapSavedPath
                )
            )
        }

        duoToneFragment.onCloseRequested =
            {
                onBackPressed()
            }

        // Gives the new mask editor the source and segmented bitmaps. It then adds the editor with
        // a back stack entry and hides the duotone fragment in the same transaction, which
        // popMaskEditFragment later reverses.
        duoToneFragment.onResult = {
            maskEditFragment = MaskEditFragment.newInstance(it.maskEditFragmentRequestData)
            maskEditFragment!!.srcBitmap = it.sourceBitmap
            maskEditFragment!!.maskBitmap = it.segmentedBitmap
            setMaskEditFragmentListeners(maskEditFragment)
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.duoToneFragmentContainer,
                    maskEditFragment!!
                ).addToBackStack(null)
                .hide(duoToneFragment)
                .commitAllowingStateLoss()
        }

        // A null throwable skips reporting. The error toast is still shown, lib_error is still
        // sent if nothing was saved yet, and the activity closes either way.
        duoToneFragment.onError = {
            it?.let { throwable ->
                // Forward the error to the registered error reporter listener, if any
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            }

            if (!isSavedBefore) {
                val eventMap = mapOf<String, Any>(
                    "module" to "duotone",
                    "ref" to "home"
                )
                AnalyticsEventBox.sendEvent(AnalyticsEvent("lib_error", eventMap, emptyMap()))
            }

            Toast.makeText(
                this@DuoToneActivity,
                R.string.error,
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    /**
     * Accepts null because restoration passes the nullable property directly; in that case nothing
     * is wired.
     */
    private fun setMaskEditFragmentListeners(
        maskEditFragment: MaskEditFragment?
    ) {
        if (maskEditFragment == null) {
            return
        }

        // Closes the editor first, then stores the result on the duotone fragment and passes its
        // bitmap to the duotone view.
        maskEditFragment.resultListener = {
            popMaskEditFragment()

            duoToneFragment?.let { safeDuoToneFragment ->
                safeDuoToneFragment.maskEditResultData = it

                // Applies the edited bitmap now if the view is laid out, otherwise after its next layout
                safeDuoToneFragment.binding.duoToneView.doOnLayout { _ ->
                    safeDuoToneFragment.binding.duoToneView.setEditedSegmentedBitmap(it.bitmap)
                }
            }
        }

        // Cancel, dismiss and error all just return to the duotone fragment without changing its
        // state.
        maskEditFragment.onCancelCallback = {
            popMaskEditFragment()
        }

        maskEditFragment.onDismissCallback = {
            popMaskEditFragment()
        }

        maskEditFragment.errorCallback = {
            popMaskEditFragment()
        }
    }

    /**
     * An empty back stack means the mask editor is not open, so the exit confirmation is shown.
     * Otherwise the editor's entry is popped.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            val data = ActionBottomSheetData(
                propertyName = "DuotoneExitDialog",
                titleResId = R.string.commonlib_exit_dialog_title,
                subTitleResId = R.string.commonlib_exit_dialog_subtitle,
                primaryButtonResId = R.string.commonlib_exit_dialog_primary_btn,
                isNativeAdEnabled = true,
                secondaryButtonResId = R.string.commonlib_exit_dialog_secondary_btn
            )
            ActionBottomSheetDialog.newInstance(data).show(supportFragmentManager, "DuotoneExitDialog")
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duo_tone)

        // Only a fresh launch creates the fragment and sends lib_click. On recreation the
        // FragmentManager restores the fragments, and the block below picks them up.
        if (savedInstanceState == null) {
            val eventMap = mapOf<String, Any>(
                "module" to "duotone",
                "ref" to "home"
            )
            AnalyticsEventBox.sendEvent(AnalyticsEvent("lib_click", eventMap, emptyMap()))

            // Missing extras fall back to a max size of 2000 and an empty path.
            val maxSize: Int = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", 2000) ?: 2000
            val filePath: String = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "") ?: ""
            // May be null; the request's itemId is then null as well.
            val deepLinkResultDuotone = intent.extras?.getParcelable<DeepLinkResult.DuotoneDeepLinkData>(
                "KEY_BUNDLE_DEEPLINK_RESULT"
            )
            duoToneFragment = DuoToneFragment()

            duoToneFragment?.apply {
                arguments = Bundle().apply {
                    val duoToneRequestData = DuoToneRequestData(
                        itemId = deepLinkResultDuotone?.itemId,
                        filePath = filePath,
                        cacheFilePath = null,
                        maxSize = maxSize
                    )
                    putParcelable(
                        "KEY_BUNDLE_REQUEST_DATA",
                        duoToneRequestData
                    )
                }
                setDuoToneFragmentListeners(this)
            }

            duoToneFragment?.let {
                supportFragmentManager.beginTransaction()
                    .add(R.id.duoToneFragmentContainer, it)
                    .commitAllowingStateLoss()
            }
        }

        // Looks up fragments under the keys written in onSaveInstanceState. Each one is present
        // only if it was added when the state was saved.
        savedInstanceState?.let {
            supportFragmentManager.getFragment(it, "KEY_DUO_TONE_FRAGMENT")
                ?.let { fragment ->
                    (fragment as DuoToneFragment).also { duoToneFragment ->
                        this.duoToneFragment = duoToneFragment
                        setDuoToneFragmentListeners(duoToneFragment)
                    }
                }

            supportFragmentManager.getFragment(it, "KEY_MASK_EDIT_FRAGMENT")
                ?.let { fragment ->
                    (fragment as MaskEditFragment).also { safeMaskEditFragment ->
                        this.maskEditFragment = safeMaskEditFragment
                        setMaskEditFragmentListeners(this.maskEditFragment)
                    }
                }

            // Reads false when the key is absent.
            isSavedBefore = it.getBoolean("KEY_IS_SAVED_BEFORE")
        }

        // Registered on every creation, not only fresh launches. The primary button exits and
        // sends lib_cancel only if nothing was saved; the secondary button leaves the screen open.
        ActionBottomSheetDialog.observeResult(
            "DuotoneExitDialog",
            supportFragmentManager,
            this
        ) { result ->
            when (result) {
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    if (!isSavedBefore) {
                        val eventMap = mapOf<String, Any>(
                            "module" to "duotone",
                            "ref" to "home"
                        )
                        AnalyticsEventBox.sendEvent(AnalyticsEvent("lib_cancel", eventMap, emptyMap()))
                    }
                    finish()
                }
                ActionBottomSheetResult.SecondaryBtnClick -> { }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Hides the overlay that onHdrResult shows, for example when returning from the share
        // screen.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE

        // Throws if AdManager has no controller. An interstitial is requested on every resume,
        // including the return from sharing.
        val adController = AdManager.adController
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adController.showInterstitialAd(this, null)
    }

    /**
     * A fragment is stored only while it is added, so a reference to an already removed mask
     * editor is not written.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        duoToneFragment?.let {
            if (it.isAdded) {
                supportFragmentManager.putFragment(
                    outState,
                    "KEY_DUO_TONE_FRAGMENT",
                    it
                )
            }
        }

        maskEditFragment?.let {
            if (it.isAdded) {
                supportFragmentManager.putFragment(
                    outState,
                    "KEY_MASK_EDIT_FRAGMENT",
                    it
                )
            }
        }
        outState.putBoolean("KEY_IS_SAVED_BEFORE", isSavedBefore)
        super.onSaveInstanceState(outState)
    }
}
