/*
 * Gives typed access to the feature-widget layout, whose root FrameLayout holds an animated, a
 * before/after and a static image view. inflate creates the widget_home_page_template_features
 * layout and passes it to bind, which finds the three image views by id and throws a
 * NullPointerException naming the first one that is absent. The root itself is exposed twice, as
 * animatedContainer and as staticContainer.
 */
package app.binding.home;

import com.elvalia.homepagetemplatelib.LayoutIds;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import com.elvalia.homepagetemplatelib.ResourceIds;
import com.elvalia.homepagetemplatelib.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetAnimatedImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetBeforeAfterImageView;
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetStaticImageView;

public final class FeatureWidgetsBinding {
    @NonNull
    public final FeatureWidgetAnimatedImageView animatedImageView;

    @NonNull
    public final FrameLayout animatedContainer;

    @NonNull
    public final FeatureWidgetBeforeAfterImageView beforeAfterImageView;

    @NonNull
    public final FeatureWidgetStaticImageView staticImageView;

    @NonNull
    public final FrameLayout staticContainer;

    /**
     * The parameter order differs from the field order: container, animated view, before/after
     * view, container again, then static view. Positional callers must follow this signature, not
     * the field list.
     */
    public FeatureWidgetsBinding(@NonNull FrameLayout animatedContainer, @NonNull FeatureWidgetAnimatedImageView animatedImageView, @NonNull FeatureWidgetBeforeAfterImageView beforeAfterImageView, @NonNull FrameLayout staticContainer, @NonNull FeatureWidgetStaticImageView staticImageView) {
        this.animatedImageView = animatedImageView;
        this.animatedContainer = animatedContainer;
        this.beforeAfterImageView = beforeAfterImageView;
        this.staticImageView = staticImageView;
        this.staticContainer = staticContainer;
    }

    @NonNull
    public static FeatureWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so no parent layout params are applied to the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureWidgetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while
        // attachment stays under the flag below. When attachToParent is true, parent must be
        // non-null, because addView is then called on it.
        View root = inflater.inflate(LayoutIds.widget_home_page_template_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing child still throws even though the root
        // was already added to parent.
        return bind(root);
    }

    @NonNull
    public static FeatureWidgetsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in this order, so when several views are missing, the error names the
            // earliest one.
            id = ResourceIds.animatedImageView;
            FeatureWidgetAnimatedImageView animatedImageView = ViewBindings.findChildViewById(rootView, id);
            if (animatedImageView == null) {
                break missingId;
            }
            id = ResourceIds.beforeAfterImageView;
            FeatureWidgetBeforeAfterImageView beforeAfterImageView = ViewBindings.findChildViewById(rootView, id);
            if (beforeAfterImageView == null) {
                break missingId;
            }
            id = ResourceIds.staticImageView;
            FeatureWidgetStaticImageView staticImageView = ViewBindings.findChildViewById(rootView, id);
            if (staticImageView == null) {
                break missingId;
            }
            // The root is cast to FrameLayout once for each container argument, so both containers
            // are the same object. A root of any other type throws ClassCastException.
            return new FeatureWidgetsBinding((FrameLayout) rootView, animatedImageView, beforeAfterImageView, (FrameLayout) rootView, staticImageView);
        }
        // Reached only through break, with id set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
