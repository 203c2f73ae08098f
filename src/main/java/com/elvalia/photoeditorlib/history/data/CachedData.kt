/*
 * Pairs a bitmap with its key. A null bitmap makes the disk save throw.
 */
package com.elvalia.photoeditorlib.history.data

import android.graphics.Bitmap

data class CachedData(
    var bitmap: Bitmap?,
    val cachedInfo: CachedInfo
)
