/*
 * Abstract data-binding base holding an OverlayFilterItemViewState that subclasses assign through
 * the abstract setOverlayState.
 */
package app.filter.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import overlay.OverlayFilterItemViewState;

public abstract class OverlayStateBinding extends ViewDataBinding {

    public abstract void setOverlayState(OverlayFilterItemViewState overlayFilterItemViewState);

    public OverlayFilterItemViewState overlayState;

    /**
     * Root comes first here and second in the superclass call.
     */
    public OverlayStateBinding(View root, Object bindingComponent

    ) {
        super(bindingComponent, root, 0);
    }
}
