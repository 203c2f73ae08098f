/*
 * Binds a NoneItemViewState to a card showing a border, a bitmap loaded from a local file path,
 * and a name field with its own colors. The private constructor receives the view array from
 * mapBindings, and init clears the view tags, registers this binding on the root, marks it dirty
 * and schedules a rebind. setMagicItem stores the item, sets flag 0x1 and requests a rebind.
 * executeBindings later takes and clears the flags under the lock and pushes the values to the
 * views; flag 0x1 (item set) and 0x2 (initial pass) both fall under the 3L mask.
 */
package soldalin

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.magiclib.ui.magic.NoneItemViewState
import com.squareup.picasso.Picasso
import com.elvalia.magiclib.R

class MagicCardBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
    ) : AbstractMagicCardBinding(
    bindingComponent, root,
    bindings[1] as FrameLayout,
    bindings[2] as AppCompatImageView,
    bindings[3] as TextView
) {
    /**
     * Bit 0x1 marks a changed item and 0x2 the initial pass; the methods here read and write it
     * only inside synchronized(this).
     */
    var mDirtyFlags = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds))

    init {
        (bindings[0] as RelativeLayout).tag = null
        mboundView1.tag = null
        mboundView2.tag = null
        mboundView3.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        // This replaces the −1 default with 0x2 alone, and 0x2 matches the 3L mask, so the first
        // executeBindings applies the defaults even when no item is set.
        synchronized(this) { mDirtyFlags = 0x2 }
        requestRebind()
    }

    override fun hasPendingBindings() = synchronized(this) { mDirtyFlags != 0L }

    override fun setMagicItem(item: NoneItemViewState?) {
        this.magicItem = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        notifyPropertyChanged(11)
        requestRebind()
    }

    override fun executeBindings() {
        // Taking and clearing the flags in one locked step means a setMagicItem call made during
        // binding leaves a fresh flag and triggers another pass instead of being lost.
        var dirtyFlags = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0L } }

        var itemNameBackgroundColorMagicItemCls = 0
        var itemBorderDrawable: Drawable? = null
        var itemNameTextColor = 0
        var itemBitmapPath: String? = null

        val item = magicItem

        if (dirtyFlags and 3L != 0L) {

            // When the item is null the defaults stay: a null background, colors of 0
            // (transparent) and a null path.
            if (item != null) {
                val rcontext = root.context

                itemBorderDrawable = item.getBorderDrawable(rcontext)
                itemBitmapPath = item!!.bitmapPath
                itemNameBackgroundColorMagicItemCls = item.getNameBackgroundColor(rcontext)
                itemNameTextColor = item.getNameTextColor(rcontext)
            }
        }
        if (dirtyFlags and 3L != 0L) {
            mboundView1.background = itemBorderDrawable
            val imageView = mboundView2
            // Spinner shown while the bitmap is loading
            val circularProgressDrawable = CircularProgressDrawable(imageView.context)
            circularProgressDrawable.strokeWidth = 5.0f
            circularProgressDrawable.centerRadius = 30.0f
            circularProgressDrawable.start()
            val uri: Uri = if (itemBitmapPath.isNullOrBlank()) Uri.EMPTY else Uri.parse("file://$itemBitmapPath")
            Picasso.get().load(uri).placeholder(circularProgressDrawable).into(imageView)
            mboundView3.background = ColorDrawable(itemNameBackgroundColorMagicItemCls)
            mboundView3.setTextColor(itemNameTextColor)
        }
    }

    companion object {
        /**
         * card_view gets slot 4 of the array, but this class never reads that slot.
         */
        val sViewsWithIds = SparseIntArray().apply {
            put(R.id.card_view, 4)
        }

    }
}
