// Lines of the shared dispatcher app/gallery3/ClickListener that wait for classes not yet in the
// build. This file is left out of the build; each part moves its branch back to the place named
// above it, with the imports it needs, when its target compiles, and deletes it here. Once this
// file is empty it is deleted.

// Imports these lines use:
import app.gallery3.MediaListAdapter.MediaViewHolder
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView

// app/gallery3/ClickListener.kt, onClick's `when (actionType)`, first (gallery: MediaListAdapter is
// out, its media source types drift from gallerymodel.GalleryMediaData):
            0 -> {
                val holder: MediaViewHolder = target as MediaViewHolder
                val item: MediaListItemViewState? = holder.item
                // An unbound or placeholder holder has a null item, so clicks on it are ignored.
                if (item != null) {
                    val callback = holder.onClickCallback
                    callback?.invoke(item)
                }
            }

// app/gallery3/ClickListener.kt, onClick's `when (actionType)`, after branch 1 (editor crop
// controls: CropControllerView has no onChildClickedListener):
            2 -> {
                val view3 = target as CropControllerView
                // This action always sends FLIP, whichever child view was clicked.
                val source = CropDetailAction.FLIP
                view3.onChildClickedListener?.invoke(source)
            }

