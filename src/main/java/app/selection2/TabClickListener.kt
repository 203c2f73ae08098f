/*
 * On click, selects the tab at this item's index in the tab view's selectionItems list.
 */
package app.selection2

import android.view.View
import fastselection.FastSelectionItem
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.FastSelectionTabView

class TabClickListener(val tabView: FastSelectionTabView, val item: FastSelectionItem) :
    View.OnClickListener {

    override fun onClick(view: View) {
        tabView.selectTab(tabView.selectionItems.indexOf(item))
    }

}
