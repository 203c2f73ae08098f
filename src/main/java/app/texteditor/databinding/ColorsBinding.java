/*
 * Concrete binding for the color panel layout. The constructor maps eleven view slots from the
 * inflated tree, passes them by position to BaseColorsBinding, tags the root and requests a first
 * rebind. Its only binding work is setting the stroke seek bar's thumb drawable. That runs
 * whenever bit 1 of dirtyFlags is set, which happens on construction and after invalidateAll, and
 * all flag access holds the lock on this.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import androidx.appcompat.content.res.AppCompatResources;
import com.elvalia.texteditorlib.R;
public final class ColorsBinding extends BaseColorsBinding {
    /**
     * Maps layout ids to slots 2 through 10. Slots 0 and 1 are not listed here; they hold the root
     * LinearLayout and the seek bar, whose tags the constructor clears.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.layoutMiniTabColorsItem, 2);
        viewIdMap.put(R.id.textViewMiniTabColorsItem, 3);
        viewIdMap.put(R.id.dotMiniTabColorsItem, 4);
        viewIdMap.put(R.id.layoutMiniTabPatternsItem, 5);
        viewIdMap.put(R.id.textViewMiniTabPatternsItem, 6);
        viewIdMap.put(R.id.dotMiniTabPatternsItem, 7);
        viewIdMap.put(R.id.recyclerViewColorStrokeSelection, 8);
        viewIdMap.put(R.id.imageViewStrokeWidthIcon, 9);
        viewIdMap.put(R.id.textViewStrokeWidthValue, 10);
    }

    public ColorsBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, viewIdMap));
    }

    // The views are mapped once and shared with the base constructor.
    private ColorsBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // Each slot must line up with the base parameter order: slot 4 becomes colorsDivider, 7
        // divider, 1 strokeSeekBar and 10 strokeValueText.
        super(bindingComponent, view, (View) os[4],
                (View) os[7],
                (LinearLayout) os[2],
                (LinearLayout) os[5],
                (RecyclerView) os[8],
                (AppCompatSeekBar) os[1],
                (AppCompatTextView) os[3],
                (AppCompatTextView) os[6],
                (AppCompatTextView) os[10]);
        AppCompatImageView strokeWidthIcon = (AppCompatImageView) os[9];
        ((LinearLayout) os[0]).setTag(null);
        this.strokeSeekBar.setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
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
        if ((dirtyFlags & 1L) != 0L) {
            // A fresh thumb drawable is fetched on every pass that sees bit 1, so construction and
            // each invalidateAll reload it.
            this.strokeSeekBar.setThumb(AppCompatResources.getDrawable(strokeSeekBar.getContext(), R.drawable.ic_thumb_drawable));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only bit this binding checks, so setting 1 is enough to redo the thumb.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
