/*
 * Binds a ColorBackgroundItemViewState to a row of three views: a root RelativeLayout, a preview
 * image that marks the selected item, and a preview background painted from the item's shader
 * data. The setter records a change in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those flags under the lock and does only the work they select. Bit 0x1 marks a
 * new item, and bit 0x2 marks a full refresh that also rounds both previews' corners.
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
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundItemViewState
import drawables.PatternDrawable
import com.elvalia.texteditorlib.R
class ColorBackgroundItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : BaseBackgroundColorBinding(
    root,
    bindingComponent
) {
    /**
     * Starts at -1, but the init block sets it to 0x2, so the first pass is a full refresh. It is
     * read and written only inside synchronized(this).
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

    /**
     * ORs in 0x1 so that a pending full refresh is kept. If this is called before the first pass,
     * the flags become 0x2 or 0x1 = 0x3, and the next pass applies both the item and the corner
     * radii.
     */
    override fun setBackgroundColorItem(backgroundColorItem: ColorBackgroundItemViewState?) {
        this.backgroundColorItem = backgroundColorItem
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
            // Snapshot and clear happen in one locked step. A setter that runs during the view
            // updates below therefore sets a fresh bit and gets its own pass.
            dirty = mDirtyFlags; mDirtyFlags = 0
        }

        val item = backgroundColorItem
        var visibility = View.VISIBLE
        var bg: Drawable? = null

        // When the item is null the defaults apply: the image stays visible and the background
        // drawable is cleared.
        if (dirty and 0x3L != 0L && item != null) {
            val context = root.context

            bg = when (val shader = item.textStyleColorBackgroundData.shaderData) {
                is ShaderData.Color -> {
                    GradientDrawable().apply {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // parse; the colors are laid out as a top-left to bottom-right gradient.
                        colors = shader.colorHexArray.map(Color::parseColor).toIntArray()
                        orientation = GradientDrawable.Orientation.TL_BR
                    }
                }
                is ShaderData.Pattern -> {
                    PatternDrawable(context.resources, shader.bitmap)
                }
                else -> context.resources.getDrawable(R.drawable.ic_text_color_none)
            }

            // INVISIBLE keeps the image's space in the layout, so selected and unselected items
            // take the same room.
            visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }

        if (dirty and 0x3L != 0L) {
            previewImage.visibility = visibility
            previewBackground.background = bg
        }

        // The radii come from one dimension resource, so they are applied only on a full refresh
        // and not on each item change.
        if (dirty and 0x2L != 0L) {
            val colorRadius = previewImage.resources.getDimension(R.dimen.size_color_background_item_radius)
            applyCornerRadius(previewImage, colorRadius)
            val strokeRadius = previewBackground.resources.getDimension(R.dimen.size_color_background_item_radius)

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
