/*
 * Selection entry for the none choice: it passes null and false to its superclass and keeps only a
 * loader result and a selected flag. The adapter shows it as view type 0 and binds it through
 * setDripSelection. getDataModel and hashCode both throw NullPointerException, so callers must
 * check for this type before reading a data model or putting it in a hash-based collection.
 */
package com.elvalia.imagedriplib.view.drip.selection

import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.drip.model.DripDataModel

class NoneDripItemViewState protected constructor() : DripSelectionItem(null, false, null) {

    override fun getDataModel(): DripDataModel = throw NullPointerException()

    private var dripLoadResult: DripLoadResult? = null

    override fun getDripLoader(): DripLoadResult? {
        return dripLoadResult
    }

    override fun setDripLoader(dripLoader: DripLoadResult?) {
        dripLoadResult = dripLoader
    }

    private var isSelected = false

    override fun setSelected(selected: Boolean) {
        isSelected = selected
    }

    fun isSelected(): Boolean {
        return isSelected
    }

    /**
     * Two none entries are equal when their loader result and selected flag match; nothing from
     * the superclass is compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoneDripItemViewState) return false

        if (dripLoadResult != other.dripLoadResult) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        throw NullPointerException()
    }

    override fun toString(): String {
        return "NoneDripItemViewState(dripDataModel=null, dripLoadResult=$dripLoadResult, isSelected=$isSelected, dripItemViewConfiguration=null)"
    }
}
