/*
 * Binds a frame-style item with container, overlay and icon views to an
 * ImageBackgroundItemViewState. The views are fixed when the constructor runs, while the model
 * changes through the abstract setItemModel. A subclass can therefore update the same view
 * references each time the model changes.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.background.ImageBackgroundItemViewState;

public abstract class BaseFrameItemBinding extends ViewDataBinding {

    @NonNull public final FrameLayout frameContainer;
    @NonNull public final FrameLayout frameOverlay;
    @NonNull public final AppCompatImageView iconImage;

    public ImageBackgroundItemViewState itemModel;

    public BaseFrameItemBinding(Object _bindingComponent, View _root, FrameLayout frameContainer,
                                FrameLayout frameOverlay, AppCompatImageView iconImage) {
        // Zero local fields, so nothing is observed.
        super(_bindingComponent, _root, 0);
        this.frameContainer = frameContainer;
        this.frameOverlay = frameOverlay;
        this.iconImage = iconImage;
    }

    public abstract void setItemModel(ImageBackgroundItemViewState itemModel);
}
