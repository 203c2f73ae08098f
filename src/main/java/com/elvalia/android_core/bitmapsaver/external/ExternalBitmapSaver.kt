/*
 * Writes a bitmap as a full-quality PNG or JPEG into a folder named by a string resource and
 * returns the resulting File. saveBitmap drops null and recycled bitmaps, moves the work to the IO
 * dispatcher and turns any thrown exception into null. Below Android Q the file is written under
 * the external storage root; from Q on, an entry is inserted through MediaStore under Pictures and
 * its path is resolved back from the content URI.
 */
package com.elvalia.android_core.bitmapsaver.external

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.elvalia.android_core.R
import util.UriUtils

/**
 * Saves bitmaps to external storage.
 *
 * @param context Context instance for operations.
 */
class ExternalBitmapSaver(context: Context) {
    /**
     * The application context is kept so the saver does not hold on to an Activity or other
     * short-lived context.
     */
    private val appContext = context.applicationContext

    /**
     * Saves a Bitmap as a file in external storage. Returns null if the bitmap is null,
     * recycled, or could not be saved.
     *
     * @param bitmap        Bitmap to be saved
     * @param fileExtension File extension. Currently we support [FileExtension.PNG] and [FileExtension.JPEG]
     */
    suspend fun saveBitmap(
        bitmap: Bitmap?,
        fileExtension: FileExtension
    ): File? {
        return bitmap
            ?.takeIf { it.isRecycled.not() }
            ?.run {
                withContext(Dispatchers.IO) {
                    // Storage and security exceptions from either save path are caught here, so
                    // the caller only ever sees a File or null.
                    runCatching {
                        saveBitmapToFile(this@run, fileExtension)
                    }.getOrNull()
                }
            }
    }


    private fun saveBitmapToFile(bitmap: Bitmap, fileExtension: FileExtension): File? {
        // Before Q the app writes straight to a file path; from Q on it goes through the
        // MediaStore content provider.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveBitmapToFileLegacy(bitmap, fileExtension)
        } else {
            // The display name is the current time in milliseconds followed by the extension's
            // suffix, so two saves in the same millisecond get the same name.
            val contentValues = ContentValues().apply {
                put(
                    MediaStore.Images.Media.DISPLAY_NAME,
                    "${System.currentTimeMillis()}${fileExtension.suffix}"
                )
                put(MediaStore.Images.Media.MIME_TYPE, fileExtension.mimeType)
                put(
                    MediaStore.Images.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/" + appContext.getString(R.string.external_save_folder_name)
                )
            }

            // If insert or openOutputStream returns null, the method returns null; the boolean
            // from compress is ignored.
            appContext
                .contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?.let { uri ->
                    appContext.contentResolver.openOutputStream(uri)?.use { outputStream ->
                        when (fileExtension) {
                            FileExtension.PNG -> {
                                bitmap.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    outputStream
                                )
                            }

                            FileExtension.JPEG -> {
                                bitmap.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    100,
                                    outputStream
                                )
                            }
                        }

                        outputStream.flush()
                        outputStream.close()

                        // The File is rebuilt by resolving the content URI to a path, so a null
                        // resolution returns null even though the image was written.
                        UriUtils.getPath(appContext, uri)?.let { path -> File(path) }
                    }
                }
        }
    }

    private fun saveBitmapToFileLegacy(
        bitmap: Bitmap,
        fileExtension: FileExtension
    ): File? {
        val folder = @Suppress("DEPRECATION") Environment.getExternalStorageDirectory().absolutePath
        val bitmapFile = File(
            "$folder/${appContext.getString(R.string.external_save_folder_name)}/" +
                    "${System.currentTimeMillis()}${fileExtension.suffix}"
        )

        // The mkdirs result is ignored; if the folder is missing, outputStream() throws and
        // saveBitmap yields null.
        bitmapFile.parentFile?.mkdirs()

        bitmapFile.outputStream().use { outputStream ->
            when (fileExtension) {
                FileExtension.PNG -> {
                    bitmap.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        outputStream
                    )
                }

                FileExtension.JPEG -> {
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                }
            }

            outputStream.flush()
        }
        // Returned even if compress reported failure.
        return bitmapFile
    }
}
