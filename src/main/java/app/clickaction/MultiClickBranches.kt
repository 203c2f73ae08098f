// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementFragmentResultAction
import com.elvalia.enhancementlib.EnhancementImageTransformationData
import com.elvalia.enhancementlib.FragmentResultState
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.imagefilterlib.ui.filter.FilterListAdapter
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.portraitlib.ImagePortraitEditFragment
import com.elvalia.portraitlib.MaskEditData
import com.elvalia.portraitlib.PortraitState
import com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import enhancement2.toApiName

// app/clickaction/MultiClickListener.kt, onClick's `when (type)`, branch 1 (Unresolved reference 'screenViewBinding'.):
            1 -> {
                with(target as EnhancementFragment) {
                    val enhanceViewModel = enhancementViewModel
                    val screenBinding = screenViewBinding
                    val imageMatrix = screenBinding.enhancementView.imageMatrix
                    // A null view state makes the click do nothing.
                    enhanceViewModel.viewState.value?.let { viewState ->
                        val actionSubject = enhanceViewModel.mutableActions
                        // Pro is requested only when saving needs it, the user is not pro, and the
                        // selected file differs from the original; keeping the original saves
                        // without pro.
                        if (viewState.isProRequiredToSave && !viewState.isUserPro && viewState.originalImageFilePath != viewState.selectedEnhancedFilePath) {
                            actionSubject.value = FragmentResultState.Success(
                                EnhancementFragmentResultAction.ProClicked(
                                    EnhancementFragmentResultAction.ProClicked.OriginInfo.ProSave
                                )
                            )
                        } else {
                            AnalyticsEventBox.sendEvent(
                                "moduleApplyClick",
                                "appModule" to enhanceViewModel.request.callerId,
                                "module" to "enhance",
                                "item" to enhanceViewModel.currentViewState.selectedEnhancementType.toApiName(),
                                "intensity" to enhanceViewModel.currentViewState.alphaProgress
                            )

                            // Emitting Empty first means the following Success always differs from
                            // the current value, even when it equals the previous apply.
                            actionSubject.value = FragmentResultState.Empty
                            actionSubject.value = FragmentResultState.Success(
                                EnhancementFragmentResultAction.ApplyClicked(
                                    selectedEnhancedFilePath = enhanceViewModel.currentViewState.selectedEnhancedFilePath,
                                    selectedEnhancementType = enhanceViewModel.currentViewState.selectedEnhancementType,
                                    imageTransformationData = EnhancementImageTransformationData(
                                        ImageTransformationMatrix = FloatArray(9).apply { imageMatrix.getValues(this) }
                                    ),
                                    alphaProgress = enhanceViewModel.currentViewState.alphaProgress
                                )
                            )
                        }
                    }
                }
            }

// app/clickaction/MultiClickListener.kt, onClick's `when (type)`, branch 2 (Unresolved reference 'genderEvent'.):
            2 -> {
                with(target as BottomActionView) {
                    // Set before onGenderSelected runs, so the callback already sees
                    // SHOW_WITHOUT_TIP.
                    genderEvent = GenderSwapEvent.SHOW_WITHOUT_TIP
                    onGenderSelected?.invoke(Gender.Male)
                }
            }

// app/clickaction/MultiClickListener.kt, onClick's `when (type)`, branch 3 (Cannot access 'val onNoneSelectedCallback: ((NoneFilterItem) -> Unit)?': it is private in 'com.elvalia.imagefilterlib.ui.filter.FilterListAdapter.FilterItemNoneViewHolder'.):
            3 -> {
                with(target as FilterListAdapter.FilterItemNoneViewHolder) {
                    // viewState is read only when a callback is set; then a null viewState throws.
                    onNoneSelectedCallback?.invoke(binding.viewState!!)
                }
            }

// app/clickaction/MultiClickListener.kt, onClick's `when (type)`, branch 5 (Cannot infer type for type parameter 'T'. Specify it explicitly.):
            5 -> {
                with(target as ImagePortraitEditFragment) {
                    // Without a segmentation result the click sends nothing.
                    if (segmentationResult != null) {
                        // With no earlier mask-edit data, the brush falls back to CLEAR at 0.3,
                        // with empty drawing and redo lists.
                        onPortraitSelected?.invoke(
                            MaskEditData(
                                maskEditRequestData = MaskEditFragmentRequestData(
                                    imagePath = mainViewModel?.getPicturePath(),
                                    maskPath = segmentationResult?.maskFilePath,
                                    brushType = maskEditResultData?.lastBrushType
                                        ?: BrushType.CLEAR,
                                    brushPercent = maskEditResultData?.brushPercent ?: 0.3f,
                                    currentDrawingDataList = maskEditResultData?.currentDrawingDataList
                                        ?: emptyList(),
                                    currentRedoStackList = maskEditResultData?.currentRedoDrawingDataList
                                        ?: emptyList()
                                ),
                                imagePortraitBitmap = mainViewModel?.state?.value.let { state ->
                                    if (state is PortraitState.Created) {
                                        // The portrait bitmap is passed only in the Created state;
                                        // any other or null state gives null.
                                        state.bitmap
                                    } else {
                                        null
                                    }
                                },
                                maskBitmap = segmentationResult?.segmentedBitmap
                            )
                        )
                    }
                }
            }

// app/clickaction/MultiClickListener.kt, onClick's `when (type)`, branch else (Cannot access 'val colorItemIndex: Int': it is private in 'com.elvalia.texteditorlib.ui.view.color.background.ColorBackgroundControllerView'.):
            else -> {
                with(target as ColorBackgroundControllerView) {
                    binding.colorListView.i0(colorItemIndex)
                    selectColorTab()
                }
            }
