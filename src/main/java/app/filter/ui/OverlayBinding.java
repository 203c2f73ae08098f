/*
 * Abstract data-binding base holding a NoneOverlayItem that subclasses assign through the abstract
 * setOverlayItem.
 */
package app.filter.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import overlay.NoneOverlayItem;

public abstract class OverlayBinding extends ViewDataBinding {

    public NoneOverlayItem overlayItem;

    public abstract void setOverlayItem(NoneOverlayItem item);

    public OverlayBinding(Object bindingComponent, View root

    ) {
        super(bindingComponent, root, 0);

    }
}
