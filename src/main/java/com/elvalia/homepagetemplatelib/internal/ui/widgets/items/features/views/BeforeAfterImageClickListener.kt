/*
 * Forwards a tap on the before-after card to the given callback with that view's featureState as
 * it stands at tap time; while it is null the tap is ignored.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.view.View

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState

internal class BeforeAfterImageClickListener(
    private val beforeAfterImageView: FeatureWidgetBeforeAfterImageView,
    private val itemClickListener: (FeatureState) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View) {
        itemClickListener(beforeAfterImageView.featureState ?: return)
    }
}
