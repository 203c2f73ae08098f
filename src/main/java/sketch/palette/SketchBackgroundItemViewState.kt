/*
 * Holds the view state for one selectable sketch background: its url, icon url, a mutable load
 * result and a selection flag. equals and hashCode compare all four, so setting the selection or
 * the load result changes both. An instance changed while it is a key in a hash set or map is then
 * no longer found there.
 */
package sketch.palette

import com.elvalia.imagesketchlib.sketchview.SingleBackgroundLoadResult

class SketchBackgroundItemViewState(
    val url: String,
    val iconUrl: String
) : SelectableItem() {

    var backgroundLoadResult: SingleBackgroundLoadResult? = null

    private var selected = false

    /**
     * Overrides the SelectableItem hook; the private flag alone stores the state, and isSelected
     * reads it back.
     */
    override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun isSelected() = selected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SketchBackgroundItemViewState) return false
        if (url != other.url) return false
        if (iconUrl != other.iconUrl) return false
        if (backgroundLoadResult != other.backgroundLoadResult) return false
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + (backgroundLoadResult?.hashCode() ?: 0)
        // Boolean hashCode gives 1231 for true and 1237 for false, so toggling selection alone
        // changes the hash.
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "SketchBackgroundItemViewState(url=$url, iconUrl=$iconUrl, backgroundLoadResult=$backgroundLoadResult, isSelected=$selected)"
    }
}
