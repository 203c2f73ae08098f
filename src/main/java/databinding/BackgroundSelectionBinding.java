/*
 * Maps the background selection layout's views into the fields of BaseTabsBinding. The static
 * viewIds table gives each view ID a slot from 1 to 8. The public constructor has
 * ViewDataBinding.mapBindings fill a 9-slot array, and the private constructor casts each slot to
 * the type the superclass expects. dirtyFlags records whether a rebind is owed: construction and
 * invalidateAll set it and request a rebind, executeBindings clears it, and hasPendingBindings
 * reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.segmentationuilib.R;
import com.elvalia.superapplib.SuperAppViewIds;

/**
 * The mapper's binding for layout_background_selection; it has no variables.
 */
public final class BackgroundSelectionBinding extends app.databinding.BaseTabsBinding {

    /**
     * The table is shared by all instances and filled once in the static block. Its slot numbers
     * must match the indexes read in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, with all bits set, until the constructor sets it to 1. Any nonzero value means
     * a rebind is pending.
     */
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.contentFrame, 1);
        viewIds.put(R.id.overlayFrame, 2);
        viewIds.put(R.id.cancelImage, 3);
        viewIds.put(R.id.doneImage, 4);
        viewIds.put(R.id.adjustImageCustom, 5);
        viewIds.put(R.id.editMaskCustom, 6);
        viewIds.put(R.id.viewPagerBackground, 7);
        viewIds.put(R.id.tabLayout, 8);
    }

    public BackgroundSelectionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots hold the 8 mapped views plus the root in slot 0. If the layout lacks one of the
        // IDs, that slot stays null and null is passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private BackgroundSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot order must match viewIds. Several slots share a type, such as cancelImage and
        // doneImage, so swapping two of them would put views in the wrong fields with no error.
        super(root, (android.widget.FrameLayout) objects[1], (android.widget.FrameLayout) objects[2],
                (AppCompatImageView) objects[3], (AppCompatImageView) objects[4],
                (AppCompatImageView) objects[5], (AppCompatImageView) objects[6],
                (androidx.viewpager.widget.ViewPager) objects[7],
                (com.google.android.material.tabs.TabLayout) objects[8], bindingComponent);
        ((View) objects[0]).setTag(null);
        // Tagging the root with this binding lets code that holds only the view find the binding
        // again through SuperAppViewIds.dataBinding.
        root.setTag(SuperAppViewIds.dataBinding, this);
        // Every read and write of dirtyFlags holds this object's lock, so setting, clearing and
        // checking the flag do not interleave.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole binding pass, because the layout binds no variables.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
