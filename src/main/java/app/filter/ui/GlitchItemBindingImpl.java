/*
 * Shows or hides a glitch item's RelativeLayout from the enabled flag of the assigned toggle. Bit
 * 0x1 of dirtyFlags marks a new toggle from setGlitchState and bit 0x2 marks the first bind set in
 * the constructor; executeBindings snapshots and clears them, then sets visibility when either is
 * set.
 */
package app.filter.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefilterlib.ViewIds;

import com.elvalia.superapplib.SuperAppViewIds;
import app.toggle.BaseToggle;
import app.toggle.SimpleToggle;

public final class GlitchItemBindingImpl extends GlitchItemBinding {

    public long dirtyFlags = -1;

    @NonNull
    public final RelativeLayout glitchLayout;


    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only slot 2 is looked up by id here; slots 0 and 1 are cast from the same array below.
        viewIds.put(ViewIds.imageViewGlitch, 2);
    }


    public GlitchItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private GlitchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
                );

        ((LinearLayout) bindings[0]).setTag(null);
        this.glitchLayout = (RelativeLayout) bindings[1];
        this.glitchLayout.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // 0x2 marks the first bind so the layout's visibility is set once even before any
            // toggle arrives.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying then zeroing under the lock means a setter running meanwhile marks a fresh
            // rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseToggle glitchStageglitchToggle = this.glitchState;

        // Example: first bind with flags 0x2 and no toggle yet keeps the layout VISIBLE; a later
        // toggle with enabled false gives flags 0x1 and INVISIBLE.
        int glitchLayoutEnabledViewVISIBLEViewINVISIBLE = View.VISIBLE;

        // Hidden only for an item that is present and disabled
        if ((dirtyFlags & 0x3L) != 0 && glitchStageglitchToggle != null && !glitchStageglitchToggle.enabled) {
            glitchLayoutEnabledViewVISIBLEViewINVISIBLE = View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.glitchLayout.setVisibility(glitchLayoutEnabledViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public void setGlitchState(SimpleToggle Glitch) {
        this.glitchState = Glitch;
        synchronized (this) {
            // OR keeps the first-bind bit if that pass has not run yet.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners before scheduling the rebind.
        notifyPropertyChanged(24);
        requestRebind();
    }

}
