/*
 * Concrete binding for a layout that holds cancel and apply image views and a RecyclerView, with
 * no bound variables. The constructor maps the views, tags the root with this binding and requests
 * one rebind. executeBindings only clears the dirty flags, so it never writes to a view.
 */
package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefitlib.R;

import com.elvalia.superapplib.SuperAppViewIds;

public final class ImageFitTextureBindingImpl extends TextureBindingBase
{
    /**
     * Maps layout ids to slots in the mapBindings array: cancel is 1, apply is 2 and the texture
     * list is 3; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static
    {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        (sViewsWithIds = sparseIntArray).put(R.id.imageViewCancel, 1);
        sViewsWithIds.put(R.id.imageViewApply  , 2);
        sViewsWithIds.put(R.id.recyclerViewTextures, 3);
    }
    /**
     * The constructor sets this to 1, so hasPendingBindings is true until the first
     * executeBindings.
     */
    public long dirtyFlags = -1;

    public ImageFitTextureBindingImpl(final DataBindingComponent component, @NonNull final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private ImageFitTextureBindingImpl(final DataBindingComponent component, final View view, final Object[] mapBindings) {
        super(component, view);
        final AppCompatImageView applyButton = (AppCompatImageView)mapBindings[2];
        final AppCompatImageView cancelButton = (AppCompatImageView)mapBindings[1];
        final RecyclerView texturesList = (RecyclerView)mapBindings[3];
        final RelativeLayout relativeLayout = (RelativeLayout)mapBindings[0];
        // Clears the root's tag once the views have been mapped.
        relativeLayout.setTag(null);
        // Stores this binding on the root view under the SuperAppViewIds.dataBinding key. View.setTag
        // throws unless that key is a resource id.
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // No expressions are bound, so running the bindings just marks them as done.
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
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
