package resourceids;

import com.elvalia.aitemplate.R;

/**
 * Layout ids of the AI template colour-analysis and roast result cards.
 */
public final class LayoutIds {
    public static final int aitemplatelib_color_analysis_view = R.layout.aitemplatelib_color_analysis_view;
    public static final int aitemplatelib_roast_my_style_view = R.layout.aitemplatelib_roast_my_style_view;

    private LayoutIds() {
    }
}
