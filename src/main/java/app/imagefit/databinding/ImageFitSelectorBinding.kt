/*
 * Binds the image-fit controller state to a bottom selector. For each selected type it shows the
 * aspect-ratio list, the border scale view or the background texture view, and it colours the
 * ratio and background icons and labels. setController stores the state, sets bit 0x1 and requests
 * a rebind. executeBindings clears the flags under lock and rewrites these views when bit 0x1 or
 * the invalidate-all bit 0x2 is set.
 */
package app.imagefit.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.border.BorderScaleView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState
import androidx.core.content.ContextCompat
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setImageTint

class ImageFitSelectorBinding : BottomControllerBindingBase {
    private var dirtyFlags = -1L
    val iconRatio: AppCompatImageView
    val labelRatio: AppCompatTextView
    val iconBackground: AppCompatImageView
    val labelBackground: AppCompatTextView

    /**
     * Ten slots are mapped. sViewsWithIds pins the two layouts to slots 8 and 9, and the
     * constructor casts every slot by index.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        bindings[6] as BackgroundTextureSelectionView,
        bindings[7] as BorderScaleView,
        bindings[8] as LinearLayout,
        bindings[9] as LinearLayout,
        bindings[5] as AspectRatioRecyclerView
    ) {
        this.backgroundTextureView.tag = null
        this.borderScaleView.tag = null
        (bindings[0] as RelativeLayout).tag = null
        this.iconBackground = bindings[3] as AppCompatImageView
        this.iconBackground.tag = null
        this.labelBackground = bindings[4] as AppCompatTextView
        this.labelBackground.tag = null
        this.iconRatio = bindings[1] as AppCompatImageView
        this.iconRatio.tag = null
        this.labelRatio = bindings[2] as AppCompatTextView
        this.labelRatio.tag = null
        this.aspectRatioRecyclerView.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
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

    override fun setController(controller: ImageFitViewState?) {
        this.controller = controller
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun executeBindings() {
        // These are the defaults for a dirty pass with no controller: colour value 0 for both
        // tints and texts, and 0, which equals View.VISIBLE, for every visibility, so all three
        // panels show.
        var backgroundTextColor = 0
        var backgroundVisibleGone = View.VISIBLE
        var borderScaleVisibleGone = 0
        var ratioRecyclerViewVisibleGone = 0
        var ratioTextColor = 0
        var dirtyFlags = 0L
        // Reading and clearing the flags in one locked step means a bit set by a concurrent
        // setController survives for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val controller = this.controller

        val controllerDirtyFlags = dirtyFlags and 0x3L
        if (controllerDirtyFlags != 0L && controller != null) {
            val selectedType = controller.selectedType
            // For each of RATIO, BORDER and BACKGROUND exactly one panel is visible. For example,
            // BORDER gives the ratio list GONE, border scale VISIBLE and background texture GONE,
            // with both the ratio and background icons and labels white.
            ratioRecyclerViewVisibleGone = if (selectedType == ImageFitSelectedType.RATIO) View.VISIBLE else View.GONE
            borderScaleVisibleGone = if (selectedType == ImageFitSelectedType.BORDER) View.VISIBLE else View.GONE

            val context = root.context
            // The selected highlight uses colorSelectedBlue, and every other case uses white.
            backgroundTextColor = if (controller.selectedType == ImageFitSelectedType.BACKGROUND) {
                ContextCompat.getColor(context, R.color.colorSelectedBlue)
            } else {
                ContextCompat.getColor(context, R.color.white)
            }
            if (controller.selectedType != ImageFitSelectedType.BACKGROUND) {
                backgroundVisibleGone = View.GONE
            }
            ratioTextColor = if (controller.selectedType == ImageFitSelectedType.RATIO) {
                ContextCompat.getColor(context, R.color.colorSelectedBlue)
            } else {
                ContextCompat.getColor(context, R.color.white)
            }
        }
        // Views change only when a relevant bit was set, and each icon and its label always
        // receive the same colour.
        if (controllerDirtyFlags != 0L) {
            this.backgroundTextureView.visibility = backgroundVisibleGone
            this.borderScaleView.visibility = borderScaleVisibleGone
            setImageTint(this.iconRatio, ratioTextColor)
            this.labelRatio.setTextColor(ratioTextColor)
            setImageTint(this.iconBackground, backgroundTextColor)
            this.labelBackground.setTextColor(backgroundTextColor)
            this.aspectRatioRecyclerView.visibility = ratioRecyclerViewVisibleGone
        }
    }

    /**
     * 0x2 falls inside the 0x3 mask, so the next pass rewrites every view even if setController
     * was never called.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * State arrives only through setController, and no variable id or observable field is handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {

        /**
         * Maps the two layout ids to slots 8 and 9 of the mapBindings array, where the constructor
         * expects LinearLayouts.
         */
        private val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.layoutAspectRatio, 8)
            sViewsWithIds.put(R.id.layoutBackground, 9)
        }
    }

}
