/*
 * Abstract data-binding base for a list view that exposes its RecyclerView and ProgressBar and
 * carries an AdjustListViewState; subclasses implement the setter that assigns it.
 */
package app.filter.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adjust.AdjustListViewState;

public abstract class AdjustListViewBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;


    /**
     * Holds an AdjustListViewState. Set it through setAdapterState.
     */
    public AdjustListViewState adapterState;

    public abstract void setAdapterState(AdjustListViewState adjustListViewState);

    /**
     * Both views are stored as passed into the final, non-null-annotated fields, so they stay
     * fixed for the life of the binding.
     */
    public AdjustListViewBinding(Object bindingComponent,
                       View root,
                       ProgressBar progressBar,
                       RecyclerView recyclerView
    ) {
        // The zero tells the superclass this binding observes no fields.
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
