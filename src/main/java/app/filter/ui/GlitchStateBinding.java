/*
 * Abstract data-binding base holding a GlitchFilterItemState that subclasses assign through the
 * abstract setState.
 */
package app.filter.ui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.toggle.GlitchFilterItemState;

public abstract class GlitchStateBinding extends ViewDataBinding {

    public abstract void setState(GlitchFilterItemState GlitchFilterItemState);

    public GlitchFilterItemState state;

    /**
     * Root precedes the component here, unlike the superclass call.
     */
    public GlitchStateBinding(View root, Object bindingComponent

    ) {
        super(bindingComponent, root, 0);
    }
}
