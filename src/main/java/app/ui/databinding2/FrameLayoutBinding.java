/*
 * Abstract data binding base that exposes one FrameLayout. It tells ViewDataBinding to track zero
 * observable fields and keeps the container view its subclass finds.
 */
package app.ui.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;

    public FrameLayoutBinding(Object _bindingComponent, View _root, FrameLayout container) {
        super(_bindingComponent, _root, 0);
        this.container = container;
    }
}
