/*
 * Maps a TemplateTheme to values from HomePageTemplateColors for the horizontal item's background
 * and title text, with one static switch per value. LIGHT picks the fields ending in _light, and
 * DARK picks the fields without that suffix.
 */
package app.hometemplate.theme;

import com.elvalia.homepagetemplatelib.HomePageTemplateColors;
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme;

import kotlin.NoWhenBranchMatchedException;

public final class ThemeColorMapper {

    public static int getBackgroundColor(TemplateTheme theme) {
        switch (theme) {
            case LIGHT:
                return HomePageTemplateColors.hpt_horizontals_item_background_color_light;
            case DARK:
                return HomePageTemplateColors.hpt_horizontals_item_background_color;
            // Any other constant throws NoWhenBranchMatchedException, and a null theme throws
            // NullPointerException at the switch; getTitleTextColor behaves the same way.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public static int getTitleTextColor(TemplateTheme theme) {
        switch (theme) {
            case LIGHT:
                return HomePageTemplateColors.hpt_horizontals_title_text_color_light;
            case DARK:
                return HomePageTemplateColors.hpt_horizontals_title_text_color;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
