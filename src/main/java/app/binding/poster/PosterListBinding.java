/*
 * Data binding for a layout with a LinearLayout root and one RecyclerView, with no variables or
 * expressions to apply. The dirty flags only record whether a rebind is pending. executeBindings
 * clears them without touching any view.
 */
package app.binding.poster;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imageposterlib.R;

import com.elvalia.superapplib.SuperAppViewIds;

public final class PosterListBinding extends PosterListBaseBinding {
  public static final SparseIntArray viewIdMap = new SparseIntArray();

  public long dirtyFlags = -1L;

  static {
    // posterItemRecyclerView goes to slot 1; slot 0 holds the root LinearLayout.
    viewIdMap.put(R.id.posterItemRecyclerView, 1);
  }

  public PosterListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
  }

  private PosterListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (RecyclerView) bindings[1]);
    final LinearLayout internalView0 = (LinearLayout) bindings[0];
    internalView0.setTag(null);
    root.setTag(SuperAppViewIds.dataBinding, this);
    synchronized (this) {
      // Bit 1 marks the first pass, and the rebind it requests only clears it.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
        else {
            return false;
        }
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
   * Rejects every variable id, so no state can be pushed into this binding.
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
