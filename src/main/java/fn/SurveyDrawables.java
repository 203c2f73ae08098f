/*
 * Copies four drawable resource ids from the survey library's R into constants of the same names:
 * the two option backgrounds and the two continue button backgrounds.
 */
package fn;

import com.elvalia.surveylib.R;

/**
 * Drawable ids of the survey's multiple-choice screen.
 */
public final class SurveyDrawables {
    public static final int surveylib_option_selected_bg = R.drawable.surveylib_option_selected_bg;
    public static final int surveylib_option_max_bg_no_ripple = R.drawable.surveylib_option_max_bg_no_ripple;
    public static final int surveylib_continue_btn_bg = R.drawable.surveylib_continue_btn_bg;
    public static final int surveylib_continue_btn_passive_bg = R.drawable.surveylib_continue_btn_passive_bg;

    private SurveyDrawables() {
    }
}
