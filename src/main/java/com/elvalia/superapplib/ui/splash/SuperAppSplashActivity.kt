/*
 * Shows a Lottie splash while ads start loading, then decides within a bounded time whether to
 * hand the activity to the ad manager for an app open ad or go straight to MainActivity. onCreate
 * starts one coroutine that waits a fixed delay, then an acquisition result, then an ad load
 * result, with the last two sharing one 5000ms budget. A second coroutine watches the ad manager's
 * rewardedState and leaves the splash once that state is neither Idle nor Showing. Every exit goes
 * through navigateToMain, which waits for RESUMED before starting MainActivity and finishing.
 */
package com.elvalia.superapplib.ui.splash

import com.elvalia.adlib.AdManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.elvalia.acquisitionlib.AcquisitionIdProvider
import com.elvalia.acquisitionlib.AcquisitionType
import com.elvalia.adlib.formats.appopen.AppOpenShowState
import com.elvalia.adlib.formats.appopen.FilterState
import com.elvalia.superapplib.AppResourceIds
import com.elvalia.superapplib.LayoutRes
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.surveylib.ui.SurveyFragment
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity

/**
 * Subclasses supply only onSplashComplete, which runs inside the RESUMED block just before
 * MainActivity is started.
 */
abstract class SuperAppSplashActivity : AppCompatActivity() {

    /**
     * Stays null when onCreate takes the early exit, so the lifecycle callbacks use safe calls.
     */
    private var animationView: LottieAnimationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance, or a launch carrying FLAG_ACTIVITY_CLEAR_TOP, skips the layout, the
        // animation and the whole ad flow.
        if (savedInstanceState != null || intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP == Intent.FLAG_ACTIVITY_CLEAR_TOP) {
            navigateToMain()
            return
        }

        setContentView(LayoutRes.activity_superapp_splash)

        animationView = findViewById(SuperAppViewIds.lottieAnimationView)
        animationView!!.setAnimation(AppResourceIds.superapp_splash_screen_animation)

        val adManager = AdManager.instance
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        // Ad loading starts before the delay below, so the ad has that time to progress before its
        // state is checked.
        adManager.loadAds()

        lifecycleScope.launch {
            // Because of this delay, the decision comes no earlier than 5000ms and no later than
            // about 10000ms after launch.
            delay(FIVE_SECONDS)

            val acquisitionTimeoutMillis = FIVE_SECONDS
            val acquisitionStartTimeMillis = System.currentTimeMillis()
            // Returns null on timeout. The result itself is unused; only the time spent waiting
            // matters.
            withTimeoutOrNull(acquisitionTimeoutMillis) {
                AcquisitionIdProvider.getAcquisitionFlow()
                    .filter { userAcquisitionData ->
                        userAcquisitionData.acquisitionType != AcquisitionType.UNKNOWN
                    }
                    .first()
            }

            val elapsedAcquisitionMillis = System.currentTimeMillis() - acquisitionStartTimeMillis
            // For example, if acquisition resolves after 1200ms, 3800ms are left for the ad. The
            // minOf cap only matters if the wall clock steps back and elapsed goes negative.
            val remainingAcquisitionTimeMillis = minOf(FIVE_SECONDS - elapsedAcquisitionMillis, FIVE_SECONDS)

            // Reached when acquisition used the whole budget; the ad manager is then asked to show
            // without the ad state being checked.
            if (remainingAcquisitionTimeMillis <= 0) {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // No time left to wait for the ad, show the app open ad if allowed
                    showAppOpenIfOK(this@SuperAppSplashActivity)
                    // Cancelling the outer coroutine ends repeatOnLifecycle, so the block runs
                    // once instead of again on every later resume.
                    if (this@launch.isActive) this@launch.cancel()
                }
                return@launch
            }

            val adTimeoutMillis = remainingAcquisitionTimeMillis
            val adLoadingResult = withTimeoutOrNull(adTimeoutMillis) {
                val loadingAdManager = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                // Waits for the first state past Idle and Loading; a timeout yields null.
                loadingAdManager.adState
                    .filter { adState ->
                        adState != FilterState.Idle &&
                                adState !is FilterState.Loading
                    }.first()
            }

            // Any settled state other than Loaded, or null on timeout, sends the user straight to
            // MainActivity.
            if (adLoadingResult is FilterState.Loaded) {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // The ad is loaded, show the app open ad if allowed
                    showAppOpenIfOK(this@SuperAppSplashActivity)
                    if (this@launch.isActive) this@launch.cancel()
                }
            } else {
                // The ad did not load in time
                navigateToMain()
            }
        }

        // Runs alongside the decision coroutine, so the splash also leaves as soon as
        // rewardedState moves past Idle and Showing, whichever coroutine is still waiting.
        observeAppOpenShowState()
    }

    override fun onBackPressed() {
        // No-op – back presses are ignored on the splash screen.
    }

    override fun onDestroy() {
        runCatching {
            // Any exception from clearing the Lottie cache is swallowed, so super.onDestroy still
            // runs.
            LottieCompositionFactory.clearCache(this)
        }
        super.onDestroy()
    }

    /**
     * Called right before the main screen is started.
     */
    protected abstract fun onSplashComplete()


    override fun onPause() {
        animationView?.pauseAnimation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        animationView?.resumeAnimation()
    }

    private suspend fun showAppOpenIfOK(activity: SuperAppSplashActivity) {
        // When this is true, no splash ad is requested and the user goes straight to MainActivity.
        val isNewUser = SurveyFragment.shouldShow(applicationContext)

        if (isNewUser) {
            navigateToMain()
            return
        }
        val adManager = AdManager.instance
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        adManager.loadSplashAd(activity)
    }

    private fun navigateToMain() {
        // Launched separately so callers are not suspended. The start waits until the activity is
        // RESUMED, so MainActivity is not started while the splash is in the background.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                onSplashComplete()

                val mainIntent = Intent(this@SuperAppSplashActivity, MainActivity::class.java)
                val action = intent.action
                // Only EDIT and SEND launches have their extras, action, data and MIME type
                // forwarded; other launches open MainActivity plainly.
                if (Intent.ACTION_EDIT == action || Intent.ACTION_SEND == action) {
                    intent.extras?.let(mainIntent::putExtras)
                    mainIntent.action = intent.action
                    mainIntent.setDataAndType(intent.data, intent.type)
                }
                // Assignment replaces all flags rather than adding to them.
                mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP

                startActivity(mainIntent)
                finish()
                if (this@launch.isActive) this@launch.cancel()
            }
        }
    }

    private fun observeAppOpenShowState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val adManager = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.rewardedState
                    .collect { state ->
                        if (state != AppOpenShowState.Idle && state != AppOpenShowState.Showing) {
                            // The app open ad is neither idle nor showing, leave the splash
                            navigateToMain()
                            if (this@launch.isActive) this@launch.cancel()
                        }
                    }
            }
        }
    }

    companion object {
        /**
         * Shared by the initial delay, the acquisition timeout and the cap on the ad wait.
         */
        private const val FIVE_SECONDS = 5000L
    }
}
