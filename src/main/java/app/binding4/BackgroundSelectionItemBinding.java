/*
 * Abstract binding for a background selection item that exposes a background view and a shapeable
 * preview image and holds the item's ImageBackgroundItemViewState. The concrete subclass adds more
 * views and draws that state onto them.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class BackgroundSelectionItemBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView previewImage;
    @NonNull
    public final View backgroundView;

    /**
     * Null until setBackgroundSelection stores a state.
     */
    public com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState mBackgroundSelection;

    public BackgroundSelectionItemBinding(Object _bindingComponent, View _root, View backgroundView,
                                             ShapeableImageView previewImage) {
        super(_bindingComponent, _root, 0);
        this.backgroundView = backgroundView;
        this.previewImage = previewImage;
    }

    public abstract void setBackgroundSelection(com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState backgroundSelection);
}
