/*
 * Abstract binding for a background selection view. It exposes a background view and a shapeable
 * preview image and keeps an ImageBackgroundItemViewState, which a subclass receives through
 * setBackgroundSelection and applies to those views.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class BackgroundSelectionViewBinding extends ViewDataBinding {

    @NonNull
    public final View backgroundView;
    @NonNull
    public final ShapeableImageView previewImage;

    /**
     * Null until setBackgroundSelection stores a state.
     */
    public com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState mBackgroundSelection;

    public BackgroundSelectionViewBinding(Object _bindingComponent, View _root, View backgroundView,
                                             ShapeableImageView previewImage) {
        super(_bindingComponent, _root, 0);
        this.backgroundView = backgroundView;
        this.previewImage = previewImage;
    }

    public abstract void setBackgroundSelection(com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState backgroundSelection);
}
