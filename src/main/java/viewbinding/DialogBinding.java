/*
 * Binds the dialog layout: bind looks up eight child views by id under a root FrameLayout and,
 * when all of them exist, builds an immutable holder of seven. The barrier and the inner content
 * ConstraintLayout are looked up only so that their absence fails the bind; neither is kept.
 * Lookups run in a fixed order and stop at the first missing view, which is then reported by its
 * resource name.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import app.resource.ViewIds;

public final class DialogBinding {
    @NonNull
    public final AppCompatTextView bodyText;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatImageView photoImage;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Parameter order is not field order; several parameters share a type, so swapped arguments
     * would compile and bind the wrong views.
     */
    public DialogBinding(@NonNull FrameLayout rootFrame, @NonNull AppCompatButton primaryButton,
        @NonNull AppCompatButton secondaryButton, @NonNull AppCompatImageView iconImage,
        @NonNull AppCompatImageView photoImage, @NonNull AppCompatTextView bodyText,
        @NonNull AppCompatTextView titleText) {
        this.rootFrame = rootFrame;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.iconImage = iconImage;
        this.photoImage = photoImage;
        this.bodyText = bodyText;
        this.titleText = titleText;
    }

    @NonNull
    public static DialogBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null the failure path
        // below still holds the missing id; each cast throws ClassCastException if the view under
        // that id has another type.
        int id = ViewIds.barrierImgBottom;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if(barrier != null) {
            id = ViewIds.btnDialogPrimary;
            AppCompatButton primaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if(primaryButton != null) {
                id = ViewIds.btnDialogSecondary;
                AppCompatButton secondaryButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
                if(secondaryButton != null) {
                    id = ViewIds.imgIcon;
                    AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                    if(iconImage != null) {
                        id = ViewIds.imgPhoto;
                        AppCompatImageView photoImage =
                            (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if(photoImage != null) {
                            id = ViewIds.rootDialogContent;
                            ConstraintLayout rootDialogContent =
                                (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if(rootDialogContent != null) {
                                id = ViewIds.tvDialogBody;
                                AppCompatTextView bodyText =
                                    (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                if(bodyText != null) {
                                    id = ViewIds.tvDialogTitle;
                                    AppCompatTextView titleText =
                                        (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                                    if(titleText != null) {
                                        // The root itself is cast to FrameLayout, so a root of
                                        // another type throws ClassCastException even when every
                                        // child is found.
                                        return new DialogBinding((FrameLayout) rootView, primaryButton,
                                            secondaryButton, iconImage, photoImage, bodyText,
                                            titleText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, if the barrier and the primary button are
        // found but the secondary button is not, id still equals btnDialogSecondary and the
        // message ends with its full resource name, in the package:type/entry form that
        // getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(("Missing required view with ID: ").concat(missingId));
    }
}
