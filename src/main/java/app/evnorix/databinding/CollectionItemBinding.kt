/*
 * Fills a sticker collection row from a StickerCollectionItem: a name chosen for the device
 * language, up to three sticker preview images, and a count of further stickers. setViewState
 * stores the item, sets dirty bit 0 and requests a rebind. executeBindings then reads and clears
 * the flags under the lock and writes all views at once. The init block sets the full-rebind bit,
 * so the row is bound once even before a state arrives. The view with id layoutDownload has no
 * binding tag and is located by id through viewsWithIds.
 */
package app.evnorix.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import images.ImageBindings
import net.elvalia.stickerkeyboardlib.R
import app.resources4.StickerCollectionItem

class CollectionItemBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : CollectionItemBinding(
    bindingComponent,
    root,
    bindings[2] as AppCompatImageView,
    bindings[4] as AppCompatImageView,
    bindings[3] as AppCompatImageView,
    bindings[6] as LinearLayout
) {

    // Bit 0: the view state changed, bit 1: a full rebind is pending.
    @JvmField
    var dirtyFlags = -1L

    @JvmField
    val textViewCollectionName: AppCompatTextView

    @JvmField
    val textViewMore: AppCompatTextView

    init {
        imageViewFirst.tag = null
        imageViewThird.tag = null
        imageViewSecond.tag = null
        (bindings[0] as LinearLayout).tag = null
        textViewCollectionName = bindings[1] as AppCompatTextView
        textViewCollectionName.tag = null
        textViewMore = bindings[5] as AppCompatTextView
        textViewMore.tag = null
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 7, null, viewsWithIds)
    )

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            this.dirtyFlags = 0L
            pending
        }
        val item = this.viewState
        val stateChanged = flags and 3L
        var nameVisibility = 0
        var collectionName: String? = null
        var secondStickerUrl: String? = null
        var firstStickerUrl: String? = null
        var thirdStickerUrl: String? = null
        var moreText: String? = null
        if (stateChanged != 0L && item != null) {
            // Only the first locale of the current configuration is matched, by its language code.
            val locale = root.context.resources.configuration.locales.get(0)!!
            val language = locale.language
            val collection = item.collection
            collectionName = collection.collectionName
            // The loop has no break, so if several entries share the language the last one wins;
            // with no match the default collection name stays.
            for (localeName in collection.localeNames) {
                if (localeName.lang.equals(language, ignoreCase = true)) {
                    collectionName = localeName.collectionName
                }
            }
            // A missing sticker gives an empty string rather than null, so a collection with one
            // sticker binds "" to the second and third images.
            secondStickerUrl = item.collection.collectionStickers.getOrNull(1)?.stickerUrl ?: ""
            firstStickerUrl = item.collection.collectionStickers.getOrNull(0)?.stickerUrl ?: ""
            thirdStickerUrl = item.collection.collectionStickers.getOrNull(2)?.stickerUrl ?: ""
            // The remainder is clamped at zero and passed as a string format argument: 5 stickers
            // give "2", and 2 stickers give "0".
            moreText = root.context.getString(
                R.string.plurals_more,
                (item.collection.collectionStickers.size - 3).coerceAtLeast(0).toString()
            )
            // The check reads the default name, not the localized one; a non-empty default name
            // leaves visibility at 0, which is View.VISIBLE.
            if (item.collection.collectionName.length <= 0) {
                nameVisibility = View.GONE
            }
        }
        if (stateChanged != 0L) {
            ImageBindings.setImageUrl(imageViewFirst, firstStickerUrl)
            ImageBindings.setImageUrl(imageViewThird, thirdStickerUrl)
            ImageBindings.setImageUrl(imageViewSecond, secondStickerUrl)
            TextViewBindingAdapter.setText(textViewCollectionName, collectionName)
            textViewCollectionName.visibility = nameVisibility
            TextViewBindingAdapter.setText(textViewMore, moreText)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setViewState(viewState: StickerCollectionItem?) {
        this.viewState = viewState
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(24)
        requestRebind()
    }

    companion object {
        @JvmField
        val viewsWithIds = SparseIntArray().apply {
            put(R.id.layoutDownload, 6)
        }
    }
}
