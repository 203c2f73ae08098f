/*
 * Concrete binding for the recycler layout. The public constructor maps the layout's tagged views
 * into an array, and the private one takes the recycler view from it, stores this binding on the
 * root and marks everything dirty. With no variables, a binding pass only clears the dirty bit.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;

public final class SketchRecyclerBindingImpl extends SketchRecyclerBinding  {

    /**
     * Bit 0x1 means a full rebind is pending; every method here reads and writes it under this
     * object's lock.
     */
    public long mDirtyFlags = -1L;

    public SketchRecyclerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for one slot and no id map, so slot 0 is the tagged root itself, and the cast below
        // fails unless that root is a RecyclerView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private SketchRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[0]
            );
        this.recyclerView.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
