/*
 * Fills a TabLayout from the initial view state's tab config. Each recognised Action becomes a tab
 * with a fixed icon and label, the Action kept in its tag, and a tab_item view sized from the
 * display width. Tabs are added without being selected. A motion tab is appended last unless the
 * effect controller is in the config.
 */
@file:JvmName("PhotoEditorTabBindingAdapterKt")

package com.elvalia.photoeditorlib.main

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.photoeditorlib.R
import kotlin.math.roundToInt

fun TabLayout.loadPhotoEditorTabs(
    photoEditorInitialViewState: PhotoEditorInitialViewState?,
) {
    // A null state or an empty tab list leaves the layout untouched.
    if (photoEditorInitialViewState == null) return

    val tabAmount = photoEditorInitialViewState.tabConfig.tabs.count()

    if (tabAmount == 0) return

    val tabItemInflater = LayoutInflater.from(this.context)

    // The width comes from the display metrics of the system resources, not from the layout's own
    // width. Fewer than seven tabs share that width evenly. For example, a 1080 px display with
    // three tabs gives 360 px each. Seven or more tabs are each 1/6.5 of the width, so eight tabs
    // are round(1080 / 6.5) = 166 px each and the row, at 1328 px, is wider than the screen.
    val tabItemWidth = if (tabAmount >= 7) {
        (Resources.getSystem().displayMetrics.widthPixels / 6.5f).roundToInt()
    } else {
        (Resources.getSystem().displayMetrics.widthPixels.toFloat() / tabAmount).roundToInt()
    }
    val tabItemHeight = ViewGroup.LayoutParams.MATCH_PARENT

    fun TabLayout.createTab(
        @DrawableRes imgResId: Int,
        @StringRes strResId: Int,
        action: Action
    ) {
        this.newTab().apply {
            customView = createTabItemView(
                this@createTab.context,
                tabItemInflater,
                tabItemWidth,
                tabItemHeight
            )

            setIcon(imgResId)
            setText(strResId)
            // Keeping the Action in the tag lets a tab be mapped back to the action it stands for.
            tag = action
        }.also {
            // Passing false adds the tab without selecting it, so building the row does not select
            // any tab.
            this.addTab(it, false)
        }
    }

    fun TabLayout.addVisibleTabs() {
        // Tabs follow the configured order. A repeated action gets a second tab, and any action
        // without a case below is skipped.
        photoEditorInitialViewState.tabConfig.tabs.forEach { action ->
            when (action) {
                Action.ADJUST -> createTab(R.drawable.ic_adjust, R.string.color_splash_coach_adjustment, action)
                Action.BACKGROUND -> createTab(R.drawable.ic_background_white_24dp, R.string.collage_lib_footer_button_background, action)
                Action.DRIP -> createTab(R.drawable.ic_drip, R.string.drip_lib_drip, action)
                Action.FILTER -> createTab(R.drawable.ic_filter, R.string.square_lib_footer_filter, action)
                Action.STICKER -> createTab(R.drawable.ic_sticker, R.string.square_lib_footer_sticker, action)
                Action.TEXT -> createTab(R.drawable.ic_text, R.string.square_lib_footer_text, action)
                Action.SPIRAL -> createTab(R.drawable.ic_spiral, R.string.spiral_title, action)
                Action.PORTRAIT -> createTab(R.drawable.ic_portrait_white_24dp, R.string.portrait, action)
                Action.FIT -> createTab(R.drawable.ic_fit, R.string.fit, action)
                Action.SKETCH -> createTab(R.drawable.sketch_icon, R.string.sketch, action)
                Action.LIGHT_FX -> createTab(R.drawable.ic_light_fx, R.string.light_fx_lib, action)
                Action.MIRROR -> createTab(R.drawable.ic_mirror, R.string.mirror_lib_footer_mirror, action)
                Action.SHOW_CROP_CONTROLLER -> createTab(R.drawable.ic_crop, R.string.square_lib_footer_crop, action)
                Action.SHOW_EFFECT_CONTROLLER -> createTab(R.drawable.effect_baseline_style_24, R.string.save_image_lib_footer_effect, action)
                else -> {}
            }
        }

        // motion tab is only offered when the effect controller is not shown
        if (!photoEditorInitialViewState.tabConfig.tabs.contains(Action.SHOW_EFFECT_CONTROLLER)) {
            createTab(R.drawable.motion_baseline_animation_24, R.string.segmentationlib_motion, Action.MOTION)
        }
    }

    addVisibleTabs()
}

/**
 * Each tab item is wrapped in a FrameLayout carrying the computed size. Because attachToRoot is
 * true, the returned view is that container rather than the inflated layout root.
 */
fun createTabItemView(context: Context, inflater: LayoutInflater, width: Int, height: Int): View {
    val tabItemContainer = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(width, height)
    }
    return inflater.inflate(R.layout.tab_item, tabItemContainer, true)
}
