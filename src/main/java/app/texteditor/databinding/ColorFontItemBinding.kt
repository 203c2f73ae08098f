/*
 * Binds a ColorFontItemViewState to a root RelativeLayout and two ShapeableImageViews. The preview
 * background shows the font color's gradient, its pattern or a plain white fallback, and the
 * preview image is shown only when the item is selected. setFontItem ORs bit 0x1 into mDirtyFlags
 * and requests a rebind, while construction and invalidateAll set bit 0x2 instead. executeBindings
 * clears the flags under the lock, reapplies the item for either bit and rounds the corners only
 * for 0x2.
 */
package app.texteditor.databinding

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontItemViewState
import drawables.PatternDrawable
import com.elvalia.texteditorlib.R
class ColorFontItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BaseFontItemBinding(
    root,
    bindingComponent
) {

    /**
     * Holds bit 0x1 for a new item and 0x2 for a full refresh; it is only touched inside
     * synchronized(this).
     */
    private var mDirtyFlags: Long = -1L

    val previewImage: ShapeableImageView
    val previewBackground: ShapeableImageView

    init {
        // The root layout is needed here only to clear its tag, so it stays a local and is not
        // kept as a field.
        val mboundView0 = bindings[0] as RelativeLayout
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
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null))

    /**
     * The OR keeps a pending 0x2 full refresh. For example, 0x2 from construction plus this call
     * gives 0x3, so the next pass also applies the corner radii.
     */
    override fun setFontItem(fontItem: ColorFontItemViewState?) {
        this.fontItem = fontItem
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
            // Reading and clearing in one locked step means a setter that runs while the views
            // update below triggers another pass instead of being lost.
            dirty = mDirtyFlags; mDirtyFlags = 0
        }

        val item = fontItem
        var visibility = View.VISIBLE
        var bg: Drawable? = null

        // A null item leaves the defaults: the preview image stays VISIBLE and the background is
        // set to null.
        if (dirty and 0x3L != 0L && item != null) {
            val context = root.context

            val shader = item.textStyleColorFontData.shaderData
            // Any shader that is neither Color nor Pattern falls back to a solid white
            // ColorDrawable.
            bg = when (shader) {
                is ShaderData.Color -> {
                    GradientDrawable().apply {
                        // Each hex string goes through Color.parseColor, which throws
                        // IllegalArgumentException if the string cannot be parsed.
                        colors = shader.colorHexArray.map(Color::parseColor).toIntArray()
                        orientation = GradientDrawable.Orientation.TL_BR
                    }
                }
                is ShaderData.Pattern -> {
                    PatternDrawable(context.resources, shader.bitmap)
                }
                else -> ColorDrawable(Color.WHITE)
            }

            visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }

        if (dirty and 0x3L != 0L) {
            previewImage.visibility = visibility
            previewBackground.background = bg
        }

        // The corner radii depend only on a dimension resource, so they are reapplied only on a
        // full refresh.
        if (dirty and 0x2L != 0L) {
            val colorRadius = previewImage.resources.getDimension(R.dimen.size_color_font_item_radius)
            applyCornerRadius(previewImage, colorRadius)
            val strokeRadius = previewBackground.resources.getDimension(R.dimen.size_color_font_item_radius)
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
