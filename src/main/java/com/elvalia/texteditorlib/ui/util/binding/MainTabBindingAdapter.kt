/*
 * Fills a SelectableTabLayout with six tabs, one per TextControllerType, and selects the tab that
 * matches the bound value. Each tab carries its type as its tag. Later binds use that tag to spot
 * tabs that already exist. The work waits for layout and runs inside doWithFromUserLock. A rebind
 * never adds tabs again; it only moves the selection.
 */
package com.elvalia.texteditorlib.ui.util.binding

import androidx.databinding.BindingAdapter
import com.elvalia.texteditorlib.ui.util.view.SelectableTabLayout
import com.elvalia.texteditorlib.ui.view.TextControllerType
import com.elvalia.texteditorlib.R
import androidx.core.view.doOnLayout
import app.ext.doWithFromUserLock

/**
 * A null selectedType selects nothing. On a first build, that leaves no tab selected; on a rebind,
 * the current selection stays as it is.
 */
@BindingAdapter(value = ["cctTabType"])
fun loadTextControllerTabs(tabLayout: SelectableTabLayout, selectedType: TextControllerType?) {

    // Built and selected under the from-user lock: TextControllerView's tab listener passes over
    // this starting selection, and takes every later one (a tap, selectControllerType) as made.
    tabLayout.doOnLayout { tabLayout.doWithFromUserLock {

        // Tabs from an earlier bind are kept; only the selection follows selectedType.
        if ((0 until tabLayout.tabCount).any { tabLayout.getTabAt(it)?.tag is TextControllerType }) {
            if (selectedType != null) {
                (0 until tabLayout.tabCount).firstOrNull { tabLayout.getTabAt(it)?.tag == selectedType }
                    ?.let { tabLayout.getTabAt(it)?.select() }
            }
            return@doWithFromUserLock
        }

        // Maps each type to the index its tab will get. The index is read from tabCount just
        // before addTab, which is the new tab's position. On an empty layout, ADD_TEXT gets 0 and
        // ALIGNMENT gets 5. With two tabs already there, ADD_TEXT gets 2.
        val map = hashMapOf<TextControllerType, Int>()

        map[TextControllerType.ADD_TEXT] = tabLayout.tabCount
        val keyboardTab = tabLayout.newTab()
        keyboardTab.setIcon(R.drawable.ic_keyboard)
        keyboardTab.setText(R.string.text_editor_lib_add_text)
        keyboardTab.tag = TextControllerType.ADD_TEXT
        // Passing false keeps TabLayout from selecting the first tab added to an empty layout, so
        // only the when below sets the selection.
        tabLayout.addTab(keyboardTab, false)

        map[TextControllerType.PRESET] = tabLayout.tabCount
        val presetTab = tabLayout.newTab()
        presetTab.setIcon(R.drawable.ic_layers_24px)
        presetTab.setText(R.string.text_editor_lib_presets)
        presetTab.tag = TextControllerType.PRESET
        tabLayout.addTab(presetTab, false)

        map[TextControllerType.FONT] = tabLayout.tabCount
        val fontTab = tabLayout.newTab()
        fontTab.setIcon(R.drawable.ic_fonts)
        fontTab.setText(R.string.text_lib_menu_font)
        fontTab.tag = TextControllerType.FONT
        tabLayout.addTab(fontTab, false)

        map[TextControllerType.COLOR] = tabLayout.tabCount
        val colorTab = tabLayout.newTab()
        colorTab.setIcon(R.drawable.ic_color_palette_24dp)
        colorTab.setText(R.string.text_lib_menu_color)
        colorTab.tag = TextControllerType.COLOR
        tabLayout.addTab(colorTab, false)

        map[TextControllerType.SHADOW] = tabLayout.tabCount
        val shadowTab = tabLayout.newTab()
        shadowTab.setIcon(R.drawable.ic_elevation)
        shadowTab.setText(R.string.effect_lib_shadows)
        shadowTab.tag = TextControllerType.SHADOW
        tabLayout.addTab(shadowTab, false)

        map[TextControllerType.ALIGNMENT] = tabLayout.tabCount
        val alignTab = tabLayout.newTab()
        alignTab.setIcon(R.drawable.ic_align_left)
        alignTab.setText(R.string.text_lib_menu_align)
        alignTab.tag = TextControllerType.ALIGNMENT
        tabLayout.addTab(alignTab, false)

        // select() goes through the selectTab override in SelectableTabLayout. If the type is in
        // lockedTypes, the tab is handed to selectedOnLockedModeListener and not selected.
        when (selectedType) {
            TextControllerType.ADD_TEXT -> map[TextControllerType.ADD_TEXT]?.let {
                tabLayout.getTabAt(
                    it
                )?.select()
            }
            TextControllerType.PRESET -> map[TextControllerType.PRESET]?.let {
                tabLayout.getTabAt(
                    it
                )?.select()
            }
            TextControllerType.FONT -> map[TextControllerType.FONT]?.let {
                tabLayout.getTabAt(
                    it
                )?.select()
            }
            TextControllerType.COLOR -> map[TextControllerType.COLOR]?.let {
                tabLayout.getTabAt(
                    it
                )?.select()
            }
            TextControllerType.SHADOW -> map[TextControllerType.SHADOW]?.let {
                tabLayout.getTabAt(
                    it
                )?.select()
            }
            TextControllerType.ALIGNMENT -> map[TextControllerType.ALIGNMENT]?.let {
                tabLayout.getTabAt(
                    it
                )?.select()
            }
            else -> {
            }
        }
    } }
}
