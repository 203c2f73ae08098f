package fn;

import com.elvalia.surveylib.R;

/**
 * Layout ids of the survey's multiple-choice screen.
 */
public final class SurveyLayouts {
    public static final int surveylib_multiple_select_option_view = R.layout.surveylib_multiple_select_option_view;

    private SurveyLayouts() {
    }
}
