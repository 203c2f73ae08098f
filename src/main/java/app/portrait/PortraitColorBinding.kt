/*
 * Binds one color-picker swatch: setColorItem stores a ColorPickerItemViewState and raises dirty
 * bit 0x1, and executeBindings turns that state into an alpha, a selection stroke and two gradient
 * backgrounds. Bit 0x2 marks the first bind, which init sets, and invalidateAll sets every bit.
 * The flags are read and written under the instance lock, and views are redrawn only when 0x1 or
 * 0x2 is set.
 */
package app.portrait

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.portraitlib.R
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.portraitlib.view.portrait.selection.color.ColorPickerItemViewState

class PortraitColorBinding(bindingComponent: DataBindingComponent?, root: View) : ColorBaseBinding(root, bindingComponent) {
    /**
     * Starts at -1, with all bits set, until init resets it to 0x2.
     */
    private var mDirtyFlags = (-1).toLong()
    val colorView: RelativeLayout
    val overlayView: View
    val outerColorView: AppCompatImageView
    val innerColorView: AppCompatImageView

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Stores the item before raising the flag, so the rebind requested afterwards reads the new
     * value.
     */
    public override fun setColorItem(ColorItem: ColorPickerItemViewState?) {
        mColorItem = ColorItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(11)
        super.requestRebind()
    }

    protected override fun executeBindings() {
        // Copying and zeroing the flags under the lock means changes arriving during the bind set
        // fresh flags and trigger another pass instead of being lost.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val colorItem = mColorItem
        var selectedDrawable: Drawable? = null
        var colorViewAlpha: Float
        var innerDrawable: GradientDrawable?
        var outerDrawable: GradientDrawable?
        if (dirtyFlags and 0x3L != 0L && colorItem != null) {
            val context = root.context
            selectedDrawable = if (colorItem.isSelected) {
                ContextCompat.getDrawable(context, R.drawable.stroke_selected_color)
            } else {
                null
            }
            // Items that can't be picked are drawn at half opacity.
            colorViewAlpha = if (colorItem.selectable) 1.0f else 0.5f

            val innerColor = colorItem.portraitColor.innerColor
            // Angles map in 45-degree steps to gradient orientations; for example, 90 gives
            // RIGHT_LEFT, and any other angle, including 315, falls back to TL_BR.
            val innerOrientation = when (innerColor.angle) {
                0 -> GradientDrawable.Orientation.TOP_BOTTOM
                45 -> GradientDrawable.Orientation.TR_BL
                90 -> GradientDrawable.Orientation.RIGHT_LEFT
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.BOTTOM_TOP
                225 -> GradientDrawable.Orientation.BL_TR
                270 -> GradientDrawable.Orientation.LEFT_RIGHT
                else -> GradientDrawable.Orientation.TL_BR
            }
            val innerColorList = innerColor.colorList
            val innerColors = IntArray(innerColorList.size)
            // Color.parseColor throws IllegalArgumentException on a malformed color string, which
            // aborts the bind.
            innerColorList.forEachIndexed { index, hexColor ->
                innerColors[index] = Color.parseColor(hexColor)
            }
            innerDrawable = GradientDrawable(innerOrientation, innerColors)
            // The inner fill is an oval; the outer fill below is a rectangle with corners rounded
            // by sizePortraitColorRadius.
            innerDrawable.shape = GradientDrawable.OVAL

            val outerContext = root.context
            val outerColor = colorItem.portraitColor.outerColor
            val outerOrientation = when (outerColor.angle) {
                0 -> GradientDrawable.Orientation.TOP_BOTTOM
                45 -> GradientDrawable.Orientation.TR_BL
                90 -> GradientDrawable.Orientation.RIGHT_LEFT
                135 -> GradientDrawable.Orientation.BR_TL
                180 -> GradientDrawable.Orientation.BOTTOM_TOP
                225 -> GradientDrawable.Orientation.BL_TR
                270 -> GradientDrawable.Orientation.LEFT_RIGHT
                else -> GradientDrawable.Orientation.TL_BR
            }
            val outerColorList = outerColor.colorList
            val outerColors = IntArray(outerColorList.size)
            outerColorList.forEachIndexed { index, hexColor ->
                outerColors[index] = Color.parseColor(hexColor)
            }
            outerDrawable = GradientDrawable(outerOrientation, outerColors)
            outerDrawable.shape = GradientDrawable.RECTANGLE
            outerDrawable.cornerRadius =
                outerContext.resources.getDimension(R.dimen.sizePortraitColorRadius)
        } else {
            colorViewAlpha = 0.0f
            innerDrawable = null
            outerDrawable = null
        }
        // A rebind with neither bit set leaves all four views untouched.
        if (dirtyFlags and 0x3L != 0L) {
            if (Build.VERSION.SDK_INT >= 11) {
                colorView.alpha = colorViewAlpha
            }
            overlayView.background = selectedDrawable
            outerColorView.background = outerDrawable
            innerColorView.background = innerDrawable
        }
    }

    init {
        // mapBindings fills four slots from the root's layout; each slot is cast to its view type
        // and its tag is cleared once found.
        val bindings: Array<Any?> = ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null)
        colorView = bindings[0] as RelativeLayout
        colorView.tag = null
        overlayView = bindings[1] as View
        overlayView.tag = null
        outerColorView = bindings[2] as AppCompatImageView
        outerColorView.tag = null
        innerColorView = bindings[3] as AppCompatImageView
        innerColorView.tag = null
        // The dataBinding tag lets this binding be found from its root view; flag 0x2 then forces
        // the first executeBindings to apply the views.
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = -1L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
