/*
 * Declares an abstract binding base that holds a single FrameLayout container supplied by its
 * subclass and binds no variables.
 */
package app.texteditor.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseContainerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    public BaseContainerBinding(Object bindingComponent, View view, FrameLayout container) {
        super(bindingComponent, view, 0);
        this.container = container;
    }
}
