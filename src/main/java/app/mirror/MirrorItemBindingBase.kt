package app.mirror

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorPreviewItemViewState

/**
 * Binding of one mirror preset in the list (item_mirror_preview): the 2D preview, the 3D frame
 * and the "none" preview; the item's state is its variable.
 */
abstract class MirrorItemBindingBase(
    bindingComponent: Any?,
    root: View,
    @JvmField val topImageView: AppCompatImageView,
    @JvmField val bottomImageView: AppCompatImageView,
    @JvmField val selectedLayout: RelativeLayout
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    var mirrorListItem: MirrorPreviewItemViewState? = null

    abstract fun setMirrorListItem(mirrorListItem: MirrorPreviewItemViewState?)
}
