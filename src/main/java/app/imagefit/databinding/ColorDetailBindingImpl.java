/*
 * Concrete color-item binding. setColorItem stores the view state and sets dirty bit 0x1, the
 * constructor sets bit 0x2, and each requestRebind schedules executeBindings. executeBindings
 * takes the flags and clears them under the lock. If either bit was set, it fills the preview with
 * the item's hex color and hides the selection marker for unselected items.
 */
package app.imagefit.databinding;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorListItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;

public final class ColorDetailBindingImpl extends ColorDetailBinding
{

    /**
     * Bit 0x1 marks a new color item and bit 0x2 marks a full refresh; every later read or update
     * happens inside synchronized (this).
     */
    public long dirtyFlags = -1;

    public ColorDetailBindingImpl(final DataBindingComponent component, @NonNull final View view) {
        // mapBindings returns three slots: 0 is the root LinearLayout, 1 is the selection marker
        // and 2 is the preview.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, null));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private ColorDetailBindingImpl(final DataBindingComponent component, final View view, final Object[] mapBindings) {
        super(component, view, (View)mapBindings[2], (View)mapBindings[1]);
        final LinearLayout linearLayout = (LinearLayout)mapBindings[0];
        linearLayout.setTag(null);
        this.colorPreview.setTag(null);
        this.colorSelected.setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ColorListItemViewState colorItem = this.mColorItem;
        // Example: after the constructor (2) and setColorItem (1) the flags are 3, so changed is 3
        // and the views are rewritten; flags of 0 skip all writes.
        final long changed = dirtyFlags & 0x3L;
        ColorDrawable background = null;
        int visibility = 0;
        if (changed != 0L && colorItem != null) {
            if (!colorItem.isSelected()) {
                visibility = View.GONE;
            }
            // Color.parseColor throws IllegalArgumentException for a hex string it cannot parse.
            background = new ColorDrawable(Color.parseColor(colorItem.getColorModel().getColorHex()));
        }
        // With a null item, the preview background is cleared and the marker stays VISIBLE.
        if (changed != 0x0L) {
            this.colorPreview.setBackground(background);
            this.colorSelected.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L || false;
        }
    }

    @Override
    public final void setColorItem(final ColorListItemViewState colorItem) {
        this.mColorItem = colorItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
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
