/*
 * Binds a layout made of one FrameLayout. mapBindings with size 1 and no id map returns just the
 * root in slot 0, which becomes frame. The constructor tags the root with this binding and
 * schedules a rebind, but executeBindings only clears mDirtyFlags, since nothing is set on the
 * view.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;

public final class ShareFrameBinding extends ShareBaseBinding {

  /**
   * At -1 every bit is set, so hasPendingBindings is true from the start.
   */
  public long mDirtyFlags = -1L;

  public ShareFrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    // The frame is also the root, and its mapping tag is cleared once it has been found.
    this.frame.setTag(null);

    root.setTag(SuperAppViewIds.dataBinding, this);

    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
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
