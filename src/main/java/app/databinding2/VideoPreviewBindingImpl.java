/*
 * Concrete binding for the video preview layout. The public constructor maps the inflated tree
 * into a three-slot array, with the root in slot 0 and the two id-registered views in slots 1 and
 * 2, and the private constructor passes them to VideoPreviewBinding. It then tags the root with
 * this binding and schedules a first rebind. Nothing is bound to the views, so executeBindings
 * only clears the dirty flags.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.R;

import com.elvalia.superapplib.SuperAppViewIds;

public final class VideoPreviewBindingImpl extends VideoPreviewBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  public long mDirtyFlags = -1L;

  static {
    // These slot numbers must agree with the casts in the private constructor: slot 1 is cast to
    // FrameLayout and slot 2 to VideoView.
    sViewsWithIds.put(R.id.layoutBackground, 1);
    sViewsWithIds.put(R.id.videoViewPreview, 2);
  }

  public VideoPreviewBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 3 covers slot 0 for the root plus the two registered slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private VideoPreviewBindingImpl(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings
  ) {
    super(
        bindingComponent,
        root,
        (FrameLayout) bindings[1],
        (VideoView) bindings[2],
        (RelativeLayout) bindings[0]
    );
    // The root is slot 0, and its mapping tag is cleared once the views are found.
    rootLayout.setTag(null);

    // Code that holds only the root view can retrieve this binding through the
    // SuperAppViewIds.dataBinding key.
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
      // This is true after construction or invalidateAll, until executeBindings resets the flags
      // to 0.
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
