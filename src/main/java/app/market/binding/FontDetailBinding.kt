/*
 * Turns a font market detail state into the detail screen's cover image, group name, action button
 * background, label and text colour, and a pro badge. setState stores the state and sets a dirty
 * bit. executeBindings is run later by the binding framework. It takes and clears those bits under
 * the lock, derives every value from the state and writes them all in one pass. invalidateAll
 * forces the same pass with whatever state is held.
 */
package app.market.binding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.fontslib.model.AvailableType
import androidx.core.content.ContextCompat
import app.fonts.FontDownloadResult
import app.imageload.loadImage
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewState
import pro.AppProChecker
import androidx.databinding.adapters.TextViewBindingAdapter

// The bound views are mapped once and shared between the super call and this class.
class FontDetailBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FontMarketDetailBinding(
    bindingComponent,
    root,
    bindings[8] as AppCompatImageView,
    bindings[3] as LinearLayout,
    bindings[2] as AppCompatTextView
) {
        /**
         * Pending-work bits: 0x1 after setState, 0x2 after construction or invalidateAll. The
         * starting -1 holds every bit until init runs.
         */
        @JvmField
        var mDirtyFlags = -1L
        @JvmField
        val imageViewCover: AppCompatImageView = bindings[1] as AppCompatImageView
        @JvmField
        val proIcon: AppCompatImageView = bindings[4] as AppCompatImageView
        @JvmField
        val actionText: AppCompatTextView = bindings[5] as AppCompatTextView

        /**
         * Clears the tags mapBindings used and files this binding on the root under
         * SuperAppViewIds.dataBinding. It then requests a first pass with bit 0x2, so the views
         * are written even before a state is set.
         */
        init {
            this.layoutAction.setTag(null)
            (bindings[0] as ConstraintLayout).setTag(null)
            imageViewCover.setTag(null)
            proIcon.setTag(null)
            actionText.setTag(null)
            this.textViewGroupName.setTag(null)
            root.setTag(SuperAppViewIds.dataBinding, this)
            synchronized(this) {
                mDirtyFlags = 0x2L
            }
            requestRebind()
        }

        /**
         * mapBindings fills an 11-slot array, placing each view whose id is in sViewsWithIds at
         * its mapped slot.
         */
        constructor(bindingComponent: DataBindingComponent?, root: View) : this(
            bindingComponent,
            root,
            ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds)
        )

        public override fun hasPendingBindings(): Boolean {
            synchronized(this) {
                return mDirtyFlags != 0L
            }
        }
        public override fun executeBindings() {
            val dirtyFlags: Long
            // Reading and zeroing happen under one lock, so a setState during the pass sets a
            // fresh bit and gets its own rebind instead of being lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags
                mDirtyFlags = 0
            }
            val state = this.state
            // Either bit forces a full rewrite: after setState the flags are 0x1 and the mask
            // gives 1; after invalidateAll it gives 2.
            val stateDirty = dirtyFlags and 0x3L
            // 0 is View.VISIBLE, so with a null state the pro badge is shown.
            var proIconVisibility = 0
            val buttonBackground: Drawable?
            val marketDetailCoverImage: String?
            val actionTextColor: Int
            val marketGroupName: String?
            val actionTextValue: String?
            if (stateDirty != 0L && state != null) {
                val context = root.context
                val model = state.marketDetailModel
                val downloadResult = state.multipleFontDownloadResponse
                // A Partial download result counts like an available font: use background, black
                // text, use label and no badge.
                buttonBackground = if (downloadResult is FontDownloadResult.Partial) {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_use)
                } else if (model.isAvailable()) {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_use)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.bg_button_download)
                }
                marketDetailCoverImage = model.marketItem.marketDetailCoverImage
                if (downloadResult !is FontDownloadResult.Partial) {
                    // The badge appears only for an unavailable font, a non-pro user and
                    // MarketConfig.enabled false, and then only for REWARDED or PRO items.
                    if (!model.isAvailable() && !AppProChecker.isAppPro(context) && !MarketConfig.enabled) {
                        proIconVisibility = when (model.marketItem.marketAvailableType) {
                            AvailableType.FREE -> View.GONE
                            AvailableType.REWARDED, AvailableType.PRO -> View.VISIBLE
                        }
                    } else {
                        proIconVisibility = View.GONE
                    }
                } else {
                    proIconVisibility = View.GONE
                }
                actionTextColor = if (downloadResult is FontDownloadResult.Partial) {
                    ContextCompat.getColor(context, R.color.marketlib_black)
                } else if (model.isAvailable()) {
                    ContextCompat.getColor(context, R.color.marketlib_black)
                } else {
                    ContextCompat.getColor(context, R.color.marketlib_white)
                }
                marketGroupName = model.marketItem.marketGroupName
                // The download result outranks availability. With none of the three results, the
                // checks run available, pro user, MarketConfig, then item type. For example, a
                // non-pro user viewing an unavailable PRO font with the config off gets
                // unlock_for_free.
                actionTextValue = when (downloadResult) {
                    is FontDownloadResult.Success -> context.getString(R.string.downloading)
                    is FontDownloadResult.Partial -> context.getString(R.string.use)
                    is FontDownloadResult.Failure -> context.getString(R.string.try_process_again)
                    else -> if (model.isAvailable()) {
                        context.getString(R.string.use)
                    } else if (AppProChecker.isAppPro(context)) {
                        context.getString(R.string.promo_free)
                    } else if (MarketConfig.enabled) {
                        context.getString(R.string.free_download)
                    } else {
                        when (model.marketItem.marketAvailableType) {
                            AvailableType.FREE -> context.getString(R.string.free_download)
                            AvailableType.REWARDED -> context.getString(R.string.unlock_for_free)
                            AvailableType.PRO -> context.getString(R.string.unlock_for_free)
                        }
                    }
                }
            } else {
                // A null state clears the background, label and group name and sets the text
                // colour to 0, a fully transparent colour.
                buttonBackground = null
                actionTextColor = 0
                marketDetailCoverImage = null
                actionTextValue = null
                marketGroupName = null
            }
            if (stateDirty != 0L) {
                this.layoutAction.setBackground(buttonBackground)
                // A null cover URL skips loading, so the view keeps its previous image.
                marketDetailCoverImage?.let { loadImage(imageViewCover, it) }
                proIcon.setVisibility(proIconVisibility)
                TextViewBindingAdapter.setText(actionText, actionTextValue)
                actionText.setTextColor(actionTextColor)
                TextViewBindingAdapter.setText(this.textViewGroupName, marketGroupName)
            }
        }
        /**
         * Stores the state, sets bit 0x1, notifies listeners and asks the base class to schedule
         * executeBindings.
         */
        public override fun setState(Font: FontMarketDetailViewState?) {
            this.state = Font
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
             * Layout ids mapped to array slots; imageViewBack lands in slot 8, which the super
             * constructor casts to AppCompatImageView.
             */
            init {
            sViewsWithIds.put(R.id.appBarLayout, 6)
            sViewsWithIds.put(R.id.toolbarMarketDetail, 7)
            sViewsWithIds.put(R.id.imageViewBack, 8)
            sViewsWithIds.put(R.id.guideBtnStart, 9)
            sViewsWithIds.put(R.id.guideBtnEnd, 10)

            }
        }
    
    /**
     * Overwrites rather than merges the flags with 0x2, which the 0x3 mask covers, so the next
     * pass rewrites every view.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Always false: this binding takes its state only through setState.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
