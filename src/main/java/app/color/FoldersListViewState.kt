/*
 * Folders list state: whether it shows and which rows it holds.
 */
package app.color

data class FoldersListViewState(
    val isShowing: Boolean,
    val items: List<FoldersListItemViewState>
)
