/*
 * Lets DiffUtil compare old and new filter lists, so a RecyclerView updates only the items that
 * changed.
 */
package com.elvalia.facelib.ui.views.filter

import androidx.recyclerview.widget.DiffUtil

class EditFilterDataDiffCallback constructor(
    private val oldList: ArrayList<EditFilterData>,
    private val newList: List<EditFilterData>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val editFilterDataNew = newList[newItemPosition]
        val editFilterDataOld = oldList[oldItemPosition]

        // An item keeps its identity only when both id and name match, so a filter with the same
        // id but a new name counts as removed and then inserted.
        return editFilterDataNew.id == editFilterDataOld.id && editFilterDataNew.name == editFilterDataOld.name
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        val editFilterDataNew = newList[newItemPosition]
        val editFilterDataOld = oldList[oldItemPosition]

        return editFilterDataNew == editFilterDataOld
    }
}
