/*
 * getViewState and setViewState are other names for the colour item. The setter goes through the
 * abstract setColorItem, while the getter reads mColorItem, so reading back returns the new item
 * only if the subclass setter stores it in that field.
 */
package app.portrait;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.view.portrait.selection.color.ColorPickerItemViewState;

/**
 * Binding of item_portrait_color_picker: one colour of the colour list, bound from its view state.
 */
public abstract class ColorBaseBinding extends ViewDataBinding {

    protected ColorPickerItemViewState mColorItem;

    public ColorBaseBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }

    public abstract void setColorItem(ColorPickerItemViewState colorItem);

    public ColorPickerItemViewState getViewState() {
        return mColorItem;
    }

    public void setViewState(ColorPickerItemViewState viewState) {
        setColorItem(viewState);
    }
}
