/*
 * Hosts a MagicImageFragment built from the launching intent's max size, file path and deep link
 * extras, and turns its result, close, paywall and error callbacks into screen actions. A result
 * shows a wait overlay and opens ImageShareActivity; an error reports, shows a toast and finishes.
 * Back with an empty back stack opens an exit sheet whose primary button finishes the activity.
 * The analyticsSent flag is shared by all these paths, so no event fires after an apply has been
 * reported, and it survives recreation together with the saved fragment, whose listeners onCreate
 * must attach again.
 */
package com.elvalia.magiclib.ui

import com.elvalia.adlib.AdManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.magiclib.R
import com.elvalia.magiclib.ui.magic.MagicImageFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

internal class MagicActivity : AppCompatActivity() {
    /**
     * Only the result callback sets this to true; lib_error and lib_cancel check it but never set
     * it, so each can fire again until an apply is reported.
     */
    private var analyticsSent = false
    /**
     * Kept so listeners can be attached again and the fragment saved in onSaveInstanceState; it
     * stays null if recreation finds no saved fragment.
     */
    private var magicFragment: MagicImageFragment? = null

    companion object {
        /**
         * The first three keys are read from the launching intent; the file path and max size keys
         * are reused unchanged in the fragment's arguments.
         */
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_MAGIC_DEEPLINK = "KEY_BUNDLE_MAGIC_DEEPLINK"
        /**
         * The deep link read from the intent under KEY_BUNDLE_MAGIC_DEEPLINK is passed to the
         * fragment under this key instead.
         */
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_MAGIC_FRAGMENT = "KEY_MAGIC_FRAGMENT"
        private const val KEY_IS_SAVED_BEFORE = "KEY_IS_SAVED_BEFORE"
    }

    // Sends a library event tagged with the magic module and the home referrer
    private fun sendLibEvent(eventName: String) {
        val params = LinkedHashMap<String, Any>()
        params["module"] = "magic"
        params["ref"] = "home"
        AnalyticsEventBox.send(AnalyticsEvent(eventName, params, LinkedHashMap<String, Any>()))
    }

    /**
     * Callback lambdas are not part of saved fragment state, so this runs for a newly created
     * fragment and also for one restored after recreation.
     */
    private fun setMagicImageFragmentListeners(magicFragment: MagicImageFragment) {
        // The overlay shown here is hidden again in onResume, for example when the user comes back
        // from the share screen.
        magicFragment.onResultCallback = {
            findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE

            if (!analyticsSent) {
                sendLibEvent("lib_apply")
            }
            analyticsSent = true

            val intent = ImageShareActivity.newIntent(this, it.bitmapSavedPath)
            startActivity(intent)
        }

        // Closing uses the same back logic, so with an empty back stack it opens the exit sheet
        // instead of finishing at once.
        magicFragment.onCloseCallback = { onBackPressed() }

        // The paywall is shown in the same container that holds the magic fragment, with the
        // callback's value as the second config argument.
        magicFragment.onPaywallCallback = {
            SubscriptionFragment.Launcher.show(
                supportFragmentManager,
                R.id.magicFragmentContainer,
                SubscriptionConfig(
                    "magic",
                    it,
                    OnBoardingStrategy.DONT_ONBOARD
                )
            )
        }

        // If the throwable is null, only reporting is skipped; the toast and finish happen in
        // every case.
        magicFragment.onErrorCallback = {
            if (!analyticsSent) {
                sendLibEvent("lib_error")
            }

            if (it != null) {
                // When LyrebirdErrorReporter.errorReporterListener is null, the safe call below skips reporting and only this log is
                // written.
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(it)
            }

            Toast.makeText(this@MagicActivity, R.string.error, Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onBackPressed() {
        // The request key must match the one registered in onCreate, or the primary button result
        // never reaches finish().
        if (supportFragmentManager.backStackEntryCount == 0) {
            ActionBottomSheetDialog.newInstance(
                // The sheet always shows its secondary button; this one asks for no native ad.
                ActionBottomSheetData(
                    requestKey = "MagicExitDialog",
                    titleTextResID = R.string.commonlib_exit_dialog_title,
                    subTitleTextResID = R.string.commonlib_exit_dialog_subtitle,
                    primaryBtnTextResID = R.string.commonlib_exit_dialog_primary_btn,
                    isNativeAdEnabled = false,
                    secondaryBtnTextResID = R.string.commonlib_exit_dialog_secondary_btn
                )
            ).show(supportFragmentManager, "MagicExitDialog")
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_magic)

        // Blocks screenshots and screen recording of this screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Only a fresh start sends lib_click and adds the fragment; on recreation the fragment
        // manager restores it, so adding it again would create a second copy.
        if (savedInstanceState == null) {
            sendLibEvent("lib_click")

            // A missing extras bundle or key gives a max size of 2000, an empty path and deep link
            // data built with null.
            val maxFileSize = intent.extras?.getInt(KEY_BUNDLE_MAX_SIZE, 2000) ?: 2000
            val inputPath = intent.extras?.getString(KEY_BUNDLE_FILE_PATH, "") ?: ""
            val deepLinkData = intent.extras?.getParcelable<DeepLinkResult.MagicDeepLinkData>(
                KEY_BUNDLE_MAGIC_DEEPLINK
            ) ?: DeepLinkResult.MagicDeepLinkData(null)

            magicFragment = MagicImageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_BUNDLE_DEEPLINK, deepLinkData)
                    putString(KEY_BUNDLE_FILE_PATH, inputPath)
                    putInt(KEY_BUNDLE_MAX_SIZE, maxFileSize)
                }
            }
            setMagicImageFragmentListeners(magicFragment!!)

            // commitAllowingStateLoss lets the commit go through even after state has been saved,
            // at the cost that the change may not be restored.
            supportFragmentManager.beginTransaction()
                .add(R.id.magicFragmentContainer, magicFragment!!)
                .commitAllowingStateLoss()
        }

        if (savedInstanceState != null) {
            // This finds the instance stored in onSaveInstanceState. If none was stored,
            // magicFragment stays null and no listeners are attached.
            supportFragmentManager.getFragment(savedInstanceState, KEY_MAGIC_FRAGMENT)?.let {
                magicFragment = it as MagicImageFragment
                setMagicImageFragmentListeners(magicFragment!!)
            }
            analyticsSent = savedInstanceState.getBoolean(KEY_IS_SAVED_BEFORE)
        }

        // This is registered on every onCreate, including after recreation. Only the primary
        // button finishes the activity; other results leave it open.
        ActionBottomSheetDialog.registerListener(
            "MagicExitDialog", supportFragmentManager, this
        ) { buTtönClivked ->
            if (buTtönClivked == ActionBottomSheetResult.PrimaryBtnClick.instance) {
                if (!analyticsSent) {
                    sendLibEvent("lib_cancel")
                }

                finish()
            }
        }
    }

    override fun onDestroy() {
        // The reference is dropped before the secure flag is cleared and the activity is torn
        // down.
        magicFragment = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE

        // This throws if AdManager was never initialized; an interstitial is requested on every
        // resume, including a return from the share screen.
        val adManager = AdManager.instance
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adManager.showInterstitialAd(this, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putFragment needs a fragment that is attached to this manager, so a fragment that is not
        // added is not saved.
        if (magicFragment != null && magicFragment!!.isAdded) {
            supportFragmentManager.putFragment(outState, KEY_MAGIC_FRAGMENT, magicFragment!!)
        }

        // The flag is written before super so it is stored alongside the fragment state in the
        // same bundle.
        outState.putBoolean(KEY_IS_SAVED_BEFORE, analyticsSent)
        super.onSaveInstanceState(outState)
    }
}
