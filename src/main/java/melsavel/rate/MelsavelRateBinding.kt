package melsavel.rate

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.rate.noreward.RateStarViewState

/**
 * Binding of the melsavel_rate layout: the rate button, the emoji, the five stars and the info
 * text. The one variable is viewState (binding id 15).
 */
abstract class MelsavelRateBinding(
  component: DataBindingComponent?,
  root: View,
  @JvmField val rateButton: AppCompatButton,
  @JvmField val emojiImage: AppCompatImageView,
  @JvmField val star1Image: AppCompatImageView,
  @JvmField val star2Image: AppCompatImageView,
  @JvmField val star3Image: AppCompatImageView,
  @JvmField val star4Image: AppCompatImageView,
  @JvmField val star5Image: AppCompatImageView,
  @JvmField val infoTextView: AppCompatTextView
) : ViewDataBinding(component, root, 0) {

  var viewState: RateStarViewState? = null
    protected set

  abstract fun setState(viewState: RateStarViewState?)

  override fun setVariable(variableId: Int, value: Any?): Boolean {
    if (variableId == 15) {
      setState(value as RateStarViewState?)
      return true
    }
    return false
  }

  /**
   * Every bound value is read from viewState, so setting it again rebinds the whole layout.
   */
  override fun invalidateAll() {
    setState(viewState)
  }

  /**
   * The layout observes no fields.
   */
  override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
