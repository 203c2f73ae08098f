/*
 * Binds a ColorStrokeItemViewState to a row whose preview background shows the stroke color and
 * whose preview image appears only for the selected item. setStrokeColorItem ORs bit 0x1 into
 * mDirtyFlags and requests a rebind, while the init block and invalidateAll set bit 0x2.
 * executeBindings snapshots and clears the flags under the lock, then redraws the item for either
 * bit. Only for 0x2 does it round both previews with the stroke-item radius.
 */
package app.texteditor.databinding

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.util.binding.applyCornerRadius
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeItemViewState
import drawables.PatternDrawable
import com.elvalia.texteditorlib.R
class ColorStrokeItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : StrokeColorBaseBinding(root, bindingComponent) {

    /**
     * Bit 0x1 means a new item and 0x2 a full refresh; the init block replaces the starting -1
     * with 0x2.
     */
    private var mDirtyFlags: Long = -1L

    private val mboundView0: RelativeLayout
    val previewImage: ShapeableImageView
    val previewBackground: ShapeableImageView

    init {
        mboundView0 = bindings[0] as RelativeLayout
        mboundView0.tag = null

        previewImage = bindings[1] as ShapeableImageView
        previewImage.tag = null

        previewBackground = bindings[2] as ShapeableImageView
        previewBackground.tag = null

        root.setTag(SuperAppViewIds.dataBinding, this)

        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null)
    )

    override fun setStrokeColorItem(strokeColorItem: ColorStrokeItemViewState?) {
        this.strokeColorItem = strokeColorItem
        // Using OR keeps any pending 0x2. A call right after construction leaves 0x3, so the first
        // pass sets both the item visuals and the corners.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
        notifyPropertyChanged(24)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun executeBindings() {
        val dirty: Long
        synchronized(this) {
            // Snapshot and clear share one lock, so a setter that runs during the updates below
            // sets a fresh bit for a later pass.
            dirty = mDirtyFlags; mDirtyFlags = 0
        }

        val item = strokeColorItem
        var visibility = View.VISIBLE
        var bg: Drawable? = null

        if (dirty and 0x3L != 0L && item != null) {
            val context = root.context

            val shader = item.textStyleColorStrokeData.shaderData
            // Color data becomes a TL_BR gradient, and Color.parseColor throws on a bad string.
            // Pattern data becomes a PatternDrawable over its bitmap, and anything else the
            // ic_text_color_none drawable.
            bg = when (shader) {
                is ShaderData.Color -> {
                    GradientDrawable().apply {
                        colors = shader.colorHexArray.map(Color::parseColor).toIntArray()
                        orientation = GradientDrawable.Orientation.TL_BR
                    }
                }
                is ShaderData.Pattern -> {
                    PatternDrawable(context.resources, shader.bitmap)
                }
                else -> context.resources.getDrawable(R.drawable.ic_text_color_none)
            }

            // Selected items show the preview image. INVISIBLE for the others keeps the row's
            // layout size steady.
            visibility = if (item?.isSelected == true) View.VISIBLE else View.INVISIBLE
        }

        // This also runs with a null item; the image is then shown and the background cleared.
        if (dirty and 0x3L != 0L) {
            previewImage.visibility = visibility
            previewBackground.background = bg
        }

        // The radius comes from a dimension resource, so it is set only on a full refresh.
        if (dirty and 0x2L != 0L) {
            val colorRadius = previewImage.resources.getDimension(R.dimen.size_color_stroke_item_radius)
            applyCornerRadius(previewImage, colorRadius)
            val strokeRadius = previewBackground.resources.getDimension(R.dimen.size_color_stroke_item_radius)
            applyCornerRadius(previewBackground, strokeRadius)
        }
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2L }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
