/*
 * Abstract data-binding base for a list view exposing a RecyclerView and ProgressBar and holding a
 * FilterListViewState, which subclasses assign through the abstract setter.
 */
package app.filter.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.model.state.FilterListViewState;

public abstract class FilterListViewBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;


    /**
     * Holds a FilterListViewState. Set it through setAdapterState.
     */
    public FilterListViewState adapterState;

    public abstract void setAdapterState(FilterListViewState filterListViewState);

    /**
     * The views are kept in final fields, so they stay fixed for the life of the binding;
     * adapterState stays null until a subclass setter assigns it.
     */
    public FilterListViewBinding(Object bindingComponent,
                              View root,
                              ProgressBar progressBar,
                              RecyclerView recyclerView
                    ) {
        // Zero observed fields are registered with the superclass.
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
