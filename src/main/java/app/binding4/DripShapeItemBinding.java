/*
 * Declares an abstract data-binding base for a drip shape item. It holds the root view, a
 * ShapeableImageView and the current selection state, and a concrete subclass applies new states
 * through setSelection.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaItemViewState;

public abstract class DripShapeItemBinding extends ViewDataBinding {
    @NonNull
    public final ShapeableImageView shapeImage;
    public ZenlaNiaItemViewState selection;
    @NonNull
    public final View rootView;

    public DripShapeItemBinding(Object bindingComponent, View view, View rootView, ShapeableImageView shapeImage) {
        super(bindingComponent, view, 0);
        this.rootView = rootView;
        this.shapeImage = shapeImage;
    }

    public abstract void setSelection(ZenlaNiaItemViewState selection);
}
