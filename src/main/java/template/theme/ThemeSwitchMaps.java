/*
 * Builds a table that maps TemplateTheme ordinals to case numbers, with LIGHT mapped to 1 and DARK
 * mapped to 2, for switches over that enum.
 */
package template.theme;

import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme;

public final class ThemeSwitchMaps {
    public ThemeSwitchMaps() {
    }

    // Maps TemplateTheme ordinals to switch case numbers.
    public static final class ThemeCases {
        public static final int[] $SwitchMap$com$elvalia$homepagetemplatelib$internal$json$datasource$common$model$TemplateTheme;

        static {
            // Sized by the runtime count of enum values so every ordinal has a slot; slots that
            // are never set stay 0, which matches no case.
            int[] map = new int[TemplateTheme.values().length];
            // A NoSuchFieldError for a constant absent at run time is swallowed, leaving that slot
            // 0 instead of failing class initialisation.
            try {
                map[TemplateTheme.LIGHT.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                map[TemplateTheme.DARK.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$elvalia$homepagetemplatelib$internal$json$datasource$common$model$TemplateTheme = map;
        }
    }
}
