/*
 * Holds the card, container, overlay and icon views of one card layout, together with the
 * RemoveBackgroundItemViewState that the card shows. A subclass passes the views in once through
 * the constructor. It also implements setItemModel, which stores the model and refreshes the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.background.RemoveBackgroundItemViewState;

public abstract class BaseCardEditBinding extends ViewDataBinding {

    @NonNull public final CardView cardView;
    @NonNull public final FrameLayout frameContainer;
    @NonNull public final FrameLayout frameOverlay;
    @NonNull public final AppCompatImageView iconImage;

    public RemoveBackgroundItemViewState itemModel;

    public BaseCardEditBinding(Object _bindingComponent, View _root, CardView cardView, FrameLayout frameContainer,
                               FrameLayout frameOverlay, AppCompatImageView iconImage) {
        // The 0 is the local field count, so ViewDataBinding tracks no observable fields for this
        // binding.
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.frameContainer = frameContainer;
        this.frameOverlay = frameOverlay;
        this.iconImage = iconImage;
    }

    public abstract void setItemModel(RemoveBackgroundItemViewState itemModel);
}
