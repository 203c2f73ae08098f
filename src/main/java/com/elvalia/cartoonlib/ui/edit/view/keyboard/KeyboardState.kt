package com.elvalia.cartoonlib.ui.edit.view.keyboard

import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageItems
import app.tabs.TabData

/**
 * Holds the data that defines keyboard ui
 * Success: If data is ready to be shown
 */
sealed class KeyboardState {

    /**
     * Idle and Empty carry no data; only Success can be passed to EditKeyboardView.setData, where
     * tabDataList index i pairs with configs index i.
     */
    object Idle : KeyboardState()

    object Empty : KeyboardState()

    /**
     * @param configs is used to set the pages of the view pager
     * @param pageItems is used to set items on each page
     * @param tabDataList is used to populate tabs on data creation
     */
    data class Success(
        val configs: List<PageConfig>,
        val pageItems: List<PageItems>,
        val tabDataList: List<TabData>
    ) : KeyboardState()
}
