/*
 * Turns a bitmap resource into a single-item observable of a file resource, writing the bitmap as
 * a full-quality JPEG named after the current time in milliseconds. A success that yields no file,
 * for example with no context, a failed MediaStore insert or a path that cannot be resolved,
 * becomes an error resource. An incoming error is passed on unchanged.
 */
package com.elvalia.magiclib.ui.magic

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.elvalia.magiclib.R
import com.elvalia.japperlib.data.Status
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import app.data.resource.Resource
import util.UriUtils

class SaveBitmapMapper(private val fragment: MagicImageFragment) :
    (Resource<Bitmap>) -> ObservableSource<out Resource<File>> {
    override fun invoke(resourceOfBitmap: Resource<Bitmap>): ObservableSource<out Resource<File>> {
        return if (resourceOfBitmap.isSuccess) {
            val result = resourceOfBitmap.data!!
            // Below Android 10 the file is written directly, from Android 10 on it goes through MediaStore.
            val savedFile: File? = if (Build.VERSION.SDK_INT < 29) {
                val context = fragment.context
                if (context != null) {
                    // The path is plain string concatenation, so any separators come from the
                    // directory string resource; the name ends in <millis>.jpg.
                    val file = File(
                        Environment.getExternalStorageDirectory().absolutePath +
                            context.getString(R.string.directory) +
                            System.currentTimeMillis() + ".jpg"
                    )
                    // Creates missing parent folders before the stream opens the file.
                    file.parentFile?.mkdirs()
                    // use closes the stream even if compression throws.
                    FileOutputStream(file).use { stream ->
                        result.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        stream.flush()
                    }
                    file
                } else {
                    null
                }
            } else {
                val context = fragment.context
                if (context != null) {
                    val values = ContentValues()
                    // These keys are the MediaStore column names for display name, MIME type and
                    // relative path, so the image is placed under Pictures.
                    values.put("_display_name", "${System.currentTimeMillis()}.jpg")
                    values.put("mime_type", "image/jpeg")
                    values.put("relative_path", Environment.DIRECTORY_PICTURES)
                    val uri = context.contentResolver
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    if (uri != null) {
                        val stream: OutputStream? = context.contentResolver.openOutputStream(uri)
                        if (stream != null) {
                            result.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                            stream.flush()
                            stream.close()
                            // The content URI is turned back into a filesystem path so that both
                            // branches return a File.
                            val path = UriUtils.getPath(context, uri)
                            if (path != null) File(path) else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
            // Any null from the branches above collapses into one generic error.
            if (savedFile == null) {
                Observable.just(
                    Resource<File>(
                        Status.ERROR,
                        null,
                        Throwable("savedFile is null")
                    )
                )
            } else {
                Observable.just(
                    Resource<File>(
                        Status.SUCCESS,
                        savedFile,
                        null
                    )
                )
            }
        } else {
            // The incoming error is forwarded as is, wrapped as a file resource.
            val error = resourceOfBitmap.error!!
            Observable.just(Resource<File>(Status.ERROR, null, error))
        }
    }
}
