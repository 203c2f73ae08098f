/*
 * Binds one screenshot cell of the preview list: its image view, found once by id under the cell's
 * root. The binding does no expression work, so it never has anything pending and refuses every
 * variable.
 */
package melsavel.rate

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Binding of the melsavel_item_cross_promo_preview_ss layout (the one screenshot of the cross-promotion preview). It binds no variables.
 */
class MelsavelItemCrossPromoPreviewSsBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

  @JvmField
  val previewImage: AppCompatImageView = root.findViewById(R.id.previewImage)

  init {
    root.setTag(null)
    // Lets code holding the cell's root view get this binding back.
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
