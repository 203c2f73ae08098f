/*
 * Abstract binding for one filter list item. It holds the item frame, a selection overlay and a
 * preview image, plus a selection state variable that a subclass applies when it rebinds.
 */
package app.filter.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.popartlib.ui.selection.FilterItemViewState;

public abstract class FilterItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout itemRoot;

    @NonNull
    public final View selectionOverlay;

    @NonNull
    public final AppCompatImageView previewImage;

    protected FilterItemViewState selectionState;

    public FilterItemViewState getSelectionState() {
        return selectionState;
    }

    public FilterItemBinding(Object bindingComponent, View root, FrameLayout itemRoot,
            View selectionOverlay, AppCompatImageView previewImage) {
        // Passing 0 means no observable local fields are tracked, so only the setter triggers a
        // rebind.
        super(bindingComponent, root, 0);
        this.itemRoot = itemRoot;
        this.selectionOverlay = selectionOverlay;
        this.previewImage = previewImage;
    }

    /**
     * Implementations store the state and request a rebind, and the rebind derives view visibility
     * from it.
     */
    public abstract void setSelectionState(FilterItemViewState selectionState);
}
