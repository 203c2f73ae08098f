/*
 * Binds the widget_home_page_template_single_card_with_motion_images layout to typed fields: a
 * ConstraintLayout root plus a second ConstraintLayout, four image views and three text views. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up the eight children
 * in a fixed order and throws on the first one missing. The constructor is private and only bind
 * calls it, so every public field of a binding is non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.R;
import com.elvalia.homepagetemplatelib.ResourceIds;

/**
 * View binding of widget_home_page_template_single_card_with_motion_images: background layout, the before image, three motion images and the title, subtitle and action texts.
 */
public final class WidgetHomePageTemplateSingleCardWithMotionImagesBinding implements ViewBinding {
    /**
     * This is the view that was inflated or passed to bind. layoutRoot is a different field, found
     * by its own id under this root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up by id under the root, separately from rootView, which is simply the view that was
     * handed in.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final AppCompatImageView imageViewBefore;

    @NonNull
    public final AppCompatImageView imageexp1;

    @NonNull
    public final AppCompatImageView imageexp2;

    @NonNull
    public final AppCompatImageView imageexp3;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView actionText;

    /**
     * Takes the views in the same order bind finds them: the two layouts, the four images, then
     * the three texts.
     */
    private WidgetHomePageTemplateSingleCardWithMotionImagesBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutRoot, @NonNull AppCompatImageView imageViewBefore, @NonNull AppCompatImageView imageexp1, @NonNull AppCompatImageView imageexp2, @NonNull AppCompatImageView imageexp3, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView actionText) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.imageViewBefore = imageViewBefore;
        this.imageexp1 = imageexp1;
        this.imageexp2 = imageexp2;
        this.imageexp3 = imageexp3;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no container layout params and stays detached.
     */
    @NonNull
    public static WidgetHomePageTemplateSingleCardWithMotionImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach false and then added by hand when asked, so the
     * parent only lends layout params during inflation. If attachToParent is true with a null
     * parent, addView throws a NullPointerException.
     */
    @NonNull
    public static WidgetHomePageTemplateSingleCardWithMotionImagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_home_page_template_single_card_with_motion_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHomePageTemplateSingleCardWithMotionImagesBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when the block is left early it names the view that was
        // not found.
        int id;
        // Each null lookup breaks out of this block and skips the remaining lookups. Only when all
        // eight views are found does the code reach the return.
        missingId: {
            // The first five ids come from ResourceIds and the last three from R.id. Either source
            // must resolve to a view in this layout.
            id = ResourceIds.layoutRoot;
            ConstraintLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoot == null) {
                break missingId;
            }
            id = ResourceIds.imageViewBefore;
            AppCompatImageView imageViewBefore = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBefore == null) {
                break missingId;
            }
            id = ResourceIds.imageexp1;
            AppCompatImageView imageexp1 = ViewBindings.findChildViewById(rootView, id);
            if (imageexp1 == null) {
                break missingId;
            }
            id = ResourceIds.imageexp2;
            AppCompatImageView imageexp2 = ViewBindings.findChildViewById(rootView, id);
            if (imageexp2 == null) {
                break missingId;
            }
            id = ResourceIds.imageexp3;
            AppCompatImageView imageexp3 = ViewBindings.findChildViewById(rootView, id);
            if (imageexp3 == null) {
                break missingId;
            }
            // If the image views are present but this text view is not, the exception names
            // titleText.
            id = R.id.titleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.actionText;
            AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }
            // Throws ClassCastException if the given root is not a ConstraintLayout.
            return new WidgetHomePageTemplateSingleCardWithMotionImagesBinding((ConstraintLayout) rootView, layoutRoot, imageViewBefore, imageexp1, imageexp2, imageexp3, titleText, subtitleText, actionText);
        }
        // Resolves the failing id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
