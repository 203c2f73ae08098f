/*
 * Declares an abstract data-binding base that carries one ColorBackgroundItemViewState and maps no
 * views of its own; the subclass applies a new state in setBackgroundColorItem.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundItemViewState;

public abstract class BaseBackgroundColorBinding extends ViewDataBinding {
    public ColorBackgroundItemViewState backgroundColorItem;

    public BaseBackgroundColorBinding(View view, Object bindingComponent) {
        super(bindingComponent, view, 0);
    }

    public abstract void setBackgroundColorItem(ColorBackgroundItemViewState colorBackgroundItemViewState);
}
