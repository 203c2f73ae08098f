/*
 * Abstract binding that exposes no views and holds only a colour picker item state, set through
 * setColorPicker; its constructor takes the root before the binding component.
 */
package app.binding4;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState;

public abstract class ColorPickerBinding extends ViewDataBinding {

    public ColorPickerItemViewState mColorPicker;

    public ColorPickerBinding(View _root, Object _bindingComponent
        ) {
        super(_bindingComponent, _root, 0);
    }

    public abstract void setColorPicker(ColorPickerItemViewState colorPicker);
}
