/*
 * Turns a sticker market detail state into the detail screen: preview and cover images, category
 * name, a pro badge, an action button, and a progress block with bar and percentage text. The
 * download status picks the mode. While LOADING, the button is hidden and unclickable and the
 * progress block shows; otherwise the button shows with a label chosen from the status or the
 * item. setState stores the state and sets a dirty bit. executeBindings takes and clears the bits
 * under the lock, then computes and writes every value in one pass; invalidateAll forces that
 * pass.
 */
package app.market.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.common.AvailableType
import androidx.core.content.ContextCompat
import app.imageload.loadImage
import binding.EraserProgressState
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragmentViewState
import pro.AppProChecker
import androidx.databinding.adapters.TextViewBindingAdapter

// The bound views are mapped once and shared between the super call and this class.
class StickerDetailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : EraserProgressState(
    bindingComponent,
    root,
    bindings[11] as AppCompatImageView,
    bindings[1] as ShapeableImageView,
    bindings[4] as LinearLayout,
    bindings[7] as RelativeLayout,
    bindings[2] as AppCompatTextView
) {
        /**
         * Pending-work bits: 0x1 after setState, 0x2 after construction or invalidateAll. The
         * starting -1 holds every bit until init runs.
         */
        @JvmField
        var mDirtyFlags = -1L
        @JvmField
        val imageViewCover: AppCompatImageView = bindings[3] as AppCompatImageView
        @JvmField
        val proIcon: AppCompatImageView = bindings[5] as AppCompatImageView
        @JvmField
        val actionText: AppCompatTextView = bindings[6] as AppCompatTextView
        @JvmField
        val progressBar: ProgressBar = bindings[8] as ProgressBar
        @JvmField
        val textViewProgress: AppCompatTextView = bindings[9] as AppCompatTextView

        /**
         * Clears the tags mapBindings used, registers this binding on the root under
         * SuperAppViewIds.dataBinding and requests a first pass with bit 0x2.
         */
        init {
            this.imageViewPreview.setTag(null)
            this.layoutAction.setTag(null)
            this.layoutProgress.setTag(null)
            (bindings[0] as ConstraintLayout).setTag(null)
            imageViewCover.setTag(null)
            proIcon.setTag(null)
            actionText.setTag(null)
            progressBar.setTag(null)
            textViewProgress.setTag(null)
            this.textViewCategory.setTag(null)
            root.setTag(SuperAppViewIds.dataBinding, this)
            synchronized(this) {
                mDirtyFlags = 0x2L
            }
            requestRebind()
        }

        /**
         * mapBindings fills a 14-slot array; ids in sViewsWithIds land at their mapped slots.
         */
        constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds)
        )

        public override fun hasPendingBindings(): Boolean {
            synchronized(this) {
                return mDirtyFlags != 0L
            }
        }
        public override fun executeBindings() {
            val dirtyFlags: Long
            // Taking and zeroing the flags under one lock means a setState during the pass leaves
            // a new bit and gets its own rebind.
            synchronized(this) {
                dirtyFlags = mDirtyFlags
                mDirtyFlags = 0L
            }
            val state = this.state
            // 0x1 masked gives 1 and 0x2 gives 2, so both setState and invalidateAll lead to a
            // full rewrite.
            val stateDirty = dirtyFlags and 0x3L
            val buttonBackground: Drawable?
            val marketGroupPreviewImage: String?
            val progressLayoutVisibility: Int
            val proIconVisibility: Int
            val marketDetailCoverImage: String?
            val progress: Int
            val actionTextColor: Int
            val buttonVisibility: Int
            val progressText: String?
            val actionTextValue: String?
            val isButtonClickable: Boolean
            val categoryName: String?
            if (stateDirty != 0L && state != null) {
                val context = root.context
                val model = state.marketDetailModel
                // Null when there is no download data. A null status leaves the button clickable
                // and visible, and the label falls back to the item-based checks.
                val status = state.downloadFetchingData?.status
                isButtonClickable = status != Status.LOADING
                buttonBackground = if (status == Status.SUCCESS) {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_download)
                } else if (model.marketItem.isDownloaded) {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_download)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_download)
                }
                marketGroupPreviewImage = model.marketItem.marketGroupPreviewImage
                // The badge shows only when the status is not SUCCESS, the item is not downloaded,
                // the user is not pro, MarketConfig.enabled is false and the item is REWARDED or
                // PRO.
                proIconVisibility = if (status != Status.SUCCESS) {
                    if (!model.marketItem.isDownloaded && !AppProChecker.isAppPro(context) && !MarketConfig.enabled) {
                        when (model.marketItem.getAvailableType()) {
                            AvailableType.FREE -> View.GONE
                            AvailableType.REWARDED, AvailableType.PRO -> View.VISIBLE
                        }
                    } else {
                        View.GONE
                    }
                } else {
                    View.GONE
                }
                marketDetailCoverImage = model.marketItem.marketDetailCoverImage
                progress = state.progress
                actionTextColor = if (status == Status.SUCCESS) {
                    ContextCompat.getColor(context, R.color.marketlib_white)
                } else if (model.marketItem.isDownloaded) {
                    ContextCompat.getColor(context, R.color.marketlib_white)
                } else {
                    ContextCompat.getColor(context, R.color.marketlib_white)
                }
                // The two visibilities are exact opposites, so only one of the button and the
                // progress block shows at a time.
                buttonVisibility = if (status == Status.LOADING) View.GONE else View.VISIBLE
                progressLayoutVisibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
                categoryName = model.marketItem.categoryName
                // Percent sign first: a progress of 40 reads %40.
                progressText = "%" + state.progress
                // Status outranks the item. Otherwise the checks run downloaded, pro user,
                // MarketConfig, then item type. For example, a non-pro user on an undownloaded
                // REWARDED item with the config off gets unlock_for_free.
                actionTextValue = when (status) {
                    Status.SUCCESS -> context.getString(R.string.use)
                    Status.LOADING -> context.getString(R.string.downloading)
                    Status.ERROR -> context.getString(R.string.try_process_again)
                    else -> if (model.marketItem.isDownloaded) {
                        context.getString(R.string.use)
                    } else if (AppProChecker.isAppPro(context)) {
                        context.getString(R.string.free_download)
                    } else if (MarketConfig.enabled) {
                        context.getString(R.string.free_download)
                    } else {
                        when (model.marketItem.getAvailableType()) {
                            AvailableType.FREE -> context.getString(R.string.free_download)
                            AvailableType.REWARDED -> context.getString(R.string.unlock_for_free)
                            AvailableType.PRO -> context.getString(R.string.unlock_for_free)
                        }
                    }
                }
            } else {
                // With a null state both visibilities are 0, which is View.VISIBLE, so the button
                // and progress block both show. The button is not clickable, the progress is 0 and
                // the texts are null.
                progressLayoutVisibility = 0
                isButtonClickable = false
                buttonVisibility = 0
                actionTextColor = 0
                actionTextValue = null
                categoryName = null
                progressText = null
                buttonBackground = null
                marketGroupPreviewImage = null
                proIconVisibility = 0
                marketDetailCoverImage = null
                progress = 0
            }
            if (stateDirty != 0L) {
                // Null image URLs skip loading, so those views keep their previous images.
                marketGroupPreviewImage?.let { loadImage(this.imageViewPreview, it) }
                this.layoutAction.setBackground(buttonBackground)
                this.layoutAction.setClickable(isButtonClickable)
                this.layoutAction.setVisibility(buttonVisibility)
                this.layoutProgress.setVisibility(progressLayoutVisibility)
                marketDetailCoverImage?.let { loadImage(imageViewCover, it) }
                proIcon.setVisibility(proIconVisibility)
                TextViewBindingAdapter.setText(actionText, actionTextValue)
                actionText.setTextColor(actionTextColor)
                progressBar.setProgress(progress)
                TextViewBindingAdapter.setText(textViewProgress, progressText)
                TextViewBindingAdapter.setText(this.textViewCategory, categoryName)
            }
        }
        /**
         * Stores the state, sets bit 0x1, notifies listeners and asks the base class to schedule
         * executeBindings.
         */
        public override fun setState(Sticker: StickerMarketDetailFragmentViewState?) {
            this.state = Sticker
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(24)
            super.requestRebind()
        }
        companion object {
            @JvmField
            val sViewsWithIds = SparseIntArray()
            /**
             * Layout ids mapped to array slots; imageViewBack lands in slot 11, which the super
             * constructor casts to AppCompatImageView.
             */
            init {
            sViewsWithIds.put(R.id.toolbarMarketDetail, 10)
            sViewsWithIds.put(R.id.imageViewBack, 11)
            sViewsWithIds.put(R.id.guideBtnStart, 12)
            sViewsWithIds.put(R.id.guideBtnEnd, 13)

        }
    }
    
    /**
     * Overwrites the flags with 0x2, inside the 0x3 mask, so the next pass rewrites every view
     * from the held state.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Always false: the state comes in only through setState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
