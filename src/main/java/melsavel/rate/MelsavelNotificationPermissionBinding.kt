/*
 * Gives the notification permission screen's icon and its two buttons as fields, each found once
 * by id when the binding is built, so the root must already contain the inflated layout. With no
 * variables or expressions in the layout, every binding hook is empty or answers false.
 */
package melsavel.rate

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Binding of the melsavel_notification_permission layout (the notification permission screen): its views by id. It binds no variables.
 */
class MelsavelNotificationPermissionBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

  @JvmField
  val iconImage: AppCompatImageView = root.findViewById(R.id.iconImage)

  @JvmField
  val primaryButton: AppCompatButton = root.findViewById(R.id.primaryButton)

  @JvmField
  val secondaryButton: AppCompatButton = root.findViewById(R.id.secondaryButton)

  init {
    root.setTag(null)
    // The keyed tag on the root is kept apart from the plain tag cleared just before it.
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
