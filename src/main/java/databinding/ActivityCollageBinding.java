/*
 * Wraps the inflated collage layout for data binding. The constructor takes the root view, which
 * is itself the FrameLayout that holds the collage, and exposes it as collageRootContainer. The
 * layout has no variables or observed fields, so every binding hook is empty or returns false.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the collage activity's layout (activity_collage): its root, the container the
 * collage and its editors are added to.
 */
public class ActivityCollageBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout collageRootContainer;

    public ActivityCollageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells ViewDataBinding that there are no observable fields to track.
        super(bindingComponent, root, 0);
        // The root must be a FrameLayout; any other view type throws ClassCastException here.
        collageRootContainer = (FrameLayout) root;
        root.setTag(null);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
