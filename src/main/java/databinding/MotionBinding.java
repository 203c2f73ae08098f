/*
 * Fills the four fields of LayoutMotionBinding from the motion layout. viewIds gives each view ID
 * a slot from 1 to 4. The public constructor has mapBindings fill a 5-slot array with the root in
 * slot 0, and the private constructor casts the slots in that order. dirtyFlags is set and a
 * rebind requested on construction and in invalidateAll. executeBindings clears it and binds
 * nothing else.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.segmentationuilib.R;
import com.elvalia.superapplib.SuperAppViewIds;

/**
 * The mapper's binding for layout_motion; it has no variables.
 */
public final class MotionBinding extends LayoutMotionBinding {

    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * -1 until the constructor runs; any nonzero value reads as a pending rebind.
     */
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.alphaSeekBar, 1);
        viewIds.put(R.id.densitySeekBar, 2);
        viewIds.put(R.id.cancelButton, 3);
        viewIds.put(R.id.applyButton, 4);
    }

    public MotionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots hold the root plus four views. alphaSeekBar and densitySeekBar share a type, so
        // their slot numbers in viewIds alone decide which seek bar each field gets.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private MotionBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, (SeekBar) objects[1], (SeekBar) objects[2],
                (AppCompatImageView) objects[3], (AppCompatImageView) objects[4]);
        ((View) objects[0]).setTag(null);
        // Lets code that has only the root view get this binding back through the
        // SuperAppViewIds.dataBinding tag.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the first executeBindings, which clears the flag that was just set.
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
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
            // Marks the binding dirty again; hasPendingBindings returns true until the scheduled
            // executeBindings runs.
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
