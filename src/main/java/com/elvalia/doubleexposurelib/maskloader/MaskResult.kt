/*
 * Models one mask's loading state as a sealed hierarchy whose subclasses report progress on a 0 to
 * 100 scale plus success, failure and in-progress flags. EmptyMaskResult is a fixed finished
 * state, HdrMaskResult derives everything from one HDR filter result, and CombinedMaskResult
 * merges an HDR result with a file download response.
 */
package com.elvalia.doubleexposurelib.maskloader

import com.elvalia.doubleexposurelib.hdr.HdrFilterResult
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.filebox.core.FileBoxMultiResponse

/**
 * The constructor parameter item is not stored; each subclass supplies maskItem through its own
 * override.
 */
sealed class MaskResult(item: MaskItem) {

  /**
   * Reports an empty item (null maskId) as already finished and successful, so it needs no
   * loading.
   */
  object EmptyMaskResult : MaskResult(MaskItem.empty()) {
    override val maskItem = MaskItem.empty()
    override val progress = 100f
    override val isSuccess = true
    override val isFailure = false
    override val isInProgress = false
  }

  class HdrMaskResult(
    override val maskItem: MaskItem,
    private val hdrResult: HdrFilterResult
  ) : MaskResult(maskItem) {

    /**
     * HDR progress passes through unchanged, while success maps to 100 and error to 0.
     */
    override val progress: Float
      get() = when (hdrResult) {
        is HdrFilterResult.ProgressResult -> hdrResult.progress.toFloat()
        is HdrFilterResult.SuccessResult -> 100f
        is HdrFilterResult.ErrorResult -> 0f
      }
    override val isSuccess: Boolean
      get() = hdrResult is HdrFilterResult.SuccessResult
    override val isFailure: Boolean
      get() = hdrResult is HdrFilterResult.ErrorResult
    override val isInProgress: Boolean
      get() = hdrResult is HdrFilterResult.ProgressResult
  }

  /**
   * Example of progress: HDR progress 40 with a download fraction of 0.555 gives (40 + 55) / 2 =
   * 47.5, because the download fraction is truncated to a whole percent before averaging.
   */
  class CombinedMaskResult(
    override val maskItem: MaskItem,
    private val hdrResult: HdrFilterResult,
    val fileBoxResponse: FileBoxMultiResponse
  ) : MaskResult(maskItem) {

    // Average of the HDR filter progress and the file download progress
    override val progress: Float
      get() = (when (hdrResult) {
        is HdrFilterResult.ProgressResult -> hdrResult.progress.toFloat()
        is HdrFilterResult.SuccessResult -> 100f
        is HdrFilterResult.ErrorResult -> 0f
      } + when (fileBoxResponse) {
        is FileBoxMultiResponse.Progress -> (fileBoxResponse.progress * 100).toInt().toFloat()
        is FileBoxMultiResponse.Success -> 100f
        is FileBoxMultiResponse.Error -> 0f
      }) / 2

    /**
     * Success needs both sides finished successfully.
     */
    override val isSuccess: Boolean
      get() = hdrResult is HdrFilterResult.SuccessResult && fileBoxResponse is FileBoxMultiResponse.Success
    /**
     * An error on either side counts as failure even while the other side still reports progress,
     * so isFailure and isInProgress can both be true.
     */
    override val isFailure: Boolean
      get() = hdrResult is HdrFilterResult.ErrorResult || fileBoxResponse is FileBoxMultiResponse.Error
    override val isInProgress: Boolean
      get() = hdrResult is HdrFilterResult.ProgressResult || fileBoxResponse is FileBoxMultiResponse.Progress
  }

  abstract val maskItem: MaskItem

  abstract val progress: Float

  abstract val isSuccess: Boolean

  abstract val isFailure: Boolean

  abstract val isInProgress: Boolean
}
