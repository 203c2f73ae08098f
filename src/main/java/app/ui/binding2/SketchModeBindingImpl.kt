/*
 * Binds one sketch mode entry to its SketchModeItemViewState by setting the divider and icon
 * visibility inside the SketchModeView's own binding and passing the image resource to
 * setSketchModeImage. setModeItem sets dirty bit 0x1, and init or invalidateAll set bit 0x2.
 * Either bit makes executeBindings recompute all three values.
 */
package app.ui.binding2

import android.view.View
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.DataBindingComponent
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeItemViewState
import com.elvalia.imagesketchlib.sketchmodeview.SketchModeView

class SketchModeBindingImpl private constructor(
  component: DataBindingComponent?,
  view: View,
  bindings: Array<Any?>,
) : SketchModeBinding(
  component,
  view,
  bindings[0] as SketchModeView,
) {
  @JvmField
  var dirtyFlags = -1L

  init {
    modeView.setTag(null)
    view.setTag(SuperAppViewIds.dataBinding, this)

    synchronized(this) {
      dirtyFlags = 2L
    }
    requestRebind()
  }

  constructor(component: DataBindingComponent?, view: View) : this(
    component,
    view,
    ViewDataBinding.mapBindings(component, view, 1, null, null),
  )

  public override fun executeBindings() {
    val dirtyFlgs: Long
    synchronized(this) {
      dirtyFlgs = dirtyFlags
      this.dirtyFlags = 0L
    }

    val modeItem = this.modeItem

    // 0 and 8 are View.VISIBLE and View.GONE; a null item leaves every value at 0, so the divider
    // and icon show and image resource 0 is passed.
    var selectStatus = 0
    var modeItemSketchMode = 0
    var modeItemRes = 0
    if (dirtyFlgs and 0x3L != 0L) {
      if (modeItem != null) {
        // The divider marks the selected entry: selected gives 0, unselected gives 8.
        selectStatus = when (modeItem.isSelected) {
          true -> 0
          false -> 8
        }

        modeItemRes = modeItem.sketchModeImageRes

        // SKETCH_NONE hides the icon; every other mode shows it.
        modeItemSketchMode = when (modeItem.sketchMode) {
          SketchMode.SKETCH_NONE -> 8
          else -> 0
        }
      }
    }

    if (dirtyFlgs and 0x3L != 0L) {
      modeView.binding.divider.setVisibility(selectStatus)
      modeView.binding.iconView.setVisibility(modeItemSketchMode)
      modeView.setSketchModeImage(modeItemRes)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  override fun setModeItem(modeItem: SketchModeItemViewState?) {
    this.modeItem = modeItem
    synchronized(this) {
      // OR keeps the initial 0x2 bit if the first pass has not run yet.
      dirtyFlags = dirtyFlags or 1L
    }

    notifyPropertyChanged(24)
    requestRebind()
  }
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

}
