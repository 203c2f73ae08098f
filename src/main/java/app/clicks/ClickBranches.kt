// Branches of shared click dispatchers that stay out of the build. Each is headed by its
// dispatcher's file and branch and why it stays out: a repeat of a click its screen has written
// inline since the first commit, or a member no class declares. No file builds these kinds.
// This file is left out of the build (build/left-out.txt).

// Imports these lines use:
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.DuoToneViewState
import com.elvalia.duotonelib.ui.MaskEditData
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment
import com.elvalia.popartlib.ui.CysaTixFragment
import com.elvalia.popartlib.ui.CysaTixState
import com.elvalia.popartlib.ui.PopClickableFragmentData
import com.elvalia.texteditorlib.ui.fragment.FullScreenAdCallback
import com.elvalia.texteditorlib.ui.fragment.RewardEarnedListener
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.adlib.AdManager
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import store.StoreHelper

// app/clicks/MultiViewClickListener.kt, onClick's `when (kind)`, branch 1 (a repeat of DuoToneFragment.kt:111, the edit button's mask-edit request):

            1 -> {
                val this_ = target as DuoToneFragment
                // Nothing is delivered while hdrResult is null. Inside apply, maskFilePath is read
                // from hdrResult.
                this_.hdrResult?.apply {
                    // Without an earlier mask-edit result, the request falls back to
                    // BrushType.CLEAR, brush percent 0.3f and empty drawing and redo lists.
                    this_.onResult?.invoke(
                        MaskEditData(
                            maskEditFragmentRequestData = MaskEditFragmentRequestData(
                                this_.requestData?.cacheFilePath,
                                maskFilePath,
                                this_.maskEditResultData?.lastBrushType
                                    ?: BrushType.CLEAR,
                                this_.maskEditResultData?.brushPercent ?: 0.3f,
                                this_.maskEditResultData?.currentDrawingDataList
                                    ?: emptyList(),
                                this_.maskEditResultData?.currentRedoDrawingDataList
                                    ?: emptyList()
                            ),
                            bitmap = when (val value = this_.viewModel?.state?.value) {
                                // Only a Created state carries a bitmap. A missing view model or
                                // state, Empty and Initial all send null.
                                null -> {
                                    null
                                }

                                is DuoToneViewState.Created -> {
                                    value.bitmap
                                }

                                DuoToneViewState.Empty, DuoToneViewState.Initial -> {
                                    null
                                }
                            },
                            segmentedBitmap = this_.hdrResult?.segmentedBitmap
                        )
                    )
                }
            }

// app/clicks/MultiViewClickListener.kt, onClick's `when (kind)`, branch 4 (a repeat of HiddenPaywallFragment.kt:323, the restore text's restoreSubscription):

            4 -> {
                HiddenPaywallFragment.restoreSubscription(target as HiddenPaywallFragment)
            }

// app/clicks/MultiViewClickListener.kt, onClick's `when (kind)`, branch 5 (a repeat of CysaTixFragment.kt:367, the edit button's mask-edit request):

            5 -> {
                val this_ = target as CysaTixFragment
                // Same shape as kind 1: no result is sent while segmentationMask is null, and
                // maskFilePath comes from segmentationMask.
                this_.segmentationMask?.apply {
                    this_.onResultListener?.invoke(
                        PopClickableFragmentData(
                            maskEditFragmentRequestData = MaskEditFragmentRequestData(
                                this_.requestData?.cacheFilePath,
                                maskFilePath,
                                this_.maskEditResult?.lastBrushType
                                    ?: BrushType.CLEAR,
                                this_.maskEditResult?.brushPercent ?: 0.3f,
                                this_.maskEditResult?.currentDrawingDataList
                                    ?: emptyList(),
                                this_.maskEditResult?.currentRedoDrawingDataList
                                    ?: emptyList()
                            ),
                            bitmap = when (val value = this_.viewModel?.state?.value) {
                                // Only CreatedState supplies a bitmap. Every other state, or a
                                // missing view model, yields null.
                                null -> {
                                    null
                                }

                                is CysaTixState.CreatedState -> {
                                    value.bitmap
                                }

                                CysaTixState.EmptyState, CysaTixState.InitialState -> {
                                    null
                                }
                            },
                            segmentedBitmap = this_.segmentationMask?.segmentedBitmap
                        )
                    )
                }
            }

// app/clicks/MultiViewClickListener.kt, onClick's `when (kind)`, branch else (needs texteditorlib's FullScreenAdCallback, itself left out: TextEditorFragment declares no onPreviewLongClickFinished):

            else -> {
                (target as TextEditorFragment).activity?.apply {
                    // No ad is requested when the fragment has no activity. The same fragment
                    // backs both the ad callback and the reward listener.
                    val fullScreenAdCallback = FullScreenAdCallback(target)
                    val rewardEarnedListener = RewardEarnedListener(target)
                    // A missing adController throws IllegalStateException rather than silently
                    // skipping the ad.
                    val adController = AdManager.adController
                        ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                    adController.showRewardedAd(this, fullScreenAdCallback, rewardEarnedListener)
                }
            }

// app/clicks/SecondaryClickListener.kt, onClick's `when (kind)`, branch 2 (a repeat of ImageTransformFragment.kt:45, the back handler the back button calls at :195):

            2 -> {
                (target as ImageTransformFragment).apply {
                    // A checked angle view reports true and leaves backPressHandler enabled.
                    // Otherwise the handler is disabled before the callback gets false.
                    if (binding.angleView.isChecked) {
                        backPressCallback?.invoke(true)
                    } else {
                        backPressHandler.isEnabled = false
                        backPressCallback?.invoke(false)
                    }
                }
            }

// app/clicks/SecondaryClickListener.kt, onClick's `when (kind)`, branch 3 (needs store.StoreHelper, which no file declares):

            3 -> {
                (target as HiddenPaywallFragment).apply {
                    // The store opens only with an attached context, but the proPrivacy event is
                    // sent either way.
                    context?.apply {
                        StoreHelper.openStore(this)
                    }
                    viewModel.sendEvent("proPrivacy")
                }
            }
