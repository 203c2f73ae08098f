/*
 * Abstract data-binding holder for the sticker editor screen that keeps final references to seven
 * views of its layout, so callers reach them without lookups. A concrete subclass finds the views
 * in the inflated root and passes them to the constructor, which only stores them. The fields are
 * never reassigned after construction.
 */
package zenvolin;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagestickerlib.ImageDisplayView;
import com.elvalia.sticker.StickerFrameLayout;

public abstract class StickerEditorBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout containerStickerMarket;
    @NonNull
    public final ImageDisplayView imageDisplayView;
    @NonNull
    public final AppCompatImageView imageViewBack;
    @NonNull
    public final LinearLayout layoutApply;
    @NonNull
    public final RelativeLayout layoutBottomController;
    @NonNull
    public final FrameLayout evnoRixContainer;
    @NonNull
    public final StickerFrameLayout stickerViewContainer;

    /**
     * Views arrive in this parameter order, and the subclass casts each one from its bindings
     * array before passing it here.
     */
    public StickerEditorBinding(Object _bindingComponent, View _root,
                                FrameLayout containerStickerMarket, ImageDisplayView imageDisplayView, AppCompatImageView imageViewBack,
                                LinearLayout layoutApply, RelativeLayout layoutBottomController, FrameLayout evnoRixContainer,
                                StickerFrameLayout stickerViewContainer) {
        // A local field count of zero means this binding registers no observable fields to watch.
        super(_bindingComponent, _root, 0);
        this.containerStickerMarket = containerStickerMarket;
        this.imageDisplayView = imageDisplayView;
        this.imageViewBack = imageViewBack;
        this.layoutApply = layoutApply;
        this.layoutBottomController = layoutBottomController;
        this.evnoRixContainer = evnoRixContainer;
        this.stickerViewContainer = stickerViewContainer;
    }

}
