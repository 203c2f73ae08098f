package app.binding3

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/**
 * Views of one body tool in the tool list (layout item_body_editor_lib_reshape): its icon and name.
 */
class ListItemBinding(
    private val rootView: LinearLayout,
    @JvmField val icon: AppCompatImageView,
    @JvmField val label: TextView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
