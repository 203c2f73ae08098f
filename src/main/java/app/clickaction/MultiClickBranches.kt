// Branches of shared click dispatchers that stay out of the build. Each is headed by its
// dispatcher's file and branch and why it stays out: a repeat of a click its screen has written
// inline since the first commit, or a member no class declares. No file builds these kinds.
// This file is left out of the build (build/left-out.txt).

// Imports these lines use:
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementFragmentResultAction
import com.elvalia.enhancementlib.EnhancementImageTransformationData
import com.elvalia.enhancementlib.FragmentResultState
import com.elvalia.imagefilterlib.ui.filter.FilterListAdapter
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import enhancement2.toApiName

// app/clickaction/MultiClickListener.kt, onClick's `when (type)`, branch 1 (a repeat of EnhancementFragment.kt:402, the save button, whose onSaveAndShareClicked asks for pro first when saving needs it, else sends ApplyClicked):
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

// app/clickaction/MultiClickListener.kt, onClick's `when (type)`, branch 3 (a repeat of FilterListAdapter.kt:253, the none item's click):
            3 -> {
                with(target as FilterListAdapter.FilterItemNoneViewHolder) {
                    // viewState is read only when a callback is set; then a null viewState throws.
                    onNoneSelectedCallback?.invoke(binding.viewState!!)
                }
            }
