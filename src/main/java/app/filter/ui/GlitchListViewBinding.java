/*
 * Abstract data-binding base for a glitch list view exposing a RecyclerView and ProgressBar and
 * holding a GlitchListViewState, which subclasses set through the abstract setter.
 */
package app.filter.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.toggle.GlitchListViewState;

public abstract class GlitchListViewBinding extends ViewDataBinding {


    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;


    /**
     * Holds a GlitchListViewState. Set it through setAdapterState.
     */
    public GlitchListViewState adapterState;

    public abstract void setAdapterState(GlitchListViewState glitchListViewState);

    /**
     * Stores both views as passed in final fields; adapterState stays null until a subclass setter
     * assigns it.
     */
    public GlitchListViewBinding(Object bindingComponent,
                              View root,
                              ProgressBar progressBar,
                              RecyclerView recyclerView

    ) {
        // Zero means no observed fields.
        super(bindingComponent, root, 0);

        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }
}
