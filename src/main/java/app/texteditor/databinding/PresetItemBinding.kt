/*
 * Binds a text-style preset cell from a PresetItemViewState: a preview drawable, a pro badge and a
 * selection marker, plus corner radii on three image views. The setter stores the state, sets
 * dirty bit 0 and requests a rebind. executeBindings takes and clears the flags under the lock. It
 * applies the radii only on a full rebind and writes the state-driven views when either bit is
 * set. The base class receives the image view that this binding shows or hides as the selection
 * marker.
 */
package app.texteditor.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.util.binding.applyCornerRadius
import com.elvalia.texteditorlib.ui.view.preset.PresetItemViewState

class PresetItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : PresetItemBaseBinding(bindingComponent, root, bindings[1] as ShapeableImageView) {

    // Bit 0: the view state changed, bit 1: a full rebind is pending.
    @JvmField
    var dirtyFlags = -1L

    @JvmField
    val presetBackground: ShapeableImageView

    @JvmField
    val presetImage: ShapeableImageView

    @JvmField
    val proBadge: AppCompatImageView

    init {
        (bindings[0] as RelativeLayout).tag = null
        presetBackground = bindings[2] as ShapeableImageView
        presetBackground.tag = null
        presetImage = bindings[3] as ShapeableImageView
        presetImage.tag = null
        proBadge = bindings[4] as AppCompatImageView
        proBadge.tag = null
        presetImageView.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null))

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val viewState = this.presetItem
        val stateChanged = flags and 3L
        var background: Drawable? = null
        var proVisibility = 0
        var selectedVisibility = 0
        if (stateChanged != 0L && viewState != null) {
            val context = root.context
            // A PresetItem uses its preset's own drawable id and DefaultItem uses the no-color
            // drawable; any other subtype throws NoWhenBranchMatchedException.
            background = when (viewState) {
                is PresetItemViewState.PresetItem ->
                    ContextCompat.getDrawable(context, viewState.textStylePreset.drawableId)
                PresetItemViewState.DefaultItem ->
                    ContextCompat.getDrawable(context, R.drawable.ic_text_color_none)
                else -> throw NoWhenBranchMatchedException()
            }
            proVisibility = if (viewState is PresetItemViewState.PresetItem) {
                val textStyleData = viewState.textStylePreset.textStyleData
                // The badge shows if any one of four parts is PRO: the font, or the font, stroke
                // or background color; a null fontItem counts as not PRO.
                val isPro = textStyleData.textStyleFontData.fontItem?.availableType == AvailableType.PRO ||
                        textStyleData.textStyleColorData.run {
                            textStyleColorFontData.availableType == AvailableType.PRO ||
                                    textStyleColorStrokeData.availableType == AvailableType.PRO ||
                                    textStyleColorBackgroundData.availableType == AvailableType.PRO
                        }
                if (isPro) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
            // INVISIBLE rather than GONE keeps the marker's space in the layout when the item is
            // unselected.
            selectedVisibility = if (!viewState.selected) View.INVISIBLE else View.VISIBLE
        }
        // The radii come from dimension resources, not from the state, so they are set only after
        // construction or invalidateAll, not on each state change.
        if ((flags and 2L) != 0L) {
            applyCornerRadius(
                presetBackground,
                presetBackground.resources.getDimension(R.dimen.size_preset_item_radius)
            )
            applyCornerRadius(
                presetImage,
                presetImage.resources.getDimension(R.dimen.size_color_background_item_radius)
            )
            applyCornerRadius(
                presetImageView,
                presetImageView.resources.getDimension(R.dimen.size_color_background_item_radius)
            )
        }
        // With a null state these defaults apply: no background, and both the badge and the marker
        // at visibility 0, which is View.VISIBLE.
        if (stateChanged != 0L) {
            presetImage.background = background
            proBadge.visibility = proVisibility
            presetImageView.visibility = selectedVisibility
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setPresetItem(presetItemViewState: PresetItemViewState?) {
        this.presetItem = presetItemViewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(11)
        requestRebind()
    }

    override fun invalidateAll() {
        // Overwrites the flags rather than ORing them, which drops bit 0, but the mask of 3 in
        // executeBindings still rewrites the state-driven views.
        synchronized(this) { dirtyFlags = 2L }
        requestRebind()
    }

    /**
     * Returns false for every id, so assigning the preset through the generic variable path has no
     * effect; use setPresetItem.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are tracked, so field changes never request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
