/*
 * Abstract binding for a texture thumbnail driven by a NoneTextureItemViewState. It keeps the
 * CardView root, the container and content FrameLayouts and the preview image. It declares the
 * setter that TextureThumbnailBindingImpl implements to show or hide the content.
 */
package app.imagefit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.NoneTextureItemViewState;

public abstract class TextureThumbnailBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardRoot;

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final AppCompatImageView previewImage;

    /**
     * Written by setTextureSelection and read by executeBindings in the implementation.
     */
    public NoneTextureItemViewState noneTextureItemViewState;

    public TextureThumbnailBinding(Object obj, View view, CardView cardView,
                                   FrameLayout containerLayout, FrameLayout contentLayout,
                                   AppCompatImageView imageView) {
        // Zero tells ViewDataBinding that no observable local fields are tracked.
        super(obj, view, 0);
        this.cardRoot = cardView;
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.previewImage = imageView;
    }

    public abstract void setTextureSelection(NoneTextureItemViewState noneTextureItemViewState);
}
