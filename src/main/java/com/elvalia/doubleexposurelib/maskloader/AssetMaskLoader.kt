/*
 * Maps each emission of the HDR loader's result subject to an HdrMaskResult tagged with the
 * requested mask item, so callers follow that mask's progress.
 */
package com.elvalia.doubleexposurelib.maskloader

import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import io.reactivex.Observable

class AssetMaskLoader(private val hdrFilterLoader: HdrFilterLoader) {

  fun loadMask(
    maskItem: MaskItem
  ): Observable<MaskResult> {
    return hdrFilterLoader.resultSubject.map { maskResult ->
      MaskResult.HdrMaskResult(maskItem, maskResult)
    }
  }
}
