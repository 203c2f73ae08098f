package com.elvalia.adlib.formats.banner

import android.view.ViewTreeObserver
import app.ext.hide

/**
 * Sets the banner height to the ad height on the first layout pass.
 */
internal class BannerLayoutListener(private val banner: AdBannerView) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        with(banner) {
            // Avoid any more layout event
            layoutListener?.let {
                // One-shot: later layouts must not reset the height.
                viewTreeObserver?.removeOnGlobalLayoutListener(it)
            }
            // Cleared so release() does not remove it again.
            layoutListener = null

            // Set banner height then hide it (shown again once the ad loads)
            val adHeight = adSize.getHeightInPixels(banner.appContext)
            val params = layoutParams
            params.height = adHeight
            layoutParams = params
            // Hidden until onAdLoaded calls show().
            hide()
        }
    }
}
