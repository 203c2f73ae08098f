/*
 * Fills a tab layout with the drip main tabs, waiting until the layout has been laid out.
 */
package com.elvalia.imagedriplib

import androidx.core.view.doOnLayout
import com.elvalia.imagedriplib.util.view.SelectableTabLayout

fun loadDripMainTabs(tabLayout: SelectableTabLayout, initialState: DripControllerInitialViewState?) {
    tabLayout.doOnLayout { DripMainTabsLoader(tabLayout, initialState).invoke() }
}
