/*
 * Concrete sticker-editor binding that collects views from the inflated hierarchy into an 11-slot
 * array through a static id-to-index map. It casts seven of those views into the base class fields
 * and keeps the root separately. The layout has no variables or observed fields, so the only state
 * is dirtyFlags, guarded by this object's monitor. Construction and invalidateAll set it to 1 and
 * request a rebind, and executeBindings resets it to 0.
 */
package zenvolin;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagestickerlib.ImageDisplayView;
import com.elvalia.imagestickerlib.ViewIds;
import com.elvalia.sticker.StickerFrameLayout;

import com.elvalia.superapplib.SuperAppViewIds;

public final class StickerEditorBindingImpl extends StickerEditorBinding {

    @NonNull
    public final FrameLayout rootLayout;

    // Maps view ids to their index in the bound views array
    public static final SparseIntArray viewIdToIndex;

    static {

        // Index 0 is left for the root view, so the ids start at 1; these indices must match the
        // casts in the private constructor.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(ViewIds.appBarLayout, 1);
        viewIdToIndex.put(ViewIds.layoutAppBarActions, 2);
        viewIdToIndex.put(ViewIds.imageViewBack, 3);
        viewIdToIndex.put(ViewIds.toolbarTitle, 4);
        viewIdToIndex.put(ViewIds.layoutApply, 5);
        viewIdToIndex.put(ViewIds.imageDisplayView, 6);
        viewIdToIndex.put(ViewIds.sticker_view_container, 7);
        viewIdToIndex.put(ViewIds.layoutBottomController, 8);
        viewIdToIndex.put(ViewIds.evnoRixContainer, 9);
        viewIdToIndex.put(ViewIds.containerStickerMarket, 10);
    }

    public StickerEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // Eleven slots cover the root at index 0 plus the ten mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 11, null, viewIdToIndex));
    }

    private StickerEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast reads the slot given in viewIdToIndex; for example, imageViewBack sits at 3
        // and containerStickerMarket at 10.
        super(bindingComponent, view,
                (FrameLayout) bindings[10],
                (ImageDisplayView) bindings[6],
                (AppCompatImageView) bindings[3],
                (LinearLayout) bindings[5],
                (RelativeLayout) bindings[8],
                (FrameLayout) bindings[9],
                (StickerFrameLayout) bindings[7]);

        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);

        // Stores this binding on the view under SuperAppViewIds.dataBinding.
        view.setTag(SuperAppViewIds.dataBinding, this);

        synchronized (this) {
            // Bit 1 marks a full bind as pending until executeBindings runs.
            dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, such as the 1 left by invalidateAll, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * This initializer runs after super() returns, so the -1 is replaced by 1 later in the
     * constructor.
     */
    public long dirtyFlags = -1L;


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /** The layout has no variables. */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /** The layout observes no fields. */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
