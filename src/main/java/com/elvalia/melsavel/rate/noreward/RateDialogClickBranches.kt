// Branches of the rate dialog's shared click dispatchers (this folder) that stay out of the
// build: each repeats a lambda its screen has written inline since the first commit, or calls a
// member that no class declares (the reason stands above each branch and in build/left-out.txt).
// This file is left out of the build.

// Imports these lines use:
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.facelib.ui.views.filter.EditFilterViewHolder
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetAnimatedImageView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetBeforeAfterImageView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetAnimatedImageView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetBeforeAfterImageView
import com.elvalia.imagefilterlib.ui.glitch.GlitchListAdapter
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundAdapter
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontAdapter
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView
import enhancement.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketAdapter

// com/elvalia/melsavel/rate/noreward/RateDialogMultiClickHandler.kt, onClick's `when (actionId)`, branch 3 (repeats the lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/horizontals/adapter/HorizontalWidgetAnimatedImageView.kt:103):
            3 -> {
                val itm = target as HorizontalWidgetAnimatedImageView
                itm.itemState?.let {
                    itm.itemClickListener?.invoke(it)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogMultiClickHandler.kt, onClick's `when (actionId)`, branch else (repeats the lambda of com/elvalia/texteditorlib/ui/view/color/background/ColorBackgroundAdapter.kt:50):
            else -> {
                val origin = target as ColorBackgroundAdapter.ColorBackgroundViewHolder
                // The argument order is state first, then position. adapterPosition can be -1 if
                // the holder is no longer bound.
                origin.itemClickListener?.invoke(origin.binding.viewState!!, origin.adapterPosition)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch 2 (repeats the lambda of com/elvalia/facelib/ui/views/filter/EditFilterViewHolder.kt:23):
            2 -> {
                val holder = target as EditFilterViewHolder
                // The click is ignored until filter data is bound.
                holder.filterData?.let {
                    holder.onFilterClick?.invoke(it.filterId, it.categoryId)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch 3 (repeats the lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/horizontals/adapter/HorizontalWidgetBeforeAfterImageView.kt:89):
            3 -> {
                val itm = target as HorizontalWidgetBeforeAfterImageView
                itm.state?.let { itm.itemClickListener?.invoke(it) }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch else (repeats the lambda of com/elvalia/texteditorlib/ui/view/color/font/ColorFontControllerView.kt:115):
            else -> {
                val view = target as ColorFontControllerView
                view.binding.colorListView.i0(view.shaderColorStartIndex)
                view.showColorTab()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 1 (EnhancementViewModel has no fragmentData and no onEnhancementTypeClicked; the screen selects ADVANCED inline at com/elvalia/enhancementlib/EnhancementFragment.kt:434):
            1 -> {
                val fragment = target as EnhancementFragment
                val type = EnhancementType.ADVANCED
                val callerId = fragment.enhancementViewModel.fragmentData.callerId
                AnalyticsEventBox.sendEvent(
                    "itemClick",
                    Pair("appModule", callerId),
                    Pair("module", "enhance"),
                    Pair("item", toApiName(type))
                )
                // The event is sent before the view model handles the type.
                fragment.enhancementViewModel.onEnhancementTypeClicked(type)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 3 (repeats the lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/horizontalsquare/adapter/HorizontalSquareWidgetAnimatedImageView.kt:53):
            3 -> {
                val imageView = target as HorizontalSquareWidgetAnimatedImageView
                val itemState = imageView.itemState
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 7 (repeats the lambda of com/elvalia/texteditorlib/ui/view/color/font/ColorFontAdapter.kt:49):
            7 -> {
                val holder = target as ColorFontAdapter.ColorFontViewHolder
                // This callback takes the state first and the position second, the reverse of kind
                // 4.
                holder.onItemClicked?.invoke(holder.binding.viewState!!, holder.adapterPosition)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch else (repeats the lambda of net/elvalia/marketlibrary/ui/list/fonts/FontsMarketAdapter.kt:47):
            else -> {
                val holder = target as FontsMarketAdapter.FontsMarketItemViewHolder
                // This holder type also appears in the tertiary listener's fallback, which calls
                // onItemActionClicked instead.
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 1 (EnhancementFragmentViewState has no isInfoVisible and EnhancementViewModel no currentViewState()):
            1 -> {
                val fragment = target as EnhancementFragment
                val viewModel = fragment.enhancementViewModel
                // The whole state is replaced with a copy, so only isInfoVisible changes and other
                // fields keep their current values.
                viewModel.viewState.value = viewModel.currentViewState().copy(isInfoVisible = true)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 3 (repeats the lambda of com/elvalia/homepagetemplatelib/internal/ui/widgets/items/horizontalsquare/adapter/HorizontalSquareWidgetBeforeAfterImageView.kt:62):
            3 -> {
                val imageView = target as HorizontalSquareWidgetBeforeAfterImageView
                val itemState = imageView.itemState
                // The click is ignored while no item state is bound.
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 4 (repeats the lambda of com/elvalia/imagefilterlib/ui/glitch/GlitchListAdapter.kt:139):
            4 -> {
                val holder = target as GlitchListAdapter.GlitchItemNoneViewHolder
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 7 (ColorStrokeControllerView has no selectedPosition and no onBackPressed, and its binding no recyclerView):
            7 -> {
                val controllerView = target as ColorStrokeControllerView
                controllerView.binding.recyclerView.i0(controllerView.selectedPosition)
                controllerView.onBackPressed()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch else (repeats the lambda of net/elvalia/marketlibrary/ui/list/fonts/FontsMarketAdapter.kt:53):
            else -> {
                val holder = target as FontsMarketAdapter.FontsMarketItemViewHolder
                // This holder matches the secondary listener's fallback, but the action callback
                // is called here, not onItemClicked.
                holder.onItemActionClicked?.invoke(holder.binding.viewState!!)
            }
