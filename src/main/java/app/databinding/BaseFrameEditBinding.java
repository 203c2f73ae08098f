/*
 * Holds the container, overlay and icon views of a frame-style item, along with the
 * SpiralShapeItemViewState that it edits. The views are final and passed in once. editModel can be
 * replaced and is set through setEditModel, which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import spiral2.SpiralShapeItemViewState;

public abstract class BaseFrameEditBinding extends ViewDataBinding {

    @NonNull public final FrameLayout frameContainer;
    @NonNull public final FrameLayout frameOverlay;
    @NonNull public final AppCompatImageView iconImage;

    public SpiralShapeItemViewState editModel;

    public BaseFrameEditBinding(Object _bindingComponent, View _root, FrameLayout frameContainer,
                                FrameLayout frameOverlay, AppCompatImageView iconImage) {
        // No observable fields are tracked.
        super(_bindingComponent, _root, 0);
        this.frameContainer = frameContainer;
        this.frameOverlay = frameOverlay;
        this.iconImage = iconImage;
    }

    public abstract void setEditModel(SpiralShapeItemViewState editModel);
}
