package com.elvalia.gallerylib

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * The tests' own MediaStore: images and videos kept in an in-memory SQLite table, queried with
 * the caller's selection and sort order. Registered under the "media" authority. Its thumbnails
 * table stays empty (no thumbnail is made), so Glide's thumbnail lookup finds none and reads the image.
 */
class TestMediaStoreProvider : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        for (table in listOf("images", "video")) {
            db.execSQL(
                "CREATE TABLE $table (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_id TEXT, " +
                    "bucket_display_name TEXT, date_added INTEGER, _size INTEGER)"
            )
        }
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, image_id INTEGER, kind INTEGER)")
        return true
    }

    private fun table(uri: Uri) = when {
        uri.pathSegments.contains("thumbnails") -> "thumbnails"
        uri.pathSegments.contains("video") -> "video"
        else -> "images"
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor = db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insert(table(uri), null, values)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
