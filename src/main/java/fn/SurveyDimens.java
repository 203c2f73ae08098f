package fn;

import com.elvalia.surveylib.R;

/**
 * Dimen ids of the survey's multiple-choice screen.
 */
public final class SurveyDimens {
    public static final int surveylib_multiple_option_spacing = R.dimen.surveylib_multiple_option_spacing;

    private SurveyDimens() {
    }
}
