package soldalin

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.magiclib.ui.magic.MagicItemViewState

/**
 * Binding of a style of the style list (layout item_magic): its border frame, icon and name, and
 * the item state MagicItemBinding binds into them.
 */
abstract class AbstractMagicItemBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val mboundView1: FrameLayout,
    @JvmField val mboundView2: AppCompatImageView,
    @JvmField val mboundView3: TextView
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    var magicItem: MagicItemViewState? = null

    abstract fun setMagicItem(item: MagicItemViewState?)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }
}
