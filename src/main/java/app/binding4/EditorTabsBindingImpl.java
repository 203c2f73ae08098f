/*
 * Concrete binding for the editor's tab area, a RelativeLayout holding a selectable tab layout and
 * three selection views for drip, background and colour picker. The only bound value is a
 * DripControllerInitialViewState. Setting it marks a dirty bit and schedules a pass, and the pass
 * hands the tab layout and that state to DripMainTabBindingAdapterKt.loadDripMainTabs. The three
 * selection views are located but never written by this binding.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.DripControllerInitialViewState;
import com.elvalia.imagedriplib.DripMainTabBindingAdapterKt;
import com.elvalia.imagedriplib.ResourceIds;
import com.elvalia.imagedriplib.util.view.SelectableTabLayout;
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView;
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView;
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaSelectionView;

import com.elvalia.superapplib.SuperAppViewIds;

public final class EditorTabsBindingImpl extends EditorTabsBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 1: bound variable changed, bit 2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        // The drip selection view goes to slot 2, the background selection view to slot 3 and the
        // colour picker to slot 4; mapBindings fills slot 1, the tab layout, and slot 0, the root,
        // from the layout.
        sViewsWithIds.put(ResourceIds.zenlaNiaSelectionView, 2);
        sViewsWithIds.put(ResourceIds.backgroundSelectionView, 3);
        sViewsWithIds.put(ResourceIds.colorPickerRecyclerView, 4);
    }

    public EditorTabsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private EditorTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageBackgroundSelectionView) bindings[3]
            , (ColorPickerRecyclerView) bindings[4]
            , (ZenlaNiaSelectionView) bindings[2]
            , (SelectableTabLayout) bindings[1]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        this.tabLayout.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
            // The first pass runs with only the full-rebind bit, so loadDripMainTabs is called
            // once even before a state is set, with a null state if none was set by then.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final DripControllerInitialViewState editorViewModel = mEditorViewModel;
        // Flags of 1, 2 or -1 all reduce to a non-zero value, so the constructor, any setter call
        // and invalidateAll all reach the adapter call.
        final long dirtyFlagsLocal = dirtyFlags & 3;

        if ((dirtyFlagsLocal & 3) != 0) {
            // The adapter receives the current state each time, including null; setting the same
            // state again still calls it again, because the setter always sets the bit.
            DripMainTabBindingAdapterKt.loadDripMainTabs(this.tabLayout, editorViewModel);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setEditorViewModel(DripControllerInitialViewState EditorViewModel) {
        // Stored before the bit is set under the lock, so the pass that sees the bit reads this
        // state.
        this.mEditorViewModel = EditorViewModel;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variables can only be set through setEditorViewModel.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
