/*
 * Binds the survey fragment's layout without looking up any child views, because one FrameLayout
 * serves as both the root and the container.
 */
package com.elvalia.surveylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elvalia.surveylib.R;

/**
 * View binding of surveylib_survey_fragment: the root frame is the container the survey steps are
 * added to.
 */
public final class SurveylibSurveyFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout surveyFrgContainer;

    private SurveylibSurveyFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout surveyFrgContainer) {
        this.rootView = rootView;
        this.surveyFrgContainer = surveyFrgContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveylibSurveyFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand, so bind always gets the new view
        // itself. parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.surveylib_survey_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SurveylibSurveyFragmentBinding bind(@NonNull View rootView) {
        // A root of another class fails this cast with a ClassCastException. The same FrameLayout
        // then fills both fields.
        FrameLayout frame = (FrameLayout) rootView;
        return new SurveylibSurveyFragmentBinding(frame, frame);
    }
}
