/*
 * Abstract binding for a texture list item. It keeps the container and content FrameLayouts and
 * the preview image, and it declares the setter through which TextureItemBindingImpl receives the
 * ImageTextureItemViewState that drives the lock, progress and selection views.
 */
package app.imagefit.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureItemViewState;

public abstract class TextureItemBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final AppCompatImageView previewImage;

    public ImageTextureItemViewState mTextureItem;

    public TextureItemBinding(Object obj, View view, FrameLayout containerLayout,
                              FrameLayout contentLayout, AppCompatImageView imageView) {
        // Zero tells ViewDataBinding that no observable local fields are tracked.
        super(obj, view, 0);
        this.containerLayout = containerLayout;
        this.contentLayout = contentLayout;
        this.previewImage = imageView;
    }

    public abstract void setTextureItem(ImageTextureItemViewState imageTextureItemViewState);
}
