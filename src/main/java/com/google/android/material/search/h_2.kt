package com.google.android.material.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.b1_2
import androidx.appcompat.widget.c1_2
import androidx.fragment.app.setFragmentResult
import com.google.android.material.internal.ToolbarUtils
import com.elvalia.bodyeditorlib.ui.bodyedit.NorbeVelFragment
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.croppylib.util.extensions.MatrixFlip
import com.elvalia.eraserlib.dialog.default_.DefaultDialogAction
import com.elvalia.eraserlib.dialog.default_.DefaultDialogFragment
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentResult
import app.drip.DripStyledViewHolder
import app.color.FoldersListViewState
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/** Click listener shared by several owners; [type] selects how [owner] is handled. */
class h_2(@JvmField val owner: Any, @JvmField val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {owner as SearchView
                // Does nothing while already shown or showing, so repeated taps do not start a
                // second transition.
                if (owner.A != SearchView.TransitionState.SHOWN && owner.A != SearchView.TransitionState.SHOWING) {
                    val searchViewAnimationHelper = owner.q
                    val searchBar = searchViewAnimationHelper.m
                    val transitionView = searchViewAnimationHelper.c
                    val searchView = searchViewAnimationHelper.a
                    if (searchBar != null) {
                        if (searchView.c()) {
                            searchView.d()
                        }
                        // The state becomes SHOWING before the animation is posted, so the guard
                        // above blocks further taps right away.
                        searchView.setTransitionState(
                            SearchView.TransitionState.SHOWING
                        )
                        val toolbar = searchViewAnimationHelper.g
                        val menu = toolbar.menu
                        // The menu is cleared before inflating so repeated opens do not add items
                        // twice.
                        menu?.clear()
                        // A menuResId of -1 means there is no menu, and w must also be true before
                        // one is shown.
                        if (searchBar.menuResId != -1 && searchView.w) {
                            toolbar.k(searchBar.menuResId)
                            val buttonMenuView = ToolbarUtils.getActionMenuView(toolbar)
                            if (buttonMenuView != null) {
                                // The inflated buttons get neither clicks nor focus.
                                for (i in 0..<buttonMenuView.childCount) {
                                    val button = buttonMenuView.getChildAt(i)
                                    button.isClickable = false
                                    button.isFocusable = false
                                    button.isFocusableInTouchMode = false
                                }
                            }
                            // 0 is View.VISIBLE and 8 is View.GONE.
                            toolbar.visibility = 0
                        } else {
                            toolbar.visibility = 8
                        }
                        val searchBarText = searchBar.text
                        val searchEditText = searchViewAnimationHelper.i
                        searchEditText.setText(searchBarText)
                        // Puts the cursor at the end of the copied text; for example, "cat" gives
                        // selection 3.
                        searchEditText.setSelection(searchEditText.text.length)
                        // 4 is View.INVISIBLE, which keeps the view in layout while hidden; post
                        // runs the next step after the current frame.
                        transitionView.visibility = 4
                        transitionView.post(
                            m_2(
                                searchViewAnimationHelper
                            )
                        )
                    } else {
                        if (searchView.c()) {
                            // When c() is true, this runs 150 ms later.
                            searchView.postDelayed(b1_2(searchView, 2), 150)
                        }
                        transitionView.visibility = 4
                        transitionView.post(
                            c1_2(
                                searchViewAnimationHelper, 1
                            )
                        )
                    }
                    owner.setModalForAccessibility(true)
                }

            }

            1 -> {owner as NorbeVelFragment
                owner.showExitDialog()
            }

            2 -> {owner as ImageCropFragment
                owner.flipBitmap(owner.bitmap, MatrixFlip.VERTICAL)

            }

            3 -> {owner as DefaultDialogFragment
                // Allowing state loss keeps a click that arrives after the state is saved from
                // throwing.
                owner.dismissAllowingStateLoss()
                // A missing request key becomes "", and the reason is put in the bundle only when
                // present.
                val action = DefaultDialogAction.Secondary(
                    owner.requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                )
                val reason = owner.requireArguments().getString("DefaultDialogFragmentReasonKey", null)
                val params = Bundle().apply {
                    putParcelable("ProcessingIncompleteAction", action)
                    if (reason != null) {
                        putString("ProcessingIncompleteReason", reason)
                    }
                }
                owner.setFragmentResult("EraserLibDefaultDialogResultHelper", params)

            }

            4 -> {owner as GalleryFragment
                val foldersListViewState = owner.galleryFragmentViewModel.folderListMutableLiveData.value
                // If the folder list is open, the tap closes it, because isShowing flips from true
                // to false and the items are kept; otherwise the gallery reports Cancelled.
                if (foldersListViewState != null && foldersListViewState.isShowing) {
                    val value = owner.galleryFragmentViewModel.folderListMutableLiveData
                    val prev = value.getValue()
                    if (prev != null) {
                        val nextIsShowing = !prev.isShowing
                        val currentItems = prev.items
                        value.setValue(FoldersListViewState(nextIsShowing, currentItems))
                    }
                } else {
                    val event = GalleryFragmentResult.Cancelled
                    owner.publishResult(event)
                }

            }

            5 -> {owner as DripStyledViewHolder
                owner.onItemClick?.invoke(owner.bindingAdapterPosition, owner.binding.viewState!!)
            }

            else -> {owner as SuperAppShareFragment
                // The event is sent with no parameters.
                val pair = arrayOf<Pair<Any?, Any?>>()
                val params = pair
                AnalyticsEventBox.sendEvent("shareBack", *params)
                owner.sendResult(SuperAppShareFragmentResult.OnBackClicked())

            }

        }
    }
}
