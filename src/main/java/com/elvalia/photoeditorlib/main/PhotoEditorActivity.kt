/*
 * Hosts the photo editor screen. On a fresh start it reads a PhotoEditorFragmentBundle from the
 * launching intent's extras, clears the shared HistoryManager and adds a PhotoEditorFragment
 * carrying that bundle as its argument. The fragment reference is saved with putFragment and
 * reconnected in onCreate, so closeFragment can show it again after removing another fragment.
 * Back with an empty back stack opens an exit bottom sheet, whose primary button clears history
 * and finishes. Each resume asks AdManager to show an interstitial.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.adlib.AdManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import app.ext.runIfNull
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PhotoEditorActivity : AppCompatActivity() {

    /**
     * Null until the fragment is added or restored; closeFragment expects it to be set.
     */
    internal var photoEditorFragment: PhotoEditorFragment? = null

    companion object {
        /**
         * Callers must put the bundle in the intent extras under this key.
         */
        private const val KEY_ACTIVITY_BUNDLE = "KEY_ACTIVITY_BUNDLE"
        /**
         * The argument key that the bundle is stored under in the fragment.
         */
        private const val KEY_FRAGMENT_BUNDLE = "KEY_FRAGMENT_BUNDLE"

        private const val KEY_PHOTO_EDITOR_FRAGMENT = "KEY_PHOTO_EDITOR_FRAGMENT"
        private const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_editor)

        // Returns null when there are no extras or no parcelable under the key, and then no
        // fragment is created.
        fun Intent.getPhotoEditorActivityBundle(): PhotoEditorFragmentBundle? = extras?.getParcelable(KEY_ACTIVITY_BUNDLE)

        fun PhotoEditorFragmentBundle.startFragment() {
            // Clearing first makes the new editor start from an empty history.
            HistoryManager.clear()
            photoEditorFragment = PhotoEditorFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_FRAGMENT_BUNDLE, this@startFragment)
                }
            }
            supportFragmentManager.beginTransaction()
                    .add(R.id.containerPhotoEditor, photoEditorFragment!!)
                    .commitAllowingStateLoss()
        }

        // Creates the editor only on a fresh start; on restore the fragment comes from the saved state.
        runIfNull({
            intent.getPhotoEditorActivityBundle()?.startFragment()
        }, savedInstanceState)

        // The fragment manager re-creates the fragment itself; this only points the field at it
        // again, and a fragment of another type under the key is ignored.
        savedInstanceState?.let { bundle ->
            supportFragmentManager.getFragment(bundle, KEY_PHOTO_EDITOR_FRAGMENT)?.let { fragment ->
                if (fragment is PhotoEditorFragment) {
                    photoEditorFragment = fragment
                }
            }
        }

        // The property name must match the propertyName passed in onBackPressed for the dialog's
        // result to reach this listener. The secondary button leaves the editor open.
        ActionBottomSheetDialog.findListener(propertyName = "PhotoEditorLibExitDialog", supportFragmentManager, this) { result ->
            when (result) {
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    HistoryManager.clear()
                    finish()
                }
                ActionBottomSheetResult.SecondaryBtnClick -> {
                }
            }
        }
    }


    override fun onBackPressed() {
        // The app asks before exiting only when there are no back-stack entries; otherwise the
        // default handling pops the top entry.
        val backStackCount = supportFragmentManager.backStackEntryCount

        if (backStackCount == 0) {
            val actionBottomSheetDialog = ActionBottomSheetDialog.newInstance(
                ActionBottomSheetData(
                    propertyName = "PhotoEditorLibExitDialog",
                    titleResId = R.string.commonlib_exit_dialog_title,
                    subTitleResId = R.string.commonlib_exit_dialog_subtitle,
                    primaryButtonResId = R.string.commonlib_exit_dialog_primary_btn,
                    isNativeAdEnabled = true,
                    secondaryButtonResId = R.string.commonlib_exit_dialog_secondary_btn
                )
            )
            actionBottomSheetDialog.show(supportFragmentManager, "PhotoEditorLibExitDialog")
        } else {
            super.onBackPressed()
        }
    }


    override fun onResume() {
        super.onResume()
        // Throws if AdManager was not initialized before this activity resumes.
        val adManager = AdManager.instance
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adManager.showInterstitialAd(this, onComplete = null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves only a reference that the fragment manager can resolve again in onCreate.
        photoEditorFragment?.let {
            supportFragmentManager.putFragment(outState, KEY_PHOTO_EDITOR_FRAGMENT, it)
        }

        super.onSaveInstanceState(outState)
    }

    fun closeFragment(fragment: Fragment) {
        lifecycleScope.launch {
            // The block waits until the activity is RESUMED. Cancelling the outer coroutine at its
            // start stops repeatOnLifecycle from running the block again. No later step suspends,
            // so the close still runs once.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (this@launch.isActive) {
                    this@launch.cancel()
                }
                try {
                    // In one transaction, shows the editor fragment again and removes the given
                    // fragment, then pops the back stack immediately.
                    supportFragmentManager.beginTransaction()
                            .show(photoEditorFragment!!)
                            .remove(fragment)
                            .commitAllowingStateLoss()

                    supportFragmentManager.popBackStackImmediate()
                } catch (throwable: Exception) {
                    // Any exception goes to the reporter listener. If none is set, only a reminder
                    // is logged and the exception itself is not recorded.
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
                }
            }
        }
    }
}
