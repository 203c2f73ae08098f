/*
 * Binds a shadow color cell from a ShadowColorItemState. The swatch background is built from the
 * item's shader data, and a white rounded indicator appears when the item is selected.
 * setShadowColorItem stores the state, sets dirty bit 0 and requests a rebind. executeBindings
 * takes and clears the flags under the lock and writes the indicator and swatch when either bit is
 * set. It applies the swatch's corner radius only on a full rebind. The indicator drawable is
 * rebuilt on every state change rather than kept.
 */
package app.texteditor.databinding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.util.binding.applyCornerRadius
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorItemState
import drawables.PatternDrawable

class ShadowColorItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : ShadowColorPickerBaseBinding(root, bindingComponent) {

    // Bit 0: the view state changed, bit 1: a full rebind is pending.
    @JvmField
    var dirtyFlags = -1L

    @JvmField
    val selectedIndicator: View

    @JvmField
    val colorImage: ShapeableImageView

    init {
        (bindings[0] as RelativeLayout).tag = null
        selectedIndicator = bindings[1] as View
        selectedIndicator.tag = null
        colorImage = bindings[2] as ShapeableImageView
        colorImage.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val itemState = this.shadowColorItem
        val stateChanged = flags and 3L
        var indicatorVisibility = 0
        var indicatorBackground: GradientDrawable? = null
        var colorBackground: Drawable? = null
        if (stateChanged != 0L && itemState != null) {
            // Unselected uses GONE, so the indicator takes no layout space.
            val visibility = if (itemState.selected) View.VISIBLE else View.GONE
            val context = root.context
            val shaderData = itemState.data.shaderData
            // There are three cases: Color becomes a gradient, Pattern becomes a PatternDrawable
            // over its bitmap, and any other shader data gets the no-color drawable.
            colorBackground = if (shaderData is ShaderData.Color) {
                GradientDrawable().apply {
                    val colorArray = IntArray(shaderData.colorHexArray.size)
                    // Each hex string goes through Color.parseColor, which throws
                    // IllegalArgumentException on a string it cannot parse; the gradient keeps the
                    // array's order from top-left to bottom-right.
                    shaderData.colorHexArray.forEachIndexed { index, colorHex ->
                        colorArray[index] = Color.parseColor(colorHex)
                    }
                    setColors(colorArray)
                    setOrientation(GradientDrawable.Orientation.TL_BR)
                }
            } else if (shaderData is ShaderData.Pattern) {
                PatternDrawable(context.resources, shaderData.bitmap)
            } else {
                ResourcesCompat.getDrawable(context.resources, R.drawable.ic_text_color_none, null)
            }
            val indicatorContext = root.context
            // Rounded with the shadow item radius; the swatch's own radius is applied separately
            // below.
            indicatorBackground = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = indicatorContext.resources.getDimension(R.dimen.size_shadow_color_item_radius)
            }
            indicatorVisibility = visibility
        }
        // With a null state this clears both backgrounds and leaves the indicator at visibility 0,
        // which is View.VISIBLE.
        if (stateChanged != 0L) {
            selectedIndicator.background = indicatorBackground
            selectedIndicator.visibility = indicatorVisibility
            colorImage.background = colorBackground
        }
        // The radius depends only on a dimension resource, so it is set only after construction or
        // invalidateAll, after the background above.
        if ((flags and 2L) != 0L) {
            applyCornerRadius(
                colorImage,
                colorImage.resources.getDimension(R.dimen.size_color_background_item_radius)
            )
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setShadowColorItem(viewState: ShadowColorItemState?) {
        this.shadowColorItem = viewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    override fun invalidateAll() {
        // Replaces the flags with bit 1 alone; the mask of 3 still rewrites the state-driven views
        // along with the radius.
        synchronized(this) { dirtyFlags = 2L }
        requestRebind()
    }

    /**
     * Returns false for every id, so the item can only be set through setShadowColorItem.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
