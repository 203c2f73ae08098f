// Lines of the enhancement dialog's shared click dispatchers (this folder) that wait for screens of
// other parts, or for members those screens do not declare. This file is left out of the build;
// each part moves its branch back to the place named above it, with the imports it needs, when it
// compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.imagefilterlib.ui.overlay.OverlayListAdapter
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import net.elvalia.marketlibrary.ui.list.sticker.StickerAdapter

// DefaultDialogPrimaryClickListener.kt, onClick's `when (type)`, after branch 0 (face editor toolbar:
// EditToolbarView has no onButtonClicked; home widget card: its view has no item/onItemClicked):
            1 -> {
                val toolbarView = target as EditToolbarView
                toolbarView.onButtonClicked?.invoke()
            }
            2 -> {
                val widgetView = target as SingleCardWithTransitiveImagesWidgetView
                val item = widgetView.item
                // The click is ignored when the item or its state is null.
                if (item != null) {
                    val state = item.state
                    if (state != null) {
                        widgetView.onItemClicked?.invoke(state)
                    }
                }
            }

// DefaultDialogPrimaryClickListener.kt, onClick's `when (type)`, after branch 3 (market sticker
// holder: StickerAdapter has no ViewHolder):
            else -> {
                val holder = target as StickerAdapter.ViewHolder
                // viewState must be bound before a click; the !! throws otherwise.
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// DefaultDialogSecondaryClickListener.kt, onClick's `when (type)`, after branch 1 (home tools icon,
// overlay list holder: the members they call are not declared):
            2 -> {
                val iconView = target as ToolsWidgetIconView
                val item = iconView.item
                // A null item means there is nothing to report, so the click is ignored.
                if (item != null) {
                    iconView.onItemClicked?.invoke(item)
                }
            }
            3 -> {
                val holder = target as OverlayListAdapter.ViewHolder
                // viewState must be bound before a click; the !! throws otherwise.
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// DefaultDialogSecondaryClickListener.kt, onClick's `when (type)`, after branches 2 and 3 above (font selection:
// FontSelectionView has no onButtonClicked; market sticker holder):
            4 -> {
                val fontSelectionView = target as FontSelectionView
                fontSelectionView.onButtonClicked?.invoke()
            }
            else -> {
                val holder = target as StickerAdapter.ViewHolder
                // The action callback, not onItemClicked, which the primary listener calls for the
                // same holder.
                holder.onItemActionClicked?.invoke(holder.binding.viewState!!)
            }
