/*
 * Abstract binding for a color item that holds a preview view and a selection marker view. The
 * ColorListItemViewState setter is left to ColorDetailBindingImpl, which paints the preview and
 * toggles the marker.
 */
package app.imagefit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorListItemViewState;

public abstract class ColorDetailBinding extends ViewDataBinding {

    public static final int NO_ID = 0;

    @NonNull
    public final View colorPreview;

    @NonNull
    public final View colorSelected;

    public ColorListItemViewState mColorItem;

    public ColorDetailBinding(Object obj, View view, View colorPreview,
                              View colorSelected) {
        super(obj, view, 0);
        this.colorPreview = colorPreview;
        this.colorSelected = colorSelected;
    }

    public abstract void setColorItem(ColorListItemViewState colorListItemViewState);
}
