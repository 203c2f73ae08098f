/*
 * Handles cancel and back clicks for several screens through one listener class, where the type
 * value fixed at construction picks the branch and the expected class of owner. Branches end by
 * closing a dialog, posting a fragment result, updating a view model's LiveData, or sending a
 * share result.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import com.elvalia.eraserlib.dialog.default_.DefaultDialogAction
import com.elvalia.eraserlib.dialog.default_.DefaultDialogFragment
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentResult
import app.color.FoldersListViewState
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/** Click listener shared by several owners; [type] selects how [owner] is handled. */
class CancelClickDispatchListener(@JvmField val owner: Any, @JvmField val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        // Any type other than 1, 3 or 4 reaches the else branch, which casts owner to
        // SuperAppShareFragment; a cast that does not match throws ClassCastException.
        when (type) {
            1 -> {owner as NorbeVelFragment
                owner.showExitDialog()
            }

            3 -> {owner as DefaultDialogFragment
                owner.dismissAllowingStateLoss()
                val action = DefaultDialogAction.Secondary(
                    owner.requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                )
                // The reason is put into the result only when the arguments hold one.
                val reason = owner.requireArguments().getString("DefaultDialogFragmentReasonKey", null)
                val params = Bundle().apply {
                    putParcelable("ProcessingIncompleteAction", action)
                    if (reason != null) {
                        putString("ProcessingIncompleteReason", reason)
                    }
                }
                // The dialog is dismissed first, then the secondary action is posted under this
                // key.
                owner.setFragmentResult("EraserLibDefaultDialogResultHelper", params)

            }

            4 -> {owner as GalleryFragment
                val foldersListViewState = owner.galleryFragmentViewModel.folderListMutableLiveData.value
                // While the folder list is open, back closes it and keeps its items; only a back
                // press with the list closed or unset cancels the gallery.
                if (foldersListViewState != null && foldersListViewState.isShowing) {
                    val folderListLiveData = owner.galleryFragmentViewModel.folderListMutableLiveData
                    val prev = folderListLiveData.getValue()
                    if (prev != null) {
                        // Here prev.isShowing is true, so this is false.
                        val nextIsShowing = !prev.isShowing
                        val currentItems = prev.items
                        folderListLiveData.setValue(FoldersListViewState(nextIsShowing, currentItems))
                    }
                } else {
                    owner.publishResult(GalleryFragmentResult.Cancelled)
                }

            }

            else -> {owner as SuperAppShareFragment
                // An empty array, so shareBack is sent with no parameters.
                val params = arrayOf<Pair<String, Any?>>()
                AnalyticsEventBox.sendEvent("shareBack", *params)
                owner.sendResult(SuperAppShareFragmentResult.OnBackClicked())

            }

        }
    }
}
