/*
 * Binds the colour controller layout, exposing its tab bar and its font, stroke and background
 * controller views as final fields; no variables are bound. Construction maps five slots, clears
 * the root slot's tag, stores itself on the root under SuperAppViewIds.dataBinding and requests a
 * rebind. executeBindings only clears the single dirty bit, so binding never touches the views.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView;
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView;
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of view_color_controller: the views its controller reads, found by id; no bound variables.
 */
public class ColorControllerBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ColorFontControllerView fontView;
    @NonNull
    public final ColorStrokeControllerView strokeView;
    @NonNull
    public final ColorBackgroundControllerView backgroundView;
    /**
     * Numbers 1 to 4 are the slots the private constructor casts into tabLayout, fontView,
     * strokeView and backgroundView; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.colorTabLayout, 1);
        sViewsWithIds.put(R.id.colorFontView, 2);
        sViewsWithIds.put(R.id.colorStrokeView, 3);
        sViewsWithIds.put(R.id.colorBackgroundView, 4);
    }
    /**
     * Holds -1 only until the constructor sets bit 1.
     */
    public long dirtyFlags = -1L;

    public ColorControllerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ColorControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 declares no observable local fields, which fits onFieldChange returning false for
        // every change.
        super(bindingComponent, root, 0);
        this.tabLayout = (TabLayout) bindings[1];
        this.fontView = (ColorFontControllerView) bindings[2];
        this.strokeView = (ColorStrokeControllerView) bindings[3];
        this.backgroundView = (ColorBackgroundControllerView) bindings[4];
        ((View) bindings[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings clears the
            // bit.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No variables exist, so every variable id is refused.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
