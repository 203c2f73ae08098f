package app.mirror

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.ViewDataBinding
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragmentViewState
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView
import com.elvalia.imagemirrorlib.ui.view.MirrorView
import com.elvalia.imagemirrorlib.util.view.NonSwipeViewPager
import com.google.android.material.tabs.TabLayout

/**
 * Binding of the mirror screen (fragment_image_mirror): back and apply, the photo and the mirror
 * view over it, the 2D and 3D preset lists in a pager under their tabs; the selected preset and
 * the colour config are its variables.
 */
abstract class FragmentImageMirrorBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val buttonCancel: AppCompatImageView,
    @JvmField val imageViewPhoto: AppCompatImageView,
    @JvmField val buttonSave: LinearLayout,
    @JvmField val mirrorListViewFlip: MirrorListView,
    @JvmField val mirrorListViewRotate: MirrorListView,
    @JvmField val mirrorView: MirrorView,
    @JvmField val tabLayout: TabLayout,
    @JvmField val viewPagerItems: NonSwipeViewPager
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    protected var mirrorItem: ImageMirrorFragmentViewState? = null

    @JvmField
    protected var mirrorConfig: MirrorConfigViewState? = null

    abstract fun setMirrorItem(mirrorItem: ImageMirrorFragmentViewState?)

    abstract fun setMirrorConfig(mirrorConfig: MirrorConfigViewState?)
}
