/*
 * Abstract binding for a selectable background item card. It holds the card, a top and a bottom
 * frame and a preview image taken from the inflated layout, plus the current item state. A
 * concrete subclass receives that state through setBackgroundSelection and applies it to those
 * views.
 */
package app.binding4;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class BackgroundItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull
    public final FrameLayout topFrame;
    @NonNull
    public final AppCompatImageView previewImage;

    /**
     * Null until setBackgroundSelection stores a state, and read by the concrete binding on each
     * binding pass.
     */
    public com.elvalia.imagedriplib.view.background.selection.NoneBackgroundItemViewState mBackgroundSelection;

    public BackgroundItemBinding(Object _bindingComponent, View _root, CardView cardView,
                                    FrameLayout topFrame,
                                    FrameLayout bottomFrame,
                                    AppCompatImageView previewImage) {
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.previewImage = previewImage;
    }

    public abstract void setBackgroundSelection(com.elvalia.imagedriplib.view.background.selection.NoneBackgroundItemViewState backgroundSelection);
}
