/*
 * Binds the survey's multiple-select fragment layout to typed fields. inflate builds the view tree
 * and hands it to bind. bind looks up each of the eleven child views by id and stores them
 * together with the root. A missing id makes bind throw, so a caller either gets a binding with
 * every field set or no binding.
 */
package hn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.surveylib.R;
import com.elvalia.surveylib.ui.view.flexbox.FlexboxLayout;
import com.elvalia.surveylib.ui.view.step.StepView;

/**
 * View binding of surveylib_multiple_select_fragment: the question, its flowing options, skip,
 * back and finish, and the spaces that take the system bar insets.
 */
public final class FragmentMultipleSelectBinding implements ViewBinding {
    /**
     * The inflated layout's root, which bind casts to ConstraintLayout and getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView btnFinish;
    @NonNull
    public final AppCompatImageView imgBack;
    @NonNull
    public final FlexboxLayout lyOptions;
    @NonNull
    public final ScrollView scrollViewOptions;
    @NonNull
    public final Space spaceBottom;
    @NonNull
    public final Space spaceTop;
    @NonNull
    public final StepView stepView;
    @NonNull
    public final AppCompatTextView tvSkip;
    @NonNull
    public final AppCompatTextView tvTitle;
    @NonNull
    public final View viewScrollViewBottomShadow;
    @NonNull
    public final View viewStatusBarBg;

    /**
     * Private, so instances come only from bind, where every argument has already been found.
     */
    private FragmentMultipleSelectBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnFinish,
            @NonNull AppCompatImageView imgBack, @NonNull FlexboxLayout lyOptions,
            @NonNull ScrollView scrollViewOptions, @NonNull Space spaceBottom, @NonNull Space spaceTop,
            @NonNull StepView stepView, @NonNull AppCompatTextView tvSkip, @NonNull AppCompatTextView tvTitle,
            @NonNull View viewScrollViewBottomShadow, @NonNull View viewStatusBarBg) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.imgBack = imgBack;
        this.lyOptions = lyOptions;
        this.scrollViewOptions = scrollViewOptions;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.stepView = stepView;
        this.tvSkip = tvSkip;
        this.tvTitle = tvTitle;
        this.viewScrollViewBottomShadow = viewScrollViewBottomShadow;
        this.viewStatusBarBg = viewStatusBarBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMultipleSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false, so parent only supplies the layout params, then adds
        // the root by hand. When attachToParent is true, parent must be non-null, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.surveylib_multiple_select_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The generic return lets bind pass each result straight to a typed constructor argument. The
     * cast to T is unchecked, so a view of another class under the same id fails with a
     * ClassCastException in bind.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // Fails at bind time instead of leaving a null field. The message carries the full
            // resource name of the id that was not found.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @NonNull
    public static FragmentMultipleSelectBinding bind(@NonNull View rootView) {
        // Arguments follow the constructor's order, not the layout's. The root cast throws a
        // ClassCastException if the view is not a ConstraintLayout. Each find searches only the
        // descendants of rootView.
        return new FragmentMultipleSelectBinding((ConstraintLayout) rootView,
                find(rootView, R.id.btnFinish), find(rootView, R.id.imgBack), find(rootView, R.id.lyOptions),
                find(rootView, R.id.scrollViewOptions), find(rootView, R.id.spaceBottom),
                find(rootView, R.id.spaceTop), find(rootView, R.id.stepView), find(rootView, R.id.tvSkip),
                find(rootView, R.id.tvTitle), find(rootView, R.id.viewScrollViewBottomShadow),
                find(rootView, R.id.viewStatusBarBg));
    }
}
