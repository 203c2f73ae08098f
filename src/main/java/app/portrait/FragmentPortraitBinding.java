/*
 * Finds the one container view of the portrait screen and registers this binding as the root's
 * tag. With no bound variables, every data-binding hook is empty: nothing is ever pending,
 * setVariable rejects every id and field changes never cause a rebind.
 */
package app.portrait;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.R;
import com.elvalia.superapplib.SuperAppViewIds;

/**
 * Binding of fragment_portrait: the container the portrait editor and the mask and crop screens go
 * into. No variables.
 */
public class FragmentPortraitBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootPortraitContainer;

    public FragmentPortraitBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        rootPortraitContainer = root.findViewById(R.id.rootPortraitContainer);
        // With the binding stored as the root's tag, code that holds only the root view can get
        // back to this binding object.
        root.setTag(SuperAppViewIds.dataBinding, this);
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
        // Returning false tells the data-binding framework that this layout declares no variable
        // with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
