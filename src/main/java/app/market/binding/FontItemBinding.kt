/*
 * Binds a FontsMarketItemViewState to a font market card, setting its preview image, badge, button
 * background, label and label colour. setFontItem and invalidateAll set bits in _dirtyFlags under
 * a lock and request a rebind. executeBindings later takes and clears those bits in one step. It
 * then derives every view value from the item's download result, the AppProChecker result and
 * MarketConfig.enabled, and writes them to the views. View references come from the array that
 * mapBindings fills; sViewIds puts layoutFontItem in slot 5.
 */
package app.market.binding

import adapters.loadFontPreviewImageFromUrl
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import app.fonts.FontDownloadResult
import com.elvalia.fontslib.model.AvailableType
import java.util.Locale
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.ui.MarketConfig
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketItemViewState
import pro.AppProChecker

/**
 * Slots 0, 5 and 2 of the mapped array go to the base class as card, root layout and linear
 * layout, so each slot must hold a view of the type it is cast to.
 */
class FontItemBinding private constructor(
        component: DataBindingComponent?,
        view: View,
        bindings: Array<Any?>
) : FontItemBaseBinding(component, view, bindings[0] as CardView, bindings[5] as RelativeLayout,
        bindings[2] as LinearLayout) {

    /**
     * Requests six slots (indices 0 to 5), which covers every index read by this constructor and
     * by init.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view,
            ViewDataBinding.mapBindings(component, view, 6, null, sViewIds))

    // 0x1: view state changed, 0x2: initial binding
    @JvmField
    var _dirtyFlags = -0x1L

    /**
     * Receives the preview image that executeBindings loads from marketGroupPreviewImage.
     */
    @JvmField
    val imageView: AppCompatImageView

    /**
     * Shown only for REWARDED or PRO items that are neither Partial nor fully downloaded, when the
     * app is not Pro and MarketConfig.enabled is false.
     */
    @JvmField
    val badge: AppCompatImageView

    @JvmField
    val text: AppCompatTextView

    /**
     * Clears the tags on the bound views and attaches this binding to the root under
     * SuperAppViewIds.dataBinding. Then 0x2 is set and a first rebind is requested, so the views
     * get values even before any item is set.
     */
    init {
        cardView.tag = null
        rootLayout.tag = null
        imageView = bindings[1] as AppCompatImageView
        imageView.tag = null
        badge = bindings[3] as AppCompatImageView
        badge.tag = null
        text = bindings[4] as AppCompatTextView
        text.tag = null
        view.setTag(SuperAppViewIds.dataBinding, this)
        synchronized(this) {
            _dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * Maps layoutFontItem to slot 5, which the constructor casts to RelativeLayout for the root
     * layout.
     */
    companion object {
        @JvmField
        val sViewIds = SparseIntArray()

        init {
            sViewIds.put(R.id.layoutFontItem, 5)
        }
    }

    /**
     * True from any setFontItem or invalidateAll call until the next executeBindings clears the
     * flags.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return _dirtyFlags != 0L
        }
    }

    public override fun executeBindings() {
        var localFieldDirtyFlags = 0L
        // Copying and zeroing the flags in one synchronized block means a setFontItem arriving
        // mid-bind sets a fresh bit and gets its own pass.
        synchronized(this) {
            localFieldDirtyFlags = _dirtyFlags
            _dirtyFlags = 0L
        }
        val fontItem = fontItem
        // Either bit makes dirty non-zero, so a new item and a full invalidate both recompute
        // every view the same way.
        val dirty = localFieldDirtyFlags and 0x3L

        var cardViewproUtilsGetColorContextCardViewMarketlibBlackColor = 0
        var rootLayoutproUtilsGetDrawableContextRootLayoutBgButtonUse: Drawable? = null
        var marketGroupPreviewImage: String? = null
        var badgeVisibility = 0
        var buttonText: String? = null

        // With a null fontItem every value keeps its default. The views then get no background, a
        // null image URL, badge visibility 0 (View.VISIBLE), null text and colour 0.
        if (dirty != 0L && fontItem != null) {
            val context = root.context

            // Black for a Partial result or when allFontsDownloaded() is true, white otherwise;
            // the background below uses the same two tests.
            cardViewproUtilsGetColorContextCardViewMarketlibBlackColor = if (fontItem.multipleFontDownloadResponse is FontDownloadResult.Partial)
                ContextCompat.getColor(context, R.color.marketlib_black)
            else
                if (fontItem.allFontsDownloaded())
                    ContextCompat.getColor(context, R.color.marketlib_black)
                else
                    ContextCompat.getColor(context, R.color.marketlib_white)
            rootLayoutproUtilsGetDrawableContextRootLayoutBgButtonUse = if (fontItem.multipleFontDownloadResponse is FontDownloadResult.Partial)
                ContextCompat.getDrawable(context, R.drawable.bg_button_use)
            else
                if (fontItem.allFontsDownloaded())
                    ContextCompat.getDrawable(context, R.drawable.bg_button_use)
                else
                    ContextCompat.getDrawable(context, R.drawable.bg_button_available_type)
            marketGroupPreviewImage = fontItem.marketItem.marketGroupPreviewImage
            badgeVisibility = if (fontItem.multipleFontDownloadResponse !is FontDownloadResult.Partial &&
                    !fontItem.allFontsDownloaded() &&
                    !AppProChecker.isAppPro(context) &&
                    !MarketConfig.enabled)
                when (fontItem.marketItem.marketAvailableType) {
                    AvailableType.FREE -> View.GONE
                    AvailableType.REWARDED -> View.VISIBLE
                    AvailableType.PRO -> View.VISIBLE
                }
            else
                View.GONE
            // The result type is checked before allFontsDownloaded(). For example, a Failure on a
            // fully downloaded item shows try_process_again rather than use.
            buttonText = if (fontItem.multipleFontDownloadResponse is FontDownloadResult.Success)
                context.getString(R.string.downloading).uppercase(Locale.getDefault())
            else
                if (fontItem.multipleFontDownloadResponse is FontDownloadResult.Partial)
                    context.getString(R.string.use).uppercase(Locale.getDefault())
                else
                    if (fontItem.multipleFontDownloadResponse is FontDownloadResult.Failure)
                        context.getString(R.string.try_process_again).uppercase(Locale.getDefault())
                    else
                        if (fontItem.allFontsDownloaded())
                            context.getString(R.string.use).uppercase(Locale.getDefault())
                        else
                            if (AppProChecker.isAppPro(context))
                                context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                            else
                                if (MarketConfig.enabled)
                                    context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                                else
                                    when (fontItem.marketItem.marketAvailableType) {
                                        AvailableType.FREE -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                                        AvailableType.REWARDED -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                                        AvailableType.PRO -> context.getString(R.string.promo_free).uppercase(Locale.getDefault())
                                    }
        }

        // Views are written only when a dirty bit was taken, so a pass with no flags leaves them
        // as they are.
        if (dirty != 0L) {
            rootLayout.background = rootLayoutproUtilsGetDrawableContextRootLayoutBgButtonUse
            imageView.loadFontPreviewImageFromUrl(marketGroupPreviewImage)
            badge.visibility = badgeVisibility
            TextViewBindingAdapter.setText(text, buttonText)
            text.setTextColor(cardViewproUtilsGetColorContextCardViewMarketlibBlackColor)
        }
    }

    /**
     * Stores the item and marks 0x1; the views change only when the requested rebind runs
     * executeBindings.
     */
    override fun setFontItem(fontItem: FontsMarketItemViewState?) {
        this.fontItem = fontItem
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x1L
        }
        notifyPropertyChanged(24)
        super.requestRebind()
    }

    /**
     * Overwrites pending bits with 0x2, which still makes executeBindings recompute everything.
     */
    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x2L
        }
        requestRebind()
    }

    /**
     * No variable id is accepted here, so the item can only be set through setFontItem.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    /**
     * No observable fields are tracked, so changes inside the item show only after another
     * setFontItem or invalidateAll.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
