/*
 * Wraps a MagicItem for the list. It counts as locked only when it is marked pro, the app is not
 * pro, and no deep link opened it.
 */
package com.elvalia.magiclib.ui.magic

import android.content.Context
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import pro.AppProChecker

data class MagicItemViewState(
    val magicItem: MagicItem,
    val isAlsoOpenWithDeepLink: Boolean,
    override var isSelected: Boolean = false
) : ItemViewState(false, magicItem.styleId) {

    override fun isLocked(context: Context): Boolean {
        return if (isAlsoOpenWithDeepLink) {
            false
        } else {
            !AppProChecker.isAppPro(context) && magicItem.pro == true
        }
    }
}
