/*
 * Passes each click on to the callback with the badge of the top bar view's state at click time,
 * or null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar

import android.view.View

internal class TopBarClickListener(
    private val clickListener: (badge: TopBarState.Badge?) -> Unit,
    private val topBarView: TopBarView,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        clickListener(topBarView.topBarState?.badge)
    }
}
