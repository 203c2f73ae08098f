/*
 * One folder entry. Preview and date are var so parseFolders can update them.
 */
package app.gallery2

data class GalleryFolderItem(
  val folderId: String,
  val folderName: String,
  var previewFileUri: String,
  var lastModified: Long
)
