/*
 * Abstract binding with no exposed views that keeps one ColorPickerItemViewState, supplied through
 * setColorPicker for a subclass to apply.
 */
package app.binding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState;

public abstract class ColorPickerItemBinding extends ViewDataBinding {

    public ColorPickerItemViewState mColorPicker;

    public ColorPickerItemBinding(Object _bindingComponent, View _root
        ) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setColorPicker(ColorPickerItemViewState colorPicker);
}
