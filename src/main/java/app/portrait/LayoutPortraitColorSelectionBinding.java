/*
 * Exposes the colour list's RecyclerView and registers itself as the root's tag. It binds no data,
 * so executeBindings is empty and hasPendingBindings always reports false.
 */
package app.portrait;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.portraitlib.R;
import com.elvalia.superapplib.SuperAppViewIds;

/**
 * Binding of layout_portrait_color_selection: the colour list. No variables.
 */
public class LayoutPortraitColorSelectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    public LayoutPortraitColorSelectionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        root.setTag(SuperAppViewIds.dataBinding, this);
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
        // This forwards to executePendingBindings, unlike the container binding whose
        // invalidateAll is empty; with hasPendingBindings fixed at false, this binding has nothing
        // of its own to run.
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
