package app.imagefit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the texture selection panel's binding (view_texture_selection); the panel binds no
 * values, so it holds no fields of its own.
 */
public abstract class TextureBindingBase extends ViewDataBinding {

    public TextureBindingBase(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }
}
