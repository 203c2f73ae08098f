/*
 * Binds an image view and one text view of a layout rooted in a FrameLayout to final fields. The
 * bind method checks four child ids in order and throws a NullPointerException with the resource
 * name of the first missing one. textViewTutorialSubtitle and textViewTutorialTitle must exist for
 * bind to succeed but are not kept in fields.
 */
package ui.layout;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.eraserlib.R;

public final class TutorialBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final AppCompatImageView image;
    @NonNull
    public final AppCompatTextView gotItText;

    /**
     * Only stores its arguments; no lookup or null check happens here.
     */
    public TutorialBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imageViewTutorial,
            @NonNull AppCompatTextView textViewActionGotIt) {
        this.root = rootView;
        this.image = imageViewTutorial;
        this.gotItText = textViewActionGotIt;
    }

    @NonNull
    public static TutorialBinding bind(@NonNull View rootView) {
      // Holds the id of the current lookup so the exception can name whichever view was missing.
      int id;
      missingId: {
        id = R.id.imageViewTutorial;
        // A null result breaks to the throw with id still set to this value.
        AppCompatImageView imageViewTutorial = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageViewTutorial == null) {
          break missingId;
        }

        id = R.id.textViewActionGotIt;
        AppCompatTextView textViewActionGotIt = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewActionGotIt == null) {
          break missingId;
        }

        id = R.id.textViewTutorialSubtitle;
        AppCompatTextView textViewTutorialSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewTutorialSubtitle == null) {
          break missingId;
        }

        id = R.id.textViewTutorialTitle;
        AppCompatTextView textViewTutorialTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
        if (textViewTutorialTitle == null) {
          break missingId;
        }

        // The root is cast to FrameLayout only after all four lookups succeed; a root of another
        // type throws ClassCastException.
        return new TutorialBinding((FrameLayout) rootView, imageViewTutorial, textViewActionGotIt);
      }
      // Reached only through a break from one of the four checks.
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }

}
