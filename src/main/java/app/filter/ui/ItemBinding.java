/*
 * Abstract data-binding base holding a NoneFilterItem that subclasses assign through the abstract
 * setItem.
 */
package app.filter.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.model.state.NoneFilterItem;

public abstract class ItemBinding extends ViewDataBinding {

    public NoneFilterItem item;

    public abstract void setItem(NoneFilterItem item);

    public ItemBinding(Object bindingComponent, View root

    ) {
        super(bindingComponent, root, 0);

    }
}
