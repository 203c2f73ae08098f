/*
 * Binds the "no portrait" row of the list the same way as the image row. The views are looked up
 * once, and a stored PortraitSelectionItem drives the selection frame. Setting the state only
 * marks bindings pending, and executeBindings then shows the frame when either known view-state
 * type reports isSelected. invalidateAll re-marks the binding pending and runs the pass
 * immediately.
 */
package app.portrait;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.R;
import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitItemViewState;
import com.elvalia.portraitlib.view.portrait.selection.portrait.NonePortraitItemViewState;
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionItem;

/**
 * Binding of item_portrait_none: the list's "no portrait" item; its image, the item's size and selection frames, and its view state
 * (the selection frame shows while the item is selected).
 */
public class ItemPortraitNoneBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageViewPortrait;
    @NonNull
    public final FrameLayout sizeContainer;
    @NonNull
    public final FrameLayout selectionContainer;

    private PortraitSelectionItem viewState;
    /**
     * True from construction, so the first pass hides the selection frame even if setViewState was
     * never called.
     */
    private boolean pendingBindings = true;

    public ItemPortraitNoneBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageViewPortrait = root.findViewById(R.id.imageViewPortrait);
        sizeContainer = root.findViewById(R.id.sizeContainer);
        selectionContainer = root.findViewById(R.id.selectionContainer);
        root.setTag(SuperAppViewIds.dataBinding, this);
    }

    public PortraitSelectionItem getViewState() {
        return viewState;
    }

    /**
     * Storing a state does not request a rebind by itself; the pending flag only lets the next
     * executePendingBindings call go through to executeBindings.
     */
    public void setViewState(PortraitSelectionItem viewState) {
        this.viewState = viewState;
        pendingBindings = true;
    }

    @Override
    protected void executeBindings() {
        pendingBindings = false;
        // A state of neither type, including null, counts as unselected. For example, a
        // NonePortraitItemViewState whose isSelected is true makes the frame VISIBLE; with false
        // it becomes INVISIBLE and still takes up its space.
        boolean selected = false;
        if (viewState instanceof ImagePortraitItemViewState) {
            selected = ((ImagePortraitItemViewState) viewState).isSelected();
        } else if (viewState instanceof NonePortraitItemViewState) {
            selected = ((NonePortraitItemViewState) viewState).isSelected();
        }
        selectionContainer.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean hasPendingBindings() {
        return pendingBindings;
    }

    @Override
    public void invalidateAll() {
        pendingBindings = true;
        // The flag is set before executePendingBindings because that call skips executeBindings
        // while hasPendingBindings returns false.
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
