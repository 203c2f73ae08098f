/*
 * Abstract binding for an options list with an icon view and a RecyclerView, holding a
 * BackgroundViewState that is set through setOptionsState.
 */
package app.binding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import background2.BackgroundViewState;

public abstract class OptionsListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Null until setOptionsState runs.
     */
    public BackgroundViewState mOptionsState;

    /**
     * The root comes first and the binding component last in this constructor.
     */
    public OptionsListBinding(View _root
        , AppCompatImageView iconView
        , RecyclerView recyclerView
        , Object _bindingComponent) {
        super(_bindingComponent, _root, 0);
        this.iconView = iconView;
        this.recyclerView = recyclerView;
    }

    public abstract void setOptionsState(BackgroundViewState optionsState);
}
