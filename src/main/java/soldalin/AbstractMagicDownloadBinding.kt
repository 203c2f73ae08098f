package soldalin

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.magiclib.ui.download.ImageDownloadDialogViewState

/**
 * Binding of the style download sheet (layout fragment_image_download_dialog): the discard button,
 * progress bar, state text, error picture, native ad container and progress message, and the view
 * state MagicDownloadBinding binds into them.
 */
abstract class AbstractMagicDownloadBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val discardButton: AppCompatTextView,
    @JvmField val mboundView1: ProgressBar,
    @JvmField val mboundView4: TextView,
    @JvmField val mboundView2: AppCompatImageView,
    @JvmField val nativeAdContainer: LinearLayout,
    @JvmField val mboundView3: TextView
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    internal var downloadItem: ImageDownloadDialogViewState? = null

    internal abstract fun setDownloadItem(item: ImageDownloadDialogViewState?)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }
}
