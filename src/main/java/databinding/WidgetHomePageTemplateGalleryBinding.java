/*
 * Binds the widget_home_page_template_gallery layout to typed fields: a FrameLayout root with a
 * RecyclerView, a LinearLayout and three text views. Both inflate overloads inflate the layout and
 * pass its root to bind. bind looks up each required child by id and stops at the first one it
 * cannot find. The constructor is private and bind is the only caller, so a binding exists only
 * when every view was found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elvalia.homepagetemplatelib.R;
import com.elvalia.homepagetemplatelib.ResourceIds;

/**
 * View binding of widget_home_page_template_gallery: the recent-photo list and the permission prompt over it.
 */
public final class WidgetHomePageTemplateGalleryBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it is given to FrameLayout, so the layout's root
     * must be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView recyclerViewGallery;

    @NonNull
    public final LinearLayout layoutAllowPermission;

    @NonNull
    public final AppCompatTextView textViewAllowGalleryTitle;

    @NonNull
    public final AppCompatTextView textViewAllowGalleryDescription;

    @NonNull
    public final AppCompatTextView textViewAllowPermission;

    private WidgetHomePageTemplateGalleryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerViewGallery, @NonNull LinearLayout layoutAllowPermission, @NonNull AppCompatTextView textViewAllowGalleryTitle, @NonNull AppCompatTextView textViewAllowGalleryDescription, @NonNull AppCompatTextView textViewAllowPermission) {
        this.rootView = rootView;
        this.recyclerViewGallery = recyclerViewGallery;
        this.layoutAllowPermission = layoutAllowPermission;
        this.textViewAllowGalleryTitle = textViewAllowGalleryTitle;
        this.textViewAllowGalleryDescription = textViewAllowGalleryDescription;
        this.textViewAllowPermission = textViewAllowPermission;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static WidgetHomePageTemplateGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach false, so the parent only supplies layout params;
     * the root is then added by hand. If attachToParent is true, parent must be non-null or
     * addView throws a NullPointerException.
     */
    @NonNull
    public static WidgetHomePageTemplateGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.widget_home_page_template_gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetHomePageTemplateGalleryBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break out of the labelled block id still holds the id
        // of the view that was not found.
        int id;
        // A failed lookup breaks out at once, so later views are never searched. Only a pass
        // through every lookup reaches the return.
        missingId: {
            id = ResourceIds.recyclerViewGallery;
            RecyclerView recyclerViewGallery = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewGallery == null) {
                break missingId;
            }
            id = ResourceIds.layoutAllowPermission;
            LinearLayout layoutAllowPermission = ViewBindings.findChildViewById(rootView, id);
            if (layoutAllowPermission == null) {
                break missingId;
            }
            id = ResourceIds.textViewAllowGalleryTitle;
            AppCompatTextView textViewAllowGalleryTitle = ViewBindings.findChildViewById(rootView, id);
            if (textViewAllowGalleryTitle == null) {
                break missingId;
            }
            id = ResourceIds.textViewAllowGalleryDescription;
            AppCompatTextView textViewAllowGalleryDescription = ViewBindings.findChildViewById(rootView, id);
            if (textViewAllowGalleryDescription == null) {
                break missingId;
            }
            id = ResourceIds.textViewAllowPermission;
            AppCompatTextView textViewAllowPermission = ViewBindings.findChildViewById(rootView, id);
            if (textViewAllowPermission == null) {
                break missingId;
            }
            // Throws ClassCastException if rootView is not a FrameLayout.
            return new WidgetHomePageTemplateGalleryBinding((FrameLayout) rootView, recyclerViewGallery, layoutAllowPermission, textViewAllowGalleryTitle, textViewAllowGalleryDescription, textViewAllowPermission);
        }
        // getResourceName turns the id into its full "package:type/entry" name. For example, a
        // layout without the gallery list reports recyclerViewGallery's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
