/*
 * Wraps one gallery folder as the state of one list row.
 */
package app.color

import app.gallery2.GalleryFolderItem

data class FoldersListItemViewState(val folderItem: GalleryFolderItem)
