/*
 * Runs the bitmap save on the IO dispatcher and suspends the caller's coroutine until that block
 * finishes.
 */
package com.elvalia.bodyeditorlib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;


public final class FileUtils {
    public static Object saveBitmapToCache(Context context, Bitmap bitmap, Continuation frame) {
        // The name is the current time in milliseconds, so two calls within the same millisecond
        // get the same name.
        String fileName = String.valueOf(System.currentTimeMillis());
        return BuildersKt.withContext(Dispatchers.getIO(), new FileUtils$saveBitmapToCache$2(context, bitmap, fileName, 100, null), frame);
    }
}
