package gallerymodel

/**
 * Narrows a media page to one folder, or to every folder but the excluded ones.
 */
sealed class GalleryMediaFilter {
    data class Folder(val folderName: String) : GalleryMediaFilter()
    data class ExcludeFolders(val excludedFolders: List<String>) : GalleryMediaFilter()
}
