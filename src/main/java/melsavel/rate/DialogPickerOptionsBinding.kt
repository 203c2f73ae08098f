/*
 * Holds the picker options dialog's two option rows, each found once by id under the given root,
 * and registers itself on that root. Nothing is bound: no work is ever pending, every variable id
 * is refused and no field is observed.
 */
package melsavel.rate

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Binding of the dialog_picker_options layout (the picker options dialog): its views by id. It binds no variables.
 */
class DialogPickerOptionsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

  @JvmField
  val firstOption: LinearLayout = root.findViewById(R.id.firstOption)

  @JvmField
  val secondOption: LinearLayout = root.findViewById(R.id.secondOption)

  init {
    root.setTag(null)
    // Lets code holding only the root view look this binding up.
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
