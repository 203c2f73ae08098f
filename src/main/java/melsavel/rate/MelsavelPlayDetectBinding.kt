/*
 * Exposes the store-install check screen's one action button, found once by id under root, and
 * stores itself on the root. No expression or variable is bound, so the other hooks do nothing or
 * return false.
 */
package melsavel.rate

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Binding of the melsavel_play_detect layout (the store-install check screen): its views by id. It binds no variables.
 */
class MelsavelPlayDetectBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

  @JvmField
  val actionButton: AppCompatButton = root.findViewById(R.id.actionButton)

  init {
    root.setTag(null)
    root.setTag(SuperAppViewIds.dataBinding, this)
  }

  override fun executeBindings() {
  }

  /**
   * Always false, because executeBindings has nothing to run.
   */
  override fun hasPendingBindings(): Boolean = false

  override fun invalidateAll() {
  }

  override fun setVariable(variableId: Int, value: Any?): Boolean = false

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
