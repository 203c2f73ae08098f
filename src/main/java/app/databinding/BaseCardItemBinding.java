/*
 * Binds a card layout to a CustomBackgroundItemViewState. The card, container, overlay and icon
 * views are fixed at construction. itemModel can be replaced and is set through the abstract
 * setItemModel, which a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.background.CustomBackgroundItemViewState;

public abstract class BaseCardItemBinding extends ViewDataBinding {

    @NonNull public final CardView cardView;
    @NonNull public final FrameLayout frameContainer;
    @NonNull public final FrameLayout frameOverlay;
    @NonNull public final AppCompatImageView iconImage;

    /**
     * Stays null until a subclass's setItemModel stores a model.
     */
    public CustomBackgroundItemViewState itemModel;

    public BaseCardItemBinding(Object _bindingComponent, View _root, CardView cardView,
                               FrameLayout frameContainer, FrameLayout frameOverlay, AppCompatImageView iconImage) {
        // Zero observable fields, so no field observers are allocated.
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.frameContainer = frameContainer;
        this.frameOverlay = frameOverlay;
        this.iconImage = iconImage;
    }

    public abstract void setItemModel(CustomBackgroundItemViewState itemModel);
}
