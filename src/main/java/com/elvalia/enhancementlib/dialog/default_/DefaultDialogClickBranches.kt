// Lines of the enhancement dialog's shared click dispatchers (this folder) that stay out of the
// build: each repeats a lambda its screen has written inline since the first commit, or calls a
// member that no class declares (the reason stands above each branch and in build/left-out.txt).
// This file is left out of the build.

// Imports these lines use:
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.imagefilterlib.ui.overlay.OverlayListAdapter
import net.elvalia.marketlibrary.ui.list.sticker.StickerAdapter

// DefaultDialogPrimaryClickListener.kt, onClick's `when (type)`, branch 1 (no class declares
// onButtonClicked: com/elvalia/facelib/ui/views/toolbar/EditToolbarView.kt wires each of
// its controls inline):
            1 -> {
                val toolbarView = target as EditToolbarView
                toolbarView.onButtonClicked?.invoke()
            }

// DefaultDialogPrimaryClickListener.kt, onClick's `when (type)`, branch 2 (repeats the lambda of
// com/elvalia/homepagetemplatelib/internal/ui/widgets/items/singlecardwithtransitiveimages/SingleCardWithTransitiveImagesWidgetView.kt:84):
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

// DefaultDialogPrimaryClickListener.kt, onClick's `when (type)`, branch else (repeats the lambda
// of net/elvalia/marketlibrary/ui/list/sticker/StickerAdapter.kt:43):
            else -> {
                val holder = target as StickerAdapter.ViewHolder
                // viewState must be bound before a click; the !! throws otherwise.
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// DefaultDialogSecondaryClickListener.kt, onClick's `when (type)`, branch 2 (repeats the
// lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/tools/adapter/ToolsWidgetIconView.kt:49):
            2 -> {
                val iconView = target as ToolsWidgetIconView
                val item = iconView.item
                // A null item means there is nothing to report, so the click is ignored.
                if (item != null) {
                    iconView.onItemClicked?.invoke(item)
                }
            }

// DefaultDialogSecondaryClickListener.kt, onClick's `when (type)`, branch 3 (repeats the lambda of
// com/elvalia/imagefilterlib/ui/overlay/OverlayListAdapter.kt:108):
            3 -> {
                val holder = target as OverlayListAdapter.ViewHolder
                // viewState must be bound before a click; the !! throws otherwise.
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// DefaultDialogSecondaryClickListener.kt, onClick's `when (type)`, branch else (repeats the
// lambda of net/elvalia/marketlibrary/ui/list/sticker/StickerAdapter.kt:50):
            else -> {
                val holder = target as StickerAdapter.ViewHolder
                // The action callback, not onItemClicked, which the primary listener calls for the
                // same holder.
                holder.onItemActionClicked?.invoke(holder.binding.viewState!!)
            }
