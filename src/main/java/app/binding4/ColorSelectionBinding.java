/*
 * Abstract binding for a colour selection layout that exposes a done button and a colour
 * RecyclerView and has no bound variable. Its constructor takes the root first and the binding
 * component last.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ColorSelectionBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView doneButton;
    @NonNull
    public final RecyclerView colorRecyclerView;

    public ColorSelectionBinding(View _root
        , AppCompatImageView doneButton
        , RecyclerView colorRecyclerView
        , Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.doneButton = doneButton;
        this.colorRecyclerView = colorRecyclerView;
    }

}
