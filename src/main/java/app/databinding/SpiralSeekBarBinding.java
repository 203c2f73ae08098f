/*
 * Binds the spiral adjustment panel. The public constructor maps seven slots, and the private one
 * passes the check icon and the two seek bars to the base class. executeBindings gives the color
 * bar its color thumb and the spiral bar the plain thumb. One dirty bit is set at construction and
 * by invalidateAll, and it is cleared under the lock at the start of each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.segmentationuilib.DrawableIds;
import com.elvalia.segmentationuilib.R;

import com.elvalia.superapplib.SuperAppViewIds;
import androidx.appcompat.content.res.AppCompatResources;

public final class SpiralSeekBarBinding extends BaseSpiralSeekBarBinding {

    /**
     * Maps ids to slots 3 to 6. Slots 0 to 2, the root and both seek bars, are located by tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.imgCheck, 3);
        viewIds.put(R.id.tvColorEditing, 4);
        viewIds.put(R.id.tvSpiralSaturation, 5);
        viewIds.put(R.id.barrier, 6);
    }

    public SpiralSeekBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    // Takes the views mapped once from the root, indexed as in viewIds
    private SpiralSeekBarBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot 3 is the check icon, 1 the color bar and 2 the spiral bar.
        super(bindingComponent, root, (AppCompatImageView) objects[3],
                (AppCompatSeekBar) objects[1], (AppCompatSeekBar) objects[2]);
        Barrier barrier = (Barrier) objects[6];
        AppCompatTextView colorEditingText = (AppCompatTextView) objects[4];
        AppCompatTextView saturationText = (AppCompatTextView) objects[5];
        ((ConstraintLayout) objects[0]).setTag(null);
        this.colorSeekBar.setTag(null);
        this.spiralSeekBar.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together under the lock keeps any bit set during the
            // pass for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Each drawable is resolved through its own seek bar's context.
            this.colorSeekBar.setThumb(AppCompatResources.getDrawable(this.colorSeekBar.getContext(), DrawableIds.ic_thumb_drawable_color));
            this.spiralSeekBar.setThumb(AppCompatResources.getDrawable(this.spiralSeekBar.getContext(), DrawableIds.ic_thumb_drawable));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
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
