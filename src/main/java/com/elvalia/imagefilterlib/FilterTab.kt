/*
 * Names four filter tabs, each tied to the string resource shown as its label.
 */
package com.elvalia.imagefilterlib

import androidx.annotation.StringRes

enum class FilterTab(@StringRes val tabNameResource: Int) {
    OVERLAY(R.string.hdr_fx_overlay),
    FILTER(R.string.collage_lib_footer_button_filter),
    GLITCH(R.string.sketch_lib_tab_item_glitch),
    ADJUST(R.string.color_splash_coach_adjustment)
}
