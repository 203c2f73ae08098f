/*
 * Queries MediaStore for images or videos, optionally filtered to one folder or excluding some
 * folders, sorted by date added with the newest first, and returns one page as a list of
 * GalleryMediaData. The two public loaders differ only in the collection URI they pass to load.
 * load builds the selection, runs the query and skips to the page by moving the cursor.
 */
package app.sorting

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.gallery2.GalleryFolderDataSource
import gallerymodel.GalleryMediaData
import gallerymodel.GalleryMediaFilter

/**
 * Reads pages of images or videos from MediaStore, newest first.
 */
class GalleryMediaDataSource(private val context: Context) {

    fun loadImages(limit: Int, offset: Int, query: GalleryMediaFilter): List<GalleryMediaData> =
        load(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, limit, offset, query)

    fun loadVideos(limit: Int, offset: Int, query: GalleryMediaFilter): List<GalleryMediaData> =
        load(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, limit, offset, query)

    private fun load(
        collection: Uri,
        limit: Int,
        offset: Int,
        query: GalleryMediaFilter
    ): List<GalleryMediaData> {
        val projection = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED
        )
        // A Folder filter matches one bucket name with one bind argument. For ExcludeFolders, an
        // empty selection or an empty argument array becomes null, so the query then has no WHERE
        // clause or no arguments.
        val (selection, selectionArgs) = when (query) {
            is GalleryMediaFilter.Folder ->
                (MediaStore.MediaColumns.BUCKET_DISPLAY_NAME + " = ?") to arrayOf(query.folderName)
            is GalleryMediaFilter.ExcludeFolders ->
                GalleryFolderDataSource.buildExcludeSelection(query.excludedFolders).ifEmpty { null } to
                    GalleryFolderDataSource.buildExcludeArgs(query.excludedFolders).takeIf { it.isNotEmpty() }
        }
        // Any exception thrown by the query and a null cursor both yield an empty list instead of
        // an error.
        val cursor = runCatching {
            context.contentResolver.query(
                collection,
                projection,
                selection,
                selectionArgs,
                MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )
        }.getOrNull() ?: return emptyList()

        val result = ArrayList<GalleryMediaData>()
        cursor.use {
            // A missing _ID column throws, while a missing bucket or date column falls back to an
            // empty name or 0.
            val idIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val bucketIndex = it.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val dateIndex = it.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
            // The page starts at offset and holds at most limit rows.
            if (offset > 0 && !it.moveToPosition(offset - 1)) return emptyList()
            // For offset 20 and limit 10, the cursor first moves to row 19, so this loop reads
            // rows 20 to 29 or stops early at the last row.
            while (result.size < limit && it.moveToNext()) {
                val id = it.getLong(idIndex)
                result.add(
                    GalleryMediaData(
                        mediaId = id,
                        uri = ContentUris.withAppendedId(collection, id),
                        folderName = if (bucketIndex != -1) it.getString(bucketIndex).orEmpty() else "",
                        dateAdded = if (dateIndex != -1) it.getLong(dateIndex) else 0L
                    )
                )
            }
        }
        return result
    }
}
