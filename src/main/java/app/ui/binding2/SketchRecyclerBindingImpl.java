package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;

/**
 * This binding has no variables, so c() only clears the flags.
 */
public final class SketchRecyclerBindingImpl extends SketchRecyclerBinding  {

    public long mDirtyFlags = -1L;

    public SketchRecyclerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map, so the RecyclerView at index 0 is the only view this binding
        // holds.
        this(bindingComponent, root, i(root, 1, null));
    }
    private SketchRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[0]
            );
        // Clearing the plain tag leaves the keyed tag set next on root untouched, because View
        // stores the two separately.
        this.recyclerView.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        j();
    }

    @Override
    public final boolean f() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void c() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
