/*
 * Binds a ColorPickerItemViewState to a gradient swatch that is rounded on one side.
 * setColorPicker stores the state and sets dirty bit 0x1, and executeBindings turns it into a
 * GradientDrawable on colorView and an alpha on container. For layoutDirectionRotation 0 this
 * swatch rounds its right corners, and for any other value its left corners, which is the reverse
 * of DripColorMirroredBinding. dirtyFlags is guarded by synchronized(this), and init sets bit 0x2
 * so the views are bound once even if no picker is ever set.
 */
package app.binding4

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.imagedriplib.DimensionResources
import com.elvalia.imagedriplib.IntegerResources
import com.elvalia.imagedriplib.ResourceIds
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState

class DripColorStartBinding private constructor(
  bindingComponent: DataBindingComponent?,
  root: View,
  bindings: Array<Any?>
) : ColorPickerItemBinding(bindingComponent, root) {
  val container: LinearLayout

  val colorView: AppCompatImageView

  /**
   * init overwrites the initial -1 with 0x2. 0x1 marks a new picker, 0x2 the first pass, and -1
   * from invalidateAll marks everything.
   */
  var dirtyFlags: Long = -1

  /**
   * Three slots are mapped, with the startSpace view placed in slot 2 through sViewsWithIds. Slot
   * 0 becomes the container and slot 1 the swatch.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) :
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds))

  init {
    this.container = bindings[0] as LinearLayout
    this.container.setTag(null)
    this.colorView = bindings[1] as AppCompatImageView
    this.colorView.setTag(null)
    // Ties this binding to root through the SuperAppViewIds.dataBinding tag.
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
    // Property id 11 is announced to observers before the rebind is scheduled.
    notifyPropertyChanged(11)
    super.requestRebind()
  }

  public override fun executeBindings() {
    var flags = 0L
    synchronized(this) {
        // Copying and clearing under one lock means a concurrent setter call is picked up by the
        // next pass.
        flags = dirtyFlags
        dirtyFlags = 0
    }
    val picker = this.mColorPicker
    var colorPickerColorDrawable: GradientDrawable? = null
    // Without a picker this stays 0, so the container is fully transparent and the swatch
    // background is null.
    var colorPickerSelectableFloat = 0f

    if ((flags and 0x3L) != 0L && picker != null) {
        // read colorPicker.selectable ? 1.0f : 0.5f
        colorPickerSelectableFloat = if (picker.selectable) 1.0f else 0.5f
        val context = root.context
        // read colorPicker.dripColor
        val dripColor = picker.dripColor

        // The mapping moves in 45-degree steps, so 135 gives BR_TL and 300 falls to TL_BR.
        // Color.parseColor throws on any colour string it does not recognise.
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
        // Only a selected item shows an 8 px white stroke; width 0 hides it.
        if (picker.isSelected){
            gradient.setStroke(8, Color.WHITE)
        }else{
            gradient.setStroke(0, Color.WHITE)
        }
        //corners
        gradient.shape = GradientDrawable.RECTANGLE
        // The corner radius is read in pixels from the sizeDripColorRadius dimension.
        val cornerRadius = context.resources.getDimension(DimensionResources.sizeDripColorRadius)
        // a rotation of 0 means the default layout direction
        val layoutDirectionInt = context.resources.getInteger(IntegerResources.layoutDirectionRotation)
        // The pairs run top-left, top-right, bottom-right, bottom-left. With rotation 0 and a
        // radius of 12 px this gives [0,0,12,12,12,12,0,0], which rounds the right side, and any
        // other rotation rounds the left side.
        val radii = if (layoutDirectionInt == 0) {
            floatArrayOf(0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f)
        } else {
            floatArrayOf(cornerRadius, cornerRadius, 0f, 0f, 0f, 0f, cornerRadius, cornerRadius)
        }
        gradient.cornerRadii = radii
        colorPickerColorDrawable = gradient
    }
    // batch finished
    if ((flags and 0x3L) != 0L) {
        // api target 11
        if (getBuildSdkInt() >= 11) {
            // The container alpha is 1.0 when selectable and 0.5 otherwise, and it is applied only
            // if getBuildSdkInt returns at least 11.
            this.container.alpha = colorPickerSelectableFloat
        }
        // api target 1
        this.colorView.background = colorPickerColorDrawable
    }
  }

    override fun invalidateAll() {
        synchronized(this) {
            // Every bit is set, so the next executeBindings reapplies both views.
            dirtyFlags = -1L
        }
        requestRebind()
    }

    /**
     * Returns false for any id; only setColorPicker supplies the picker.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
  companion object {
    /**
     * Built once in the companion init and shared by every instance's mapBindings call.
     */
    val sViewsWithIds: SparseIntArray = SparseIntArray()
    init {
        sViewsWithIds.put(ResourceIds.startSpace, 2)
    }
  }
}
