package melsavel.res;

import com.elvalia.melsavel.R;

/**
 * Layout ids of the melsavel screens.
 */
public final class LayoutIds {
    public static final int melsavel_action_bottom_sheet = R.layout.melsavel_action_bottom_sheet;
    public static final int admob_native_ad_dialog = R.layout.admob_native_ad_dialog;

    private LayoutIds() {
    }
}
