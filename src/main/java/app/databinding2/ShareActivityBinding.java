/*
 * Binds the share screen layout. The public constructor walks the inflated view tree once with
 * mapBindings and collects 13 views into an array indexed by the slots registered in
 * sViewsWithIds; slots 0 and 1 have no entry in that map. The private constructor passes the slots
 * to ShareLayoutBinding's fields, tags the root with this binding, marks it dirty and schedules a
 * rebind. executeBindings then takes mDirtyFlags under the instance lock and, when bit 0x1 is set,
 * shows or hides the home button from a boolean resource.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.imagesharelib.R;

import com.elvalia.superapplib.SuperAppViewIds;

public final class ShareActivityBinding extends ShareLayoutBinding {

  /**
   * Maps a view id to its slot in the bindings array; mapBindings uses it to place views found by
   * id.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starting at -1, with all bits set, makes hasPendingBindings report true until the constructor
   * narrows the flags to 0x1.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.button_back, 3);
    sViewsWithIds.put(R.id.spaceTop, 4);
    sViewsWithIds.put(R.id.image_view_preview, 5);
    sViewsWithIds.put(R.id.button_zoom, 6);
    sViewsWithIds.put(R.id.container_share_items, 7);
    sViewsWithIds.put(R.id.lySaveContainer, 8);
    sViewsWithIds.put(R.id.lyShareContainer, 9);
    sViewsWithIds.put(R.id.card_saved, 10);
    sViewsWithIds.put(R.id.native_ad_container_front, 11);
    sViewsWithIds.put(R.id.container_preview, 12);
  }

  public ShareActivityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array size, slots 0 to 12, which covers the highest index, 12, registered in
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ShareActivityBinding(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings
  ) {
    // Each cast must match the view type at that slot in the inflated layout, or construction
    // fails with ClassCastException.
    super(
        bindingComponent,
        root,
        (AppCompatImageButton) bindings[3],
        (AppCompatImageButton) bindings[1],
        (AppCompatImageButton) bindings[6],
        (CardView) bindings[10],
        (FrameLayout) bindings[12],
        (ShapeableImageView) bindings[5],
        (LinearLayout) bindings[8],
        (LinearLayout) bindings[9],
        (LinearLayout) bindings[11],
        (ConstraintLayout) bindings[0]
    );
    // Views without a field of their own are still type-checked.
    LinearLayout itemsLayout = (LinearLayout) bindings[7];
    Space topSpace = (Space) bindings[4];
    LinearLayoutCompat toolbarLayout = (LinearLayoutCompat) bindings[2];
    // homeButton and rootLayout are slots 1 and 0, the two not located through sViewsWithIds;
    // their tags are cleared once mapping is done.
    this.homeButton.setTag(null);
    this.rootLayout.setTag(null);

    // Storing the binding on the root under SuperAppViewIds.dataBinding lets code that holds only
    // the root view get the binding back with getTag on that key.
    root.setTag(SuperAppViewIds.dataBinding, this);

    // Bit 0x1 is set under the same lock that executeBindings and hasPendingBindings use, and
    // requestRebind then schedules a pass so the home button visibility is applied at least once.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected final void executeBindings() {
    long dirtyFlags;
    // Copying and clearing the flags in one locked step means a change made during the pass sets a
    // fresh bit and leads to another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Bit 0x1 is the only bit this class sets, through the constructor or invalidateAll.
    long isImageShareLibHomeButtonVisibleGet = dirtyFlags & 0x1L;

    if (isImageShareLibHomeButtonVisibleGet != 0) {
      boolean boolean_isImageShareLibHomeButtonVisible_0 = this.homeButton.getResources().getBoolean(R.bool.isImageShareLibHomeButtonVisible);
      if (isImageShareLibHomeButtonVisibleGet != 0) {
        dirtyFlags |= boolean_isImageShareLibHomeButtonVisible_0 ? 0x4L : 0x2L;
      }
    }

    if ((dirtyFlags & 0x1L) != 0) {
      // With the resource true the button is VISIBLE; with it false the button is INVISIBLE, which
      // still keeps its space in the layout, unlike GONE.
      this.homeButton.setVisibility(this.homeButton.getResources().getBoolean(R.bool.isImageShareLibHomeButtonVisible) ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a pass is still owed, from the constructor or invalidateAll, until
      // executeBindings clears the flags.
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
    // No variable id is accepted, and false tells the caller the id was not handled.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never marks the binding dirty.
    return false;
  }
}
