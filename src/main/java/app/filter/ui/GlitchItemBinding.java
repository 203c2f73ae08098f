/*
 * Abstract data-binding base holding a SimpleToggle for a glitch item; subclasses assign it
 * through the abstract setter.
 */
package app.filter.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.toggle.SimpleToggle;

public abstract class GlitchItemBinding extends ViewDataBinding {

    public abstract void setGlitchState(SimpleToggle simpleToggle);

    public SimpleToggle glitchState;

    public GlitchItemBinding(Object bindingComponent, View root

    ) {
        super(bindingComponent, root, 0);

    }
}
