package fn;

import com.elvalia.surveylib.R;

/**
 * Color ids of the survey's multiple-choice screen.
 */
public final class SurveyColors {
    public static final int surveylib_btn_active_text_color = R.color.surveylib_btn_active_text_color;
    public static final int surveylib_btn_passive_text_color = R.color.surveylib_btn_passive_text_color;

    private SurveyColors() {
    }
}
