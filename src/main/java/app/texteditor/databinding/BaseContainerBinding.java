package app.texteditor.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.k_2;

/**
 * Binding that holds a single FrameLayout container and has no bound variables.
 */
public abstract class BaseContainerBinding extends k_2 {

    @NonNull
    public final FrameLayout container;

    public BaseContainerBinding(Object bindingComponent, View view, FrameLayout container) {
        super(view, 0, bindingComponent);
        this.container = container;
    }
}
