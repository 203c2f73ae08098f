package ea;

import com.elvalia.aitemplate.R;

/**
 * Layout ids of the AI template dialogs.
 */
public final class LayoutIds {
    public static final int aitemplatelib_custom_alert_dialog = R.layout.aitemplatelib_custom_alert_dialog;

    private LayoutIds() {
    }
}
