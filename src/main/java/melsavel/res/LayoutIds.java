/*
 * Copies each melsavel layout id from R.layout into a Java constant of the same name, so callers
 * can inflate these layouts through this class.
 */
package melsavel.res;

import com.elvalia.melsavel.R;

/**
 * Layout ids of the melsavel screens.
 */
public final class LayoutIds {
    /**
     * Each line reads one R.layout field; renaming or removing that layout breaks the build here
     * until the line changes.
     */
    public static final int melsavel_action_bottom_sheet = R.layout.melsavel_action_bottom_sheet;
    public static final int melsavel_force_update_activity = R.layout.melsavel_force_update_activity;
    public static final int admob_native_ad_dialog = R.layout.admob_native_ad_dialog;
    public static final int dialog_picker_options = R.layout.dialog_picker_options;
    public static final int dialog_rewarded_result = R.layout.dialog_rewarded_result;
    public static final int melsavel_cross_promo = R.layout.melsavel_cross_promo;
    public static final int melsavel_cross_promo_preview = R.layout.melsavel_cross_promo_preview;
    public static final int melsavel_item_cross_promo_preview_ss = R.layout.melsavel_item_cross_promo_preview_ss;
    public static final int melsavel_item_cross_promo_ss = R.layout.melsavel_item_cross_promo_ss;
    public static final int melsavel_notification_permission = R.layout.melsavel_notification_permission;
    public static final int melsavel_play_detect = R.layout.melsavel_play_detect;
    public static final int melsavel_rate = R.layout.melsavel_rate;

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private LayoutIds() {
    }
}
