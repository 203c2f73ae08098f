package background

import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme

/**
 * The home page's container colour for a template theme.
 */
class WidgetsItemBackgroundMapper {

    fun backgroundColor(theme: TemplateTheme): Int = when (theme) {
        TemplateTheme.LIGHT -> R.color.hpt_container_background_light
        TemplateTheme.DARK -> R.color.hpt_container_background
    }
}
