/*
 * Shows a snackbar on rootView with a message that may span up to five lines, plus an action
 * button when the action text is non-empty. Clicks on that button go through ClickHandler kind 0,
 * which runs onActionClicked only when a context was given.
 */
package com.elvalia.gallerylib.ui.common.extensions

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import snackbar.j_2

/**
 * Shows a snackbar with an action button.
 */
fun showSnackbarWithAction(
    context: Context?,
    rootView: View,
    messageResId: Int,
    actionTextResId: Int,
    onActionClicked: () -> Unit
) {
    val snackbar = Snackbar.h(
        rootView,
        rootView.resources.getText(messageResId),
    )

    // Kind 0 selects the snackbar action branch of ClickHandler, so a null context makes the
    // button do nothing.
    val clickListener = ClickHandler(0, context, onActionClicked)
    val text = snackbar.h.getText(actionTextResId)
    val v = snackbar.i
    val tv = (v.getChildAt(0) as SnackbarContentLayout).getActionView()

    // Empty action text hides the button and clears its listener.
    if (!TextUtils.isEmpty(text)) {
        snackbar.B = true
        tv.visibility = View.VISIBLE
        tv.setText(text)
        tv.setOnClickListener(j_2(snackbar, clickListener))
    } else {
        tv.visibility = View.GONE
        tv.setOnClickListener(null)
        snackbar.B = false
    }
    (v.getChildAt(0) as SnackbarContentLayout).getMessageView().setMaxLines(5)

    snackbar.i()
}
