package com.elvalia.bodyeditorlib.utils;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.coroutines.c_2;

import kotlinx.coroutines.f_2;
import kotlinx.coroutines.s0_2;

public final class FileUtils {
    public static Object saveBitmapToCache(Context context, Bitmap bitmap, c_2 frame) {
        // Name is the current time in milliseconds, so calls within the same millisecond get the
        // same name.
        String fileName = String.valueOf(System.currentTimeMillis());
        return f_2.d(frame, s0_2.b, new FileUtils$saveBitmapToCache$2(context, bitmap, fileName, 100, null));
    }
}
