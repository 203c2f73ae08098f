/*
 * Exposes the sticker screen's view ids as public static constants, each taken from this library's
 * R.id, so that other code can reach them through this one class.
 */
package com.elvalia.imagestickerlib;

/**
 * View ids of the sticker screen's layout (fragment_image_sticker) that its binding maps.
 */
public final class ViewIds {
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int layoutAppBarActions = R.id.layoutAppBarActions;
    public static final int imageViewBack = R.id.imageViewBack;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int layoutApply = R.id.layoutApply;
    public static final int imageDisplayView = R.id.imageDisplayView;
    public static final int sticker_view_container = R.id.sticker_view_container;
    public static final int layoutBottomController = R.id.layoutBottomController;
    public static final int evnoRixContainer = R.id.evnoRixContainer;
    public static final int containerStickerMarket = R.id.containerStickerMarket;

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private ViewIds() {
    }
}
