/*
 * Abstract binding for the face crop screen. It keeps the cancel and confirm texts, the crop view,
 * a container, the preview and rotate images and a hint text in public final fields. It also
 * declares two variables, a FaceCropFragmentViewState and a BitmapCropViewState. A concrete
 * subclass implements setViewState and setListener, and mViewState and mListener are public fields
 * of those types available to it.
 */
package app.facecrop.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.facecrop.BitmapCropViewState;
import app.facecrop.FaceCropFragmentViewState;

import com.elvalia.facecroplib.facecropview.FaceCropView;

public abstract class FaceCropBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final FaceCropView faceCropView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView previewImage;

    @NonNull
    public final AppCompatImageView rotateImage;

    @NonNull
    public final TextView hintText;

    public FaceCropFragmentViewState mViewState;

    public BitmapCropViewState mListener;

    /**
     * Views are assigned to fields by argument position; the two AppCompatTextViews and the two
     * AppCompatImageViews can be swapped without a compile error.
     */
    public FaceCropBinding(
            Object obj,
            View view,
            AppCompatTextView aptv_cancel,
            AppCompatTextView aptv_confirm,
            FaceCropView faceCropView,
            FrameLayout fl_container,
            AppCompatImageView aiv_image,
            AppCompatImageView iv_rotate,
            TextView tv_hint) {
        super(obj, view, 0);
        this.cancelText = aptv_cancel;
        this.confirmText = aptv_confirm;
        this.faceCropView = faceCropView;
        this.container = fl_container;
        this.previewImage = aiv_image;
        this.rotateImage = iv_rotate;
        this.hintText = tv_hint;
    }

    /**
     * The concrete subclass decides how the new state reaches the views.
     */
    public abstract void setViewState(FaceCropFragmentViewState viewState);

    public abstract void setListener(BitmapCropViewState listener);
}
