/*
 * Renders a gallery widget as a horizontally scrolling three-row grid with a permission prompt
 * layout. bindWidget keeps the widget in currentWidget, colors the views from its state, then
 * branches on permission state: when granted, it pads the real items with placeholders to twelve
 * and submits them in a post, hiding the prompt; when denied, it submits twelve placeholders
 * immediately and shows the prompt. Adapter clicks are forwarded through itemClickListener. The
 * allow button reports whether the bound state is permanently denied.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvalia.gallerylib.ui.GalleryPermissionState
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState.GalleryItem
import app.ext.hide
import databinding.WidgetHomePageTemplateGalleryBinding
import app.homepage.gallery.GalleryAdapter
import app.homepage.gallery.GridSpacingDecoration
import java.util.UUID
import app.ext.show

@SuppressLint("ClickableViewAccessibility")
internal class GalleryWidgetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * Each placeholder gets a fresh random id, so no two placeholders compare equal even
         * though their uri and drawable match; a count of zero yields an empty list.
         */
        private fun createPlaceholderItems(
            count: Int,
            placeholderDrawable: Int
        ) = ArrayList<GalleryItem>().apply {
            repeat(count) {
                add(
                    GalleryItem.MediaItem(
                        id = UUID.randomUUID().toString(),
                        uri = Uri.EMPTY,
                        placeHolderDrawable = placeholderDrawable
                    )
                )
            }
        }
    }

    private var itemClickListener: ((item: GalleryItem) -> Unit)? = null
    /**
     * Receives true only when the bound state is PERMANENTLY_DENIED, and false otherwise,
     * including when nothing is bound yet.
     */
    var permissionAllowClickListener: ((file: Boolean) -> Unit)? = null

    private val binding: WidgetHomePageTemplateGalleryBinding =
        WidgetHomePageTemplateGalleryBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter: GalleryAdapter = GalleryAdapter()

    /**
     * Set first in bindWidget; the allow button reads it, and the deferred submit compares against
     * it to detect a newer bind.
     */
    internal var currentWidget: WidgetItem.GalleryWidget? = null

    internal var actionListener: ((StoragePermissionEvent) -> Unit)? = null

    init {
        with(binding.recyclerViewGallery) {
            // Pixel size of the spacing dimension, used as the gap for the grid decoration.
            val screenWidth = resources.getDimensionPixelSize(R.dimen.hpt_gallery_item_spacing)
            addItemDecoration(GridSpacingDecoration(screenWidth))
            // Three spans with horizontal orientation give three rows that scroll sideways,
            // filling each column top to bottom.
            layoutManager = GridLayoutManager(
                context,
                3
            ).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = this@GalleryWidgetView.adapter
            // With no item animator, list updates such as placeholders being replaced by real
            // items appear without change animations.
            itemAnimator = null
        }
        // The listener field is read at click time, so setItemClickListener still takes effect
        // when it is called after init.
        adapter.itemClickListener = { itemClickListener?.invoke(it) }

        binding.textViewAllowPermission.setOnClickListener {
            permissionAllowClickListener?.invoke(
                currentWidget?.state?.permissionState == GalleryPermissionState.PERMANENTLY_DENIED
            )
        }

        with(binding.recyclerViewGallery) {
            // layoutManager here is the grid assigned above, so this listener must be added after
            // that assignment.
            addOnScrollListener(
                GalleryScrollListener(this@GalleryWidgetView, layoutManager)
            )
        }
    }

    fun bindWidget(widget: WidgetItem.GalleryWidget) {
        currentWidget = widget

        // Twelve items fill four columns of the three-row grid.
        val minimumListSizeToFillFirstPage = getMinimumListSizeToFillFirstPage()

        with(binding) {
            recyclerViewGallery.setBackgroundColor(
                ContextCompat.getColor(context, widget.state.backgroundColor)
            )

            textViewAllowGalleryTitle.setTextColor(
                ContextCompat.getColor(context, widget.state.permissionTitleColor)
            )
            textViewAllowGalleryDescription.setTextColor(
                ContextCompat.getColor(context, widget.state.permissionTitleColor)
            )
            when (widget.state.permissionState) {
                GalleryPermissionState.GRANTED,
                GalleryPermissionState.PARTIAL_GRANTED -> {

                    // Pad the list with placeholders until the first page is filled
                    val galleryItemCount = widget.state.galleryItems.size

                    var updatedGalleryItems: List<GalleryItem> =
                        widget.state.galleryItems

                    // Example: 5 items get 7 placeholders appended, making 12; 20 items are
                    // submitted unchanged.
                    if (galleryItemCount < minimumListSizeToFillFirstPage) {
                        updatedGalleryItems = updatedGalleryItems.toMutableList().apply {
                            addAll(
                                createPlaceholderItems(
                                    minimumListSizeToFillFirstPage - galleryItemCount,
                                    widget.state.placeHolderDrawable
                                )
                            )
                        }
                    }

                    // This submit runs later than the immediate ones in the denied branches. A
                    // post still pending from an earlier bind could replace the list set by a later
                    // denied bind, so the submit is skipped once a later bind has replaced the widget.
                    recyclerViewGallery.post {
                        if (currentWidget === widget) adapter.submitList(updatedGalleryItems)
                    }
                    layoutAllowPermission.hide()
                }
                // Any real items in the state are ignored here; only placeholders are shown behind
                // the prompt.
                GalleryPermissionState.DENIED -> {
                    adapter.submitList(
                        createPlaceholderItems(
                            minimumListSizeToFillFirstPage,
                            widget.state.placeHolderDrawable
                        )
                    )
                    layoutAllowPermission.show()
                    textViewAllowGalleryDescription.setText(R.string.hpt_gallery_permission_required_subtitle_allow)
                    textViewAllowPermission.setText(R.string.hpt_gallery_permission_required_action_allow)
                }
                // The same placeholder grid as DENIED, but the wording points to settings, and the
                // allow button then reports true.
                GalleryPermissionState.PERMANENTLY_DENIED -> {
                    adapter.submitList(
                        createPlaceholderItems(
                            minimumListSizeToFillFirstPage,
                            widget.state.placeHolderDrawable
                        )
                    )
                    layoutAllowPermission.show()
                    textViewAllowGalleryDescription.setText(R.string.hpt_gallery_permission_required_subtitle_settings)
                    textViewAllowPermission.setText(R.string.hpt_gallery_permission_required_action_go_to_settings)
                }
            }
        }
    }

    fun setActionListener(onActionListener: (StoragePermissionEvent) -> Unit) {
        actionListener = onActionListener
    }

    fun setItemClickListener(itemClickListener: (GalleryItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    /**
     * Fixed at 12, independent of the view's size.
     */
    private fun getMinimumListSizeToFillFirstPage(): Int {
        return 12
    }
}
