/*
 * Hosts an anchored adaptive banner ad that sizes itself to the screen width and stays hidden
 * until an ad loads. Construction checks AdManager, the banner mode and a remote flag; if loading
 * goes ahead, it registers a BannerLayoutListener, starts collecting the pro-status flow, computes
 * adSize and calls loadAd. BannerLayoutListener uses adSize to fix the view's height and hide it
 * on the first layout pass, and adListener shows it again when an ad arrives. If the pro flow
 * emits true, release tears everything down on the main thread.
 */
package com.elvalia.adlib.formats.banner

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import app.ext.hide
import app.ext.show
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.AdResponseInfoHelper
import com.elvalia.adlib.AdTimingStore
import com.elvalia.adlib.PaidAdLogger
import com.elvalia.adlib.R
import com.elvalia.adlib.model.AdBannerMode
import pro.AppProChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal val appContext: Context = context.applicationContext

    private var adView: AdView? = null

    /**
     * Set only when loading goes ahead; BannerLayoutListener nulls it after its first run, so
     * release removes it only while it is still pending.
     */
    internal var layoutListener: BannerLayoutListener? = null

    private val handler = Handler()

    /**
     * Assigned only in the loading branch of init, so loadAd and BannerLayoutListener must not run
     * when init skipped loading.
     */
    internal lateinit var adSize: AdSize

    /**
     * Swapped onto an AdView before it is destroyed so late callbacks from the discarded view do
     * nothing.
     */
    private val emptyAdListener: AdListener by lazy {
        object : AdListener() {}
    }

    private val adListener: AdListener by lazy {
        object : AdListener() {

            override fun onAdLoaded() {
                Log.e("AdManager - AdBannerView", "onAdLoaded")
                show()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("AdManager - AdBannerView", "onAdFailedToLoad $error")
            }

            override fun onAdImpression() {
                super.onAdImpression()
            }
        }
    }

    /**
     * Paid event callback.
     */
    private val emptyPaidEventListener: OnPaidEventListener by lazy {
        OnPaidEventListener { }
    }

    /**
     * Reads adView when the event fires, so no event is logged once destroyAd has cleared it.
     */
    private val paidEventListener: OnPaidEventListener by lazy {
        OnPaidEventListener { adValue ->
            adView?.let { view ->
                PaidAdLogger.logPaidAdImpression(
                    appContext,
                    "banner",
                    view.adUnitId,
                    AdResponseInfoHelper.getInfo(view.responseInfo),
                    adValue
                )
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Ad Loading
    ///////////////////////////////////////////////////////////////////////////

    private var job: Job? = null

    init {
        // Throws IllegalStateException, so this view cannot be constructed before AdManager is
        // initialized.
        val manager = AdManager.instance
            ?: error("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        val bannerMode = manager.bannerMode

        inflate(context, R.layout.adlib_layout_ad_banner, this)

        // With mode OFF or the remote flag enabled, the view keeps only its inflated layout, with
        // no listener, job or ad.
        if (bannerMode == AdBannerMode.OFF) {
            // Skip ad loading
        } else {
            if (AdTimingStore.isRemoteFlagEnabled(appContext)) {
                // Skip ad loading
            } else {
                val bannerLayoutListener = BannerLayoutListener(this)
                layoutListener = bannerLayoutListener

                job?.cancel()
                // The flow is collected on IO, but release touches views, so it is switched to
                // Main; collection lasts until release cancels this job.
                job = CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
                    AppProChecker.isAppProAsFlow(appContext).collect {
                        if (it == true) {
                            withContext(Dispatchers.Main) {
                                release()
                            }
                        }
                    }
                }

                // Converts pixels to dp, for example 1080 px at density 2.75 gives 392.7,
                // truncated to 392.
                val screenWidthPixels = Resources.getSystem().displayMetrics.widthPixels
                val screenWidth = screenWidthPixels / Resources.getSystem().displayMetrics.density
                adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    appContext, screenWidth.toInt()
                )
                // Registered before loadAd so the height is fixed on the first layout pass, before
                // any ad is shown.
                viewTreeObserver?.addOnGlobalLayoutListener(bannerLayoutListener)
                loadAd()
            }
        }
    }

    fun destroyAd() {
        adView?.let { view ->
            view.removeAllViews()
            view.adListener = emptyAdListener
            view.onPaidEventListener = emptyPaidEventListener
            view.destroy()
            adView = null
        }
    }

    fun loadAd() {
        // Destroys any previous AdView first, so repeated calls never keep two live ads.
        destroyAd()

        val adUnitId = appContext.getString(R.string.bidding_banner)
        // An empty unit id returns without creating a new AdView.
        if (adUnitId.isEmpty()) {
            return
        }

        val newAdView = AdView(appContext).apply {
            descendantFocusability = FOCUS_BLOCK_DESCENDANTS
            setAdSize(adSize)
            adListener = this@AdBannerView.adListener
            onPaidEventListener = paidEventListener
            setAdUnitId(adUnitId)
        }
        adView = newAdView

        // This also removes the inflated layout's children, leaving the AdView as the only child.
        removeAllViews()
        addView(newAdView)
        newAdView.loadAd(AdRequest.Builder().build())
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)

        job?.cancel()

        destroyAd()
        removeAllViews()
        hide()

        // Removes a still-pending layout listener so it cannot resize or hide the view after
        // release.
        layoutListener?.let { viewTreeObserver?.removeOnGlobalLayoutListener(it) }
    }
}
