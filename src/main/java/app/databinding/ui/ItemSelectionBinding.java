/*
 * Abstract data-binding base for one selectable item. It keeps the three views passed to its
 * constructor and one item state that a subclass stores when setItemState is called. getItemState
 * returns null until that happens.
 */
package app.databinding.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.duotonelib.ui.selection.ItemViewState;

public abstract class ItemSelectionBinding extends ViewDataBinding {


    // Variables
    @NonNull public final FrameLayout containerItem;
    @NonNull public final View dividerView;
    @NonNull public final AppCompatImageView imageViewPreview;

    protected ItemViewState itemState;

    public ItemViewState getItemState() {
        return itemState;
    }


    /**
     * The base receives 0 local fields, so no observable fields are tracked.
     */
    public ItemSelectionBinding(final Object bindingComponent, final View root, final FrameLayout containerItem, final View dividerView, final AppCompatImageView imageViewPreview) {
        super(bindingComponent, root, 0);
        this.containerItem = containerItem;
        this.dividerView = dividerView;
        this.imageViewPreview = imageViewPreview;
    }


    public abstract void setItemState(final ItemViewState itemState);
}
