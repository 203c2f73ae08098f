package com.elvalia.imagedriplib

import app.ext.bindTabListener
import com.elvalia.imagedriplib.util.view.SelectableTabLayout

/**
 * initialState may be null. It is passed unchanged to the tab listener.
 */
fun loadDripMainTabs(tabLayout: SelectableTabLayout, initialState: DripControllerInitialViewState?) {
    tabLayout.bindTabListener(dripMainTabListener(tabLayout, initialState))
}
