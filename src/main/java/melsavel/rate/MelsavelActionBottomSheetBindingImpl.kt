/*
 * Finds the bottom sheet's views with mapBindings, using viewIds to put each id in its slot, and
 * hands them to the base class in slot order. Each slot is cast during construction, so a missing
 * view or a view of another type fails there.
 */
package melsavel.rate

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds

/**
 * The layout's views are found by id; slot 0 is the root.
 */
class MelsavelActionBottomSheetBindingImpl private constructor(
  component: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : MelsavelActionBottomSheetBinding(
  component,
  root,
  bindings[0] as LinearLayout,
  bindings[1] as LinearLayout,
  bindings[2] as AppCompatTextView,
  bindings[3] as AppCompatTextView,
  bindings[4] as AppCompatButton,
  bindings[5] as AppCompatButton,
  bindings[6] as FrameLayout
) {

  /**
   * Seven slots: the root at 0 plus the six ids in viewIds. For example, R.id.tvTitle lands in
   * slot 2 and becomes tvTitle.
   */
  constructor(component: DataBindingComponent?, root: View) :
    this(component, root, mapBindings(component, root, 7, null, viewIds))

  init {
    root.setTag(null)
    root.setTag(SuperAppViewIds.dataBinding, this)
  }

  override fun executeBindings() {
  }

  override fun hasPendingBindings(): Boolean = false

  override fun invalidateAll() {
  }

  companion object {
    /**
     * Slot numbers must match the order of the base constructor's arguments.
     */
    private val viewIds = SparseIntArray().apply {
      put(R.id.layoutContent, 1)
      put(R.id.tvTitle, 2)
      put(R.id.tvSubTitle, 3)
      put(R.id.primaryBtn, 4)
      put(R.id.secondaryBtn, 5)
      put(R.id.nativeAdContainer, 6)
    }
  }
}
