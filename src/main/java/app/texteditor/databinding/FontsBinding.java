/*
 * Concrete binding for the font panel. It maps three view slots, hands the icon and the font list
 * to BaseFontsBinding, tags the root with this binding and requests a first rebind. No data is
 * bound: dirtyFlags only marks that a pass is pending, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
public final class FontsBinding extends BaseFontsBinding {
    /**
     * Maps imageViewStoreFont to slot 1 and recyclerViewFonts to slot 2; slot 0 holds the root
     * LinearLayout, whose tag the constructor clears.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIdMap.put(R.id.imageViewStoreFont, 1);
        viewIdMap.put(R.id.recyclerViewFonts, 2);
    }

    public FontsBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, null, viewIdMap));
    }

    // The views are mapped once and shared with the base constructor.
    private FontsBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        // bindingComponent goes last here because BaseFontsBinding takes it after the views.
        super(view, (AppCompatImageView) os[1],
                (RecyclerView) os[2], bindingComponent);
        ((LinearLayout) os[0]).setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Only resets the flag, since this layout has no expressions to evaluate.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPending = dirtyFlags != 0;
            return hasPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the single bit again just schedules another empty pass.
            this.dirtyFlags = 1L;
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
