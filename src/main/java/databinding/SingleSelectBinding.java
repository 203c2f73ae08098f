/*
 * Holds the views of the single select survey screen in one object. It does no lookups of its own:
 * the constructor stores exactly the views it is given, and getRoot returns the ConstraintLayout
 * passed first.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elvalia.surveylib.ui.view.step.StepView;

/**
 * View binding of surveylib_single_select_fragment; SingleSelectFragment looks the views up itself
 * and hands them to the constructor.
 */
public final class SingleSelectBinding implements ViewBinding {
    /**
     * Kept private; callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView imgBack;
    @NonNull
    public final LinearLayout lyOptions;
    @NonNull
    public final ScrollView scrollViewOptions;
    /**
     * spaceBottom and spaceTop are both Space. Swapping them at the call site compiles and
     * silently exchanges the two fields.
     */
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final Space spaceTop;
    @NonNull
    public final StepView stepView;
    @NonNull
    public final FrameLayout toolbar;
    @NonNull
    public final AppCompatTextView tvSkip;
    @NonNull
    public final AppCompatTextView tvSubtitle;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * These three fields are plain View. Only argument position tells the shadow, status bar
     * background and top gradient apart.
     */
    @NonNull
    public final View viewScrollViewBottomShadow;
    @NonNull
    public final View viewStatusBarBg;
    @NonNull
    public final View viewTopGradient;

    public SingleSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgBack,
            @NonNull LinearLayout lyOptions, @NonNull ScrollView scrollViewOptions, @NonNull Space spaceBottom,
            @NonNull Space spaceTop, @NonNull StepView stepView, @NonNull FrameLayout toolbar,
            @NonNull AppCompatTextView tvSkip, @NonNull AppCompatTextView tvSubtitle,
            @NonNull AppCompatTextView tvTitle, @NonNull View viewScrollViewBottomShadow,
            @NonNull View viewStatusBarBg, @NonNull View viewTopGradient) {
        this.rootView = rootView;
        this.imgBack = imgBack;
        this.lyOptions = lyOptions;
        this.scrollViewOptions = scrollViewOptions;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.stepView = stepView;
        this.toolbar = toolbar;
        this.tvSkip = tvSkip;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
        this.viewStatusBarBg = viewStatusBarBg;
        this.viewTopGradient = viewTopGradient;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor. The override narrows ViewBinding's
     * View return type, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
