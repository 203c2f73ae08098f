/*
 * Fills a Google Mobile Ads NativeAdView from a NativeAd, with a dark or light look chosen by
 * NativeAdTheme. Each bind method first registers child views, found by id, as the ad view's asset
 * views. Then, inside a try block, it sets the inner card background and copies ad text into the
 * text views with matching styles. Any exception in that block is swallowed, so setNativeAd is
 * still reached at the end. bindNativeAd also binds media and icon and hides absent price, store
 * and rating views, while bindNativeAdWithTheme binds only body, headline and call to action.
 */
package com.elvalia.adlib.formats.nativead

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.elvalia.adlib.R

/**
 * Binder for Google Ads NativeAd objects.
 */
internal object NativeAdBinder {

    /**
     * Binds a NativeAd using the dark theme.
     */
    fun bindNativeAd(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        // The theme is fixed to Dark here, so the Light branches in this method are never taken;
        // bindNativeAdWithTheme lets the caller choose.
        val adTheme = NativeAdTheme.Dark

        // Blocking descendant focus keeps child views from taking focus, so focus stays on the ad
        // view itself.
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // Asset views are registered before setNativeAd at the end. findViewById returns null for
        // an id the layout lacks, which leaves that asset unset.
        adView.bodyView = adView.findViewById(R.id.appinstall_body)
        adView.mediaView = adView.findViewById(R.id.appinstall_media)
        adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
        adView.headlineView = adView.findViewById(R.id.appinstall_headline)
        adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)

        try {
            // If the layout has no inner card, !! throws here and the catch skips every later step
            // of the block, including all text and icon binding.
            val innerCard = adView.findViewById<ConstraintLayout>(R.id.layout_inner_card)
            // This when is used as a value, so it must cover every NativeAdTheme case; a new theme
            // needs a branch here and in each similar when.
            innerCard!!.setBackgroundResource(
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        R.drawable.adlib_native_card_bg_dark
                    }

                    NativeAdTheme.Light -> {
                        R.drawable.adlib_native_card_bg_light
                    }
                }
            )

            (adView.bodyView as? AppCompatTextView)?.let { body ->
                body.text = nativeAd.body
                // The style is applied after the text is set. A body view that is missing or not
                // an AppCompatTextView makes the safe cast skip this whole block.
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        body.setTextAppearance(R.style.AdlibNativeBodyTextStyleDark)
                    }

                    NativeAdTheme.Light -> {
                        body.setTextAppearance(R.style.AdlibNativeBodyTextStyleLight)
                    }
                }
            }

            (adView.headlineView as? AppCompatTextView)?.let { headline ->
                headline.text = nativeAd.headline
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        headline.setTextAppearance(R.style.AdlibNativeHeadlineTextStyleDark)
                    }

                    NativeAdTheme.Light -> {
                        headline.setTextAppearance(R.style.AdlibNativeHeadlineTextStyleLight)
                    }
                }
            }

            (adView.callToActionView as? AppCompatTextView)?.let { cta ->
                cta.text = nativeAd.callToAction
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        cta.setTextAppearance(R.style.AdlibNativeBtnTextStyleDark)
                    }

                    NativeAdTheme.Light -> {
                        cta.setTextAppearance(R.style.AdlibNativeBtnTextStyleLight)
                    }
                }
            }

            (adView.iconView as? ShapeableImageView)?.let { iconView ->
                nativeAd.icon?.let { icon ->
                    iconView.setImageDrawable(icon.drawable)
                }
                // The builder starts from the icon's current shape, so only corner sizes change.
                // The icon image is set only when the ad has one, but the corners are applied
                // either way.
                val shapeAppearanceModelBuilder = ShapeAppearanceModel.Builder(
                    iconView.shapeAppearanceModel
                )
                // The radius is read in whole pixels, e.g. 12dp at density 2.0 gives 24 px, then
                // passed as 24.0f.
                shapeAppearanceModelBuilder.setAllCornerSizes(
                    iconView.resources
                        .getDimensionPixelSize(R.dimen.adlib_native_app_icon_corner_radius)
                        .toFloat()
                )
                iconView.shapeAppearanceModel = shapeAppearanceModelBuilder.build()
            }
        } catch (_: Exception) {
            //nothing to do
        }

        // Runs outside the try, so media content is still set when styling failed; with no media
        // view this does nothing.
        adView.mediaView?.mediaContent = nativeAd.mediaContent

        // Price, store and rating views are not registered in this method, so these checks only
        // affect views the ad view already holds. INVISIBLE keeps their layout space, and views
        // are never set back to visible.
        if (nativeAd.price == null) {
            adView.priceView?.visibility = View.INVISIBLE
        }

        if (nativeAd.store == null) {
            adView.storeView?.visibility = View.INVISIBLE
        }

        if (nativeAd.starRating == null) {
            adView.starRatingView?.visibility = View.INVISIBLE
        }

        // Called last so every asset view set above is in place when the ad is attached.
        adView.setNativeAd(nativeAd)
    }

    /**
     * Same steps as bindNativeAd with a caller-chosen theme, but it registers no media or icon
     * view and leaves price, store and rating views untouched.
     */
    fun bindNativeAdWithTheme(
        nativeAppInstallAd: NativeAd,
        adView: NativeAdView,
        adTheme: NativeAdTheme
    ) {
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView.bodyView = adView.findViewById(R.id.appinstall_body)
        adView.headlineView = adView.findViewById(R.id.appinstall_headline)
        adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)

        try {
            // As above, a missing inner card makes !! throw and skips all text binding, yet
            // setNativeAd still runs.
            val innerCard = adView.findViewById<ConstraintLayout>(R.id.layout_inner_card)
            innerCard!!.setBackgroundResource(
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        R.drawable.adlib_native_card_bg_dark
                    }

                    NativeAdTheme.Light -> {
                        R.drawable.adlib_native_card_bg_light
                    }
                }
            )

            (adView.bodyView as? AppCompatTextView)?.let { body ->
                body.text = nativeAppInstallAd.body
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        body.setTextAppearance(R.style.AdlibNativeBodyTextStyleDark)
                    }

                    NativeAdTheme.Light -> {
                        body.setTextAppearance(R.style.AdlibNativeBodyTextStyleLight)
                    }
                }
            }

            (adView.headlineView as? AppCompatTextView)?.let { headline ->
                headline.text = nativeAppInstallAd.headline
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        headline.setTextAppearance(R.style.AdlibNativeHeadlineTextStyleDark)
                    }

                    NativeAdTheme.Light -> {
                        headline.setTextAppearance(R.style.AdlibNativeHeadlineTextStyleLight)
                    }
                }
            }

            (adView.callToActionView as? AppCompatTextView)?.let { cta ->
                cta.text = nativeAppInstallAd.callToAction
                when (adTheme) {
                    NativeAdTheme.Dark -> {
                        cta.setTextAppearance(R.style.AdlibNativeBtnTextStyleDark)
                    }

                    NativeAdTheme.Light -> {
                        cta.setTextAppearance(R.style.AdlibNativeBtnTextStyleLight)
                    }
                }
            }
        } catch (_: Exception) {
            //nothing to do
        }

        adView.setNativeAd(nativeAppInstallAd)
    }
}
