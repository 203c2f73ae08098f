/*
 * Holds the preview screen's screenshot list and close icon, found once by id under root when the
 * binding is built. Nothing is bound by expression: there is no pending work, no variable and no
 * observed field.
 */
package melsavel.rate

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Binding of the melsavel_cross_promo_preview layout (the cross-promotion screenshot preview). It binds no variables.
 */
class MelsavelCrossPromoPreviewBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

  @JvmField
  val recyclerViewPreview: RecyclerView = root.findViewById(R.id.recyclerViewPreview)

  @JvmField
  val buttonClose: AppCompatImageView = root.findViewById(R.id.buttonClose)

  init {
    root.setTag(null)
    // Keyed on the root so code with only the view can reach this binding; the plain tag cleared
    // above is separate.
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
