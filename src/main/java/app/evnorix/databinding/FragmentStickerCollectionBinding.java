/*
 * Looks up the page's list and tab strip once, at construction, and keeps them as final fields for
 * the fragment to configure directly. Since the layout binds nothing, every binding hook is empty
 * or answers false.
 */
package app.evnorix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.FastSelectionTabView;

/**
 * Binding of fragment_sticker_collection: a category page's list and its fast-selection tabs. The
 * layout has no variables.
 */
public class FragmentStickerCollectionBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FastSelectionTabView viewFastTabSelection;

    public FragmentStickerCollectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A local field count of 0 means no observable fields are tracked, so onFieldChange never
        // has anything to receive.
        super(bindingComponent, root, 0);
        recyclerView = root.findViewById(R.id.recyclerView);
        viewFastTabSelection = root.findViewById(R.id.viewFastTabSelection);
        // Stores this binding on the root view so it can be fetched back from that view later.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // With nothing pending, executePendingBindings has no work to do.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false reports the id as unknown, so every variable passed here is ignored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
