/*
 * Base binding for a layout with three LinearLayouts. The concrete binding decides which mapped
 * view goes into each field, so field order need not follow the layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeLinearLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    public ThreeLinearLayoutBinding(
            Object component,
            View root,
            LinearLayout firstLayout,
            LinearLayout secondLayout,
            LinearLayout thirdLayout) {
        // Zero observable fields, since nothing here is bound to data.
        super(component, root, 0);

        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }
}
