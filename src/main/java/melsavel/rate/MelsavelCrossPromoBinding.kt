/*
 * Exposes the cross-promotion dialog's app icon, screenshot list, close icon and promo button,
 * each found once by id when the binding is built, so root must hold the inflated layout. It runs
 * no binding expressions, never has work pending, refuses every variable and observes no field.
 */
package melsavel.rate

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.melsavel.R
import com.elvalia.superapplib.SuperAppViewIds
import com.google.android.material.imageview.ShapeableImageView

/**
 * Binding of the melsavel_cross_promo layout (the cross-promotion dialog): its views by id. It binds no variables.
 */
class MelsavelCrossPromoBinding(component: DataBindingComponent?, root: View) : ViewDataBinding(component, root, 0) {

  @JvmField
  val imageViewAppIcon: ShapeableImageView = root.findViewById(R.id.imageViewAppIcon)

  @JvmField
  val recyclerViewSS: RecyclerView = root.findViewById(R.id.recyclerViewSS)

  @JvmField
  val buttonClose: AppCompatImageView = root.findViewById(R.id.buttonClose)

  @JvmField
  val buttonCrossPromo: AppCompatButton = root.findViewById(R.id.buttonCrossPromo)

  init {
    root.setTag(null)
    // Stores this binding on the root under a key, apart from the plain tag cleared just before,
    // so it can be looked up from the root view.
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
