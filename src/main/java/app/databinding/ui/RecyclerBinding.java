/*
 * Abstract data-binding base exposing one RecyclerView passed to its constructor, with no bound
 * variables. Subclasses must implement refreshItems.
 */
package app.databinding.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {


    @NonNull public final RecyclerView recyclerView;


    public RecyclerBinding(final Object component, final View root, final RecyclerView recyclerView) {
        super(component, root, 0);
        this.recyclerView = recyclerView;
    }



    public abstract void refreshItems();

}
