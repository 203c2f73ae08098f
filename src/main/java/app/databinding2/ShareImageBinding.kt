/*
 * Binds a share-preview layout that has no data variables: it rounds every corner of the preview
 * image and tints the progress bar. One dirty bit links the methods. init and invalidateAll set it
 * and call requestRebind, and executeBindings takes and clears it under the lock before applying
 * the styling.
 */
package app.databinding2

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.imagesharelib.R
import widgetutils.setProgressTint

public class ShareImageBinding private constructor(
  component: DataBindingComponent?,
  view: View,
  bindings: Array<Any?>
) : ShareProgressBinding(component, view, bindings[2] as ShapeableImageView,
    bindings[3] as FrameLayout, bindings[0] as ConstraintLayout, bindings[1] as ProgressBar) {
  @JvmField
  var dirtyFlags: Long = -1L

  public constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds))

  init {
    imageView.tag = null
    rootLayout.tag = null
    progressBar.tag = null
    view.setTag(SuperAppViewIds.dataBinding, this)
    synchronized(this) {
      dirtyFlags = 1L
    }
    requestRebind()
  }

  override fun executeBindings() {
    val dirtyFlags: Long
    synchronized(this) {
      // The bit is copied and then cleared under the lock, so an invalidateAll that runs
      // concurrently sets it again for a later pass instead of being lost.
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    if (dirtyFlags and 0x1L != 0L) {
      val cornerRadius = imageView.resources.getDimension(R.dimen.image_share_lib_preview_corner_radius)
      imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
          .setAllCornerSizes(cornerRadius)
          .build()
      setProgressTint(progressBar, getColorFromResource(progressBar, R.color.image_share_lib_progress_tint))
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      if (dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }

  override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1L
    }
    requestRebind()
  }

  /**
   * The layout declares no variables, so every variable id is rejected.
   */
  override fun setVariable(variableId: Int, value: Any?): Boolean = false

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

  public companion object {
    @JvmField
    val sViewsWithIds: SparseIntArray = SparseIntArray()

    init {
      sViewsWithIds.put(R.id.layoutBackground, 3);
    }
  }
}
