package app.gallery2

/**
 * Orders folders by their newest media, newest first; equal dates by name.
 */
class FolderComparator : Comparator<GalleryFolderItem> {
    override fun compare(o1: GalleryFolderItem, o2: GalleryFolderItem): Int {
        val byDate = o2.lastModified.compareTo(o1.lastModified)
        return if (byDate != 0) byDate else o1.folderName.compareTo(o2.folderName)
    }
}
