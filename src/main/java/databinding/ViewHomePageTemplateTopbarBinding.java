/*
 * Binds the top bar of the home page template. inflate builds the bar from its layout, optionally
 * adds it to a parent, and passes it to bind. bind looks up six child views in a fixed order and
 * either returns a binding holding them all or throws naming the first one it could not find. The
 * root must be the FrameLayout at the top of the layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.R;
import com.elvalia.homepagetemplatelib.ResourceIds;

/**
 * View binding of view_home_page_template_topbar: background, title, badge button and the two icon buttons.
 */
public final class ViewHomePageTemplateTopbarBinding implements ViewBinding {
    /**
     * Kept private; getRoot is the only access to it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View viewBackground;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final LinearLayout layoutButtonBadge;

    @NonNull
    public final AppCompatTextView textBadge;

    @NonNull
    public final AppCompatImageView buttonIcon;

    @NonNull
    public final AppCompatImageView buttonSecondaryIcon;

    private ViewHomePageTemplateTopbarBinding(@NonNull FrameLayout rootView, @NonNull View viewBackground, @NonNull AppCompatTextView textTitle, @NonNull LinearLayout layoutButtonBadge, @NonNull AppCompatTextView textBadge, @NonNull AppCompatImageView buttonIcon, @NonNull AppCompatImageView buttonSecondaryIcon) {
        this.rootView = rootView;
        this.viewBackground = viewBackground;
        this.textTitle = textTitle;
        this.layoutButtonBadge = layoutButtonBadge;
        this.textBadge = textBadge;
        this.buttonIcon = buttonIcon;
        this.buttonSecondaryIcon = buttonSecondaryIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewHomePageTemplateTopbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout params from the XML are not applied, and
        // the caller must add the view to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewHomePageTemplateTopbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the XML's layout params can be resolved. Attaching is left to
        // the branch below, so bind always receives the inflated root rather than the parent that
        // an attaching inflate would return.
        View root = inflater.inflate(R.layout.view_home_page_template_topbar, parent, false);
        // When this is true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewHomePageTemplateTopbarBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so on a break it holds the ID that failed. For
        // example, if textBadge is missing, id is R.id.textBadge and the message names it. Lookups
        // stop at the first missing view, so later missing views are not reported.
        missingId: {
            id = R.id.viewBackground;
            View viewBackground = ViewBindings.findChildViewById(rootView, id);
            if (viewBackground == null) {
                break missingId;
            }
            id = R.id.textTitle;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            // Three of the six IDs come from ResourceIds instead of R.id. Each must equal the ID
            // that view carries in this layout, or the lookup returns null and bind throws.
            id = ResourceIds.layoutButtonBadge;
            LinearLayout layoutButtonBadge = ViewBindings.findChildViewById(rootView, id);
            if (layoutButtonBadge == null) {
                break missingId;
            }
            id = R.id.textBadge;
            AppCompatTextView textBadge = ViewBindings.findChildViewById(rootView, id);
            if (textBadge == null) {
                break missingId;
            }
            id = ResourceIds.buttonIcon;
            AppCompatImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonIcon == null) {
                break missingId;
            }
            id = ResourceIds.buttonSecondaryIcon;
            AppCompatImageView buttonSecondaryIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonSecondaryIcon == null) {
                break missingId;
            }
            // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
            return new ViewHomePageTemplateTopbarBinding((FrameLayout) rootView, viewBackground, textTitle, layoutButtonBadge, textBadge, buttonIcon, buttonSecondaryIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException carrying the resource name, not as a
        // resource exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
