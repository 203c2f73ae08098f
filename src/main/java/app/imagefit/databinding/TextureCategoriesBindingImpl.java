/*
 * Concrete categories binding with no bound variables. The constructor maps five views, hands the
 * buttons, tabs and list to the base class, tags the root with this binding and requests a rebind.
 * executeBindings then only clears the dirty flags, and refreshContent does nothing.
 */
package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefitlib.R;

import com.elvalia.superapplib.SuperAppViewIds;

public final class TextureCategoriesBindingImpl extends TextureCategoriesBinding
{
    /**
     * Slots in the mapBindings array: cancel is 1, apply 2, tabs 3 and the texture list 4; slot 0
     * is the root LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static
    {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        (sViewsWithIds = sparseIntArray).put(R.id.imageViewCancel, 1);
        sViewsWithIds.put(R.id.imageViewApply, 2);
        sViewsWithIds.put(R.id.textureCategoriesTabLayout, 3);
        sViewsWithIds.put(R.id.textureRecyclerView, 4);
    }
    public long dirtyFlags;
    public TextureCategoriesBindingImpl(final DataBindingComponent component, @NonNull final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private TextureCategoriesBindingImpl(final DataBindingComponent component, final View view, final Object[] array) {
        // Argument order matters here, because the base constructor takes apply (slot 2) before
        // cancel (slot 1).
        super(component, view,
                (AppCompatImageView)array[2],
                (AppCompatImageView)array[1],
                (TabLayout)array[3],
                (RecyclerView)array[4]);
        // This value is replaced with 2 below, before the rebind request, so a pending rebind is
        // reported from construction on.
        this.dirtyFlags = -1;
        final LinearLayout linearLayout = (LinearLayout)array[0];
        linearLayout.setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // There is nothing to bind, and clearing the flags makes hasPendingBindings return false.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L || false;
        }
    }

    @Override
    public final void refreshContent() {}

    @Override
    public void invalidateAll() {
        // Schedules a rebind without setting any dirty bit.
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
