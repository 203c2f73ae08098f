/*
 * Concrete binding for the tabbed screen. A static table maps six view ids to slots 1 to 6; the
 * public constructor lets mapBindings fill a seven-slot array, and the private one casts those
 * slots into the base fields, tags the root and schedules a first bind. With no variables,
 * executeBindings only clears the dirty flags.
 */
package app.filter.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefilterlib.ViewIds;
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView;
import com.elvalia.imagefilterlib.ui.filter.FilterListView;
import com.elvalia.imagefilterlib.ui.glitch.GlitchListView;
import com.elvalia.imagefilterlib.ui.overlay.OverlayListView;
import com.elvalia.imagefilterlib.util.view.NonSwipeViewPager;

import com.elvalia.superapplib.SuperAppViewIds;

public final class FilterTabsBindingImpl extends FilterTabsBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * -1 sets every bit; the constructor replaces it with 1.
     */
    public long dirtyFlags = -1;

    static {
        viewIds.put(ViewIds.tabFilterController, 1);
        viewIds.put(ViewIds.viewPagerFilter, 2);
        viewIds.put(ViewIds.overlayListView, 3);
        viewIds.put(ViewIds.filterListView, 4);
        viewIds.put(ViewIds.glitchListView, 5);
        viewIds.put(ViewIds.adjustListView, 6);
    }


    public FilterTabsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 holds the LinearLayout whose tag is cleared below, and slots 1 to 6
        // are filled from viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private FilterTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (AdjustListView) bindings[6],
                (FilterListView) bindings[4],
                (GlitchListView) bindings[5],
                (OverlayListView) bindings[3],
                (TabLayout) bindings[1],
                (NonSwipeViewPager) bindings[2]);

        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view under that key.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // One pending bit for the first bind, so hasPendingBindings reports true until it
            // runs.
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is refused.
        return false;
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // No views are bound, so clearing the flags is all there is to do.
            this.dirtyFlags = 0;
        }
    }

}
