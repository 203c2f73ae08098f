/*
 * Turns a bitmap resource into a one-item observable of a file resource, for use as a
 * flatMap-style step in a save chain. A successful bitmap is written as a JPEG at quality 90.
 * Below API 29 it goes to a timestamped file under external storage. From API 29 on it goes
 * through a MediaStore insert into Pictures. A missing context, failed insert, unopenable stream
 * or unresolved path yields an ERROR resource instead of a file, and an incoming error resource is
 * passed on as an error.
 */
package com.elvalia.doubleexposurelib.ui

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.elvalia.japperlib.data.Status
import com.elvalia.doubleexposurelib.R
import app.data.resource.Resource
import io.reactivex.Observable
import io.reactivex.ObservableSource
import util.UriUtils
import java.io.File
import java.io.FileOutputStream

internal class SaveBitmapToFile(private val fragment: SyvaVexFragment) : (Resource<Bitmap>) -> ObservableSource<out Resource<File>> {
    override fun invoke(it: Resource<Bitmap>): ObservableSource<out Resource<File>> {
        return if (it.isSuccess()) {
            val bitmap = it.data!!

            val savedFile = if (Build.VERSION.SDK_INT < 29) {
                fragment.context?.let { context ->
                    val file = File(Environment.getExternalStorageDirectory().absolutePath + context.getString(R.string.directory) + System.currentTimeMillis() + ".jpg")
                    // The mkdirs result is ignored, so a directory that cannot be created shows up
                    // as an exception from FileOutputStream rather than a null file.
                    file.parentFile?.mkdirs()
                    val fOut = FileOutputStream(file)
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut)
                        fOut.flush()
                    } finally {
                        fOut.close()
                    }
                    file
                }
            } else {
                fragment.context?.let { context ->
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                    uri?.let { insertedUri ->
                        context.contentResolver.openOutputStream(insertedUri)?.use { fileOutputStream ->

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)
                            fileOutputStream.flush()
                            // The file is built from the path resolved for the content URI, so if
                            // resolution fails savedFile is null although the image was already
                            // written.
                            UriUtils.getPath(context, insertedUri)?.let { realPath ->
                                File(realPath)
                            }
                        }
                    }
                }
            }

            if (savedFile == null) {
                Observable.just(
                    Resource<File>(
                        Status.ERROR, null, Throwable("savedFile is null")
                    )
                )
            } else {
                Observable.just(
                    Resource<File>(
                        Status.SUCCESS, savedFile, null
                    )
                )
            }
        } else {
            // The double-bang throws if a non-success resource carries no error.
            Observable.just(Resource<File>(Status.ERROR, null, it.error!!))
        }
    }
}
