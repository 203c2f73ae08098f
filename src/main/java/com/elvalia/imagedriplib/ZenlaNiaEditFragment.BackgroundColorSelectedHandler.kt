/*
 * Reacts to a Boolean flag: true switches the bottom panel to color-drip segmentation, false shows
 * a toast saying color can't be selected.
 */
package com.elvalia.imagedriplib

import toast.ToastHelper

internal class BackgroundColorSelectedHandler(private val zenlaNiaEditFragment: ZenlaNiaEditFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(isSelectable: Boolean) {
        if (isSelectable) {
            zenlaNiaEditFragment.binding
                .bottomPanel
                .setSegmentationType(DripSegmentationType.DRIP_COLOR)
        } else {
            // activity is null when the fragment is detached, and the toast is then skipped.
            zenlaNiaEditFragment.activity?.let { activity ->
                ToastHelper.showToast(activity, R.string.can_not_select_color_drip)
            }
        }
    }
}
