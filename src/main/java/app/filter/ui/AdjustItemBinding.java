/*
 * Abstract data-binding base holding an AdjustItemViewState that subclasses assign through the
 * abstract setter.
 */
package app.filter.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState;

public abstract class AdjustItemBinding extends ViewDataBinding {

    public AdjustItemViewState adjustState;
    public abstract void setAdjustState(AdjustItemViewState adjustItemViewState);

    /**
     * Root comes first here but second in the superclass call.
     */
    public AdjustItemBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }
}
