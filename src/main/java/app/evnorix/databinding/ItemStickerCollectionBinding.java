/*
 * Keeps one view state and a dirty flag. bind stores the state, marks it dirty and asks for a
 * rebind, and executeBindings later clears the flag and draws that state. The flag is only read
 * and written under this binding's lock. The preview source is chosen by the sticker's runtime
 * type, and the padding by the preview size scaled by screen density.
 */
package app.evnorix.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.stickerlibdata.data.Sticker;
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker;
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker;

import images.ImageBindings;
import net.elvalia.stickerkeyboardlib.R;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionItemViewState;
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize;

/**
 * Binding of item_sticker_collection: one sticker's preview, drawn from its drawable (bundled) or
 * its downloaded file (else its URL), padded by the page's preview size.
 */
public class ItemStickerCollectionBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageViewSticker;
    @Nullable
    public StickerCollectionItemViewState viewState;
    /**
     * Starts true, so the first pass after construction runs; with no state set, it draws nothing.
     */
    private boolean dirty = true;

    public ItemStickerCollectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageViewSticker = root.findViewById(R.id.imageViewSticker);
        setRootTag(root);
    }

    public void bind(@NonNull StickerCollectionItemViewState state) {
        viewState = state;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        StickerCollectionItemViewState state;
        synchronized (this) {
            if (!dirty) {
                return;
            }
            dirty = false;
            // The state is copied under the lock so the rest of the pass works on one value even
            // if bind runs again.
            state = viewState;
        }
        // The flag is already cleared, so a null state leaves the image and padding as they were
        // until the next bind.
        if (state == null) {
            return;
        }
        Sticker sticker = state.getSticker();
        // A sticker of neither type keeps whatever image the recycled view last had, but its
        // padding is still reset below.
        if (sticker instanceof AssetSticker) {
            imageViewSticker.setImageResource(((AssetSticker) sticker).getDrawableRes());
        } else if (sticker instanceof LocalSticker) {
            LocalSticker localSticker = (LocalSticker) sticker;
            String filePath = localSticker.getFilePath();
            ImageBindings.setImageUrl(imageViewSticker,
                    filePath != null && !filePath.isEmpty() ? filePath : localSticker.getStickerUrl());
        }
        int padding = previewPadding(state.getImagePreviewSize());
        imageViewSticker.setPadding(padding, padding, padding, padding);
    }

    private int previewPadding(ImagePreviewSize size) {
        // The padding is dp times density, truncated to whole pixels. For example, LARGE at
        // density 2.0 gives 16 px, and SMALL at density 1.75 gives 3.5, stored as 3.
        float density = getRoot().getResources().getDisplayMetrics().density;
        switch (size) {
            case SMALL:
                return (int) (2 * density);
            case MEDIUM:
                return (int) (4 * density);
            case LARGE:
                return (int) (8 * density);
            // Any other size gets no padding.
            default:
                return 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from bind or invalidateAll until executeBindings consumes it.
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
