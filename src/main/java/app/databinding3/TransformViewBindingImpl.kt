/*
 * Binds the transform panel layout to an ImageTransformViewState. It tints the rotate and flip
 * buttons and recolors their three labels, choosing a selected or unselected color from the
 * state's transformationType flags. Views are pulled once into an indexed array by mapBindings and
 * sViewsWithIds. Most go to the base class; the three labels stay here. A dirty-flag bitmask, read
 * and written under synchronized(this), records whether the state changed (0x1) or a full rebind
 * is due (0x2). bindState and invalidateAll set bits and request a rebind, and executeBindings
 * takes the bits, clears them and recolors.
 */
package app.databinding3

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.NonNull
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.imagetransformlib.ui.ImageTransformViewState
import com.elvalia.imagetransformlib.ui.view.AngleTextView
import com.elvalia.imagetransformlib.ui.view.AngleView
import com.elvalia.imagetransformlib.ui.view.TransformView
import androidx.core.content.ContextCompat
import com.elvalia.imagetransformlib.R
import com.elvalia.superapplib.SuperAppViewIds
import widgetutils.setImageTint

class TransformViewBindingImpl : TransformPanelBinding {

    /**
     * The label views live only in this class; they are assigned from binding slots 2, 4 and 6 in
     * the private constructor.
     */
    @NonNull
    private val horizontalLabel: AppCompatTextView

    @NonNull
    private val rotationLabel: AppCompatTextView

    @NonNull
    private val verticalLabel: AppCompatTextView

    // 0x1: state changed, 0x2: full rebind requested
    private var mDirtyFlags: Long = -1

    /**
     * mapBindings fills a 20-slot array from the root's views. Slots 7 to 19 come from the ids in
     * sViewsWithIds; the lower slots come from the layout's binding tags.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        @NonNull root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds))

    /**
     * Casts fixed array slots to view types, so a layout whose slots hold other view classes fails
     * here with a ClassCastException.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, @NonNull root: View, bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[13] as AngleTextView,  // angleTextView: AngleTextView,
        bindings[15] as AngleView,  // angleView: AngleView,
        bindings[8] as AppCompatImageView,  // imageViewBack: AppCompatImageView,
        bindings[1] as AppCompatImageView,  // rotateRightButton: AppCompatImageView,
        bindings[3] as AppCompatImageView,  // flipHorizontalButton: AppCompatImageView,
        bindings[5] as AppCompatImageView,  // flipVerticalButton: AppCompatImageView,
        bindings[10] as LinearLayout,  // layoutApply: LinearLayout,
        bindings[17] as LinearLayout,  // layoutTransformHorizontal: LinearLayout,
        bindings[18] as LinearLayout,  // layoutTransformRotation: LinearLayout,
        bindings[19] as LinearLayout,  // layoutTransformVertical: LinearLayout,
        bindings[11] as TransformView  // transformView: TransformView
    ) {
        // Clears the binding tags on views that carry them, once they have been captured.
        rotateRightButton!!.setTag(null)
        flipHorizontalButton!!.setTag(null)
        flipVerticalButton!!.setTag(null)
        (bindings[0] as RelativeLayout).setTag(null)
        horizontalLabel = bindings[2] as AppCompatTextView
        horizontalLabel.setTag(null)
        rotationLabel = bindings[4] as AppCompatTextView
        rotationLabel.setTag(null)
        verticalLabel = bindings[6] as AppCompatTextView
        verticalLabel.setTag(null)
        // Stores this binding on the root under SuperAppViewIds.dataBinding so it can be retrieved
        // from the root view.
        root.setTag(SuperAppViewIds.dataBinding, this)
        // Marking 0x2 before requestRebind makes the first executeBindings pass the 0x3 check even
        // before any state is bound.
        synchronized(this) { mDirtyFlags = 0x2 }
        requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        // Snapshot and reset happen under one lock, so a bindState arriving during recoloring sets
        // a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0x0
        }
        // Reads state once, so the whole pass works on one state object.
        val _state: ImageTransformViewState? = state
        var colorFlipHorizontalButton = 0
        var colorHorizontalLabel = 0
        var colorFlipVerticalButton = 0
        var colorRotateRightButton = 0
        var colorRotationLabel = 0
        var colorVerticalLabel = 0
        // Example: after bindState, dirtyFlags is 0x1, and 0x1 and 0x3 is 1, so colors are
        // resolved. With a null state they all stay 0.
        if (dirtyFlags and 0x3 != 0L && _state != null) {
            val context: Context = root.context
            // Each of the six colors is picked between the selected and unselected tint resources
            // by one boolean of transformationType.
            colorFlipHorizontalButton = if (_state.transformationType.isRotational) {
                ContextCompat.getColor(context, R.color.image_transform_lib_selected_tint_color)
            } else {
                ContextCompat.getColor(context, R.color.image_transform_lib_unselected_tint_color)
            }
            if (_state.transformationType.isHorizontal) {
                colorHorizontalLabel = ContextCompat.getColor(context, R.color.image_transform_lib_selected_tint_color)
            } else {
                colorHorizontalLabel = ContextCompat.getColor(context, R.color.image_transform_lib_unselected_tint_color)
            }
            if (_state.transformationType.isVertical) {
                colorFlipVerticalButton = ContextCompat.getColor(context, R.color.image_transform_lib_selected_tint_color)
            } else {
                colorFlipVerticalButton = ContextCompat.getColor(context, R.color.image_transform_lib_unselected_tint_color)
            }
            if (_state.transformationType.isHorizontal) {
                colorRotateRightButton = ContextCompat.getColor(context, R.color.image_transform_lib_selected_tint_color)
            } else {
                colorRotateRightButton = ContextCompat.getColor(context, R.color.image_transform_lib_unselected_tint_color)
            }
            if (_state.transformationType.isRotational) {
                colorRotationLabel = ContextCompat.getColor(context, R.color.image_transform_lib_selected_tint_color)
            } else {
                colorRotationLabel = ContextCompat.getColor(context, R.color.image_transform_lib_unselected_tint_color)
            }
            if (_state.transformationType.isVertical) {
                colorVerticalLabel = ContextCompat.getColor(context, R.color.image_transform_lib_selected_tint_color)
            } else {
                colorVerticalLabel = ContextCompat.getColor(context, R.color.image_transform_lib_unselected_tint_color)
            }
        }
        // This check does not look at the state, so after invalidateAll with a null state every
        // view still receives color 0.
        if (dirtyFlags and 0x3 != 0L) {
            setImageTint(rotateRightButton!!, colorRotateRightButton)
            setImageTint(this.flipHorizontalButton, colorFlipHorizontalButton)
            setImageTint(this.flipVerticalButton, colorFlipVerticalButton)
            horizontalLabel.setTextColor(colorHorizontalLabel)
            rotationLabel.setTextColor(colorRotationLabel)
            verticalLabel.setTextColor(colorVerticalLabel)
        }
    }

    /**
     * Reports pending work whenever any dirty bit is set, until executeBindings resets the mask to
     * 0.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else {
                return false
            }
        }
    }

    /**
     * Assigns 0x2 instead of OR-ing it in; 0x2 alone already satisfies executeBindings' 0x3 test.
     */
    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 0x2 }
        requestRebind()
    }

    /**
     * Any other id returns false so the caller knows the variable was not handled here.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // 24 is the state variable, as bindState notifies.
        if (variableId == 24) {
            bindState(variable as ImageTransformViewState?)
            return true
        }
        return false
    }

    /**
     * No observable fields are registered, so field changes never trigger a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Stores the state, marks 0x1 under the lock, notifies listeners of property 24, then
     * schedules executeBindings.
     */
    override fun bindState(state: ImageTransformViewState?) {
        this.state = state
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    companion object {
        /**
         * Maps layout view ids to their slot in the mapBindings array; the private constructor
         * reads slots 8, 10, 11, 13, 15, 17, 18 and 19 from these.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(R.id.appBarLayout, 7)
            put(R.id.imageViewBack, 8)
            put(R.id.toolbarTitle, 9)
            put(R.id.layoutApply, 10)
            put(R.id.transformView, 11)
            put(R.id.layoutBottom, 12)
            put(R.id.angleTextView, 13)
            put(R.id.layoutAngleView, 14)
            put(R.id.angleView, 15)
            put(R.id.layoutTransformControl, 16)
            put(R.id.layoutTransformHorizontal, 17)
            put(R.id.layoutTransformRotation, 18)
            put(R.id.layoutTransformVertical, 19)
        }
    }
}
