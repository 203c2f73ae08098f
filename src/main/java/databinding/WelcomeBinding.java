/*
 * Binds the survey welcome screen from an already inflated view. bind looks up the button, image,
 * space and subtitle in that order, each lookup nested inside the success of the one before. It
 * builds the binding only when all four are found; otherwise it throws an exception naming the
 * first missing ID.
 */
package databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvalia.surveylib.R;

/**
 * View binding of surveylib_welcome_fragment: picture, subtitle, the continue button and the
 * bottom space that takes the navigation bar inset.
 */
public final class WelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView button;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final Space space;
    @NonNull
    public final AppCompatTextView subtitle;

    /**
     * Private, so bindings are created only through bind, after all four views have been found.
     */
    private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView button,
            @NonNull AppCompatImageView image, @NonNull Space space, @NonNull AppCompatTextView subtitle) {
        this.rootView = rootView;
        this.button = button;
        this.image = image;
        this.space = space;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        // id always names the view being searched for. When a failed lookup drops out of the
        // nested ifs, id still holds that view's ID; for example, a missing space leaves id as
        // R.id.space.
        int id = R.id.button;
        AppCompatTextView button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = R.id.space;
                Space space = ViewBindings.findChildViewById(rootView, id);
                if (space != null) {
                    id = R.id.subtitle;
                    AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        // rootView must be a ConstraintLayout; any other type throws
                        // ClassCastException here.
                        return new WelcomeBinding((ConstraintLayout) rootView, button, image, space, subtitle);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName gives the readable name used
        // in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
