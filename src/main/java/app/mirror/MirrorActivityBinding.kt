/*
 * Data-binding class for the image mirror screen. It maps the inflated layout's views, holds two
 * bound variables and pushes their values into the views when a rebind runs. Each setter sets a
 * bit in mDirtyFlags (item 0x1, config 0x2, 0x4 meaning all) and requests a rebind.
 * executeBindings takes and clears the flags under a lock and updates only the views tied to the
 * set bits. The item picks which of the photo and mirror views is visible. The config feeds the
 * flip and rotate lists and sets the tab indicator color.
 */
package app.mirror

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.library.R
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragmentViewState
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView
import com.elvalia.imagemirrorlib.ui.view.MirrorView
import com.elvalia.imagemirrorlib.util.view.NonSwipeViewPager
import mirror.MirrorViewIds

class MirrorActivityBinding : FragmentImageMirrorBinding {

    /**
     * Starting at -1, with all bits set, makes the binding count as pending until the constructor
     * narrows it to 0x4.
     */
    private var mDirtyFlags: Long = -1;

    /**
     * mapBindings collects 14 views into slots. sViewsWithIds places id-only views in slots 6 to
     * 13, and the private constructor reads the views from these slots.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds))

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[8] as AppCompatImageView,
        bindings[1] as AppCompatImageView,
        bindings[10] as LinearLayout,
        bindings[4] as MirrorListView,
        bindings[5] as MirrorListView,
        bindings[2] as MirrorView,
        bindings[3] as TabLayout,
        bindings[13] as NonSwipeViewPager
    ) {
        this.mDirtyFlags = -1
        this.imageViewPhoto.setTag(null)
        val mboundView0 = bindings[0] as RelativeLayout
        mboundView0.setTag(null)
        this.mirrorListViewFlip.setTag(null)
        this.mirrorListViewRotate.setTag(null)
        this.mirrorView.setTag(null)
        this.tabLayout.setTag(null)
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // 0x4 matches both masks in executeBindings (0x5 and 0x6), so the first pass updates
            // every bound view.
            mDirtyFlags = 0x4L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun setMirrorConfig(
        mirrorConfig: MirrorConfigViewState?
    ) {
        this.mirrorConfig = mirrorConfig
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        // 13 and 24 are the same variable ids that setVariable routes to these two setters.
        super.notifyPropertyChanged(13)
        super.requestRebind()
    }

    override fun setMirrorItem(mirrorItem: ImageMirrorFragmentViewState?) {
        this.mirrorItem = mirrorItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        when (variableId) {
            13 -> setMirrorConfig(value as MirrorConfigViewState?)
            24 -> setMirrorItem(value as ImageMirrorFragmentViewState?)
            else -> return false
        }
        return true
    }

    /**
     * No observable fields are tracked, so field changes never cause a rebind here.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val mirrorItem = this.mirrorItem
        val mirrorConfig = this.mirrorConfig
        var applyVisibility = 0
        var mirrorListViewCount = 0
        // 0x5 covers the item bit and the all bit. For example, after only setMirrorConfig the
        // flags are 0x2, so 0x2 and 0x5 gives 0 and visibility is left alone.
        val colorApply = 0x5L and dirtyFlags
        var mirrorListView = 0

        if (colorApply != 0L) {
            if (mirrorItem != null) {
                mirrorListView = mirrorItem.selectedMirror.mirrorPreview.mirrorId
                // mirrorId -1 shows imageViewPhoto and hides mirrorView; any other id does the reverse.
                // With a null item both stay 0, which is View.VISIBLE.
                applyVisibility = if (mirrorListView != -1) View.VISIBLE else View.GONE
                mirrorListViewCount = if (mirrorListView == -1) View.VISIBLE else View.GONE
            }
        }
        // 0x6 covers the config bit and the all bit. With a null config the color stays 0, so the
        // tab indicator gets color 0 while the list views keep their old data.
        val color = 0x6L and dirtyFlags
        var mirrorListView1Color = 0
        if (color != 0L && mirrorConfig != null) {
            mirrorListView1Color = ContextCompat.getColor(root.context, mirrorConfig.mirrorConfigData.accentColorRes)
        }
        if (colorApply != 0L) {
            this.imageViewPhoto.setVisibility(mirrorListViewCount)
            this.mirrorView.setVisibility(applyVisibility)
        }
        if ((color) != 0L) {
            if (mirrorConfig != null) {
                this.mirrorListViewFlip.setMirrorConfigData(mirrorConfig)
                this.mirrorListViewRotate.setMirrorConfigData(mirrorConfig)
            }
            (tabLayout).setSelectedTabIndicatorColor(mirrorListView1Color)
        }
    }

    companion object {

        /**
         * Gives slots to views that have an id but no binding expression; slots 8, 10 and 13 are
         * then passed to the base class.
         */
        private val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(MirrorViewIds.appBarLayout, 6)
            sViewsWithIds.put(MirrorViewIds.layoutAppBarActions, 7)
            sViewsWithIds.put(MirrorViewIds.imageViewBack, 8)
            sViewsWithIds.put(MirrorViewIds.toolbarTitle, 9)
            sViewsWithIds.put(MirrorViewIds.layoutApply, 10)
            sViewsWithIds.put(MirrorViewIds.layoutImages, 11)
            sViewsWithIds.put(MirrorViewIds.layoutBottom, 12)
            sViewsWithIds.put(MirrorViewIds.viewPager, 13)
        }
    }
}
