/*
 * Abstract binding that exposes a RecyclerView and holds a DripItemUiState named mColorSelection,
 * which is set through setColorSelection.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.drip.DripItemUiState;

public abstract class DripRecyclerBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Null until setColorSelection runs.
     */
    public DripItemUiState mColorSelection;

    public DripRecyclerBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    public abstract void setColorSelection(DripItemUiState colorSelection);
}
