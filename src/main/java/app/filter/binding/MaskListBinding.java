/*
 * Abstract binding that holds the mask list RecyclerView and declares a change hook for the
 * subclass to implement.
 */
package app.filter.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MaskListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView maskRecyclerView;

    public MaskListBinding(Object $liveDataComponent, View $root, RecyclerView $maskRecyclerView) {
        super($liveDataComponent, $root, 0);
        this.maskRecyclerView = $maskRecyclerView;
    }

    public abstract void onMasksChanged();
}
