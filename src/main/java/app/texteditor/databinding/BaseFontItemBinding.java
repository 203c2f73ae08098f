/*
 * Declares an abstract binding base that carries one ColorFontItemViewState; the subclass's
 * setFontItem applies a new value to the views.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.ui.view.color.font.ColorFontItemViewState;

public abstract class BaseFontItemBinding extends ViewDataBinding {
    public ColorFontItemViewState fontItem;

    public BaseFontItemBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 0);
    }

    public abstract void setFontItem(ColorFontItemViewState colorFontItemViewState);
}
