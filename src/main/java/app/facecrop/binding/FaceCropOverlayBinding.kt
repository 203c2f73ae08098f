/*
 * Binds a fragment view state and a crop state onto the face-crop overlay. The view state drives
 * the colored width and height labels and a hint whose text and color follow its conditions. The
 * crop state swaps the action views for loading views while a crop is IN_PROGRESS. Each setter
 * stores its value, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then takes
 * and clears the bits under the object's lock and refreshes only the groups they cover: bit 1 the
 * view state, bit 2 the crop state, and bit 4 everything plus the white progress tint.
 */
package app.facecrop.binding

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.TextJoiner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import widgetutils.setProgressTint
import com.elvalia.superapplib.SuperAppViewIds
import app.facecrop.BitmapCropViewState
import app.facecrop.FaceCropFragmentViewState
import kotlin.math.roundToInt
import com.elvalia.facecroplib.Conditions
import com.elvalia.facecroplib.R
import com.elvalia.facecroplib.facecropview.FaceCropView
import com.elvalia.facecroplib.state.BitmapCropState

/**
 * Casts fixed slots of the array filled by ViewDataBinding.mapBindings into the views the base
 * class expects; a layout with another view type in any of these slots fails here with a
 * ClassCastException.
 */
class FaceCropOverlayBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FaceCropBinding(
    bindingComponent,
    root,
    bindings[2] as AppCompatTextView,
    bindings[1] as AppCompatTextView,
    bindings[12] as FaceCropView,
    bindings[5] as FrameLayout,
    bindings[3] as AppCompatImageView,
    bindings[10] as AppCompatImageView,
    bindings[6] as TextView
) {
    /**
     * Pending-refresh bits, read and written only inside synchronized(this); 0 means the views
     * already match the stored values.
     */
    var mDirtyFlags: Long = -1L
    val loadingProgressBar: ProgressBar
    val loadingContainer: FrameLayout
    val secondLoadingProgressBar: ProgressBar
    val cropButton: FrameLayout = bindings[13] as FrameLayout
    val actionContainer: FrameLayout get() = cropButton
    val actionIcon: AppCompatImageView = bindings[14] as AppCompatImageView

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds))

    /**
     * Stores this binding on root under SuperAppViewIds.dataBinding and marks a full refresh (4),
     * so the first executeBindings fills every view group.
     */
    init {
        cancelText.tag = null
        confirmText.tag = null
        actionContainer.tag = null
        actionIcon.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        loadingProgressBar = bindings[4] as ProgressBar
        loadingProgressBar.tag = null
        loadingContainer = bindings[7] as FrameLayout
        loadingContainer.tag = null
        secondLoadingProgressBar = bindings[8] as ProgressBar
        secondLoadingProgressBar.tag = null
        hintText.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            } else return false
        }

    }

    override fun setViewState(faceCropFragmentViewState: FaceCropFragmentViewState?) {
        mViewState = faceCropFragmentViewState
        synchronized(this) {
            // Bit 1 passes the 5 mask but not the 6 mask (1 and 6 is 0), so a new view state
            // redraws the labels and hint and leaves the loading and action visibility alone.
            mDirtyFlags = mDirtyFlags or 0x1
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    override fun setListener(bitmapCropViewState: BitmapCropViewState?) {
        mListener = bitmapCropViewState
        synchronized(this) {
            // Bit 2 passes only the 6 mask, so a new crop state changes visibility and the texts
            // keep their last values.
            mDirtyFlags = mDirtyFlags or 0x2
        }
        notifyPropertyChanged(5)
        requestRebind()
    }


    /**
     * Sets the bits to 4 instead of ORing; 4 passes the 5, 6 and 4 masks, so the next pass
     * rebuilds every group.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    /**
     * Returns false for every id, so the bound values can be set only through the typed setters.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun executeBindings() {
        // Reading and zeroing the bits in one locked block means a setter running on another
        // thread during this pass sets a fresh bit and gets its own rebind instead of being lost.
        val dirtyFlags: Long = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val fragmentViewState = mViewState
        val viewState = mListener
        val dirtyFlag = dirtyFlags and 5L
        var actionVisibility = 0
        val hintColor: Int
        val widthText: SpannableString?
        val heightText: SpannableString?
        val hintValue: String?
        if (dirtyFlag != 0L && fragmentViewState != null) {
            val colorContext = root.context
            // Only Conditions.SUCCESS takes the success color; NONE and every warning condition
            // take the warning color.
            hintColor = when (fragmentViewState.conditions) {
                Conditions.SUCCESS -> ContextCompat.getColor(colorContext, R.color.facecroplib_success_color)
                else -> ContextCompat.getColor(colorContext, R.color.facecroplib_warning_color)
            }

            val widthContext = root.context
            val width = fragmentViewState.cropWidth
            // A NaN width gives an empty label and a null width counts as 0, giving W 0; otherwise
            // the rounded width is scaled by inSampleSize, so 120.4 with inSampleSize 2 rounds to
            // 120 and shows W 240.
            if (width != null && width.isNaN()) {
                widthText = SpannableString("")
            } else {
                val roundedWidth = if (width != null) width.roundToInt() else 0
                val widthValue = (fragmentViewState.inSampleSize * roundedWidth).toString()
                // The text is "W " followed by the value. Span 0 to 1 colors the letter, and span
                // 1 to the end colors the space and the number. Flag
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge takes neither
                // color.
                val widthSpannable = SpannableString(TextJoiner.join("W ", widthValue))
                widthSpannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(widthContext, R.color.facecroplib_width_height_letter_color)
                    ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                widthSpannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(widthContext, R.color.facecroplib_width_height_color)),
                    1, widthSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                widthText = widthSpannable
            }

            val heightContext = root.context
            // Height follows the width rules with an H prefix: 99.6 with inSampleSize 4 rounds to
            // 100 and shows H 400.
            val height = fragmentViewState.cropHeight
            if (height != null && height.isNaN()) {
                heightText = SpannableString("")
            } else {
                val roundedHeight = if (height != null) height.roundToInt() else 0
                val heightValue = (fragmentViewState.inSampleSize * roundedHeight).toString()
                val heightSpannable = SpannableString(TextJoiner.join("H ", heightValue))
                heightSpannable.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(heightContext, R.color.facecroplib_width_height_letter_color)
                    ), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                heightSpannable.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(heightContext, R.color.facecroplib_width_height_color)),
                    1, heightSpannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                heightText = heightSpannable
            }

            val textContext = root.context
            // The when has no else, so it must cover every Conditions value; NONE leaves the hint
            // empty and SUCCESS shows the platform ok string.
            hintValue = when (fragmentViewState.conditions) {
                Conditions.NONE -> ""
                Conditions.SUCCESS -> textContext.resources.getString(android.R.string.ok)
                Conditions.FACE_IS_OUTSIDE -> textContext.resources.getString(R.string.warning_face_is_outside)
                Conditions.ZOOM_OUT_MORE -> textContext.resources.getString(R.string.warning_zoom_out_more)
                Conditions.ZOOM_IN_MORE -> textContext.resources.getString(R.string.warning_zoom_in_more)
            }
        } else {
            // Reached when the view state is null or neither bit 1 nor bit 4 is set; in the null
            // case the labels and hint are cleared and the hint color becomes 0.
            widthText = null
            hintColor = 0
            hintValue = null
            heightText = null
        }
        val cropStateDirtyFlag = dirtyFlags and 6L
        val loadingVisibility: Int
        // With bit 2 or 4 set but a null crop state, both visibilities stay 0, which is
        // View.VISIBLE, so the action and loading views all show.
        if (cropStateDirtyFlag != 0L && viewState != null) {
            loadingVisibility = when (viewState.bitmapCropState) {
                // The loading views show only while the crop is IN_PROGRESS, and the action views hide
                // then.
                BitmapCropState.IN_PROGRESS -> View.VISIBLE
                else -> View.GONE
            }
            when (viewState.bitmapCropState) {
                BitmapCropState.IN_PROGRESS -> actionVisibility = View.GONE
                else -> {}
            }
        } else {
            loadingVisibility = 0
        }
        if (dirtyFlag != 0L) {
            TextViewBindingAdapter.setText(cancelText, heightText)
            TextViewBindingAdapter.setText(confirmText, widthText)
            TextViewBindingAdapter.setText(hintText, hintValue)
            hintText.setTextColor(hintColor)
        }
        if (cropStateDirtyFlag != 0L) {
            // secondLoadingProgressBar is not set here and keeps its layout visibility; it only
            // receives the tint below.
            actionContainer.visibility = actionVisibility
            actionIcon.visibility = actionVisibility
            loadingProgressBar.visibility = loadingVisibility
            loadingContainer.visibility = loadingVisibility
        }
        // The tint uses no bound value, so it runs only on a full refresh, the first pass after
        // init or after invalidateAll.
        if ((dirtyFlags and 4L) != 0L) {
            val white = android.R.color.white
            setProgressTint(loadingProgressBar, ViewDataBinding.getColorFromResource(loadingProgressBar, white))
            setProgressTint(secondLoadingProgressBar, ViewDataBinding.getColorFromResource(secondLoadingProgressBar, white))
        }
    }


    companion object {
        /**
         * Maps ids of views without binding tags to the slots mapBindings puts them in;
         * faceCropView lands in slot 12, which the constructor casts to FaceCropView.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appBarLayout, 9)
            sViewsWithIds.put(R.id.imageViewCancel, 10)
            sViewsWithIds.put(R.id.layoutBitmapSizeDisplayer, 11)
            sViewsWithIds.put(R.id.faceCropView, 12)
        }

    }

}
