/*
 * Shows draw items in a RecyclerView as one of three cell kinds: an icon image, a solid or
 * gradient color swatch, or a motion color view. submitItems replaces the backing list and lets
 * DiffUtil, through ItemDiffCallback, send the changes to the RecyclerView. getItemViewType picks
 * the cell kind from the item class and its color data, onCreateViewHolder inflates and binds the
 * matching layout, and onBindViewHolder fills it from the item. onItemClick is passed to each
 * holder when it is created, so a later change only reaches holders made afterwards.
 */
package app.edit.items

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.view.MotionColorView
import com.elvalia.cartoonlib.ui.util.WidthSquareLayout
import com.squareup.picasso.Picasso

import androidx.core.content.ContextCompat
import app.labels.GradientColorData
import app.labels.MotionColorData
import app.labels.NoneLabel
import app.labels.SolidColorData
import app.resources.Dimens
import app.resources.Drawables
import app.resources.Ids
import app.resources.Layouts
import app.viewbinding.MotionColorBinding
import app.viewbinding.SquareImageBinding
import app.viewbinding.WidthSquareBinding
import androidx.viewbinding.ViewBindings

/**
 * keyboard item adapter
 */
class KeyboardItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by every adapter method by position; it is replaced in place by
     * submitItems rather than reassigned.
     */
    val items = ArrayList<DrawItem<BaseDrawData>>()

    /**
     * when item clicked
     */
    var onItemClick: ((DrawItem<out BaseDrawData>) -> Unit)? = null

    /**
     * init
     */
    init {
        // Makes RecyclerView track cells by getItemId across updates. RecyclerView rejects this
        // call once observers are registered, so it is made here, before the adapter can be
        // attached.
        setHasStableIds(true)
    }

    /**
     * submit list
     */
    fun submitItems(newItems: List<DrawItem<out BaseDrawData>>) {
        // The cast only changes the static element type; DrawItem<out BaseDrawData> and
        // DrawItem<BaseDrawData> share one runtime class, so no check happens here.
        @Suppress("UNCHECKED_CAST")
        val newList = newItems as List<DrawItem<BaseDrawData>>
        // The callback holds a reference to items itself, not a copy, so the diff must be fully
        // computed here, while items still holds the old entries.
        val diffResult = DiffUtil.calculateDiff(ItemDiffCallback(items, newList))
        // Entries are copied into the existing list, so the adapter never keeps a reference to the
        // caller's list.
        items.clear()
        items.addAll(newList)
        // Notifications go out only after items holds the new entries, because RecyclerView
        // rebinds from items while handling them.
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * get item count
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * get item id
     */
    override fun getItemId(position: Int): Long {
        val item = items[position]
        // Combines categoryId and itemId, hashes the result and widens it to Long, so the same
        // pair always yields the same stable id.
        return (item.categoryId + item.itemId).hashCode().toLong()
    }

    /**
     * get item view type
     */
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so the compiler accepts it only if these two cases cover
        // every DrawItem subtype.
        return when (val viewState = items[position]) {
            is IconItemViewState -> {
                TYPE_ICON
            }
            is ColorItemViewState -> {
                // Color items split by their color data: MotionColorData needs the motion layout,
                // and every other kind, including NoneLabel, uses the plain color layout.
                when (viewState.drawData.colorData) {
                    is MotionColorData -> {
                        TYPE_MOTION
                    }
                    else -> {
                        TYPE_COLOR
                    }
                }
            }
        }
    }

    /**
     * on bind view holder
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is IconItemViewHolder) {
            // The holder class was chosen in onCreateViewHolder from this position's view type, so
            // the item here is an IconItemViewState.
            val iconViewState = items[position] as IconItemViewState<BaseDrawData>
            // Keeps the bound item on the holder, because holders are reused and must refer to the
            // item now shown.
            holder.selectedState = iconViewState

            /**
             * set visibility
             */
            holder.binding.apply {
                // Both selection borders follow isSelected together. The other views each follow
                // one flag: the progress frame follows isLoading, the error icon isError and the
                // pro badge isPro.
                overlayBottom.visibility = if (iconViewState.isSelected) View.VISIBLE else View.GONE
                overlayTop.visibility = if (iconViewState.isSelected) View.VISIBLE else View.GONE
                frame.visibility = if (iconViewState.isLoading) View.VISIBLE else View.GONE
                imageBottom.visibility = if (iconViewState.isError) View.VISIBLE else View.GONE
                imageTop.visibility = if (iconViewState.isPro) View.VISIBLE else View.GONE
            }

            /**
             * load image
             */
            iconViewState.iconUrl.let { path ->
                if (path.startsWith("http")) {
                    // Paths starting with "http" also match "https" and are loaded as they are.
                    // The placeholder shows until Picasso delivers the image.
                    Picasso.get().load(path)
                        .placeholder(Drawables.cartoonlib_icon_item_placeholder)
                        .into(holder.binding.photoImage)
                } else {
                    Picasso.get().load("file:///android_asset/$path")
                        .placeholder(Drawables.cartoonlib_icon_item_placeholder)
                        .into(holder.binding.photoImage)
                }
            }
        } else if (holder is ColorItemViewHolder) {

            /**
             * assign color item
             */
            val colorViewState = items[position] as ColorItemViewState
            // Kept on the holder for the same reason as the icon state, so the reused cell refers
            // to the item now bound.
            holder.selectedState = colorViewState

            /**
             * prepare view
             */
            holder.binding.apply {
                // Each color kind produces a drawable that replaces the swatch background on every
                // bind, so a recycled cell never keeps the previous item's fill.
                topView.background = when (val colorData = colorViewState.drawData.colorData) {
                    is GradientColorData -> {

                        /**
                         * get gradient color orientation
                         */
                        val gradientOrientation = when (colorData.angle) {
                            // Angles map in 45 degree steps, with 0 running top to bottom and 90
                            // running right to left. Any other value, such as 315 or 30, falls
                            // through to TL_BR.
                            0 -> {
                                GradientDrawable.Orientation.TOP_BOTTOM
                            }
                            45 -> {
                                GradientDrawable.Orientation.TR_BL
                            }
                            90 -> {
                                GradientDrawable.Orientation.RIGHT_LEFT
                            }
                            135 -> {
                                GradientDrawable.Orientation.BR_TL
                            }
                            180 -> {
                                GradientDrawable.Orientation.BOTTOM_TOP
                            }
                            225 -> {
                                GradientDrawable.Orientation.BL_TR
                            }
                            270 -> {
                                GradientDrawable.Orientation.LEFT_RIGHT
                            }
                            else -> {
                                GradientDrawable.Orientation.TL_BR
                            }
                        }

                        /**
                         * get gradient item colors
                         */
                        val gradientColors =
                            colorData.colors.map { Color.parseColor(it) }.toIntArray()

                        /**
                         * create gradient drawable
                         */
                        val gradientDrawable =
                            GradientDrawable(gradientOrientation, gradientColors).apply {
                                // Color.parseColor throws IllegalArgumentException for a string it
                                // cannot parse, so every entry in colors must be a valid color
                                // string. The corner radius comes from a dimension resource, so
                                // gradient and solid swatches share one rounded shape.
                                shape = GradientDrawable.RECTANGLE
                                cornerRadius = root.context.resources.getDimensionPixelSize(
                                    Dimens.cartoonlib_color_item_corner_radius
                                ).toFloat()
                            }

                        /**
                         * return gradient drawable
                         */
                        gradientDrawable
                    }
                    is SolidColorData -> {

                        /**
                         * create gradient drawable
                         */
                        val gradientDrawable = GradientDrawable(
                            GradientDrawable.Orientation.TOP_BOTTOM,
                            intArrayOf(
                                Color.parseColor(colorData.color),
                                Color.parseColor(colorData.color)
                            )
                        ).apply {
                            // Using two identical colors makes the gradient a flat fill while
                            // keeping the same drawable type and corner radius as the gradient
                            // swatches.
                            shape = GradientDrawable.RECTANGLE
                            cornerRadius = root.context.resources.getDimensionPixelSize(
                                Dimens.cartoonlib_color_item_corner_radius
                            ).toFloat()
                        }

                        /**
                         * return gradient drawable
                         */
                        gradientDrawable
                    }
                    is NoneLabel -> {
                        /**
                         * return icon
                         */
                        ContextCompat.getDrawable(root.context, Drawables.cartoonlib_ic_no_drop)
                    }
                    else -> {
                        // Any other color data clears the background, so a recycled cell does not
                        // keep the previous item's drawable.
                        null
                    }
                }

                // In this layout middleView holds the outside border and bottomView the inner
                // border; both show only for the selected item.
                middleView.visibility =
                    if (colorViewState.isSelected) View.VISIBLE else View.GONE
                bottomView.visibility =
                    if (colorViewState.isSelected) View.VISIBLE else View.GONE
            }
        } else if (holder is MotionViewHolder) {

            // getItemViewType returns TYPE_MOTION only when colorData is MotionColorData, so both
            // this cast and the one below hold for items that reach this branch.
            val motionViewState = items[position] as ColorItemViewState
            // The holder's click listener reads this state, so it reports the item now bound
            // rather than the one this holder showed before.
            holder.state = motionViewState

            holder.binding.apply {

                /**
                 * assign color image
                 */
                colorView.setMotionColorData(
                    motionViewState.drawData.colorData as MotionColorData
                )

                // Same selection rule as the other cells: both borders follow isSelected.
                overlayBottom.visibility =
                    if (motionViewState.isSelected) View.VISIBLE else View.GONE
                overlayTop.visibility =
                    if (motionViewState.isSelected) View.VISIBLE else View.GONE
            }
        } else {
            // Reached only if onCreateViewHolder returned a holder class not handled above.
            throw IllegalStateException("View holder type not found $holder")
        }
    }

    /**
     * on create view holder
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Each branch either returns a holder or throws; no branch falls through.
        when (viewType) {
            TYPE_ICON -> {
                // Inflated with attachToRoot false, because RecyclerView attaches the cell itself;
                // the parent is passed so the layout params are resolved.
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layouts.cartoonlib_icon_item, parent, false)

                /**
                 * bind child views, keeping the id of the first missing one
                 */
                var viewId = Ids.imgItemIcon
                // viewId always holds the id being looked up, so when a lookup returns null the
                // code below can name exactly the first missing view.
                val photoImage = ViewBindings.findChildViewById<View>(view, viewId) as ShapeableImageView?
                if (photoImage != null) {
                    viewId = Ids.imgItemProIcon
                    val imageTop = ViewBindings.findChildViewById<View>(view, viewId) as AppCompatImageView?
                    if (imageTop != null) {
                        viewId = Ids.itemErrorIcon
                        val imageBottom = ViewBindings.findChildViewById<View>(view, viewId) as AppCompatImageView?
                        if (imageBottom != null) {
                            viewId = Ids.itemProgressBar
                            // The progress bar is only checked for presence; it is not passed to
                            // the binding, and the frame around it is what toggles loading.
                            if ((ViewBindings.findChildViewById<View>(view, viewId) as ProgressBar?) != null) {
                                viewId = Ids.itemProgressBarHolder
                                val frame = ViewBindings.findChildViewById<View>(view, viewId) as FrameLayout?
                                if (frame != null) {
                                    viewId = Ids.viewSelectedItemInnerBorder
                                    val overlayTop = ViewBindings.findChildViewById<View>(view, viewId)
                                    if (overlayTop != null) {
                                        viewId = Ids.viewSelectedItemOutsideBorder
                                        val overlayBottom = ViewBindings.findChildViewById<View>(view, viewId)
                                        if (overlayBottom != null) {
                                            // The cast assumes the root of the inflated layout is
                                            // a WidthSquareLayout; any other root class throws
                                            // ClassCastException here.
                                            val binding = SquareImageBinding(
                                                view as WidthSquareLayout,
                                                photoImage,
                                                imageTop,
                                                imageBottom,
                                                frame,
                                                overlayTop,
                                                overlayBottom
                                            )
                                            return IconItemViewHolder(binding, onItemClick)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Only reached when a lookup failed. getResourceName turns the remembered id into
                // its resource name for the error message.
                val resourceName = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            TYPE_COLOR -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layouts.cartoonlib_color_item, parent, false)

                /**
                 * bind child views, keeping the id of the first missing one
                 */
                var viewId = Ids.viewColor
                // Same lookup order as the icon cell: each view is required, and viewId records
                // the first one not found.
                val topView = ViewBindings.findChildViewById<View>(view, viewId)
                if (topView != null) {
                    viewId = Ids.viewSelectedItemInnerBorder
                    val bottomView = ViewBindings.findChildViewById<View>(view, viewId)
                    if (bottomView != null) {
                        viewId = Ids.viewSelectedItemOutsideBorder
                        val middleView = ViewBindings.findChildViewById<View>(view, viewId)
                        if (middleView != null) {
                            // The inner border is stored as bottomView and the outside border as
                            // middleView, and onBindViewHolder relies on that order.
                            val binding = WidthSquareBinding(
                                view as WidthSquareLayout,
                                topView,
                                bottomView,
                                middleView
                            )
                            return ColorItemViewHolder(binding, onItemClick)
                        }
                    }
                }
                // Reports the first missing view of the color layout by resource name.
                val resourceName = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            TYPE_MOTION -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(Layouts.cartoonlib_motion_item, parent, false)

                /**
                 * bind child views, keeping the id of the first missing one
                 */
                var viewId = Ids.viewMotion
                // The motion view must be a MotionColorView, because onBindViewHolder calls
                // setMotionColorData on it.
                val colorView = ViewBindings.findChildViewById<View>(view, viewId) as MotionColorView?
                if (colorView != null) {
                    viewId = Ids.viewSelectedItemInnerBorder
                    val overlayTop = ViewBindings.findChildViewById<View>(view, viewId)
                    if (overlayTop != null) {
                        viewId = Ids.viewSelectedItemOutsideBorder
                        val overlayBottom = ViewBindings.findChildViewById<View>(view, viewId)
                        if (overlayBottom != null) {
                            // As in the other layouts, the root is cast to WidthSquareLayout.
                            val binding = MotionColorBinding(
                                view as WidthSquareLayout,
                                colorView,
                                overlayTop,
                                overlayBottom
                            )
                            return MotionViewHolder(binding, onItemClick)
                        }
                    }
                }
                // Reports the first missing view of the motion layout by resource name.
                val resourceName = view.resources.getResourceName(viewId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            else -> {
                // Thrown for any view type other than the three constants below.
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    /**
     * companion object
     */
    companion object {
        /**
         * These values are only compared with each other, as returned by getItemViewType and
         * received by onCreateViewHolder.
         */
        private const val TYPE_ICON = 0
        private const val TYPE_COLOR = 1
        private const val TYPE_MOTION = 2
    }
}
