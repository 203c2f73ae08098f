/*
 * Loads the native lsFilter library when the companion object is first used, and offers its image
 * routines as static native functions that work on Bitmaps and file paths. A failed load is never
 * rethrown. It is logged when no error listener is set and passed to the listener otherwise. After
 * a failed load, calling any external function here throws UnsatisfiedLinkError.
 */
package com.elvalia.opencvlib

import android.graphics.Bitmap
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter

open class OpenCVLib {
    companion object {

        init {
            // Catching Throwable also covers UnsatisfiedLinkError, which is an Error and not an
            // Exception.
            try {
                System.loadLibrary("lsFilter")
            } catch (e: Throwable) {
                // Hand the load failure to the registered error listener, if any
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    // Without a listener, this log line is the only trace of the load failure.
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(e)
            }
        }

        /**
         * JvmStatic lets Java code call these functions on OpenCVLib directly, without going
         * through Companion.
         */
        @JvmStatic
        external fun saveBitmapToFile(filePath: String, bitmap: Bitmap)

        @JvmStatic
        external fun readBitmapFromFile(filePath: String, bitmap: Bitmap)

        @JvmStatic
        external fun gaussBlur(input: Bitmap, kernelRadius: Int, angle: Int)

        @JvmStatic
        external fun threshold(background: Bitmap, foreground: Bitmap, threshold: Float)

        /**
         * The result is nullable, so callers must handle null.
         */
        @JvmStatic
        external fun getCartoonPath(inputBitmap: Bitmap): IntArray?

        @JvmStatic
        external fun getSegmentationBorder(inputBitmap: Bitmap): IntArray?

        @JvmStatic
        external fun denoise(input: Bitmap, output: Bitmap)

        @JvmStatic
        external fun blendSoftLight(base: Bitmap, overlay: Bitmap, amount: Int)
    }
}
