/*
 * Binds an ImageDownloadDialogViewState to a download dialog: a status line, a progress message,
 * the visibility of the progress bar, error image and discard button, and a one-time tint of the
 * progress bar. It uses the same dirty-flag cycle as the other bindings: init sets 0x2,
 * setDownloadItem sets 0x1, and executeBindings takes and clears the flags under the lock. The 3L
 * block recomputes every text and visibility from the current progress state, while the 0x2 block
 * runs only on the initial pass.
 */
package soldalin

import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.magiclib.downloader.client.WrongDateError
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import com.elvalia.magiclib.ui.download.ImageDownloadDialogViewState
import com.elvalia.magiclib.ui.download.ImageDownloadProgressState
import com.elvalia.magiclib.R
import widgetutils.setProgressTint
import java.net.UnknownHostException
import java.util.Locale

/**
 * MagicDownloadBinding stores bindings for download UI
 */
@Suppress("DUPLICATED_CODE")
class MagicDownloadBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AbstractMagicDownloadBinding(
    bindingComponent, root,
    bindings[5] as AppCompatTextView,
    bindings[1] as ProgressBar,
    bindings[4] as TextView,
    bindings[2] as AppCompatImageView,
    bindings[6] as LinearLayout,
    bindings[3] as TextView
) {

    /**
     * Bit 0x1 marks a new download item and 0x2 the initial pass; the methods here access it only
     * inside synchronized(this).
     */
    var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds))

    init {
        (bindings[0] as LinearLayout).tag = null
        mboundView1.tag = null
        mboundView2.tag = null
        mboundView3.tag = null
        mboundView4.tag = null
        discardButton.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        // The initial flag matches both the 3L mask and the 0x2 tint block below, so the first
        // pass sets every field and tints the progress bar.
        synchronized(this) { mDirtyFlags = 0x2 }
        requestRebind()
    }

    override fun hasPendingBindings() = synchronized(this) { mDirtyFlags != 0L }

    override fun setDownloadItem(item: ImageDownloadDialogViewState?) {
        this.downloadItem = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        notifyPropertyChanged(24)
        requestRebind()
    }

    override fun executeBindings() {
        // Taking and clearing the flags in one locked step keeps a concurrent setDownloadItem from
        // being lost, because it sets a new flag and requests another pass.
        val dirtyFlags = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0L } }

        // These defaults apply when the state is null: each visibility is 0, which is
        // View.VISIBLE, so the discard button, progress bar and error image all show, and both
        // texts are cleared.
        var itemImageDownloadViewStateDownloadProgressDialogInt0Visibility = 0
        var itemImageDownloadProgressBarProgressDialogInt0Visibility = 0
        var itemImageDownloadViewStateDownloadProgressStateInt0 = 0
        var itemImageDownloadViewStateDownloadProgressDialogState: String? = null
        var itemImageDownloadViewStateDownloadProgressStateClsProgressMsg: String? = null

        val itemImageDownloadViewState = this.downloadItem

        if (dirtyFlags and 3L != 0L && itemImageDownloadViewState != null) {
            // In the progress ranges below, neighbouring ranges share their end points and the
            // first match wins, so 15 maps to downloading and 30 maps to applying_into; 50 gives
            // almost_ready, and any value outside 0..100 falls to the completing text.
            val context: Context = root.context

            // Status message picked by download progress or failure cause
            itemImageDownloadViewStateDownloadProgressDialogState =
                when (val progressState = itemImageDownloadViewState.imageDownloadProgressState) {
                    is ImageDownloadProgressState.Progress -> when (progressState.progress) {
                        in 0..15 -> context.getString(R.string.magic_lib_downloading_magic)
                        in 15..30 -> context.getString(R.string.magic_lib_applying_into)
                        in 30..45 -> context.getString(R.string.magic_lib_preparing)
                        in 45..60 -> context.getString(R.string.magic_lib_almost_ready)
                        in 60..100 -> context.getString(R.string.magic_lib_completing)
                        else -> context.getString(R.string.magic_lib_completing)
                    }

                    is ImageDownloadProgressState.Completed -> {
                        // For Failed, the type of the error picks the text: WrongDateError gets
                        // the date-adjust message, UnknownHostException gets the no-network
                        // message, and any other error gets the generic error string.
                        context.getString(R.string.magic_lib_completed)
                    }

                    is ImageDownloadProgressState.Failed -> when (progressState.error) {
                        is WrongDateError -> context.getString(R.string.sketch_datetime_adjust)
                        is UnknownHostException -> context.getString(R.string.pip_lib_no_network)
                        else -> context.getString(R.string.error)
                    }
                }

            val itemImageDownloadViewStateDownloadProgressState = itemImageDownloadViewState.imageDownloadProgressState
            // The progress bar shows only during Progress; INVISIBLE keeps its space in the
            // layout.
            itemImageDownloadProgressBarProgressDialogInt0Visibility =
                if (itemImageDownloadViewStateDownloadProgressState is ImageDownloadProgressState.Progress) View.VISIBLE else View.INVISIBLE
            // The image in mboundView2 shows only for Failed, and otherwise it is INVISIBLE.
            itemImageDownloadViewStateDownloadProgressStateInt0 =
                if (itemImageDownloadViewStateDownloadProgressState is ImageDownloadProgressState.Failed) View.VISIBLE else View.INVISIBLE

            // Localized label of the item, falling back to its default label
            val localeUtilsLocal = Locale.getDefault().language
            val itemImageDownloadViewStateMagicItem: MagicItem? = itemImageDownloadViewState.magicItem
            // The lookup key is the default locale's language code, such as "de". A null labelMap
            // or a missing key falls back to label, and a null item gives "".
            val itemImageDownloadViewStateMagicItemLabel =
                itemImageDownloadViewStateMagicItem?.labelMap?.get(localeUtilsLocal)
                    ?: if (itemImageDownloadViewStateMagicItem != null) itemImageDownloadViewStateMagicItem.label else ""

            itemImageDownloadViewStateDownloadProgressStateClsProgressMsg =
                when (val progressState = itemImageDownloadViewState.imageDownloadProgressState) {
                    is ImageDownloadProgressState.Progress -> {
                        // Example: a label of "Sky" at progress 42 gives the applying text
                        // followed by " Sky (%42)"; the percent sign comes before the number.
                        context.getString(R.string.magic_lib_applying) + " " +
                            itemImageDownloadViewStateMagicItemLabel + " (%" + progressState.progress + ")"
                    }

                    is ImageDownloadProgressState.Completed -> {
                        context.getString(R.string.magic_lib_applying) + " " + itemImageDownloadViewStateMagicItemLabel
                    }

                    is ImageDownloadProgressState.Failed -> {
                        context.getString(R.string.error) + " " + itemImageDownloadViewStateMagicItemLabel
                    }
                }

            // The discard button shows only for Failed; GONE removes it from the layout, unlike
            // the INVISIBLE used by the other two views.
            itemImageDownloadViewStateDownloadProgressDialogInt0Visibility =
                if (itemImageDownloadViewState.imageDownloadProgressState is ImageDownloadProgressState.Failed) View.VISIBLE else View.GONE
        }
        // This block runs whenever a dirty flag is set, so a null state pushes the defaults
        // described above to the views.
        if (dirtyFlags and 3L != 0L) {
            discardButton.visibility = itemImageDownloadViewStateDownloadProgressDialogInt0Visibility
            mboundView1.visibility = itemImageDownloadProgressBarProgressDialogInt0Visibility
            TextViewBindingAdapter.setText(mboundView4, itemImageDownloadViewStateDownloadProgressDialogState)
            mboundView2.visibility = itemImageDownloadViewStateDownloadProgressStateInt0
            TextViewBindingAdapter.setText(mboundView3, itemImageDownloadViewStateDownloadProgressStateClsProgressMsg)
        }
        // Only the initial pass carries 0x2; setDownloadItem adds only 0x1, so the tint is applied
        // once per binding.
        if (dirtyFlags and 0x2L != 0L) {
            val progressBar = mboundView1
            val colorDrawable = getColorFromResource(progressBar, R.color.magic_lib_color_white)
            setProgressTint(progressBar, colorDrawable)
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray().apply {
            // native_ad_container takes slot 6, which matches the LinearLayout passed to the
            // superclass.
            put(R.id.native_ad_container, 6)
        }
    }
}
