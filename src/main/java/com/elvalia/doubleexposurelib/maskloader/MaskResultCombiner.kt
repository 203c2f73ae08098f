/*
 * Holds the HDR loader and file box holder and provides CombineFunction, an RxJava BiFunction that
 * joins an HDR result and a file download response into a CombinedMaskResult for one mask item.
 */
package com.elvalia.doubleexposurelib.maskloader

import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.hdr.HdrFilterResult
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.filebox.core.FileBoxMultiResponse
import app.filebox.FileBoxHolder
import io.reactivex.functions.BiFunction

class MaskResultCombiner(
    val hdrFilterLoader: HdrFilterLoader,
    val fileBoxHolder: FileBoxHolder
) {

  inner class CombineFunction(
      private val maskItem: MaskItem
  ) : BiFunction<Any, Any, Any> {

    /**
     * The first argument must be an HdrFilterResult and the second a FileBoxMultiResponse,
     * otherwise the casts throw ClassCastException.
     */
    override fun apply(hdrResult: Any, fileBoxResponse: Any): Any {
      return MaskResult.CombinedMaskResult(
          maskItem,
          hdrResult as HdrFilterResult,
          fileBoxResponse as FileBoxMultiResponse
      )
    }
  }

}
