/*
 * Lists media folders from MediaStore, one entry per bucket. loadImageFolders and loadVideoFolders
 * differ only in the table they query. Each builds a filter from excuteFolders with
 * buildExcludeSelection and buildExcludeArgs, queries external storage and passes the cursor to
 * parseFolders. parseFolders groups rows by BUCKET_ID, keeps the newest row's path as the preview
 * and closes the cursor itself. A failing query yields an empty list, and an Exception while
 * reading yields the folders gathered so far.
 */
package app.gallery2

import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter

class GalleryFolderDataSource(val context: Context) {

  fun loadImageFolders(excuteFolders: List<String>): List<GalleryFolderItem> {
    val projection = arrayOf(
      MediaStore.MediaColumns.DATA,
      MediaStore.MediaColumns.DATE_ADDED,
      MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
      MediaStore.MediaColumns.BUCKET_ID,
      MediaStore.MediaColumns.SIZE
    )

    val selection = buildExcludeSelection(excuteFolders)
    val selectionArgs = buildExcludeArgs(excuteFolders)

    // A query that throws becomes null here, and a null cursor makes parseFolders return an empty
    // list.
    val cursor = runCatching {
      context.contentResolver.query(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          MediaStore.setRequireOriginal(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
          )
        } else {
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        },
        projection,
        selection,
        selectionArgs,
        null
      )
    }.getOrNull()

    return parseFolders(cursor)
  }

  /**
   * Same steps as loadImageFolders against the video table, so filtering and grouping rules are
   * shared.
   */
  fun loadVideoFolders(excuteFolders: List<String>): List<GalleryFolderItem> {
    val projection = arrayOf(
      MediaStore.MediaColumns.DATA,
      MediaStore.MediaColumns.DATE_ADDED,
      MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
      MediaStore.MediaColumns.BUCKET_ID,
      MediaStore.MediaColumns.SIZE
    )

    val selection = buildExcludeSelection(excuteFolders)
    val selectionArgs = buildExcludeArgs(excuteFolders)

    val cursor = runCatching {
      context.contentResolver.query(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          MediaStore.setRequireOriginal(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
          )
        } else {
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        },
        projection,
        selection,
        selectionArgs,
        null
      )
    }.getOrNull()

    return parseFolders(cursor)
  }

  companion object {
    /**
     * Example for one bucket: rows dated 100 (a.jpg), 300 (b.jpg) and 200 (c.jpg) give one item
     * with preview b.jpg and lastModified 300. Result order comes from the HashMap and is not
     * sorted.
     */
    @JvmStatic
    fun parseFolders(cursor: Cursor?): List<GalleryFolderItem> {
      if (cursor == null) return emptyList()

      val localFolderMap = HashMap<String, GalleryFolderItem>()

      try {
        while (cursor.moveToNext()) {
          // A missing bucket id reads as the empty string, so all such rows merge into one folder.
          val folderId =
            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
              .takeIf { it != -1 }?.let { cursor.getString(it) } ?: ""

          val name =
            cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
              .takeIf { it != -1 }?.let { cursor.getString(it) } ?: ""

          val previewFileUri =
            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
              .takeIf { it != -1 }?.let { cursor.getString(it) } ?: ""

          val lastModified =
            cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)
              .takeIf { it != -1 }?.let { cursor.getLong(it) } ?: 0L

          val size =
            cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
              .takeIf { it != -1 }?.let { cursor.getLong(it) } ?: 0L

          // Rows whose SIZE reads as 0 are skipped and never create or update a folder.
          if (size == 0L) {
            continue
          }

          //first folder
          if (!localFolderMap.containsKey(folderId)) {
            localFolderMap[folderId] = GalleryFolderItem(
              folderId = folderId,
              folderName = name,
              previewFileUri = previewFileUri,
              lastModified = lastModified,
            )
            continue
          }

          //update folder last updated date which use folder preview image with last updated one in a folder update date
          if (lastModified > (localFolderMap[folderId]?.lastModified ?: 0L)) {
            // The stored item is changed in place, and a date equal to the stored one does not
            // replace it.
            localFolderMap[folderId]?.previewFileUri = previewFileUri
            localFolderMap[folderId]?.lastModified = lastModified
            continue
          }
        }
      } catch (throwable: Exception) {
        // Hand the failure to the registered error reporter listener, if any
        if (LyrebirdErrorReporter.errorReporterListener == null) {
          Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
          )
        }
        LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
        // The loop stops at the failing row, and folders found before it are still returned after
        // finally.
        throwable.printStackTrace()
      } finally {
        cursor.close()
      }

      return localFolderMap.values.toList()
    }

    @JvmStatic
    fun buildExcludeSelection(excludeFolders: List<String>): String {
      // No exclusions gives an empty selection, which matches the empty array from
      // buildExcludeArgs.
      if (excludeFolders.isEmpty()) {
        return ""
      }
      // Use MediaStore DATA path to filter out unwanted folders
      val builder = StringBuilder()
      // Two folders give "_data NOT LIKE ? AND _data NOT LIKE ?": one clause plus one per extra
      // folder, so the placeholder count equals the argument count.
      builder.append(MediaStore.MediaColumns.DATA).append(" NOT LIKE ?")
      val argsCount = excludeFolders.size
      for (i in 1 until argsCount) {
        builder.append(" AND ").append(MediaStore.MediaColumns.DATA).append(" NOT LIKE ?")
      }
      return builder.toString()
    }

    @JvmStatic
    fun buildExcludeArgs(excludeFolders: List<String>): Array<String> {
      // Wrapping in % matches the text anywhere in the path, so "Camera" becomes "%Camera%". Order
      // and count must match the placeholders from buildExcludeSelection.
      return excludeFolders.map { "%" + it + "%" }.toTypedArray()
    }
  }
}
