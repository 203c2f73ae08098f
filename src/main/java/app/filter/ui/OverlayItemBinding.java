/*
 * Abstract data-binding base exposing an AppCompatImageView and holding a FilterItemViewState that
 * subclasses assign through the abstract setItemState.
 */
package app.filter.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.model.state.FilterItemViewState;

public abstract class OverlayItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageView;

    public FilterItemViewState itemState;

    public abstract void setItemState(FilterItemViewState filterItemViewState);

    /**
     * The image view is stored as passed in a final field; no fields are observed.
     */
    public OverlayItemBinding(Object bindingComponent,
                              View root,
                              AppCompatImageView imageView) {
        super(bindingComponent, root, 0);

        this.imageView = imageView;

    }
}
