/*
 * Parcelable pair of undo and redo lists of HistoryItemState, both empty by default. Each list is
 * written as a size followed by its items, undo list first, and the parcel constructor reads two
 * size-prefixed lists in that order, passing each item to HistoryItemState's creator.
 */
package com.elvalia.eraserlib.history

import android.os.Parcel
import android.os.Parcelable

data class HistoryManagerData(
    val historyItemStates: ArrayList<HistoryItemState> = arrayListOf(),
    val redoItemStates: ArrayList<HistoryItemState> = arrayListOf()
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<HistoryItemState>(size).apply {
                repeat(size) { add(HistoryItemState.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt().let { size ->
            ArrayList<HistoryItemState>(size).apply {
                repeat(size) { add(HistoryItemState.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(historyItemStates.size)
        for (state in historyItemStates) {
            state.writeToParcel(parcel, flags)
        }
        // The redo count comes only after every undo item, so reading must finish the first list
        // before taking this count; for example, 2 undo and 1 redo items give int 2, two items,
        // int 1, one item.
        parcel.writeInt(redoItemStates.size)
        for (state in redoItemStates) {
            state.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HistoryManagerData> {

        override fun createFromParcel(parcel: Parcel): HistoryManagerData {
            return HistoryManagerData(parcel)
        }

        override fun newArray(size: Int): Array<HistoryManagerData?> {
            return arrayOfNulls(size)
        }
    }
}
