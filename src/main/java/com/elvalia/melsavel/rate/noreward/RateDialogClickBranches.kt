// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView
import com.elvalia.portraitlib.ImagePortraitEditFragment
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView
import app.zenlania.adapter.OriginItemViewHolder
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.ProcessingState
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundAdapter
import enhancement2.toApiName
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.zenlania.adapter.RemoteItemViewHolder
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.facelib.ui.views.filter.EditFilterViewHolder
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetAnimatedImageView
import com.elvalia.imagefilterlib.ui.glitch.GlitchListAdapter
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontAdapter
import enhancement.toApiName
import app.zenlania.adapter.BackgroundItemViewHolder
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketAdapter
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetBeforeAfterImageView
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetAnimatedImageView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter.HorizontalWidgetBeforeAfterImageView

// com/elvalia/melsavel/rate/noreward/RateDialogClickHandler.kt, onClick's `when (actionId)`, branch 3 (Unresolved reference 'viewState'.):
            3 -> {
                val selectionView = target as ImageBackgroundSelectionView
                selectionView.onColorViewClicked?.let { onColorViewClicked ->
                    var hasBackgroundColor = false
                    val viewState = selectionView.binding.viewState
                    if (viewState != null) {
                        val selectedIndex = viewState.selectedIndex
                        // -1 means that no item is selected
                        val selectedItem = if (selectedIndex == -1) {
                            null
                        } else {
                            viewState.selectionData.items[selectedIndex]
                        }
                        if (selectedItem != null) {
                            hasBackgroundColor = selectedItem.hasBackgroundColor()
                        }
                    }
                    onColorViewClicked.invoke(hasBackgroundColor)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogClickHandler.kt, onClick's `when (actionId)`, branch 5 (Unresolved reference 'ImagePortraitEditFragment'.):
            5 -> {
                val frag = target as ImagePortraitEditFragment
                val currSelectionState = frag.savedState
                val initialSelectionState = frag.initialState
                // True only when an initial state exists and portraitId or portraitColor differs
                // from it. With no initial state, the save is marked finished without showing
                // loading.
                val hasChanges = initialSelectionState?.let {
                    !(currSelectionState.portraitId == it.portraitId && currSelectionState.portraitColor == it.portraitColor)
                } == true
                if (hasChanges.not()) {
                    frag.saveFinished = true
                    frag.onLoadingChanged?.invoke(false)
                } else {
                    frag.onLoadingChanged?.invoke(true)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogClickHandler.kt, onClick's `when (actionId)`, branch else (Cannot access 'val patternItemIndex: Int': it is private in 'com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView'.):
            else -> {
                val view = target as ColorBackgroundControllerView
                view.binding.colorListView.i0(view.patternItemIndex)
                view.selectPatternTab()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogMultiClickHandler.kt, onClick's `when (actionId)`, branch 1 (Unresolved reference 'enhancementType'.):
            1 -> {
                val enhancementViewModel =
                    (target as EnhancementFragment).enhancementViewModel
                val enhType = enhancementViewModel.getCurrentViewState().enhancementType
                // The event takes the enhancement type before any state below changes.
                AnalyticsEventBox.sendEvent(
                    "processingCancelClick",
                    Pair("module", "enhance"),
                    Pair("item", enhType.toApiName())
                )

                // stop enhancement job
                enhancementViewModel.job?.cancel(null)

                // update the processing state
                enhancementViewModel.mutableProgress.value = ProcessingState.Idle()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogMultiClickHandler.kt, onClick's `when (actionId)`, branch 4 (Unresolved reference 'viewState'.):
            4 -> {
                val origin = target as OriginItemViewHolder
                // The double bang throws if the holder has no view state when clicked.
                origin.onItemClick?.invoke(origin.bindingAdapterPosition, origin.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogMultiClickHandler.kt, onClick's `when (actionId)`, branch else (Unresolved reference 'ColorBackgroundViewHolder'.):
            else -> {
                val origin = target as ColorBackgroundAdapter.ColorBackgroundViewHolder
                // The argument order is state first, then position. adapterPosition can be -1 if
                // the holder is no longer bound.
                origin.itemClickListener?.invoke(origin.binding.viewState!!, origin.adapterPosition)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch 1 (Unresolved reference 'request'.):
            1 -> {
                val viewModel = (target as EnhancementFragment).enhancementViewModel
                // ORIGINAL is always chosen, whatever the current selection. The event is logged
                // before the selection changes.
                val type = EnhancementType.ORIGINAL

                AnalyticsEventBox.sendEvent(
                    "itemClick",
                    Pair("appModule", viewModel.request.callerID),
                    Pair("module", "enhance"),
                    Pair("item", type.toApiName())
                )

                // select enhancement
                viewModel.selectEnhancementType(type)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch 2 (Cannot access 'val onFilterClick: ((String, String) -> Unit)?': it is private in 'com.elvalia.facelib.ui.views.filter.EditFilterViewHolder'.):
            2 -> {
                val holder = target as EditFilterViewHolder
                // The click is ignored until filter data is bound.
                holder.filterData?.let {
                    holder.onFilterClick?.invoke(it.filterId, it.categoryId)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch 4 (Unresolved reference 'viewState'.):
            4 -> {
                val itm = target as RemoteItemViewHolder
                // The double bang throws if the holder has no view state when clicked.
                itm.onItemClick?.invoke(itm.bindingAdapterPosition, itm.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch else (Cannot access 'val shaderColorStartIndex: Int': it is private in 'com.elvalia.texteditorlib.ui.view.color.font.ColorFontControllerView'.):
            else -> {
                val view = target as ColorFontControllerView
                view.binding.colorListView.i0(view.shaderColorStartIndex)
                view.showColorTab()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 1 (Unresolved reference 'fragmentData'.):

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

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 3 (Unresolved reference 'itemState'.):

            3 -> {
                val imageView = target as HorizontalSquareWidgetAnimatedImageView
                val itemState = imageView.itemState
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 4 (Unresolved reference 'onItemClicked'.):

            4 -> {
                val holder = target as BackgroundItemViewHolder
                // Requires binding.viewState to be set; a null state throws.
                holder.onItemClicked?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 5 (Unresolved reference 'viewState'.):

            5 -> {
                val holder = target as GlitchListAdapter.GlitchItemViewHolder
                // A missing view state throws here before either callback runs.
                val isSelected = holder.binding.viewState?.isSelected!!
                val binding = holder.binding
                // An unselected item is selected; a selected one reports a repeated click.
                if (!isSelected) {
                    holder.onItemSelected?.invoke(binding.viewState!!)
                } else {
                    holder.onSelectedItemClicked?.invoke(binding.viewState!!)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch 7 (Cannot infer type for type parameter 'T'. Specify it explicitly.):

            7 -> {
                val holder = target as ColorFontAdapter.ColorFontViewHolder
                // This callback takes the state first and the position second, the reverse of kind
                // 4.
                holder.onItemClicked?.invoke(holder.binding.viewState!!, holder.adapterPosition)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogSecondaryClickListener.kt, onClick's `when (kind)`, branch else (Cannot infer type for type parameter 'T'. Specify it explicitly.):

            else -> {
                val holder = target as FontsMarketAdapter.FontsMarketItemViewHolder
                // This holder type also appears in the tertiary listener's fallback, which calls
                // onItemActionClicked instead.
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 1 (Cannot access 'value': it is protected in 'androidx.lifecycle.LiveData'.):

            1 -> {
                val fragment = target as EnhancementFragment
                val viewModel = fragment.enhancementViewModel
                // The whole state is replaced with a copy, so only isInfoVisible changes and other
                // fields keep their current values.
                viewModel.viewState.value = viewModel.currentViewState().copy(isInfoVisible = true)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 3 (Unresolved reference 'itemState'.):

            3 -> {
                val imageView = target as HorizontalSquareWidgetBeforeAfterImageView
                val itemState = imageView.itemState
                // The click is ignored while no item state is bound.
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 4 (Cannot infer type for type parameter 'T'. Specify it explicitly.):

            4 -> {
                val holder = target as GlitchListAdapter.GlitchItemNoneViewHolder
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch 7 (Unresolved reference 'recyclerView'.):

            7 -> {
                val controllerView = target as ColorStrokeControllerView
                controllerView.binding.recyclerView.i0(controllerView.selectedPosition)
                controllerView.onBackPressed()
            }

// com/elvalia/melsavel/rate/noreward/RateDialogTertiaryClickListener.kt, onClick's `when (kind)`, branch else (Cannot infer type for type parameter 'T'. Specify it explicitly.):

            else -> {
                val holder = target as FontsMarketAdapter.FontsMarketItemViewHolder
                // This holder matches the secondary listener's fallback, but the action callback
                // is called here, not onItemClicked.
                holder.onItemActionClicked?.invoke(holder.binding.viewState!!)
            }


// com/elvalia/melsavel/rate/noreward/RateDialogMultiClickHandler.kt, onClick's `when (actionId)`, branch 3 (itemClickListener is private in HorizontalWidgetAnimatedImageView, and opening it clashes with its setItemClickListener):
            3 -> {
                val itm = target as HorizontalWidgetAnimatedImageView
                itm.itemState?.let {
                    itm.itemClickListener?.invoke(it)
                }
            }

// com/elvalia/melsavel/rate/noreward/RateDialogOptionClickHandler.kt, onClick's `when (actionId)`, branch 3 (itemClickListener is private in HorizontalWidgetBeforeAfterImageView, and opening it clashes with its setItemClickListener):
            3 -> {
                val itm = target as HorizontalWidgetBeforeAfterImageView
                itm.state?.let { itm.itemClickListener?.invoke(it) }
            }
