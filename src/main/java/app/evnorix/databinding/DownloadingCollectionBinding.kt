/*
 * Binds a collection that is being downloaded, all from a DownloadingCollectionState: the
 * localized name, up to three sticker previews, a count of remaining stickers, and a progress bar
 * with a matching percentage label. Updates follow a dirty-flag cycle. setViewState sets bit 0 and
 * requests a rebind, and executeBindings takes and clears the flags under the object lock and
 * writes every view. Construction sets the full-rebind bit, so the first pass runs without a
 * state. With a null state the pass writes defaults: null texts and image URLs, progress 0 and
 * visibility 0.
 */
package app.evnorix.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import images.ImageBindings
import net.elvalia.stickerkeyboardlib.R
import collectionmodel.CollectionDownloadingItem as DownloadingCollectionState

class DownloadingCollectionBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<out Any?>
) : DownloadingCollectionBinding(
    bindingComponent,
    root,
    bindings[2] as AppCompatImageView,
    bindings[4] as AppCompatImageView,
    bindings[3] as AppCompatImageView
) {

    // Bit 0: the view state changed, bit 1: a full rebind is pending.
    @JvmField
    var dirtyFlags = -1L

    @JvmField
    val textViewCollectionName: AppCompatTextView

    @JvmField
    val textViewMore: AppCompatTextView

    @JvmField
    val progressBarDownload: ProgressBar

    @JvmField
    val textViewPercentage: AppCompatTextView

    init {
        imageViewFirst.tag = null
        imageViewThird.tag = null
        imageViewSecond.tag = null
        (bindings[0] as LinearLayout).tag = null
        textViewCollectionName = bindings[1] as AppCompatTextView
        textViewCollectionName.tag = null
        textViewMore = bindings[5] as AppCompatTextView
        textViewMore.tag = null
        progressBarDownload = bindings[6] as ProgressBar
        progressBarDownload.tag = null
        textViewPercentage = bindings[7] as AppCompatTextView
        textViewPercentage.tag = null
        root.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapBindings(bindingComponent, root, 9, null, viewsWithIds)
    )

    override fun executeBindings() {
        val flags = synchronized(this) {
            val pending = this.dirtyFlags
            // Clearing inside the lock means a setViewState call that races with this pass leaves
            // its bit set and triggers a further pass.
            this.dirtyFlags = 0L
            pending
        }
        val state = this.viewState
        val stateChanged = flags and 3L
        var firstStickerUrl: String? = null
        var secondStickerUrl: String? = null
        var thirdStickerUrl: String? = null
        var moreText: String? = null
        var nameVisibility = 0
        var progress = 0
        var collectionName: String? = null
        var percentage: String? = null
        if (stateChanged != 0L && state != null) {
            val collection = state.downloadingCollection
            // A missing sticker index yields an empty string, so a two-sticker collection binds ""
            // to the third image.
            secondStickerUrl = collection.collectionStickers.getOrNull(1)?.stickerUrl ?: ""
            firstStickerUrl = collection.collectionStickers.getOrNull(0)?.stickerUrl ?: ""
            // Stickers beyond the three shown are counted, clamped at zero and passed as a string
            // argument: 7 stickers give "4".
            moreText = root.context.getString(
                R.string.plurals_more,
                (collection.collectionStickers.size - 3).coerceAtLeast(0).toString()
            )
            // Visibility follows the default name, not the localized name chosen below.
            nameVisibility = if (collection.collectionName.length > 0) View.VISIBLE else View.GONE
            // The division runs on Double and the result is truncated after scaling: startIndex 3
            // and endIndex 12 give 25, and 1 of 3 gives 33.
            progress = (collection.startIndex.toDouble() / collection.endIndex * 100).toInt()
            val locale = root.context.resources.configuration.locales.get(0)!!
            val language = locale.language
            collectionName = collection.collectionName
            // The loop has no break, so the last entry whose language matches the first configured
            // locale wins; without a match the default name stays.
            for (localeName in collection.localeNames) {
                if (localeName.lang.equals(language, ignoreCase = true)) {
                    collectionName = localeName.collectionName
                }
            }
            thirdStickerUrl = collection.collectionStickers.getOrNull(2)?.stickerUrl ?: ""
            // The sign comes before the number, so the same 3 of 12 shows as "%25".
            percentage = "%" + (collection.startIndex.toDouble() / collection.endIndex * 100).toInt()
        }
        if (stateChanged != 0L) {
            ImageBindings.setImageUrl(imageViewFirst, firstStickerUrl)
            ImageBindings.setImageUrl(imageViewThird, thirdStickerUrl)
            ImageBindings.setImageUrl(imageViewSecond, secondStickerUrl)
            TextViewBindingAdapter.setText(textViewCollectionName, collectionName)
            textViewCollectionName.visibility = nameVisibility
            TextViewBindingAdapter.setText(textViewMore, moreText)
            progressBarDownload.progress = progress
            TextViewBindingAdapter.setText(textViewPercentage, percentage)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun setViewState(viewState: DownloadingCollectionState?) {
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
            // Maps layoutDownload, which has no binding tag, to slot 8 of the nine-slot array that
            // mapBindings fills.
            put(R.id.layoutDownload, 8)
        }
    }
}
