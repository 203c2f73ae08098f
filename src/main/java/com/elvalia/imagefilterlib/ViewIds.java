/*
 * Mirrors the filter library's R.id view ids under the same names. Bindings look views up through
 * this holder rather than through R. The ids cover the image views, the seek bar and cancel/apply
 * controls, the tab and pager, and the four list views.
 */
package com.elvalia.imagefilterlib;

/**
 * View ids of the filter screen's layouts (fragment_image_filter, view_filter_controller and the
 * none items of the lists) that their bindings map.
 */
public final class ViewIds {
    public static final int rewardedAndPlusView = R.id.rewardedAndPlusView;
    public static final int layoutImages = R.id.layoutImages;
    public static final int imageViewFilter = R.id.imageViewFilter;
    public static final int imageViewOriginal = R.id.imageViewOriginal;
    public static final int layoutSeekBar = R.id.layoutSeekBar;
    public static final int imageViewDiff = R.id.imageViewDiff;
    public static final int cancelApplyHolder = R.id.cancelApplyHolder;
    public static final int imageViewCancel = R.id.imageViewCancel;
    public static final int imageViewApply = R.id.imageViewApply;
    public static final int imageFilterControllerView = R.id.imageFilterControllerView;
    public static final int tabFilterController = R.id.tabFilterController;
    public static final int viewPagerFilter = R.id.viewPagerFilter;
    public static final int overlayListView = R.id.overlayListView;
    public static final int filterListView = R.id.filterListView;
    public static final int glitchListView = R.id.glitchListView;
    public static final int adjustListView = R.id.adjustListView;
    public static final int imageViewGlitch = R.id.imageViewGlitch;
    public static final int imageViewOverlay = R.id.imageViewOverlay;

    /**
     * Private constructor: a holder of static ids only, not instantiable from outside.
     */
    private ViewIds() {
    }
}
