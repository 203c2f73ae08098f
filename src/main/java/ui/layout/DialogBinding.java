/*
 * Binds the views of a dialog layout rooted in a FrameLayout to typed final fields. The bind
 * method looks up six child ids from the library's R.id in a fixed order. It stops at the first id
 * that is not found and throws a NullPointerException naming it. Otherwise it casts the root and
 * passes five of the found views to the constructor, which stores them.
 */
package ui.layout;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.eraserlib.R;

public final class DialogBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final AppCompatTextView body;
    @NonNull
    public final AppCompatTextView title;

    /**
     * Assigns the arguments in order; despite the annotations, no null checks run here.
     */
    public DialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnDialogPrimary,
            @NonNull AppCompatButton btnDialogSecondary, @NonNull AppCompatImageView imgIcon,
            @NonNull AppCompatTextView tvDialogBody, @NonNull AppCompatTextView tvDialogTitle) {
        this.root = rootView;
        this.primaryButton = btnDialogPrimary;
        this.secondaryButton = btnDialogSecondary;
        this.icon = imgIcon;
        this.body = tvDialogBody;
        this.title = tvDialogTitle;
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
      // Keeps the last id tried so the exception after a break can name the missing view.
      int id;
      missingId: {
        id = R.id.btnDialogPrimary;
        // A null result breaks to the throw; a view of another type with this id fails the cast
        // with ClassCastException instead.
        AppCompatButton btnDialogPrimary = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnDialogPrimary == null) {
          break missingId;
        }

        id = R.id.btnDialogSecondary;
        AppCompatButton btnDialogSecondary = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (btnDialogSecondary == null) {
          break missingId;
        }

        id = R.id.imgIcon;
        AppCompatImageView imgIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imgIcon == null) {
          break missingId;
        }

        // rootDialogContent must be present for bind to succeed but is not stored, so dropping it
        // from the layout makes bind throw.
        id = R.id.rootDialogContent;
        ConstraintLayout rootDialogContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (rootDialogContent == null) {
          break missingId;
        }

        id = R.id.tvDialogBody;
        AppCompatTextView tvDialogBody = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvDialogBody == null) {
          break missingId;
        }

        id = R.id.tvDialogTitle;
        AppCompatTextView tvDialogTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (tvDialogTitle == null) {
          break missingId;
        }

        // The root is cast to FrameLayout only after all lookups pass; a root of another type
        // throws ClassCastException.
        return new DialogBinding((FrameLayout) rootView, btnDialogPrimary, btnDialogSecondary, imgIcon,
            tvDialogBody, tvDialogTitle);
      }
      // Reached only through a break; the message carries the resource name of the id held at that
      // moment.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
}
