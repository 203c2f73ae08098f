package soldalin

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.elvalia.magiclib.ui.magic.NoneItemViewState

/**
 * Binding of the style list's "none" item (layout item_none): its border frame, picture and name,
 * and the item state MagicCardBinding binds into them.
 */
abstract class AbstractMagicCardBinding(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val mboundView1: FrameLayout,
    @JvmField val mboundView2: AppCompatImageView,
    @JvmField val mboundView3: TextView
) : ViewDataBinding(bindingComponent, root, 0) {

    @JvmField
    var magicItem: NoneItemViewState? = null

    abstract fun setMagicItem(item: NoneItemViewState?)

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        requestRebind()
    }
}
