/*
 * A ContentProvider mounted under the MediaStore authority in tests that records inserted images
 * as JPEG paths inside folder. insert gives each item an id one above the current count and maps
 * it to a file named from DISPLAY_NAME. query returns that path in the DATA column, and openFile
 * opens the same file for writing. folder has to be set before the first insert.
 */
package com.elvalia.collagelib

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/** The device's MediaStore: keeps inserted images as files in folder and answers their paths. */
class CollageMediaStore : ContentProvider() {
    val paths: MutableMap<Uri, String> = java.util.concurrent.ConcurrentHashMap()
    lateinit var folder: File

    override fun onCreate() = true

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Synchronized, so two inserts cannot read the same size; after two inserts the third gets
        // id 3 appended to uri.
        val item = ContentUris.withAppendedId(uri, paths.size + 1L)
        paths[item] = File(folder, values!!.getAsString(MediaStore.Images.Media.DISPLAY_NAME) + ".jpg").absolutePath
        return item
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA))
        // A uri that was never inserted yields an empty cursor rather than null.
        paths[uri]?.let { cursor.addRow(arrayOf<Any>(it)) }
        return cursor
    }

    /**
     * getValue throws NoSuchElementException for a uri never inserted; the mode argument is
     * ignored and the file is created or truncated.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(
            File(paths.getValue(uri)),
            ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE
        )

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
