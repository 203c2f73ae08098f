package app.filter.ui;

import android.view.View;

import androidx.databinding.k_2;

import overlay.NoneOverlayItem;

/**
 * Declares no views. The NoneOverlayItem is set through setOverlayItem.
 */
public abstract class OverlayBinding extends k_2 {

    public NoneOverlayItem overlayItem;

    public abstract void setOverlayItem(NoneOverlayItem item);

    public OverlayBinding(Object bindingComponent, View root

    ) {
        super(root, 0,  bindingComponent);

    }
}
