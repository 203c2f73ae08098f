/*
 * Runs an image poster editing flow inside a single container. On first creation it builds an
 * ImagePosterFragment from the intent extras. On recreation it recovers that fragment and any
 * MaskEditFragment from the saved state, and rewires their callbacks either way. An edit result
 * from the poster pushes a mask edit fragment onto the back stack and hides the poster; every mask
 * edit outcome goes back through returnToPoster, and a successful result is applied to the poster
 * view. Saving opens the share screen and sets savedBefore, which stops later cancel and error
 * analytics, while back with an empty stack asks for exit confirmation through a bottom sheet.
 */
package com.elvalia.imageposterlib

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.imageposterlib.ui.EditedBitmapLayoutListener
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterRequestData
import com.elvalia.imageposterlib.ui.ImagePosterResultData
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.maskeditlib.ui.MaskEditFragment

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

import com.elvalia.adlib.AdManager

/**
 * Activity which performs case of image poster.
 *
 * This activity sets and manages [ImagePosterFragment] and [MaskEditFragment].
 *
 * ### Usage
 *
 * Intent should contain:
 *
 * - [KEY_BUNDLE_MAX_SIZE] : Int. Max size of resulted photo.
 * - [KEY_BUNDLE_FILE_PATH] : String. File path of the photo.
 * - [KEY_BUNDLE_DEEPLINK_RESULT] : [DeepLinkResult.PosterDeepLinkData] contains poster type.
 */
class ImagePosterActivity : AppCompatActivity() {

    companion object {
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_DEEPLINK_RESULT = "KEY_BUNDLE_DEEPLINK_RESULT"

        /**
         * Keys for the state written in onSaveInstanceState and read back in onCreate.
         */
        private const val KEY_IS_SAVED_BEFORE = "KEY_IS_SAVED_BEFORE"
        private const val KEY_IMAGE_POSTER_FRAGMENT = "KEY_IMAGE_POSTER_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"

        /**
         * The one container that holds the poster fragment, the mask edit fragment and the
         * subscription screen.
         */
        private val PLACEHOLDER_ID = R.id.imagePosterFragmentContainer
        private const val DIALOG_TAG = "PosterExitDialog"

        // Removes the mask edit fragment and shows the poster fragment again.
        private fun returnToPoster(activity: ImagePosterActivity) {
            // If either field is null, the !! throws and the catch ignores it, so the transaction
            // is skipped and maskEditFragment keeps its value.
            try {
                val fragmentManager = activity.supportFragmentManager
                fragmentManager.beginTransaction()
                    .show(activity.posterFragment!!)
                    .remove(activity.maskEditFragment!!)
                    .commitAllowingStateLoss()
                // Pops the entry added by onEditResultListener, so the back stack count returns to
                // zero and onBackPressed shows the exit dialog again.
                fragmentManager.popBackStackImmediate()
                // Cleared so a later edit result builds a new instance and onSaveInstanceState no
                // longer considers the removed one.
                activity.maskEditFragment = null
            } catch (exception: Exception) {
            }
        }
    }

    private var posterFragment: ImagePosterFragment? = null
    private var maskEditFragment: MaskEditFragment? = null
    /**
     * Becomes true on the first save and survives recreation through KEY_IS_SAVED_BEFORE; until
     * then the lib_apply, lib_cancel and lib_error events may be sent.
     */
    private var savedBefore: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_poster)

        // Only on a fresh start, so the lib_click event is sent once and a rotation does not add a
        // second poster fragment over the restored one.
        if (savedInstanceState == null) {
            AnalyticsEventBox.send(
                AnalyticsEvent(
                    "lib_click",
                    linkedMapOf(
                        "module" to "poster",
                        "ref" to "home"
                    ),
                    LinkedHashMap()
                )
            )

            // A missing extra falls back to a max size of 1500 and an empty file path.
            val maxSize = intent.extras?.getInt(KEY_BUNDLE_MAX_SIZE, 1_500) ?: 1_500
            val filePath = intent.extras?.getString(KEY_BUNDLE_FILE_PATH, "") ?: ""
            // Without a deep link extra, the poster type passed to the fragment is null.
            val deepLinkResult =
                intent.extras?.getParcelable<DeepLinkResult.PosterDeepLinkData>(KEY_BUNDLE_DEEPLINK_RESULT)
                    ?: DeepLinkResult.PosterDeepLinkData(posterType = null)

            posterFragment = ImagePosterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_BUNDLE_REQUEST_DATA",
                        ImagePosterRequestData(
                            deepLinkResult.posterType,
                            filePath,
                            null,
                            maxSize
                        )
                    )
                }
            }

            // Listeners are attached before the fragment is added, so its first callbacks already
            // reach this activity.
            setImagePosterFragmentListeners(posterFragment)

            supportFragmentManager.beginTransaction()
                .add(
                    PLACEHOLDER_ID,
                    posterFragment!!
                )
                .commitAllowingStateLoss()
        }

        // The restored instances are new objects without this activity's listeners, so they are
        // wired again; the type checks also skip keys that were never saved.
        if (savedInstanceState != null) {
            val savedPosterFragment =
                supportFragmentManager.getFragment(savedInstanceState, KEY_IMAGE_POSTER_FRAGMENT)
            if (savedPosterFragment is ImagePosterFragment) {
                posterFragment = savedPosterFragment
                setImagePosterFragmentListeners(posterFragment)
            }

            val savedMaskEditFragment =
                supportFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT)
            if (savedMaskEditFragment is MaskEditFragment) {
                maskEditFragment = savedMaskEditFragment
                setMaskEditFragmentListeners(maskEditFragment)
            }

            // Reads false if the key is absent.
            savedBefore = savedInstanceState.getBoolean(
                KEY_IS_SAVED_BEFORE
            )
        }

        // Registered on every create with the same tag that onBackPressed uses to show the dialog;
        // the secondary button does nothing and leaves the user on the screen.
        ActionBottomSheetDialog.observeResult(
            DIALOG_TAG,
            supportFragmentManager,
            this
        ) {
            when (it) {
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    // A cancel is only reported when the user leaves without ever saving.
                    if (!savedBefore) {
                        AnalyticsEventBox.send(
                            AnalyticsEvent(
                                "lib_cancel",
                                linkedMapOf(
                                    "module" to "poster",
                                    "ref" to "home"
                                ),
                                LinkedHashMap()
                            )
                        )
                    }
                    finish()
                }
                ActionBottomSheetResult.SecondaryBtnClick -> {
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val fragmentManager = supportFragmentManager

        with(fragmentManager) {
            // Only fragments currently added to this manager are stored; a mask edit fragment
            // already removed by returnToPoster is skipped.
            if (posterFragment != null && posterFragment!!.isAdded) {
                putFragment(
                    outState,
                    KEY_IMAGE_POSTER_FRAGMENT,
                    posterFragment!!
                )
            }
            if (maskEditFragment != null && maskEditFragment!!.isAdded) {
                putFragment(
                    outState,
                    KEY_MASK_EDIT_FRAGMENT,
                    maskEditFragment!!
                )
            }
        }

        outState.putBoolean(
            KEY_IS_SAVED_BEFORE,
            savedBefore
        )

        // Called after the extra entries are written into outState.
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        // Hides the wait overlay that onSavedListener shows, for example when the user returns
        // from the share screen.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        // Fails fast when AdManager was never initialized; otherwise an interstitial is requested
        // on every resume, including the return from sharing.
        val adManager =
            AdManager.instance ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adManager.showInterstitialAd(this, null)
    }


    private fun setImagePosterFragmentListeners(posterFragment: ImagePosterFragment?) {

        // A null fragment gets no listeners.
        posterFragment ?: return

        // The wait overlay stays visible until the next onResume; only the first save sends
        // lib_apply, and later saves just open the share screen again.
        posterFragment.onSavedListener = { result: ImagePosterResultData ->
            findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
            if (!savedBefore) {
                AnalyticsEventBox.send(
                    AnalyticsEvent(
                        "lib_apply",
                        linkedMapOf(
                            "module" to "poster",
                            "ref" to "home"
                        ),
                        LinkedHashMap()
                    )
                )
            }
            savedBefore = true

            startActivity(
                ImageShareActivity.newIntent(
                    context = this,
                    filePath = result.bitmapSavedPath
                )
            )
        }

        // Opens the subscription screen in the same container, passing the clicked item's value as
        // the second config argument.
        posterFragment.onProItemClickListener = {
            SubscriptionFragment.Launcher.show(
                supportFragmentManager,
                PLACEHOLDER_ID,
                SubscriptionConfig(
                    "imageposterlib",
                    it,
                    OnBoardingStrategy.DONT_ONBOARD
                )
            )
        }

        // Closing goes through onBackPressed, so with an empty back stack the user still gets the
        // exit confirmation.
        posterFragment.onCloseListener = {
            onBackPressed()
        }

        // An error shows a toast and ends the activity, and is reported only if nothing was saved
        // before.
        posterFragment.onErrorListener = {
            if (!savedBefore) {
                AnalyticsEventBox.send(
                    AnalyticsEvent(
                        "lib_error",
                        linkedMapOf(
                            "module" to "poster",
                            "ref" to "home"
                        ),
                        LinkedHashMap()
                    )
                )
            }
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
            finish()
        }

        // The source and segmented bitmaps are assigned on the new instance. The transaction goes
        // on the back stack, so a back press reverses both the add and the hide and shows the
        // poster again.
        posterFragment.onEditResultListener = {
            maskEditFragment = MaskEditFragment.newInstance(it.maskEditFragmentRequestData)
            maskEditFragment!!.srcBitmap = it.sourceBitmap
            maskEditFragment!!.maskBitmap = it.segmentedBitmap
            setMaskEditFragmentListeners(maskEditFragment)
            supportFragmentManager.beginTransaction()
                .add(PLACEHOLDER_ID, maskEditFragment!!)
                .addToBackStack(null)
                .hide(posterFragment)
                .commitAllowingStateLoss()
        }
    }

    private fun setMaskEditFragmentListeners(maskEditFragment: MaskEditFragment?) {

        maskEditFragment ?: return

        // returnToPoster runs first, so the poster is visible again before the edited result is
        // stored on it and drawn.
        maskEditFragment.resultListener = {
            returnToPoster(this)
            posterFragment?.let { posterFragment ->
                posterFragment.maskEditResult = it
                val backgroundImageView = posterFragment.binding.imagePosterView
                // Apply the edited bitmap now if the view is laid out, otherwise after its next layout.
                if (backgroundImageView.isLaidOut && !backgroundImageView.isLayoutRequested) {
                    // The view already has a valid layout, so the bitmap is set right away.
                    posterFragment.binding.imagePosterView.setEditedSegmentedBitmap(it.bitmap)
                } else {
                    // The listener receives both the fragment and the result so it can apply them
                    // once the view has been laid out.
                    backgroundImageView.addOnLayoutChangeListener(
                        EditedBitmapLayoutListener(posterFragment, it)
                    )
                }
            }
        }

        // Cancel, dismiss and error all return to the poster without touching maskEditResult, so
        // the earlier mask stays in place.
        maskEditFragment.onCancelCallback = {
            returnToPoster(this)
        }

        maskEditFragment.onDismissCallback = {
            returnToPoster(this)
        }

        maskEditFragment.errorCallback = {
            returnToPoster(this)
        }
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        // An empty stack asks for exit confirmation. Otherwise the top entry is popped, such as
        // the mask edit transaction, which shows the poster again; this path does not clear the
        // maskEditFragment field.
        if (fm.backStackEntryCount == 0) {
            // The dialog tag matches the one passed to observeResult in onCreate, so the primary
            // button result reaches that handler and finishes the activity.
            val data = ActionBottomSheetData(
                DIALOG_TAG,
                R.string.commonlib_exit_dialog_title,
                R.string.commonlib_exit_dialog_subtitle,
                R.string.commonlib_exit_dialog_primary_btn,
                true,
                R.string.commonlib_exit_dialog_secondary_btn
            )

            ActionBottomSheetDialog.newInstance(data)
                .show(supportFragmentManager, DIALOG_TAG)
        } else {
            fm.popBackStack()
        }
    }
}
