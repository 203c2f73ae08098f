/*
 * Holds the views of a text input dialog: a cancel button, an OK button and an edit field, all
 * inflated before they arrive. It binds no variables, so the base gets zero observable fields.
 */
package app.crop;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView cancelButton;

    @NonNull
    public final AppCompatImageView okButton;

    @NonNull
    public final AppCompatEditText inputText;

    public InputDialogBinding(Object bindingComponent,
                              View root,
                              AppCompatImageView cancelButton,
                              AppCompatImageView okButton,
                              AppCompatEditText inputText) {
        super(bindingComponent, root, 0);

        // The fields are final and set only once.
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.inputText = inputText;

    }

}
