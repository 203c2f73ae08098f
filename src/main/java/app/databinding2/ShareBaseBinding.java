/*
 * Abstract base for bindings whose layout exposes one FrameLayout, kept in frame, passing 0 to
 * ViewDataBinding because there are no local observable fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShareBaseBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;

    public ShareBaseBinding(Object bindingComponent, View root_view, FrameLayout frame) {
        super(bindingComponent, root_view, 0);
        this.frame = frame;
    }

}
