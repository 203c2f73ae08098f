/*
 * Binds two view states onto the image-fit screen. A toolbar title state picks the title text, and
 * a background state decides whether the bottom bar and a label show. Each setter stores its
 * state, ORs in its own bit (0x2 title, 0x1 background) and requests a rebind. executeBindings
 * swaps the flags to zero under lock and updates only the views whose bit, or the invalidate-all
 * bit 0x4, was set.
 */
package app.imagefit.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.imagefitlib.ImageFitFragmentViewState
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.FitToolbarTitleViewState
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.PositionedTextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import pro.AppProChecker

class ImageFitControllerBinding : ImageFitBackgroundBinding {
    private var dirtyFlags = -1L
    val labelView: AppCompatTextView

    /**
     * Ten slots are mapped, and the private constructor casts them by index. The layout and
     * sViewsWithIds must keep these positions.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : super(
        bindingComponent,
        root,
        bindings[8] as BackgroundView,
        bindings[9] as ImageFitCompoundView,
        bindings[6] as AppCompatImageView,
        bindings[5] as RelativeLayout,
        bindings[7] as LinearLayout,
        bindings[2] as LinearLayout,
        bindings[1] as AppCompatTextView
    ) {
        this.bottomBar.tag = null
        (bindings[0] as CoordinatorLayout).tag = null
        this.labelView = bindings[3] as AppCompatTextView
        this.labelView.tag = null
        this.titleView.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            // 0x4 is the invalidate-all bit, so the first pass writes both the visibility and the
            // title.
            dirtyFlags = 0x4L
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

    override fun setCompoundState(compoundState: FitToolbarTitleViewState?) {
        this.mCompoundState = compoundState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x2L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    override fun setBackgroundState(backgroundState: ImageFitFragmentViewState?) {
        this.mBackgroundState = backgroundState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps bits set by a concurrent
            // setter for the next pass.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val backgroundState = this.mBackgroundState
        val compoundState = this.mCompoundState

        // Example: after only setCompoundState the flags are 0x2. This mask gives 0, so the bottom
        // bar keeps its visibility, while the title mask 0x6 gives 0x2 and the title is rewritten.
        val backgroundDirtyFlags = dirtyFlags and 0x5L
        val flagVisibleGone: Int
        if (backgroundDirtyFlags != 0L && backgroundState != null) {
            val context = root.context
            val backgroundModel = backgroundState.backgroundModel
            // Shown only for a premium texture while the user is not pro
            flagVisibleGone =
                if (backgroundModel !is PositionedTextureItemViewState ||
                    !backgroundModel.textureItemViewState.textureDataModel.texture.isPremium ||
                    AppProChecker.isAppPro(context)
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
        } else {
            // With no background state yet, both views stay visible.
            flagVisibleGone = View.VISIBLE
        }

        val compoundDirtyFlags = dirtyFlags and 0x6L
        // Stays null when no title state is set, and the title then receives no text.
        var label: String? = null
        if (compoundDirtyFlags != 0L && compoundState != null) {
            val context = root.context
            val selectedType = compoundState.selectedType

            // The when is an exhaustive expression over the enum, so a new ImageFitSelectedType
            // constant will not compile until it gets a label here.
            label = when (selectedType) {
                ImageFitSelectedType.RATIO -> context.getString(R.string.fit_lib_aspect)
                ImageFitSelectedType.BACKGROUND -> context.getString(R.string.pip_lib_background)
                ImageFitSelectedType.BORDER -> context.getString(R.string.border)
            }
        }

        if (backgroundDirtyFlags != 0L) {
            // Both views always share one visibility.
            this.bottomBar.visibility = flagVisibleGone
            this.labelView.visibility = flagVisibleGone
        }
        if (compoundDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleView, label)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L
        }
        requestRebind()
    }

    /**
     * State enters only through setCompoundState and setBackgroundState, and no variable id or
     * observable field is handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /**
         * Pins six layout ids to slots 4–9 of the mapBindings array. Slots 0–3 hold the root,
         * title, linear layout and label cast in the constructor.
         */
        private val sViewsWithIds = SparseIntArray()
        init {
            sViewsWithIds.put(R.id.appBarLayout, 4)
            sViewsWithIds.put(R.id.layoutAppBarActions, 5)
            sViewsWithIds.put(R.id.imageViewBack, 6)
            sViewsWithIds.put(R.id.layoutApply, 7)
            sViewsWithIds.put(R.id.backgroundView, 8)
            sViewsWithIds.put(R.id.imageFitCompoundView, 9)
        }
    }

}
