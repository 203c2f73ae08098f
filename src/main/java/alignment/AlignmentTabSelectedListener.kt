package alignment

import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import com.google.android.material.tabs.TabLayout

/**
 * The alignment tabs sit in AlignmentType order, so a selected tab's position picks the type.
 */
class AlignmentTabSelectedListener(private val alignmentControllerView: AlignmentControllerView) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        AlignmentType.values().firstOrNull { it.index == tab.position }?.let {
            alignmentControllerView.setAlignmentType(it)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
