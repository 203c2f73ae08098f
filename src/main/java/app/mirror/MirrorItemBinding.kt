/*
 * Data-binding class for one mirror preview entry. It turns a single MirrorPreviewItemViewState
 * into image visibility, an outlined background, a tinted icon, a title and its color.
 * setMirrorListItem sets bit 0x1 and invalidateAll sets 0x2; both request a rebind.
 * executeBindings clears the flags under a lock and applies values only when one of those bits is
 * set. The preview is loaded with Picasso into both the top and bottom images. The mirror id and
 * the 2D or 3D list type decide which of them shows.
 */
package app.mirror

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.databinding.library.R
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListType
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorPreviewItemViewState
import com.squareup.picasso.Picasso
import mirror.MirrorColors
import mirror.MirrorDimens
import roundedcorners.RoundedCornersTransformation

class MirrorItemBinding : MirrorItemBindingBase {

    private var mDirtyFlags: Long = -1
    private val backgroundView: View
    private val iconView: AppCompatImageView
    private val titleText: AppCompatTextView

    /**
     * Maps 7 views by slot with no id table. Slots 1, 2 and 4 go to the base class and slots 3, 5
     * and 6 to private fields.
     */
    constructor(
        bindingComponent: DataBindingComponent?,
        root: View
    ) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null))

    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any?>
    ) : super(
        bindingComponent,
        root,
        bindings[1] as AppCompatImageView,
        bindings[4] as AppCompatImageView,
        bindings[2] as RelativeLayout
    ) {
        mDirtyFlags = -1
        topImageView.setTag(null)
        bottomImageView.setTag(null)
        selectedLayout.setTag(null)
        val mboundView0 = bindings[0] as LinearLayout
        mboundView0.setTag(null)
        iconView = bindings[3] as AppCompatImageView
        iconView.setTag(null)
        backgroundView = bindings[5] as View
        backgroundView.setTag(null)
        titleText = bindings[6] as AppCompatTextView
        titleText.setTag(null)
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // 0x2 falls inside the 0x3 mask of executeBindings, so the first pass binds every
            // view.
            mDirtyFlags = 0x2L
        }
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only id 24 is handled; any other id returns false and changes nothing.
        if (variableId != 24) {
            return false
        }
        setMirrorListItem(value as MirrorPreviewItemViewState?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val mirrorListItem = this.mirrorListItem
        var backgroundViewDrawable: GradientDrawable? = null
        var iconViewDrawable: Drawable? = null
        var topImageViewPreviewRes = 0
        var topImageViewView = 0
        var bottomImageViewView = 0
        var selectedLayoutView = 0
        var backgroundViewVisibility = 0
        var titleTextText: String? = null
        var titleTextTextColor = 0
        val itemDirtyFlags = 0x3L and dirtyFlags
        // With a null item every value keeps its zero or null default. The views turn visible (0),
        // the icon, background and title are cleared, and the text color becomes 0.
        if (itemDirtyFlags != 0L && mirrorListItem != null) {
            val topImageViewMirrorId = mirrorListItem.mirrorPreview.mirrorId
            // mirrorId -1 shows only the bottom image. Any other id shows the top image in TWO_D
            // lists and the selected layout in THREE_D lists. Example: THREE_D with id 5 gives
            // bottom GONE, top GONE and selected layout VISIBLE.
            bottomImageViewView = if (topImageViewMirrorId == -1) View.VISIBLE else View.GONE
            topImageViewView =
                if (mirrorListItem.mirrorType == MirrorListType.TWO_D && topImageViewMirrorId != -1) View.VISIBLE else View.GONE
            val context = root.context
            val sizeRadius = context.resources.getDimensionPixelSize(MirrorDimens.radiusMirrorItem)
            val sizeStroke = context.resources.getDimensionPixelSize(MirrorDimens.strokeMirrorItem)
            // A new outline is built on each pass: a rectangle with the item corner radius and a
            // stroke in the accent color. The background view shows it only while the item is
            // selected.
            backgroundViewDrawable = GradientDrawable()
            backgroundViewDrawable.setShape(GradientDrawable.RECTANGLE)
            backgroundViewDrawable.setCornerRadius(sizeRadius.toFloat())
            backgroundViewDrawable.setStroke(
                sizeStroke,
                ContextCompat.getColor(context, mirrorListItem.accentColorRes)
            )
            backgroundViewVisibility = if (mirrorListItem.isSelected) View.VISIBLE else View.GONE
            topImageViewPreviewRes = mirrorListItem.mirrorPreview.previewRes
            selectedLayoutView =
                if (mirrorListItem.mirrorType == MirrorListType.THREE_D && mirrorListItem.mirrorPreview.mirrorId != -1) View.VISIBLE else View.GONE
            titleTextText = context.getString(mirrorListItem.mirrorPreview.name)
            titleTextTextColor = if (mirrorListItem.isSelected) {
                ContextCompat.getColor(context, mirrorListItem.accentColorRes)
            } else {
                ContextCompat.getColor(context, MirrorColors.whiteAlpha)
            }
            // The icon is the preview resource tinted with the filter color, with SRC_ATOP keeping
            // its shape. If the drawable can't be loaded, the icon is cleared.
            val drawable = ContextCompat.getDrawable(context, mirrorListItem.mirrorPreview.previewRes)
            if (drawable != null) {
                drawable.setColorFilter(
                    ContextCompat.getColor(context, mirrorListItem.iconFilterColorRes),
                    PorterDuff.Mode.SRC_ATOP
                )
                iconViewDrawable = drawable
            }
        }
        if (itemDirtyFlags != 0L) {
            this.topImageView.setVisibility(topImageViewView)
            // A resource id of 0 skips the Picasso load, so the image view keeps whatever it
            // showed before.
            if (topImageViewPreviewRes != 0) {
                val requestCreator = Picasso.get().load(topImageViewPreviewRes)
                requestCreator.transform(RoundedCornersTransformation())
                requestCreator.into(this.topImageView)
            }
            this.bottomImageView.setVisibility(bottomImageViewView)
            if (topImageViewPreviewRes != 0) {
                val requestCreator = Picasso.get().load(topImageViewPreviewRes)
                requestCreator.transform(RoundedCornersTransformation())
                requestCreator.into(this.bottomImageView)
            }
            this.selectedLayout.setVisibility(selectedLayoutView)
            (iconView).setImageDrawable(iconViewDrawable)
            (backgroundView).setBackground(backgroundViewDrawable)
            (backgroundView).setVisibility(backgroundViewVisibility)
            TextViewBindingAdapter.setText(titleText, titleTextText)
            (titleText).setTextColor(titleTextTextColor)
        }
    }


    override fun setMirrorListItem(
        mirrorListItem: MirrorPreviewItemViewState?
    ) {
        this.mirrorListItem = mirrorListItem
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        super.notifyPropertyChanged(24)
        super.requestRebind()
    }


}
