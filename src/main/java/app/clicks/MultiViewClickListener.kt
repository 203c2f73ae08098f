package app.clicks

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.view.toolbar.EraserToolbarView
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.DuoToneViewState
import com.elvalia.duotonelib.ui.MaskEditData
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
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

/**
 * Shared click listener; [kind] selects which screen's handler runs on [target].
 */
class MultiViewClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // kind must match the runtime type of target, because each branch casts without a check
        // and a mismatch throws ClassCastException on click. Any kind above 5 falls through to the
        // TextEditorFragment branch.
        when (kind) {
            0 -> (target as EraserToolbarView).onBackClick?.invoke()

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

            2 -> {
                val this_ = target as ImageFitCompoundView
                // The callback sees RATIO before the binding is pushed the same RATIO state.
                this_.onImageFitSelectedTypeChanged?.invoke(ImageFitSelectedType.RATIO)
                this_.binding.onNext(ImageFitViewState(ImageFitSelectedType.RATIO))
            }

            3 -> {
                (target as ImageTransformFragment).apply {
                    // The back-press handler is switched off before the bitmap is handed out, so
                    // it is already disabled when bitmapCallback runs.
                    backPressHandler.isEnabled = false
                    bitmapCallback?.invoke(binding.transformView.bitmap)
                }
            }

            4 -> {
                HiddenPaywallFragment.restoreSubscription(target as HiddenPaywallFragment)
            }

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
        }
    }
}
