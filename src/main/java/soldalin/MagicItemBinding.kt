/*
 * Binds a MagicItemViewState to a menu item: a border, an icon loaded by Picasso, a label with its
 * own background and text colors, and a pro badge. It follows the same cycle as the card binding:
 * init sets flag 0x2, setMagicItem sets 0x1, and executeBindings takes and clears the flags under
 * the lock before writing to the views. The superclass takes only slots 1 to 3, so this class
 * holds the badge view from slot 4 itself. The badge visibility depends on both the item's pro
 * value and whether RewardedAdManager reports a reward for "magiclib".
 */
package soldalin

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.reward.ads.RewardedAdManager
import androidx.databinding.adapters.TextViewBindingAdapter
import com.elvalia.superapplib.SuperAppViewIds
import com.elvalia.magiclib.ui.magic.MagicItemViewState
import com.squareup.picasso.Picasso
import com.elvalia.magiclib.R

/**
 * MagicItemBinding provides bindings for menu item
 */
class MagicItemBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : AbstractMagicItemBinding(
    bindingComponent, root,
    bindings[1] as FrameLayout,
    bindings[2] as AppCompatImageView,
    bindings[3] as TextView
) {
    /**
     * Bit 0x1 marks a changed item and 0x2 the initial pass; the methods here access it only
     * inside synchronized(this).
     */
    var mDirtyFlags = -1L

    /**
     * The badge view is assigned in init from slot 4, before its tag is cleared.
     */
    val mboundView4: AppCompatImageView

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds))

    init {
        (bindings[0] as RelativeLayout).tag = null
        mboundView1.tag = null
        mboundView2.tag = null
        mboundView3.tag = null
        mboundView4 = bindings[4] as AppCompatImageView
        mboundView4.tag = null
        root.setTag(SuperAppViewIds.dataBinding, this)
        // 0x2 matches the 3L mask, so the first executeBindings writes the defaults even without
        // an item.
        synchronized(this) { mDirtyFlags = 0x2 }
        requestRebind()
    }

    override fun hasPendingBindings() = synchronized(this) { mDirtyFlags != 0L }

    override fun setMagicItem(item: MagicItemViewState?) {
        this.magicItem = item
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1 }
        notifyPropertyChanged(11)
        requestRebind()
    }

    override fun executeBindings() {
        // Taking and clearing the flags in one locked step keeps a setMagicItem made during
        // binding from being lost.
        val dirtyFlags = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0L } }

        var itemNameBackgroundColorMagicItemCls = 0
        var itemBorderDrawable: Drawable? = null
        var itemInt0 = 0
        var itemIconPath: String? = null
        var itemLabel: String? = null
        var itemNameTextColor = 0

        val item = magicItem

        if (dirtyFlags and 3L != 0L) {

            // With a null item the border, icon path and label stay null, the colors stay 0, and
            // itemInt0 stays 0, which is View.VISIBLE, so the badge shows.
            if (item != null) {
                val rcontext = root.context

                itemBorderDrawable = item.getBorderDrawable(rcontext)
                itemIconPath = item.magicItem.iconPath
                itemLabel = item.magicItem.label
                itemNameBackgroundColorMagicItemCls = item.getNameBackgroundColor(rcontext)
                itemNameTextColor = item.getNameTextColor(rcontext)
                // Pro badge is hidden once the reward is earned or for non-pro items
                val androidxDatabindingViewDataBindingSafeUnboxItemCls =
                    RewardedAdManager.isRewardEarned("magiclib") || item.magicItem.pro != true
                // Example: for pro == true the badge is VISIBLE until the reward is earned; for
                // pro false or null, `!= true` makes it GONE.
                itemInt0 = if (androidxDatabindingViewDataBindingSafeUnboxItemCls) View.GONE else View.VISIBLE
            }
        }
        if (dirtyFlags and 3L != 0L) {
            mboundView1.background = itemBorderDrawable
            val imageView = mboundView2
            // Spinner shown while the icon is loading
            val circularProgressDrawable = CircularProgressDrawable(imageView.context)
            circularProgressDrawable.strokeWidth = 5.0f
            circularProgressDrawable.centerRadius = 30.0f
            circularProgressDrawable.start()
            Picasso.get().load(itemIconPath).placeholder(circularProgressDrawable).into(imageView)
            mboundView3.background = ColorDrawable(itemNameBackgroundColorMagicItemCls)
            TextViewBindingAdapter.setText(mboundView3, itemLabel)
            mboundView3.setTextColor(itemNameTextColor)
            mboundView4.visibility = itemInt0
        }
    }

    companion object {
        val sViewsWithIds = SparseIntArray().apply {
            // card_view takes slot 5, which this class never reads.
            put(R.id.card_view, 5)
        }

    }
}
