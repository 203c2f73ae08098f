/*
 * Abstract data-binding base for a list view that exposes a RecyclerView and ProgressBar and holds
 * an OverlayListViewState, assigned by subclasses through the abstract setter.
 */
package app.filter.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import overlay.OverlayListViewState;

public abstract class FilterStateListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;


    /**
     * Holds an OverlayListViewState. Set it through setAdapterState.
     */
    public OverlayListViewState adapterState;

    public abstract void setAdapterState(OverlayListViewState overlayListviewState);

    /**
     * Views are stored as passed in final fields; the state field starts null until a subclass
     * setter runs.
     */
    public FilterStateListBinding(Object bindingComponent,
                                  View root,
                                  ProgressBar progressBar,
                                  RecyclerView recyclerView

    ) {
        // No observed fields, hence the zero.
        super(bindingComponent, root, 0);
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
