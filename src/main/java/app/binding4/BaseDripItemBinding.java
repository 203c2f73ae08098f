/*
 * Declares the abstract data-binding base for a drip item. It holds the root view, a shape image
 * and the bound selection state, and leaves setSelection to a concrete subclass that reacts to a
 * new state.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaItemViewState;

public abstract class BaseDripItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView shapeImage;
    public ZenlaNiaItemViewState selection;
    @NonNull
    public final View rootView;

    public BaseDripItemBinding(View view, View rootView, AppCompatImageView shapeImage, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.rootView = rootView;
        this.shapeImage = shapeImage;
    }

    public abstract void setSelection(ZenlaNiaItemViewState selection);
}
