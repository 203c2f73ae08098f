/*
 * Binds the portrait editing screen: four setters store segmentation, tab, overlay and onboarding
 * states, and each raises its own dirty bit (0x1, 0x2, 0x4, 0x8), while 0x10 marks the first bind.
 * executeBindings clears the flags under the lock, derives visibilities and a title from the dirty
 * states, then writes only the views whose masks meet the flags. The secondary constructor maps 16
 * layout slots, using sViewsWithIds for views found by id, and the private constructor hands nine
 * of them to the base binding.
 */
package app.portrait

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.portraitlib.PortraitCropBitmapCreateViewState
import com.elvalia.portraitlib.PortraitOverlayView
import com.elvalia.portraitlib.PortraitSaveViewState
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.PortraitToolbarTitleViewState
import com.elvalia.portraitlib.R
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.portraitlib.SegmentationLoadingViewState
import com.elvalia.portraitlib.util.onboarding.OnboardingGestureView
import com.elvalia.portraitlib.view.main.PortraitControllerView
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import widgetutils.setProgressTint

class PortraitOverlayBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    PortraitBaseBinding(bindingComponent,root
        , bindings[11] as AppCompatImageView
        , bindings[5] as AppCompatImageView
        , bindings[6] as AppCompatImageView
        , bindings[2] as LinearLayout
        , bindings[7] as LinearLayout
        , bindings[3] as LinearLayout
        , bindings[14] as OnboardingGestureView
        , bindings[13] as PortraitOverlayView
        , bindings[15] as PortraitControllerView
    ) {
    /**
     * Starts with all bits set; init replaces the value with 0x10 for the first bind.
     */
    private var mDirtyFlags = (-1).toLong()
    val title: AppCompatTextView
    val progress: ProgressBar
    val progressSecondary: ProgressBar

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * Each setter stores its state before raising its bit, so the requested rebind reads the new
     * value.
     */
    public override fun setOverlayItem(OverlayItem: PortraitCropBitmapCreateViewState?) {
        mOverlayItem = OverlayItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }

    public override fun setSegmentationItem(SegmentationItem: SegmentationLoadingViewState?) {
        mSegmentationItem = SegmentationItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(12)
        super.requestRebind()
    }

    public override fun setOnboardingItem(OnboardingItem: PortraitSaveViewState?) {
        mOnboardingItem = OnboardingItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(17)
        super.requestRebind()
    }

    public override fun setTabItem(TabItem: PortraitToolbarTitleViewState?) {
        mTabItem = TabItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(22)
        super.requestRebind()
    }

    protected override fun executeBindings() {
        // Taking and zeroing the flags under the lock lets setters called mid-bind schedule
        // another pass.
        val dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        // The fields are copied to locals once, so the whole pass works from one snapshot of the
        // four states.
        val segmentationItem = mSegmentationItem
        val tabItem = mTabItem
        val overlayItem = mOverlayItem
        val onboardingItem = mOnboardingItem

        // GONE unless the segmentation result is still in progress
        var segmentationItemGoneUnless = View.VISIBLE
        // 0x1d combines the segmentation, overlay, onboarding and first-bind bits; a null state,
        // or one still in Progress, stays VISIBLE.
        if (dirtyFlags and 0x1dL != 0L && segmentationItem != null
            && segmentationItem.segmentationResult !is SegmentationResult.Progress
        ) {
            segmentationItemGoneUnless = View.GONE
        }

        var descriptionString: String? = null
        // 0x12 is the tab bit plus the first bind; with no tab item, the title is set to null.
        if (dirtyFlags and 0x12L != 0L && tabItem != null) {
            val context = root.context
            descriptionString = when (tabItem.portraitSegmentationType) {
                PortraitSegmentationType.PORTRAIT_OVERLAY -> context.getString(R.string.portrait)
                PortraitSegmentationType.PORTRAIT_COLOR -> context.getString(R.string.text_lib_menu_color)
            }
        }

        var overlayItemGoneUnless = View.VISIBLE
        // An overlay state counts as GONE unless its resultResource is present and successful.
        if (dirtyFlags and 0x15L != 0L && overlayItem != null) {
            val resultResource = overlayItem.resultResource
            if (resultResource == null || !resultResource.isSuccess()) {
                overlayItemGoneUnless = View.GONE
            }
        }

        var onboardingItemGoneUnless = View.VISIBLE
        var onboardingImageVisibility = View.VISIBLE
        if (dirtyFlags and 0x19L != 0L) {
            if (onboardingItem != null) {
                val resultResource = onboardingItem.resultResource
                if (resultResource == null || !resultResource.isSuccess()) {
                    onboardingItemGoneUnless = View.GONE
                }
            }
            // onboardingImage is the inverse case: it becomes INVISIBLE only once the onboarding
            // result has succeeded, and stays VISIBLE otherwise.
            if (dirtyFlags and 0x18L != 0L && onboardingItem != null) {
                val resultResource = onboardingItem.resultResource
                if (resultResource != null && resultResource.isSuccess()) {
                    onboardingImageVisibility = View.INVISIBLE
                }
            }
        }

        // Both derived flags only ever take VISIBLE or GONE, so != VISIBLE here means GONE.
        if (dirtyFlags and 0x19L != 0L) {
            // Shown only while both the onboarding and the segmentation states are gone
            this.overlayControls.visibility =
                if (onboardingItemGoneUnless != View.VISIBLE && segmentationItemGoneUnless != View.VISIBLE) View.VISIBLE else View.INVISIBLE
            this.overlayPlaceholder.visibility =
                if (onboardingItemGoneUnless != View.VISIBLE && segmentationItemGoneUnless != View.VISIBLE) View.VISIBLE else View.INVISIBLE
            // The hint is the complement: it is GONE only when both flags are GONE, as with a
            // failed onboarding result and a segmentation past Progress, and VISIBLE otherwise.
            this.overlayHint.visibility =
                if (onboardingItemGoneUnless == View.GONE && segmentationItemGoneUnless == View.GONE) View.GONE else View.VISIBLE
        }
        if (dirtyFlags and 0x18L != 0L) {
            this.onboardingImage.visibility = onboardingImageVisibility
        }
        // The container hides only when both the overlay and segmentation flags are GONE; for
        // example, a successful overlay result keeps it VISIBLE even after segmentation ends.
        if (dirtyFlags and 0x15L != 0L) {
            this.segmentationContainer.visibility =
                if (overlayItemGoneUnless != View.GONE || segmentationItemGoneUnless != View.GONE) View.VISIBLE else View.GONE
        }
        if (dirtyFlags and 0x12L != 0L) {
            TextViewBindingAdapter.setText(this.title, descriptionString)
        }
        // Tinting both progress bars white depends on no state, so it runs only on the first bind
        // or after invalidateAll.
        if (dirtyFlags and 0x10L != 0L) {
            setProgressTint(
                this.progress,
                ViewDataBinding.getColorFromResource(this.progress, R.color.color_white)
            )
            setProgressTint(
                this.progressSecondary,
                ViewDataBinding.getColorFromResource(this.progressSecondary, R.color.color_white)
            )
        }
    }

    /**
     * Setting all bits recomputes every derived value, including the tint that only 0x10 triggers.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = -1L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        /**
         * Gives mapBindings the slot numbers 9 to 15 for views looked up by layout id.
         */
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.appBarLayout, 9)
            sViewsWithIds.put(R.id.layoutAppBarActions, 10)
            sViewsWithIds.put(R.id.imageViewBack, 11)
            sViewsWithIds.put(R.id.overlayViewContainer, 12)
            sViewsWithIds.put(R.id.overlayView, 13)
            sViewsWithIds.put(R.id.onBoardingGestureView, 14)
            sViewsWithIds.put(R.id.portraitControllerView, 15)
        }
    }

    /**
     * mapBindings returns 16 slots, which the private constructor casts into the base and local
     * view properties.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds
        )
    )

    /**
     * Runs after the base constructor, so the base view properties already hold their casts; their
     * tags are cleared and the remaining slots are cast here.
     */
    init {
        overlayControls.tag = null
        overlayPlaceholder.tag = null
        onboardingImage.tag = null
        segmentationContainer.tag = null
        overlayHint.tag = null
        (bindings[0] as RelativeLayout).tag = null
        title = bindings[1] as AppCompatTextView
        title.tag = null
        progress = bindings[4] as ProgressBar
        progress.tag = null
        progressSecondary = bindings[8] as ProgressBar
        progressSecondary.tag = null
        // Registering on the root and setting 0x10 makes the first executeBindings compute every
        // mask-guarded value, since each mask includes 0x10.
        root.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            mDirtyFlags = 0x10L
        }
        super.requestRebind()
    }
}
