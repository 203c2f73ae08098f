/*
 * Binds a RateStarViewState to a star-rating layout made of five star images, an emoji, an info
 * text and a rate button. setState stores the state, sets flag value 1 in dirtyFlags and requests
 * a rebind. init sets the value 2 so that the first pass always runs. executeBindings then takes
 * and clears the flags under a lock, derives every resource and text from clickIndex, and applies
 * them to the views. clickIndex runs from -1, meaning no star is chosen, to 4, meaning the fifth
 * star.
 */
package melsavel.rate

import androidx.databinding.adapters.TextViewBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.Space
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.melsavel.rate.noreward.RateStarViewState
import res.DrawableIds
import app.resource.StringResources as StringIds
import res.ViewIds
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setImageResourceSafe

/**
 * The 11-slot array from mapBindings is split by index. Slot 0 is the root frame, slots 1 to 8 go
 * to the base class views, and slots 9 and 10 are only type-checked.
 */
class RateNoRewardBinding private constructor(
  component: DataBindingComponent?,
  view: View,
  bindings: Array<Any?>
) : MelsavelRateBinding(
  component,
  view,
  bindings[8] as AppCompatButton,
  bindings[1] as AppCompatImageView,
  bindings[3] as AppCompatImageView,
  bindings[4] as AppCompatImageView,
  bindings[5] as AppCompatImageView,
  bindings[6] as AppCompatImageView,
  bindings[7] as AppCompatImageView,
  bindings[2] as AppCompatTextView
) {
  /**
   * Starts as -1, with all bits set, and is narrowed to 2 in init. Value 1 marks a changed
   * viewState and value 2 marks the initial full bind.
   */
  @JvmField
  var dirtyFlags: Long = -1
  @JvmField
  val rootFrame: FrameLayout

  constructor(component: DataBindingComponent?, view: View) : this(component, view, bindings(component, view))

  init {
    // Views without bindings are still type-checked.
    bindings[9] as AppCompatImageView
    bindings[10] as Space
    // Each view's layout tag is cleared, and the root view then stores this binding under
    // SuperAppViewIds.dataBinding.
    this.rateButton.setTag(null)
    this.emojiImage.setTag(null)
    this.star1Image.setTag(null)
    this.star2Image.setTag(null)
    this.star3Image.setTag(null)
    this.star4Image.setTag(null)
    this.star5Image.setTag(null)
    rootFrame = bindings[0] as FrameLayout
    rootFrame.setTag(null)
    this.infoTextView.setTag(null)
    view.setTag(SuperAppViewIds.dataBinding, this)
    // Setting the flags to 2 before requestRebind makes the first executeBindings pass the mask-3
    // test even when no state has been set.
    synchronized(this) {
      dirtyFlags = 2
    }
    requestRebind()
  }
  override fun executeBindings() {
    var dirtyFlags: Long = 0
    // The flags are copied and zeroed under the lock. A setState that arrives during the bind sets
    // them again and causes another pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags
      this.dirtyFlags = 0
    }
    val viewState: RateStarViewState? = this.viewState
    val isBtnClickable: Boolean
    val imageResourceSrc1: Int
    val btnText: String?
    val imageResourceSrc2: Int
    val imageResourceSrc4: Int
    val infoText: String?
    val imageResourceSrc0: Int
    val separatorViewAlpha: Float
    val imageResourceSrc3: Int
    val emojiResourceSrc: Int
    // Mask 3 covers both the state-changed bit and the initial bit.
    if ((dirtyFlags and 3L) != 0L) {
      if (viewState != null) {
        imageResourceSrc1 = if (viewState.clickIndex >= 1) DrawableIds.melsavel_ic_filled_star else DrawableIds.melsavel_ic_empty_star
        val context = root.context
        // Only the top choice, clickIndex 4, switches the button to its five-star text.
        btnText = if (viewState.clickIndex == 4) context.getString(StringIds.melsavel_rate_btn_5_star_text) else context.getString(StringIds.melsavel_rate_btn_default_text)
        val context2 = root.context
        infoText = when (viewState.clickIndex) {
            4 -> context2.getString(StringIds.melsavel_rate_5_star_info_text)
            3 -> context2.getString(StringIds.melsavel_rate_4_star_info_text)
            // Indexes 0 to 2 share one info string; -1 and any other value fall through to the
            // default text.
            2, 1, 0 -> context2.getString(StringIds.dialogslib_rate_1_2_3_star_info_text)
            else -> context2.getString(StringIds.melsavel_rate_default_info_text)
        }
        // Star n, counted from 1, is filled when clickIndex >= n-1. For example, clickIndex 2
        // fills stars 1 to 3, shows the 3-star emoji and the shared info text, and keeps the
        // default button text.
        val clickIndex = viewState.clickIndex
        // With no star chosen, the button is disabled, cannot be clicked, and is drawn at 0.3
        // alpha.
        isBtnClickable = clickIndex != -1
        separatorViewAlpha = if (clickIndex == -1) 0.3f else 1.0f
        imageResourceSrc2 = if (clickIndex >= 2) DrawableIds.melsavel_ic_filled_star else DrawableIds.melsavel_ic_empty_star
        imageResourceSrc4 = if (clickIndex >= 4) DrawableIds.melsavel_ic_filled_star else DrawableIds.melsavel_ic_empty_star
        imageResourceSrc0 = if (clickIndex >= 0) DrawableIds.melsavel_ic_filled_star else DrawableIds.melsavel_ic_empty_star
        imageResourceSrc3 = if (clickIndex >= 3) DrawableIds.melsavel_ic_filled_star else DrawableIds.melsavel_ic_empty_star
        emojiResourceSrc = when (clickIndex) {
            -1 -> DrawableIds.melsavel_rate_default_emoji
            0 -> DrawableIds.melsavel_rate_1_star_emoji
            1 -> DrawableIds.melsavel_rate_2_star_emoji
            2 -> DrawableIds.melsavel_rate_3_star_emoji
            3 -> DrawableIds.melsavel_rate_4_star_emoji
            4 -> DrawableIds.melsavel_rate_5_star_emoji
            else -> DrawableIds.melsavel_rate_default_emoji
        }
      } else {
        // A null state zeroes every resource, gives the button 0.0 alpha and disables it.
        imageResourceSrc1 = 0
        btnText = null
        imageResourceSrc2 = 0
        imageResourceSrc4 = 0
        infoText = null
        imageResourceSrc0 = 0
        separatorViewAlpha = 0.0f
        imageResourceSrc3 = 0
        emojiResourceSrc = 0
        isBtnClickable = false
      }
    } else {
      // These values exist only so that each val is definitely assigned. The apply step below is
      // skipped under the same mask test.
      imageResourceSrc0 = 0
      emojiResourceSrc = 0
      imageResourceSrc1 = 0
      btnText = null
      imageResourceSrc2 = 0
      imageResourceSrc3 = 0
      imageResourceSrc4 = 0
      infoText = null
      separatorViewAlpha = 0.0f
      isBtnClickable = false
    }
    if ((dirtyFlags and 3L) != 0L) {
      // setAlpha is called only from API level 11 upward.
      if(android.os.Build.VERSION.SDK_INT >= 11){
        rateButton.setAlpha(separatorViewAlpha)
      }
      this.rateButton.isClickable = isBtnClickable
      this.rateButton.isEnabled = isBtnClickable
      TextViewBindingAdapter.setText(this.rateButton, btnText)
      setImageResourceSafe(this.emojiImage, emojiResourceSrc)
      // imageResourceSrc0 goes to star1Image, so each source index is one below its star number.
      setImageResourceSafe(this.star1Image, imageResourceSrc0)
      setImageResourceSafe(this.star2Image, imageResourceSrc1)
      setImageResourceSafe(this.star3Image, imageResourceSrc2)
      setImageResourceSafe(this.star4Image, imageResourceSrc3)
      setImageResourceSafe(this.star5Image, imageResourceSrc4)
      TextViewBindingAdapter.setText(this.infoTextView, infoText)
    }
  }
  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      // Any pending bit, including the initial one, counts as a pending binding.
      if (dirtyFlags != 0L) {
        return true
      }
    }
    return false
  }
  companion object {
    @JvmField
    val sViewsWithIds = SparseIntArray()
    init {
      sViewsWithIds.put(ViewIds.imgStarCorner, 9)
      sViewsWithIds.put(ViewIds.spaceBottom, 10)
    }
    private fun bindings(component: DataBindingComponent?, view: View): Array<Any?> {
      // 11 is the number of slots that mapBindings fills from the view tree.
      return ViewDataBinding.mapBindings(component, view, 11, null, sViewsWithIds)
    }
  }
  override fun setState(viewState: RateStarViewState?) {
    this.viewState = viewState
    synchronized(this) {
      // Value 1 is ORed in, so a pending initial bit is kept.
      dirtyFlags = dirtyFlags or 1L
    }
    notifyPropertyChanged(15)
    requestRebind()
  }
}
