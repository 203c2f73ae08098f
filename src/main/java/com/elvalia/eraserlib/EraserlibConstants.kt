package com.elvalia.eraserlib

/** Resource ids the eraser's file savers read. */
object EraserlibConstants {
    val eraserlib_cache_folder_name: Int = R.string.eraserlib_cache_folder_name
}
