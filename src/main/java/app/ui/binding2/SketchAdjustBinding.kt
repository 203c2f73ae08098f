/*
 * Binds the sketch adjust preview layout: it maps the inflated views into the base binding, then
 * on a binding pass rounds every corner of the preview image with the modeCornerRadius dimension.
 * A single dirty bit drives the work. init and invalidateAll set it and request a rebind, and
 * executeBindings clears it, so the corner size is applied again only after invalidateAll.
 */
package app.ui.binding2

import com.google.android.material.shape.ShapeAppearanceModel
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.DataBindingComponent
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.imagesketchlib.R

/**
 * Slots 0 and 1 are found through the layout's binding tags and slots 2 to 4 through viewIdMap, so
 * each index here must match those sources.
 */
class SketchAdjustBinding private constructor(
  component: DataBindingComponent?,
  view: View,
  bindings: Array<Any?>,
) : SketchPreviewBinding(
  component,
  view,
  bindings[2] as FrameLayout,
  bindings[4] as AppCompatImageView,
  bindings[1] as ShapeableImageView,
  bindings[0] as FrameLayout,
  bindings[3] as View,
) {
  /**
   * Bit 0x1 is the only bit used; the initial -1 is replaced by 1 in init before any pass reads
   * it.
   */
  @JvmField
  var dirtyFlags: Long = -1L

  init {
    previewImage.setTag(null)
    previewContainer.setTag(null)
    view.setTag(SuperAppViewIds.dataBinding, this)

    synchronized(this) {
      dirtyFlags = 1L
    }
    requestRebind()
  }

  constructor(component: DataBindingComponent?, view: View) : this(
    component,
    view,
    ViewDataBinding.mapBindings(component, view, 5, null, viewIdMap)
  )

  public override fun executeBindings() {
    val dirtyFlgs: Long
    // Reading and clearing the flags under the lock means a request made during this pass sets a
    // fresh bit and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlgs = dirtyFlags
      this.dirtyFlags = 0L
    }

    var dimension = 0f

    if (dirtyFlgs and 0x1L != 0L) {
      dimension = previewImage.getResources().getDimension(R.dimen.modeCornerRadius)
      val shapeAppearanceModel = previewImage.shapeAppearanceModel
      // Rebuilds the shape appearance with the mode corner radius
      val builder = ShapeAppearanceModel.Builder(shapeAppearanceModel)
      builder.setAllCornerSizes(dimension)
      previewImage.setShapeAppearanceModel(builder.build())
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L
        }
        requestRebind()
    }

    /**
     * Returns false for every id because this binding declares no variables.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

  companion object {
    @JvmField
    val viewIdMap = SparseIntArray().apply {
      put(R.id.frameSketchAdjustHolder, 2)
      put(R.id.viewSketchSelectedStroke, 3)
      put(R.id.imgSketchAdjust, 4)
    }
}
}
