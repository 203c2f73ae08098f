// Branches of the shared dispatcher app/gallery3/ClickListener that stay out of the build (the
// reasons below and in build/left-out.txt). This file is left out of the build.

// Imports these lines use:
import app.gallery3.MediaListAdapter.MediaViewHolder
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView

// app/gallery3/ClickListener.kt, onClick's `when (actionType)`, first (needs
// MediaListAdapter.MediaViewHolder, which no built class declares: MediaListAdapter.kt, its only
// caller, is left out, its media source types drift from gallerymodel.GalleryMediaData):
            0 -> {
                val holder: MediaViewHolder = target as MediaViewHolder
                val item: MediaListItemViewState? = holder.item
                // An unbound or placeholder holder has a null item, so clicks on it are ignored.
                if (item != null) {
                    val callback = holder.onClickCallback
                    callback?.invoke(item)
                }
            }

// app/gallery3/ClickListener.kt, onClick's `when (actionType)`, after branch 1 (a repeat of the crop
// controls' flip lambda, CropControllerView.kt:74):
            2 -> {
                val cropControllerView = target as CropControllerView
                // This action always sends FLIP, whichever child view was clicked.
                val source = CropDetailAction.FLIP
                cropControllerView.onChildClickedListener?.invoke(source)
            }

