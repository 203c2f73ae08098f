/*
 * Data binding class for a layout with no bound variables: it locates nine views by id and exposes
 * them as fields. The public constructor asks mapBindings for a ten-slot array using the
 * id-to-slot map, then the private one casts slots 1 to 9 into the fields, registers the binding
 * on the root view and requests a first pass. Passes only clear the dirty flag, because there is
 * nothing to bind.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of view_color_font_controller: the views its controller reads, found by id; no bound variables.
 */
public class ViewColorFontControllerBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerViewColorFont;
    @NonNull
    public final AppCompatSeekBar seekBarOpacity;
    @NonNull
    public final AppCompatTextView textViewOpacity;
    @NonNull
    public final LinearLayout layoutColor;
    @NonNull
    public final LinearLayout layoutPattern;
    @NonNull
    public final AppCompatTextView textViewColor;
    @NonNull
    public final AppCompatTextView textViewPattern;
    @NonNull
    public final View viewColorIndicator;
    @NonNull
    public final View viewPatternIndicator;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 9 must match the casts in
     * the private constructor, and slot 0 has no entry in this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recyclerViewColorFont, 1);
        sViewsWithIds.put(R.id.seekBarOpacity, 2);
        sViewsWithIds.put(R.id.textViewOpacity, 3);
        sViewsWithIds.put(R.id.layoutColor, 4);
        sViewsWithIds.put(R.id.layoutPattern, 5);
        sViewsWithIds.put(R.id.textViewColor, 6);
        sViewsWithIds.put(R.id.textViewPattern, 7);
        sViewsWithIds.put(R.id.viewColorIndicator, 8);
        sViewsWithIds.put(R.id.viewPatternIndicator, 9);
    }
    /**
     * Starts at -1 and becomes 1 in the constructor. executeBindings resets it to 0, so
     * hasPendingBindings is true only between a request and the next pass.
     */
    public long dirtyFlags = -1L;

    public ViewColorFontControllerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ViewColorFontControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, since this binding observes no fields.
        super(bindingComponent, root, 0);
        this.recyclerViewColorFont = (RecyclerView) bindings[1];
        this.seekBarOpacity = (AppCompatSeekBar) bindings[2];
        this.textViewOpacity = (AppCompatTextView) bindings[3];
        this.layoutColor = (LinearLayout) bindings[4];
        this.layoutPattern = (LinearLayout) bindings[5];
        this.textViewColor = (AppCompatTextView) bindings[6];
        this.textViewPattern = (AppCompatTextView) bindings[7];
        this.viewColorIndicator = (View) bindings[8];
        this.viewPatternIndicator = (View) bindings[9];
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view under the SuperAppViewIds.dataBinding key, so a tag
        // lookup with that key on the root returns it.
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
     * Returns false for every id, since the layout declares no variables.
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
