/*
 * Binds a StickersMarketItemViewState to a sticker market card. It sets the preview image,
 * category text, button label, colour and background, the badge, and a loading container with a
 * progress bar. setStickerItem and invalidateAll mark bits in _dirtyFlags under a lock and request
 * a rebind; executeBindings takes and clears those bits atomically. It then derives each view
 * value from the download status, the item's isDownloaded flag, the AppProChecker result and
 * MarketConfig.enabled. The layoutStickerItem view sits in slot 8 through sViewIds, and the other
 * views are read from slots 0 to 7.
 */
package app.market.binding

import adapters.loadStickerPreviewImageFromUrl
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.japperlib.data.Status
import com.elvalia.stickerlibdata.data.common.AvailableType
import java.util.Locale
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.list.sticker.StickersMarketItemViewState
import pro.AppProChecker
import widgetutils.setProgressTint
import com.elvalia.superapplib.SuperAppViewIds

/**
 * Slots 0, 1, 8 and 2 go to the base class as card, image view, root layout and linear layout;
 * each slot must hold a view of the cast type.
 */
class StickerItemBinding private constructor(
        component: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
) : StickerItemBaseBinding(component, view, bindings[0] as CardView,
        bindings[1] as AppCompatImageView,
        bindings[8] as ConstraintLayout,
        bindings[2] as LinearLayout) {

    /**
     * Nine slots (0 to 8) cover every index the constructors and init read.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view,
            ViewDataBinding.mapBindings(component, view, 9, null, sViewIds))

    // 0x1: view state changed, 0x2: initial binding
    @JvmField
    var _dirtyFlags = -0x1L

    @JvmField
    val badge: AppCompatImageView

    @JvmField
    val text: AppCompatTextView

    /**
     * Shown only while the download status is LOADING; it holds the progress bar.
     */
    @JvmField
    val badgeContainer: FrameLayout

    /**
     * Its tint is set only on passes that carry bit 0x2.
     */
    @JvmField
    val progressBar: ProgressBar

    @JvmField
    val categoryText: AppCompatTextView

    /**
     * Clears the bound views' tags and attaches this binding to the root under
     * SuperAppViewIds.dataBinding. It then sets 0x2 so the first pass also applies the progress
     * tint.
     */
    init {
        imageView.tag = null
        badge = bindings[3] as AppCompatImageView
        badge.tag = null
        text = bindings[4] as AppCompatTextView
        text.tag = null
        badgeContainer = bindings[5] as FrameLayout
        badgeContainer.tag = null
        progressBar = bindings[6] as ProgressBar
        progressBar.tag = null
        categoryText = bindings[7] as AppCompatTextView
        categoryText.tag = null
        cardView.tag = null
        rootLayout.tag = null
        view.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            _dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Maps layoutStickerItem to slot 8, cast to ConstraintLayout for the root layout.
     */
    companion object {
        @JvmField
        val sViewIds = SparseIntArray()

        init {
            sViewIds.put(R.id.layoutStickerItem, 8)
        }
    }

    /**
     * True between a set or invalidate call and the next executeBindings.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return _dirtyFlags != 0L
        }
    }

    public override fun executeBindings() {
        var localFieldDirtyFlags = 0L
        // Taking and zeroing the flags together means a setStickerItem made during binding sets a
        // new bit instead of being cleared unseen.
        synchronized(this) {
            localFieldDirtyFlags = _dirtyFlags
            _dirtyFlags = 0L
        }
        val stickerItem = stickerItem
        val dirty = localFieldDirtyFlags and 0x3L

        var buttonText: String? = null
        var cardViewproUtilsGetColorContextCardViewMarketlibBlackColor = 0
        var rootLayoutproUtilsGetDrawableContextRootLayoutBgButtonUse: Drawable? = null
        var badgeVisibility = 0
        var rootLayoutVisibility = 0
        var badgeContainerVisibility = 0
        var rootLayoutClickable = false
        var categoryName: String? = null
        var marketGroupPreviewImage: String? = null

        // With a null stickerItem the defaults apply: the root is not clickable, and the root,
        // badge and badge container all get visibility 0 (View.VISIBLE).
        if (dirty != 0L && stickerItem != null) {
            val _marketItem = stickerItem.marketItem
            val _downloadFetchingData = stickerItem.downloadFetchingData

            // A null downloadFetchingData gives a null status, which is not LOADING, so the root
            // stays clickable.
            rootLayoutClickable = _downloadFetchingData?.status != Status.LOADING

            val context = root.context

            // SUCCESS is tested before isDownloaded, so a finished download switches to
            // bg_button_use even if isDownloaded is still false.
            rootLayoutproUtilsGetDrawableContextRootLayoutBgButtonUse = when {
                _downloadFetchingData?.status == Status.SUCCESS -> ContextCompat.getDrawable(context, R.drawable.bg_button_use)
                _marketItem.isDownloaded -> ContextCompat.getDrawable(context, R.drawable.bg_button_use)
                else -> ContextCompat.getDrawable(context, R.drawable.bg_button_available_type)
            }

            // The badge needs status other than SUCCESS, a non-downloaded item, a non-Pro app,
            // MarketConfig disabled, and availability REWARDED or PRO.
            badgeVisibility = if (_downloadFetchingData?.status != Status.SUCCESS
                    && !_marketItem.isDownloaded
                    && !AppProChecker.isAppPro(context)
                    && !MarketConfig.enabled)
                when (_marketItem.getAvailableType()) {
                    AvailableType.FREE -> View.GONE
                    AvailableType.REWARDED -> View.VISIBLE
                    AvailableType.PRO -> View.VISIBLE
                }
            else
                View.GONE

            // While loading, the root button is hidden and the badge container with the progress
            // bar (below) is shown in its place.
            rootLayoutVisibility = if (_downloadFetchingData?.status == Status.LOADING) View.GONE else View.VISIBLE

            // Black text pairs with the bg_button_use background, white with
            // bg_button_available_type, using the same two tests.
            cardViewproUtilsGetColorContextCardViewMarketlibBlackColor = if (_downloadFetchingData?.status == Status.SUCCESS)
                ContextCompat.getColor(context, R.color.marketlib_black)
            else if (_marketItem.isDownloaded)
                ContextCompat.getColor(context, R.color.marketlib_black)
            else
                ContextCompat.getColor(context, R.color.marketlib_white)

            categoryName = _marketItem.categoryName
            marketGroupPreviewImage = _marketItem.marketGroupPreviewImage

            badgeContainerVisibility = if (_downloadFetchingData?.status == Status.LOADING) View.VISIBLE else View.GONE

            // The status wins over isDownloaded. For example, ERROR on a downloaded item shows
            // try_process_again. A null status or any other value falls through to the
            // isDownloaded, Pro and MarketConfig checks.
            buttonText = when (_downloadFetchingData?.status) {
                Status.SUCCESS -> context.getString(R.string.use).uppercase(Locale.getDefault())
                Status.LOADING -> context.getString(R.string.downloading).uppercase(Locale.getDefault())
                Status.ERROR -> context.getString(R.string.try_process_again).uppercase(Locale.getDefault())
                else ->
                    if (_marketItem.isDownloaded)
                        context.getString(R.string.use).uppercase(Locale.getDefault())
                    else
                        if (AppProChecker.isAppPro(context))
                            context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                        else
                            if (MarketConfig.enabled)
                                context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                            else
                                when (_marketItem.getAvailableType()) {
                                    AvailableType.FREE -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                                    AvailableType.REWARDED -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                                    AvailableType.PRO -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                                }
            }
        }

        // All view writes happen on any dirty pass, including when the item is null.
        if (dirty != 0L) {
            imageView.loadStickerPreviewImageFromUrl(marketGroupPreviewImage)
            rootLayout.background = rootLayoutproUtilsGetDrawableContextRootLayoutBgButtonUse
            rootLayout.isClickable = rootLayoutClickable
            rootLayout.visibility = rootLayoutVisibility
            badge.visibility = badgeVisibility
            TextViewBindingAdapter.setText(text, buttonText)
            text.setTextColor(cardViewproUtilsGetColorContextCardViewMarketlibBlackColor)
            badgeContainer.visibility = badgeContainerVisibility
            TextViewBindingAdapter.setText(categoryText, categoryName)
        }

        // the progress tint is only applied on the initial binding
        if ((localFieldDirtyFlags and 0x2L) != 0L) {
            // Bit 0x2 comes from init and invalidateAll, so setStickerItem alone (0x1) never
            // reapplies the tint.
            setProgressTint(progressBar, ViewDataBinding.getColorFromResource(progressBar, R.color.marketlib_white))
        }
    }

    /**
     * Stores the item and marks 0x1; views update when the requested rebind executes.
     */
    override fun setStickerItem(stickerItem: StickersMarketItemViewState?) {
        this.stickerItem = stickerItem
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    /**
     * Sets 0x2 in place of any pending bits, forcing a full recompute and reapplying the progress
     * tint.
     */
    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Accepts no variable id; the item is set only through setStickerItem.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No fields are observed, so edits inside the item appear only after another setStickerItem or
     * invalidateAll.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
