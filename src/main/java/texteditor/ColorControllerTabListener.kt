package texteditor

import com.elvalia.texteditorlib.ui.view.color.ColorControllerView
import com.elvalia.texteditorlib.ui.view.color.ColorTabType
import com.google.android.material.tabs.TabLayout

/**
 * The colour tabs sit in ColorTabType order, so a selected tab's position picks the list shown.
 */
class ColorControllerTabListener(private val colorControllerView: ColorControllerView) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        ColorTabType.values().firstOrNull { it.index == tab.position }?.let {
            colorControllerView.showTab(it)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
