package com.elvalia.imagefxlib

import android.view.View

/**
 * The light-fx kind of the shared secondary click listener (app.ui.click2.SecondaryClickListener,
 * type 2): the fx screen's cancel button.
 */
class FxCancelClickListener(val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
                val fragment = payload as ImageFxFragment
                // The exit gets true only when a view model exists and reports a selection. A null
                // view model counts as false.
                when (fragment.fxViewModel?.isSelectionNone() == false) {
                    true -> fragment.onExitRequested?.invoke(true)
                    else -> fragment.onExitRequested?.invoke(false)
                }
    }
}
