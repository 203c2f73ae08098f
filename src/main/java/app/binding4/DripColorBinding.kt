/*
 * Binds one ColorPickerItemViewState to a gradient swatch with square corners. setColorPicker
 * stores the state and sets dirty bit 0x1. executeBindings later turns that state into a
 * GradientDrawable for colorView and an alpha for container. dirtyFlags is shared by init, the
 * setter, invalidateAll and executeBindings, and is read and written only under
 * synchronized(this). init sets bit 0x2, so a first pass runs before any picker arrives; with no
 * picker, that pass clears the background and makes the container fully transparent.
 */
package app.binding4

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState

class DripColorBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : ColorPickerBinding(root, bindingComponent) {
  val container: LinearLayout

  val colorView: AppCompatImageView

  /**
   * The initial -1 is replaced by 0x2 in init. Bit 0x1 marks a new picker and bit 0x2 the first
   * pass, while -1 from invalidateAll sets every bit; executeBindings only acts on bits 0x3.
   */
  var dirtyFlags: Long = -1

  /**
   * mapBindings collects 2 views under root into the slot array, and the private constructor reads
   * slot 0 as the container and slot 1 as the swatch.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) :
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null))

  init {
    this.container = bindings[0] as LinearLayout
    this.container.setTag(null)
    this.colorView = bindings[1] as AppCompatImageView
    this.colorView.setTag(null)
    // Stores this binding as a tag on root under SuperAppViewIds.dataBinding, so the instance can
    // be found again from the view.
    root.setTag(SuperAppViewIds.dataBinding, this)
    synchronized(this) {
        dirtyFlags = 0x2L
    }
    requestRebind()
  }
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true
        }
    }
    return false
  }

  public override fun setColorPicker(Picker: ColorPickerItemViewState?) {
    this.mColorPicker = Picker
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x1L
    }
    // Observers of property id 11 are told first, and the rebind then runs executeBindings later
    // with bit 0x1 set.
    notifyPropertyChanged(11)
    super.requestRebind()
  }

  public override fun executeBindings() {
    var flags = 0L
    synchronized(this) {
        // The flags are copied and cleared in one locked step, so a setColorPicker call during
        // this pass sets a fresh bit and schedules another pass.
        flags = dirtyFlags
        dirtyFlags = 0
    }
    val picker = this.mColorPicker
    var colorPickerColorDrawable: GradientDrawable? = null
    val colorPickerSelectableFloat: Float

    if ((flags and 0x3L) != 0L && picker != null) {
        // read colorPicker.selectable ? 1.0f : 0.5f
        colorPickerSelectableFloat = if (picker.selectable) 1.0f else 0.5f
        // read colorPicker.dripColor
        val dripColor = picker.dripColor

        // Angles map in 45-degree steps, so 90 gives RIGHT_LEFT, while any other value, such as 30
        // or -45, falls through to TL_BR. Color.parseColor throws IllegalArgumentException for a
        // colour string it cannot parse.
        val gradient = GradientDrawable(
            when (dripColor.angle) {
                0 -> GradientDrawable.Orientation.TOP_BOTTOM
                45 -> GradientDrawable.Orientation.TR_BL
                90 -> GradientDrawable.Orientation.RIGHT_LEFT
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.BOTTOM_TOP
                225 -> GradientDrawable.Orientation.BL_TR
                270 -> GradientDrawable.Orientation.LEFT_RIGHT
                else -> GradientDrawable.Orientation.TL_BR
            },
            dripColor.colorList.map { Color.parseColor(it) }.toIntArray()
        )
        // A selected item gets an 8 px white border; any other item gets stroke width 0, so no
        // border shows.
        if (picker.isSelected){
            gradient.setStroke(8, Color.WHITE)
        }else{
            gradient.setStroke(0, Color.WHITE)
        }
        gradient.shape = GradientDrawable.RECTANGLE
        // All eight radii are 0, so every corner stays square.
        val radii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        gradient.cornerRadii = radii
        colorPickerColorDrawable = gradient
    } else {
        colorPickerSelectableFloat = 0f
    }
    // batch finished
    if ((flags and 0x3L) != 0L) {
        // api target 11
        if (getBuildSdkInt() >= 11) {
            // A selectable picker gives alpha 1.0 and an unselectable one gives 0.5; a null picker
            // leaves 0, so the container turns fully transparent.
            this.container.alpha = colorPickerSelectableFloat
        }
        // api target 1
        this.colorView.background = colorPickerColorDrawable
    }
  }

    override fun invalidateAll() {
        synchronized(this) {
            // Setting every bit makes the next pass reapply both views, whatever changed.
            dirtyFlags = -1L
        }
        requestRebind()
    }

    /**
     * Returns false for every id, so the picker can only be set through setColorPicker.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
