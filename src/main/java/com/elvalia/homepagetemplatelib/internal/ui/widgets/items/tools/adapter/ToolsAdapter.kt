/*
 * Binds a list of tool icon items to recycler rows, each one a ToolsWidgetIconView.
 * onCreateViewHolder gives each new holder the current clickListener and toolsAdapterMode.
 * onBindViewHolder sizes the row by that mode, applies colours, text and badge, and restarts the
 * view's image loading. Both properties are copied into a holder when it is created, so set them
 * before the list first lays out, because later changes reach only new holders. items is used
 * directly, so callers fill it and notify the adapter themselves.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import android.content.res.Resources
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.DrawableIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import app.ext.hide
import app.ext.show
import app.resource2.TextSource

internal class ToolsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var clickListener: ((ToolsState.Item) -> Unit)? = null
    var toolsAdapterMode: ToolsAdapterItem = ToolsAdapterItem.ToolsAdapterItemPlaceholder()

    val items = arrayListOf<ToolsState.Item>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Icon is the only item type handled here, and it maps to view type 1, which
        // onCreateViewHolder must match.
        return when (items[position]) {
            is ToolsState.Item.Icon -> {
                1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ToolsWidgetIconViewHolder -> {
                val iconHolder = holder
                // The cast holds because view type 1 comes only from Icon items and creates only
                // ToolsWidgetIconViewHolder.
                bind(items[position] as ToolsState.Item.Icon, iconHolder.view, iconHolder.toolsAdapterMode)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ToolsWidgetIconViewHolder(
                    view = ToolsWidgetIconView(
                        context = parent.context,
                    ),
                    clickListener = clickListener,
                    toolsAdapterMode = toolsAdapterMode
                )
            }

            else -> {
                throw IllegalStateException("Can not handle this view type $viewType")
            }
        }
    }

    private fun bind(
        item: ToolsState.Item.Icon,
        iconView: ToolsWidgetIconView,
        toolsAdapterMode: ToolsAdapterItem,
    ) {
        iconView.item = item

        val iconItem = iconView.binding

        when (toolsAdapterMode) {
            is ToolsAdapterItem.ToolsAdapterItemSize -> {
                // The width is taken from the whole display, not from the parent. Example: on a
                // 1080 px display with height 16 and width 4, margin is 32 and iconSize is (1080 -
                // 32) / 4 = 262 by integer division.
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val margin = toolsAdapterMode.height * 2
                val iconSize = (screenWidth - margin) / toolsAdapterMode.width

                iconItem.contentLayout.layoutParams.width = iconSize
                iconItem.contentLayout.requestLayout()

                // Runs once, just before the next draw of imageBackground, after the new width has
                // been laid out.
                OneShotPreDrawListener.add(
                    iconItem.imageBackground,
                    IconHeightSyncTask(iconItem.imageBackground, iconView)
                )
            }

            is ToolsAdapterItem.ToolsAdapterItemPlaceholder -> {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                // Example: a 1080 px display gives 1080 / 3.8 ≈ 284.2, which is truncated to a
                // height of 284 px.
                val height = screenWidth / 3.8
                iconItem.contentLayout.layoutParams.height = height.toInt()
                iconItem.contentLayout.requestLayout()

                OneShotPreDrawListener.add(
                    iconItem.imageBackground,
                    IconWidthSyncTask(iconItem.imageBackground, iconView)
                )
            }
        }

        // The single-argument setColorFilter tints the background with SRC_ATOP, while the icon
        // below uses MULTIPLY so its own shading stays visible.
        iconItem.imageBackground.setColorFilter(
            ContextCompat.getColor(
                iconItem.rootLayout.context,
                item.backgroundColor
            )
        )

        val background = ContextCompat.getDrawable(
            iconItem.rootLayout.context,
            DrawableIds.bg_widget_home_page_template_tool_item_icon
        )
        iconItem.imageBackground.setImageDrawable(background)

        iconItem.imageViewIcon.setColorFilter(
            ContextCompat.getColor(
                iconItem.rootLayout.context,
                item.iconTint
            ), PorterDuff.Mode.MULTIPLY
        )

        when (val textSource = item.text) {
            is TextSource.ResourceText -> {
                iconItem.textViewToolsItem.setText(textSource.textRes)
            }
            is TextSource.PlainText -> {
                iconItem.textViewToolsItem.text = textSource.text
            }
        }

        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        iconItem.textViewToolsItem.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            iconItem.rootLayout.context.resources.getDimension(item.textSize)
        )

        iconItem.textViewToolsItem.setTextColor(
            ContextCompat.getColor(
                iconItem.rootLayout.context,
                item.textColor
            )
        )

        // The badge is hidden explicitly because a recycled view may still show the badge of a
        // previous item.
        if (item.badge == null) {
            iconItem.textViewBadge.hide()
        } else {
            iconItem.textViewBadge.show()
            iconItem.textViewBadge.setText(item.badge.text)
            iconItem.textViewBadge.setTextColor(
                ContextCompat.getColor(
                    iconItem.rootLayout.context,
                    item.badge.textColor
                )
            )

            iconItem.textViewBadge.background = ContextCompat.getDrawable(
                iconItem.rootLayout.context,
                item.badge.textBackground
            )
        }

        // Cancels any load started for a previous item before loading this item's images, so a
        // late result cannot overwrite the new icon.
        iconView.loadingJob?.cancel()
        iconView.startLoadingImages()
    }
}
