/*
 * Maps four views out of the inflated root, then redraws the tab bar from tabState when a rebind
 * runs with a relevant dirty bit set. Bit 0x1 marks a new tab state and bit 0x2 marks a full
 * invalidation. setTabState and invalidateAll each set a bit and request a rebind, and
 * executeBindings takes and clears the bits under the same lock before applying them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.photoeditorlib.R;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.photoeditorlib.main.PhotoEditorInitialViewState;
import com.elvalia.photoeditorlib.main.PhotoEditorTabBindingAdapterKt;
import com.elvalia.photoeditorlib.main.view.CropControllerView;
import com.elvalia.photoeditorlib.main.view.EffectControllerView;

public final class CropEffectBindingImpl extends CropEffectBinding {
    /**
     * The constructor replaces this with 0x2 before the first rebind request.
     */
    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public CropEffectBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 2 and 3 come from the ids in viewIdMap; slot 0 is cast to the root
        // ConstraintLayout and slot 1 to the TabLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // Views are mapped once and passed on to the base constructor.
    private CropEffectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (CropControllerView) bindings[2],
                (EffectControllerView) bindings[3],
                (TabLayout) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tabLayout.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Only the invalidation bit is set, yet executeBindings tests 0x3, so the first pass
            // still loads the tabs even while tabState is null.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.cropControllerView, 2);
        viewIdMap.put(R.id.effectControllerView, 3);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0x0L;
        }
        PhotoEditorInitialViewState tabState = this.tabState;
        // Example: after setTabState alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // tabs reload; with flags at 0 the adapter is skipped.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            PhotoEditorTabBindingAdapterKt.loadPhotoEditorTabs(this.tabLayout, tabState);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public final void setTabState(PhotoEditorInitialViewState TabState) {
        this.tabState = TabState;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Raises change id 10, the same id that setVariable routes to setTabState.
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 10) {
            setTabState((PhotoEditorInitialViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
