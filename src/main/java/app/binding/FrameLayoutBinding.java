/*
 * Base binding that exposes only a single FrameLayout from its layout, with no bound variables and
 * no tracked observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;

    public FrameLayoutBinding(Object bindingComponent, View view, FrameLayout frameLayout) {
        super(bindingComponent, view, 0);
        this.frameLayout = frameLayout;
    }
}
