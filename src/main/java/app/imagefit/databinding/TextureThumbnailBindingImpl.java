/*
 * Concrete thumbnail binding whose only bound output is the content layout's visibility, taken
 * from the selection flag of its NoneTextureItemViewState. setTextureSelection sets dirty bit 0x1,
 * and the constructor and invalidateAll set 0x2. executeBindings reads and clears the flags under
 * the lock before it writes the view.
 */
package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.R;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.NoneTextureItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;

public final class TextureThumbnailBindingImpl extends TextureThumbnailBinding
{
    /**
     * Id-mapped slots: the container is 2 and the preview image is 3; slots 0 and 1 are the
     * CardView root and the content layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static
    {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        (sViewsWithIds = sparseIntArray).put(R.id.containerItem, 2);
        sViewsWithIds.put(R.id.imageViewPreview, 3);
    }
    public long dirtyFlags = -1;

    public TextureThumbnailBindingImpl(final DataBindingComponent component, @NonNull final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    // The layout's views are mapped once, before the base constructor runs.
    private TextureThumbnailBindingImpl(final DataBindingComponent component, final View view, final Object[] mapBindings) {
        // The content comes from slot 1 and the container from slot 2, in the base constructor's
        // parameter order.
        super(component, view,
                (CardView)mapBindings[0],
                (FrameLayout)mapBindings[2],
                (FrameLayout)mapBindings[1],
                (AppCompatImageView)mapBindings[3]);
        // Only the two tagged views, the root and the content, have their tags cleared.
        this.cardRoot.setTag(null);
        this.contentLayout.setTag(null);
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
        final NoneTextureItemViewState noneTextureItemViewState = this.noneTextureItemViewState;
        final long changed = dirtyFlags & 0x3L;
        int visibility = 0;
        // Visibility stays 0 (VISIBLE) for a null state or a selected one; only a non-null
        // unselected state hides the content with GONE.
        if (changed != 0L && noneTextureItemViewState != null && !noneTextureItemViewState.isSelected()) {
            visibility = View.GONE;
        }
        // Example: flags of 0 leave the view untouched, while flags of 1, 2 or 3 write it.
        if (changed != 0x0L) {
            this.contentLayout.setVisibility(visibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L || false;
        }
    }

    @Override
    public final void setTextureSelection(final NoneTextureItemViewState noneTextureItemViewState) {
        this.noneTextureItemViewState = noneTextureItemViewState;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Listeners get property id 24 before the rebind is scheduled.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 outright, which replaces any pending 0x1 bit; the view is still rewritten
            // because 2 passes the 0x3 mask.
            this.dirtyFlags = 2L;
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
