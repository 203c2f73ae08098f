/*
 * Abstract binding that exposes a single FrameLayout, the container, and has no bound variable. In
 * the concrete binding that container is the layout's root.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout container;

    public ContainerBinding(Object _bindingComponent, View _root
        , FrameLayout container) {
        super(_bindingComponent, _root, 0);
        this.container = container;
    }

}
