/*
 * A binding for a layout holding one RecyclerView and no binding expressions, tracked only by
 * dirtyFlags: the constructor, invalidateAll and setViewState set its low bit and request a pass,
 * executeBindings clears it, and hasPendingBindings reports it non-zero. Every method's flag
 * access locks the binding.
 */
package app.market.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;

import net.elvalia.marketlibrary.R;

/**
 * Binding of fragment_fonts; the layout binds no expressions, so it only tracks whether a pass is pending.
 */
public final class FragmentFontsBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    public net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragmentViewState viewState;

    /**
     * Starts at -1, all bits set; the constructor resets it to 1.
     */
    public long dirtyFlags = -1L;

    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.recyclerView, 1);
    }

    public FragmentFontsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, filled by walking the root's tree: 0 the root, 1 recyclerView as the map
        // above says.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    private FragmentFontsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.recyclerView = (RecyclerView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets it be found again from the view.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The pass it requests only clears the flag; no view reads viewState here.
     */
    public void setViewState(@Nullable net.elvalia.marketlibrary.ui.list.fonts.FontsMarketFragmentViewState viewState) {
        this.viewState = viewState;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id, so viewState is only set through setViewState.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
