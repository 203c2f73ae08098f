/*
 * Gives the rewarded result dialog's status image, title, message and OK button as fields, each
 * found once by id when the binding is built, so root must already hold the inflated layout. It
 * evaluates no expressions: it never has pending work and refuses every variable.
 */
package melsavel.rate

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Binding of the dialog_rewarded_result layout (the rewarded result dialog): its views by id. It binds no variables.
 */
class DialogRewardedResultBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

  @JvmField
  val imageViewStatus: AppCompatImageView = root.findViewById(R.id.imageViewStatus)

  @JvmField
  val textViewTitle: AppCompatTextView = root.findViewById(R.id.textViewTitle)

  @JvmField
  val textViewMessage: AppCompatTextView = root.findViewById(R.id.textViewMessage)

  @JvmField
  val buttonOk: AppCompatButton = root.findViewById(R.id.buttonOk)

  init {
    // Only the plain tag is cleared; the keyed tag set next stays and holds this binding for code
    // that has just the root.
    root.setTag(null)
    root.setTag(SuperAppViewIds.dataBinding, this)
  }

  override fun executeBindings() {
  }

  override fun hasPendingBindings(): Boolean = false

  override fun invalidateAll() {
  }

  override fun setVariable(variableId: Int, value: Any?): Boolean = false

  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
