/*
 * Binds one color item view to its SketchColorItemViewState. setColorState stores the state and
 * marks bit 0x1 dirty, init and invalidateAll mark bit 0x2, and executeBindings applies whichever
 * is pending. The check icon and the selection indicator share one visibility, hidden only for a
 * non-null unselected state, while the state itself goes to the color view through setPaints.
 */
package app.ui.binding2

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import androidx.databinding.DataBindingComponent
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.colorview.SketchColorView

class SketchColorItemBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) :
    SketchColorItemBinding(
      component,
      view,
      bindings[3] as AppCompatImageView,
      bindings[0] as FrameLayout,
      bindings[1] as SketchColorView,
      bindings[2] as View
    ) {
  @JvmField
  var dirtyFlags: Long = -1

  init {
    checkIcon.setTag(null)
    container.setTag(null)
    colorView.setTag(null)
    selectionIndicator.setTag(null)
    view.setTag(SuperAppViewIds.dataBinding, this)
    synchronized(this) {
      // Bit 0x2 forces the first pass to run even before any state is set; with a null state both
      // indicators stay visible.
      dirtyFlags = 2L
    }
    requestRebind()
  }

  constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null))

  public override fun executeBindings() {
    val dirtyFlgs: Long
    synchronized(this) {
      dirtyFlgs = dirtyFlags
      this.dirtyFlags = 0L
    }
    val state = this.colorState
    var checkIconVisibility = 0
    // For example, a selected state or a null state leaves the value at 0 (View.VISIBLE), and an
    // unselected state gives View.GONE to both views.
    if (dirtyFlgs and 0x3L != 0L && state != null && !state.isSelected()) {
      checkIconVisibility = View.GONE
    }
    if (dirtyFlgs and 0x3L != 0L) {
      checkIcon.setVisibility(checkIconVisibility)
      if (state != null) {
        // Applies the item state to the color view once it is laid out
        colorView.post { colorView.setPaints(state) }
      }
      selectionIndicator.setVisibility(checkIconVisibility)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  override fun setColorState(colorState: SketchColorItemViewState?) {
    this.colorState = colorState
    synchronized(this) {
      // OR keeps any bit already pending, such as the initial 0x2.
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
