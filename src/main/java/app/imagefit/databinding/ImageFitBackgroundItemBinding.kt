/*
 * Binds one background list item's state to its title, Picasso preview image, divider and blur
 * layouts. setBackgroundSelection stores the state, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the bits under the object's lock. When bit 0x1 or the
 * invalidate-all bit 0x2 is set, it recomputes every view property from the state.
 */
package app.imagefit.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundListItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.squareup.picasso.Picasso
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds

class ImageFitBackgroundItemBinding : BackgroundSelectionBinding {
    /**
     * Starts with every bit set, and the constructor then narrows it to 0x2. Bit 0x1 marks a new
     * selection and 0x2 means refresh everything.
     */
    private var dirtyFlags = -1L
    val divider: View
    val itemContainer: RelativeLayout
    val titleText: AppCompatTextView

    /**
     * mapBindings returns six slots. The private constructor casts slots 0–5 by index, so a layout
     * that puts another view type in a slot fails at that cast.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, null, null)
    )

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        bindings[4] as RelativeLayout,
        bindings[0] as LinearLayout,
        bindings[1] as ImageView
    ) {
        this.blurSelectedLayout.tag = null
        this.container.tag = null
        this.divider = bindings[2] as View
        this.divider.tag = null
        this.itemContainer = bindings[3] as RelativeLayout
        this.itemContainer.tag = null
        this.titleText = bindings[5] as AppCompatTextView
        this.titleText.tag = null
        this.imageView.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        // The invalidate-all bit plus requestRebind schedules a full first pass before any
        // selection is set, and that pass uses the null-state defaults.
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun setBackgroundSelection(backgroundSelection: BackgroundListItemViewState?) {
        this.mBackgroundSelection = backgroundSelection
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun executeBindings() {
        // Copying and clearing in one locked step keeps a bit set by a concurrent setter for the
        // next pass instead of losing it.
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val backgroundSelection = this.mBackgroundSelection

        // Example: flags 0x2 after construction give 0x2 here, so the views are written. Flags of
        // 0 leave every view untouched.
        val selectionDirtyFlags = dirtyFlags and 0x3L
        val dividerVisibility: Int
        val itemContainerVisibility: Int
        val blurSelectedVisibility: Int
        val backgroundSelectionSelected0x05F: Float
        val backgroundSelectionBackgroundDrawableResource: Int
        val label: String?
        if (selectionDirtyFlags != 0L && backgroundSelection != null) {
            val backgroundModel = backgroundSelection.backgroundModel
            // Example: a selected BlurModel gives divider INVISIBLE, blur layout VISIBLE and
            // container VISIBLE. A selected non-blur item gives divider VISIBLE, blur layout GONE
            // and container GONE. An unselected item keeps the divider's space with INVISIBLE.
            val isSelectedBlur = backgroundModel is BlurModel && backgroundSelection.isSelected
            dividerVisibility =
                if (!isSelectedBlur && backgroundSelection.isSelected) View.VISIBLE else View.INVISIBLE
            blurSelectedVisibility = if (isSelectedBlur) View.VISIBLE else View.GONE
            itemContainerVisibility = if (backgroundModel is BlurModel) View.VISIBLE else View.GONE
            backgroundSelectionSelected0x05F = if (backgroundSelection.isSelected) 1.0f else 0.5f
            backgroundSelectionBackgroundDrawableResource = backgroundSelection.backgroundDrawableResource
            val context = root.context
            // name is used as a string resource id, so it must name an existing string or
            // getString throws.
            label = context.resources.getString(backgroundSelection.name)
        } else {
            label = null
            backgroundSelectionSelected0x05F = 0f
            dividerVisibility = View.VISIBLE
            blurSelectedVisibility = View.VISIBLE
            itemContainerVisibility = View.VISIBLE
            backgroundSelectionBackgroundDrawableResource = 0
        }

        if (selectionDirtyFlags != 0L) {
            this.blurSelectedLayout.visibility = blurSelectedVisibility
            this.divider.visibility = dividerVisibility
            this.itemContainer.visibility = itemContainerVisibility
            TextViewBindingAdapter.setText(this.titleText, label)

            val imageView = this.imageView
            // A null path starts no request and shows only the placeholder.
            val requestCreator = if (backgroundSelectionBackgroundDrawableResource != 0) {
                Picasso.get().load(backgroundSelectionBackgroundDrawableResource)
            } else {
                Picasso.get().load(null as String?)
            }
            // A height of 0 lets Picasso keep the image's aspect ratio at a width of 100 pixels.
            requestCreator.resize(100, 0)
            requestCreator.placeholder(R.color.placeholder_gray)
            requestCreator.into(imageView)

            if (android.os.Build.VERSION.SDK_INT >= 11) {
                this.titleText.alpha = backgroundSelectionSelected0x05F
            }
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * No variable is accepted by id and no observable field is watched, so state arrives only
     * through setBackgroundSelection.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
