/*
 * Holds the portrait list's RecyclerView and a selected-item state. The state is only stored:
 * setting it marks nothing pending and requests no rebind, and executeBindings is empty. It
 * therefore serves only as a value that other code reads back, and getRecyclerView returns the
 * same list view as the field.
 */
package app.portrait;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.portraitlib.R;
import com.elvalia.superapplib.SuperAppViewIds;
import portrait.PortraitItemState;

/**
 * Binding of layout_portrait_selection: the portrait list and the selection it shows.
 */
public class LayoutPortraitSelectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView lineRecyclerView;

    /**
     * Null until setSelectedItemViewState is first called; this binding never sets it itself.
     */
    private PortraitItemState selectedItemViewState;

    public LayoutPortraitSelectionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        lineRecyclerView = root.findViewById(R.id.lineRecyclerView);
        root.setTag(SuperAppViewIds.dataBinding, this);
    }

    @NonNull
    public RecyclerView getRecyclerView() {
        return lineRecyclerView;
    }

    public PortraitItemState getSelectedItemViewState() {
        return selectedItemViewState;
    }

    /**
     * Nothing in this binding reacts to the new value; no view changes when it is replaced.
     */
    public void setSelectedItemViewState(PortraitItemState selectedItemViewState) {
        this.selectedItemViewState = selectedItemViewState;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
        // hasPendingBindings is always false here, so this forwarding call finds nothing to bind
        // in this class.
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
