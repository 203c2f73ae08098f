// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.facelib.ui.views.filter.EditFilterLayout
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetStaticImageView
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView
import enhancement.toApiName
import app.zenlania.adapter.StickerItemViewHolder
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 1 (Unresolved reference 'fragmentData'.):
            1 -> {
                val fragment = target as EnhancementFragment
                val type = EnhancementType.CLASSIC
                val callerId = fragment.enhancementViewModel.fragmentData.callerId
                // The event is sent before the view model handles the type, so it is recorded even
                // if that call throws.
                AnalyticsEventBox.sendEvent(
                    "itemClick",
                    Pair("appModule", callerId),
                    Pair("module", "enhance"),
                    Pair("item", toApiName(type))
                )
                fragment.enhancementViewModel.onEnhancementTypeClicked(type)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 2 (Unresolved reference 'onCloseClicked'.):
            2 -> {
                val layout = target as EditFilterLayout
                layout.onCloseClicked?.invoke()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 3 (Unresolved reference 'itemState'.):
            3 -> {
                val imageView = target as HorizontalWidgetStaticImageView
                val itemState = imageView.itemState
                // The click is ignored while no item state is bound.
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch 4 (Unresolved reference 'onItemClicked'.):
            4 -> {
                val holder = target as StickerItemViewHolder
                // Requires binding.viewState to be set; a null state throws before the callback
                // runs.
                holder.onItemClicked?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogPrimaryClickListener.kt, onClick's `when (kind)`, branch else (Unresolved reference 'recyclerView'.):
            else -> {
                val controllerView = target as ColorFontControllerView
                controllerView.binding.recyclerView.i0(controllerView.selectedPosition)
                controllerView.onBackPressed()
            }
