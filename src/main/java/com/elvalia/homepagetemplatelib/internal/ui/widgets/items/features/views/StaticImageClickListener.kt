/*
 * Forwards a tap to the given callback with the static card's state as it stands at tap time;
 * while that state is null the tap is ignored.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.view.View

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState

internal class StaticImageClickListener(
    private val staticImageView: FeatureWidgetStaticImageView,
    private val itemClickListener: (FeatureState) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        itemClickListener(staticImageView.state ?: return)
    }
}
