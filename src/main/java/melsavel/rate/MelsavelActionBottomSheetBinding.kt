/*
 * An abstract base that receives the bottom sheet's seven views already found and exposes them as
 * fields, while a subclass finds them and does the binding work. The 0 passed up means the binding
 * has no observable fields.
 */
package melsavel.rate

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/**
 * Binding of the melsavel_action_bottom_sheet layout: title, subtitle, the two buttons and the
 * native ad container. It binds no variables.
 */
abstract class MelsavelActionBottomSheetBinding(
  component: DataBindingComponent?,
  root: View,
  @JvmField val layoutContainer: LinearLayout,
  @JvmField val layoutContent: LinearLayout,
  @JvmField val tvTitle: AppCompatTextView,
  @JvmField val tvSubTitle: AppCompatTextView,
  @JvmField val primaryBtn: AppCompatButton,
  @JvmField val secondaryBtn: AppCompatButton,
  @JvmField val nativeAdContainer: FrameLayout
) : ViewDataBinding(component, root, 0) {

  /**
   * Refuses every variable id, since the layout declares none.
   */
  override fun setVariable(variableId: Int, value: Any?): Boolean = false

  /**
   * Never reports a change, matching the zero observed fields.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
