/*
 * Hosts an image-editing screen: a CysaTixFragment built from intent extras, with a
 * MaskEditFragment placed over it when a mask needs editing. On a fresh start onCreate creates and
 * adds the main fragment. On recreation it gets back both fragment references from the saved
 * Bundle and wires their callbacks again. Mask results flow back into the main fragment's view,
 * and a save opens ImageShareActivity. The savedBefore flag is shared by the callbacks and kept
 * across recreation; it controls which analytics events are sent. Pressing back with an empty back
 * stack asks for confirmation through a bottom sheet before the activity finishes.
 */
package com.elvalia.popartlib.ui

import android.os.Bundle
import android.util.Log
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.core.view.ViewCompat
import com.elvalia.adlib.AdManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.maskeditlib.ui.MaskEditFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import com.elvalia.popartlib.R

class CysaTixActivity : AppCompatActivity() {

    /**
     * Kept so callbacks and onSaveInstanceState can reach the fragment; after recreation it is
     * read back from the saved Bundle.
     */
    private var cysaTixFragment: CysaTixFragment? = null
    private var maskEditFragment: MaskEditFragment? = null

    /**
     * Becomes true after the first successful save. From then on the cancel and error events are
     * no longer sent, and repeat saves do not send lib_apply again. It is stored under
     * KEY_IS_SAVED_BEFORE.
     */
    private var savedBefore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pop_art)

        // Only on a fresh start. On recreation the fragment manager restores the fragment itself,
        // so adding it here would place a second copy in the container.
        if (savedInstanceState == null) {

            sendLibEvent("lib_click")

            // Falls back to 2000 both when the extra is absent and when the intent has no extras
            // at all.
            val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", 2000) ?: 2000
            val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "") ?: ""
            val deepLinkData: DeepLinkResult.CysaTixDeepLinkData? =
                intent.extras?.getParcelable("KEY_BUNDLE_DEEPLINK_RESULT")


            // Callbacks are wired before the fragment is added, so none of its events can fire
            // without a handler.
            CysaTixFragment().run {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_BUNDLE_REQUEST_DATA",
                        CysaTixRequestData(deepLinkData?.itemId, filePath, null, maxSize)
                    )
                }
                cysaTixFragment = this
                setCysaTixFragmentListeners(this)
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.cysaTixFragmentContainer, cysaTixFragment!!).commitAllowingStateLoss()
        }

        // Restored fragments come back without the lambdas set by this activity, so each one found
        // is wired again. getFragment gives null when nothing was stored under the key, for
        // example when the mask editor was not open.
        savedInstanceState?.run {
            supportFragmentManager.getFragment(savedInstanceState, "KEY_POP_ART_FRAGMENT")
                ?.run {
                    cysaTixFragment = this as CysaTixFragment
                    setCysaTixFragmentListeners(cysaTixFragment!!)
                }
            supportFragmentManager.getFragment(savedInstanceState, "KEY_MASK_EDIT_FRAGMENT")?.run {
                maskEditFragment = this as MaskEditFragment
                setMaskEditFragmentListeners(maskEditFragment)
            }

            savedBefore = getBoolean("KEY_IS_SAVED_BEFORE")
        }

        //attach dialog result observer
        ActionBottomSheetDialog.observeResult(
            "CysaTixExitDialog",
            supportFragmentManager,
            this
        ) { result ->
            when (result) {
                // The confirming button closes the screen. The cancel event is sent only if
                // nothing has been saved yet.
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    if (!savedBefore) {
                        sendLibEvent("lib_cancel")
                    }
                    finish()
                }
                ActionBottomSheetResult.SecondaryBtnClick -> {
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        (findViewById(R.id.wait_layout) as RelativeLayout).visibility = RelativeLayout.GONE

        // Throws when no ad controller is set, so the screen cannot resume without one.
        val singleTimeAdShownInfo = AdManager.adController
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")

        // An interstitial is requested on each resume, including the return from
        // ImageShareActivity.
        singleTimeAdShownInfo.showInterstitialAd(this@CysaTixActivity, null)
    }

    private fun setCysaTixFragmentListeners(cysaTixFragment: CysaTixFragment) {
        // Shows the wait overlay while the share screen starts; onResume hides it again on return.
        cysaTixFragment.onSaveSuccess = { cysaTixResultData ->
            (findViewById(R.id.wait_layout) as RelativeLayout).visibility = RelativeLayout.VISIBLE

            if (!savedBefore) {
                sendLibEvent("lib_apply")
            }
            savedBefore = true

            val bitmapSavedPath = cysaTixResultData.bitmapSavedPath
            val intent = ImageShareActivity.newIntent(this, bitmapSavedPath)
            startActivity(intent)
        }

        cysaTixFragment.onCancel = {
            onBackPressed()
        }

        // Adds the mask editor above the main fragment and hides the main fragment in one
        // transaction. The back-stack entry makes a back press pop this transaction instead of
        // opening the exit dialog.
        cysaTixFragment.onResultListener = { maskEditRequestData ->
            maskEditFragment = MaskEditFragment.newInstance(maskEditRequestData.maskEditFragmentRequestData).also {
                it.srcBitmap = maskEditRequestData.sourceBitmap
                it.maskBitmap = maskEditRequestData.segmentedBitmap
            }

            setMaskEditFragmentListeners(maskEditFragment)

            supportFragmentManager.beginTransaction()
                .add(R.id.cysaTixFragmentContainer, maskEditFragment!!).addToBackStack(null)
                .hide(cysaTixFragment).commitAllowingStateLoss()
        }

        // On failure the error event is sent (only before any save), the throwable is passed to
        // the reporter if present, a toast is shown and the activity finishes.
        cysaTixFragment.onError = { throwable ->
            if (!savedBefore) {
                sendLibEvent("lib_error")
            }

            throwable?.let {
                // When LyrebirdErrorReporter.errorReporterListener is null, only a log line is written and reportError is skipped.
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(it)
            }

            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun setMaskEditFragmentListeners(maskEditFragment: MaskEditFragment?) {
        if (maskEditFragment == null) {
            return
        }

        // The editor is removed first, then its result is handed to the main fragment and its
        // view.
        maskEditFragment.resultListener = { maskEditResult ->
            hideMaskEditFragment(activity = this@CysaTixActivity)

            cysaTixFragment?.let {
                it.maskEditResult = maskEditResult

                val cysaTixView = it.binding.cysaTixView
                // A bitmap is set directly only when the view has been laid out and has no pending
                // layout. Otherwise a layout listener applies it once the view has its size.
                if (ViewCompat.isLaidOut(cysaTixView) && !cysaTixView.isLayoutRequested) {
                    it.binding.cysaTixView.editedMaskBitmap = maskEditResult.bitmap
                } else {
                    cysaTixView.addOnLayoutChangeListener(
                        CysaTixLayoutChangeListener(
                        fragment = it,
                        resultData = maskEditResult
                    )
                    )
                }
            }
        }

        maskEditFragment.onCancelCallback = {
            hideMaskEditFragment(activity = this)
        }

        maskEditFragment.onDismissCallback = {
            hideMaskEditFragment(activity = this)
        }

        maskEditFragment.errorCallback = {
            hideMaskEditFragment(activity = this)
        }
    }

    /**
     * Shows the main fragment, removes the mask editor and pops the entry added in
     * onResultListener. If either reference is null, the exception is swallowed and
     * maskEditFragment is not cleared.
     */
    private fun hideMaskEditFragment(activity: CysaTixActivity) {
        try {
            activity.run {
                supportFragmentManager.run {
                    beginTransaction()
                        .show(cysaTixFragment!!)
                        .remove(maskEditFragment!!).commitAllowingStateLoss()

                    popBackStackImmediate()
                }

                maskEditFragment = null
            }
        } catch (exception: Exception) {
            //silent exception
        }
    }

    /**
     * An empty back stack means the mask editor is not open, so the exit dialog is shown. Its
     * button result is handled by the observer registered in onCreate under the same key.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            val data = ActionBottomSheetData(
                "CysaTixExitDialog",
                R.string.commonlib_exit_dialog_title, R.string.commonlib_exit_dialog_subtitle,
                R.string.commonlib_exit_dialog_primary_btn, true, R.string.commonlib_exit_dialog_secondary_btn
            )
            val dialog = ActionBottomSheetDialog.newInstance(data)
            dialog.show(supportFragmentManager, "CysaTixExitDialog")
        } else {
            // Popping reverses the add-and-hide transaction, so the main fragment shows again.
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Only fragments currently added are stored. onCreate looks them up by these same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        cysaTixFragment?.let { cysaTixFragment ->
            if (cysaTixFragment.isAdded) {
                supportFragmentManager.putFragment(outState, "KEY_POP_ART_FRAGMENT", cysaTixFragment)
            }
        }

        maskEditFragment?.let { maskEditFragment ->
            if (maskEditFragment.isAdded) {
                supportFragmentManager.putFragment(
                    outState,
                    "KEY_MASK_EDIT_FRAGMENT",
                    maskEditFragment
                )
            }
        }

        outState.putBoolean("KEY_IS_SAVED_BEFORE", savedBefore)

        super.onSaveInstanceState(outState)
    }

    // Sends an analytics event tagged with the cysatix module and the home referrer.
    private fun sendLibEvent(eventName: String) {
        // Both source maps are empty, so the event carries exactly module and ref, and its payload
        // is empty.
        val eventData = emptyMap<String, Any>()
        val payload = emptyMap<String, Any>()
        val data = LinkedHashMap<String, Any>()
        data.putAll(eventData)
        val payloadData = LinkedHashMap<String, Any>()
        payloadData.putAll(payload)
        data["module"] = "cysatix"
        data["ref"] = "home"
        AnalyticsEventBox.sendEvent(AnalyticsEvent(eventName, data, payloadData))
    }

    companion object {
        const val defaultValue = 0
    }
}
