package tabmapper

import com.elvalia.imagefilterlib.FilterTab

/**
 * Maps a deep link's tab name ("filter", "glitch", "overlay", "adjust") to the filter screen's tab.
 */
object FilterTabMapper {

    fun fromTabName(tabName: String?): FilterTab? =
        FilterTab.values().firstOrNull { it.name.equals(tabName, ignoreCase = true) }
}
