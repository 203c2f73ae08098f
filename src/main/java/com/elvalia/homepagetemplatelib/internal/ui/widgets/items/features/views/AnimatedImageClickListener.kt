package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.view.View

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState

/**
 * Takes the same view-and-callback pair as the static and before/after image click listeners.
 */
internal class AnimatedImageClickListener(
    private val animatedImageView: FeatureWidgetAnimatedImageView,
    private val itemClickListener: (FeatureState) -> Unit
) : View.OnClickListener {

    // Clicks on the animated image are not forwarded to the listener.
    override fun onClick(view: View) {
        itemClickListener(animatedImageView.state ?: return)
    }
}
