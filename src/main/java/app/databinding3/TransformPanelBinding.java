/*
 * Holds typed references to a transform panel's views: angle text and dial, rotate and flip
 * buttons, four section layouts and the TransformView. It also holds a slot for an
 * ImageTransformViewState. Implementations supply bindState to push that state onto the views. The
 * constructor only stores what it is given and reads none of the views.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagetransformlib.ui.ImageTransformViewState;
import com.elvalia.imagetransformlib.ui.view.AngleTextView;
import com.elvalia.imagetransformlib.ui.view.AngleView;
import com.elvalia.imagetransformlib.ui.view.TransformView;

public abstract class TransformPanelBinding extends ViewDataBinding
{
    /**
     * The constructor does not assign this, so it is null until something sets it.
     */
    public ImageTransformViewState state;
    @NonNull
    public final AngleTextView angleText;
    @NonNull
    public final AngleView angleView;
    @NonNull
    public final AppCompatImageView rotateLeftButton;
    @NonNull
    public final AppCompatImageView rotateRightButton;
    @NonNull
    public final AppCompatImageView flipHorizontalButton;
    @NonNull
    public final AppCompatImageView flipVerticalButton;
    @NonNull
    public final LinearLayout angleLayout;
    @NonNull
    public final LinearLayout flipLayout;
    @NonNull
    public final LinearLayout zoomLayout;
    @NonNull
    public final LinearLayout rotateLayout;
    @NonNull
    public final TransformView transformView;

    /**
     * Each view argument is stored in the final field of the same position. Callers must keep that
     * order: swapping two arguments of the same type, such as two of the image buttons or two of
     * the layouts, compiles but wires the wrong view.
     */
    public TransformPanelBinding(Object bindingComponent, View root, AngleTextView angleText, AngleView angleView,
            AppCompatImageView rotateLeftButton, AppCompatImageView rotateRightButton,
            AppCompatImageView flipHorizontalButton, AppCompatImageView flipVerticalButton,
            LinearLayout angleLayout, LinearLayout flipLayout, LinearLayout zoomLayout,
            LinearLayout rotateLayout, TransformView transformView) {
        // ViewDataBinding takes the local observable field count as its last argument, and 0 means
        // this binding tracks no observed fields of its own.
        super(bindingComponent, root, 0);
        this.angleText = angleText;
        this.angleView = angleView;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateRightButton = rotateRightButton;
        this.flipHorizontalButton = flipHorizontalButton;
        this.flipVerticalButton = flipVerticalButton;
        this.angleLayout = angleLayout;
        this.flipLayout = flipLayout;
        this.zoomLayout = zoomLayout;
        this.rotateLayout = rotateLayout;
        this.transformView = transformView;
    }

    /**
     * Implementations decide how the given state maps onto the views above, and what a null state
     * does.
     */
    public abstract void bindState(ImageTransformViewState state);
}
