/*
 * Binds the blur, saturation and shadow seek-bar panel. The public constructor maps the views once
 * into a nine-slot array. The private one hands the right slots to the base class and marks the
 * binding dirty. executeBindings then gives all three bars the same thumb drawable. dirtyFlags
 * uses one bit, set at construction and by invalidateAll, and cleared by executeBindings.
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

public final class BlurSeekBarBinding extends BaseSeekBarBinding {

    /**
     * Maps view ids to slots 4 to 8 of the mapped array. Slots 0 to 3 are found by their binding
     * tags instead.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.imgCheck, 4);
        viewIds.put(R.id.tvBlur, 5);
        viewIds.put(R.id.tvBackgroundSaturation, 6);
        viewIds.put(R.id.tvBackgroundShadow, 7);
        viewIds.put(R.id.barrier, 8);
    }

    public BlurSeekBarBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    // Takes the views mapped once from the root, indexed as in viewIds
    private BlurSeekBarBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot 2 is the blur bar, 3 is saturation, 4 is the check icon and 1 is shadow, so slot 1
        // lands in the last parameter.
        super(bindingComponent, root, (AppCompatSeekBar) objects[2],
                (AppCompatSeekBar) objects[3], (AppCompatImageView) objects[4],
                (AppCompatSeekBar) objects[1]);
        Barrier barrier = (Barrier) objects[8];
        AppCompatTextView saturationText = (AppCompatTextView) objects[6];
        AppCompatTextView shadowText = (AppCompatTextView) objects[7];
        AppCompatTextView blurText = (AppCompatTextView) objects[5];
        // Clears the binding tags on the tag-located views (slots 0 to 3) once they are mapped.
        blurSeekBar.setTag(null);
        saturationSeekBar.setTag(null);
        ((ConstraintLayout) objects[0]).setTag(null);
        shadowSeekBar.setTag(null);
        // Stores this binding on the root under the dataBinding key, so it can be retrieved from
        // the view.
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
            // Copying and clearing under the lock means a flag set while the pass runs is kept for
            // the next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            this.blurSeekBar.setThumb(AppCompatResources.getDrawable(this.blurSeekBar.getContext(), DrawableIds.ic_thumb_drawable));
            this.saturationSeekBar.setThumb(AppCompatResources.getDrawable(this.saturationSeekBar.getContext(), DrawableIds.ic_thumb_drawable));
            this.shadowSeekBar.setThumb(AppCompatResources.getDrawable(this.shadowSeekBar.getContext(), DrawableIds.ic_thumb_drawable));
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
