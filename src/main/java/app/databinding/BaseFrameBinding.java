/*
 * Wraps a layout whose only bound view is its root FrameLayout, kept as a non-null final reference
 * that is set once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseFrameBinding extends ViewDataBinding {

    @NonNull public final FrameLayout rootFrameLayout;

    public BaseFrameBinding(Object _bindingComponent, View _root, FrameLayout rootFrameLayout) {
        super(_bindingComponent, _root, 0);
        this.rootFrameLayout = rootFrameLayout;
    }
}
