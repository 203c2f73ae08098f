/*
 * Carries an optional bitmap and can itself be emitted as a CacheResult.
 */
package com.elvalia.photoeditorlib.history.data

import android.graphics.Bitmap

data class CacheResultData(val bitmap: Bitmap?) : CacheResult()
