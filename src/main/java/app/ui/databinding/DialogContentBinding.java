/*
 * Gathers a dialog's child views into one object. bind searches the given root for each required
 * ID in a fixed order and returns a binding holding them all, or throws an exception naming the
 * first ID it could not find. The constructor only stores the views it is given.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.enhancementlib.DialogContentIds;
import androidx.viewbinding.ViewBindings;

public final class DialogContentBinding {
    @NonNull
    public final AppCompatButton btnDialogPrimary;
    @NonNull
    public final AppCompatButton btnDialogSecondary;
    @NonNull
    public final AppCompatImageView imgIcon;
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView tvDialogBody;
    @NonNull
    public final AppCompatTextView tvDialogTitle;

    public DialogContentBinding(@NonNull final FrameLayout rootView, @NonNull final AppCompatButton btnDialogPrimary,
            @NonNull final AppCompatButton btnDialogSecondary, @NonNull final AppCompatImageView imgIcon,
            @NonNull final AppCompatTextView tvDialogBody, @NonNull final AppCompatTextView tvDialogTitle) {
        this.rootView = rootView;
        this.btnDialogPrimary = btnDialogPrimary;
        this.btnDialogSecondary = btnDialogSecondary;
        this.imgIcon = imgIcon;
        this.tvDialogBody = tvDialogBody;
        this.tvDialogTitle = tvDialogTitle;
    }

    /**
     * The lookups are nested, so each runs only after the one before it succeeds. For example, if
     * btnDialogSecondary is absent, imgIcon and the later IDs are never searched, and id still
     * holds btnDialogSecondary when the exception is built.
     */
    @NonNull
    public static DialogContentBinding bind(@NonNull final View view) {
        // Holds the ID of the view currently looked up, so a failure reports the missing one
        int id = DialogContentIds.btnDialogPrimary;
        final AppCompatButton appCompatButton = ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = DialogContentIds.btnDialogSecondary;
            final AppCompatButton appCompatButton2 = ViewBindings.findChildViewById(view, id);
            if (appCompatButton2 != null) {
                id = DialogContentIds.imgIcon;
                final AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(view, id);
                if (appCompatImageView != null) {
                    // This ConstraintLayout must be found for bind to succeed, but it is not
                    // passed to the constructor, so the binding has no field for it.
                    id = DialogContentIds.rootDialogContent;
                    final ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, id);
                    if (constraintLayout != null) {
                        id = DialogContentIds.tvDialogBody;
                        final AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView != null) {
                            id = DialogContentIds.tvDialogTitle;
                            final AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(view, id);
                            if (appCompatTextView2 != null) {
                                // Casting the root to FrameLayout means bind throws
                                // ClassCastException for any other view type, even after every
                                // lookup has succeeded.
                                return new DialogContentBinding((FrameLayout)view, appCompatButton, appCompatButton2, appCompatImageView, appCompatTextView, appCompatTextView2);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
