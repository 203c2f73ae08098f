/*
 * Abstract binding for a background selection preview. It holds a plain view and a shapeable
 * preview image from the layout, plus an ImageBackgroundItemViewState that a subclass receives
 * through setBackgroundSelection and maps onto those views.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class BackgroundSelectionPreviewBinding extends ViewDataBinding {

    @NonNull
    public final ShapeableImageView previewImage;
    @NonNull
    public final View previewView;

    /**
     * Null until setBackgroundSelection stores a state.
     */
    public com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState mBackgroundSelection;

    public BackgroundSelectionPreviewBinding(Object _bindingComponent, View _root, View previewView,
                                                ShapeableImageView previewImage) {
        super(_bindingComponent, _root, 0);
        this.previewView = previewView;
        this.previewImage = previewImage;
    }

    public abstract void setBackgroundSelection(com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState backgroundSelection);
}
