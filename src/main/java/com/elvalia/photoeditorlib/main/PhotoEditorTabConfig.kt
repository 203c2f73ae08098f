/*
 * Makes the tab list Parcelable. It writes the count and then each Action's enum name, and
 * rebuilds the list in the same order by looking each name up again with enumValueOf.
 */
package com.elvalia.photoeditorlib.main

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.photoeditorlib.main.action.Action

data class PhotoEditorTabConfig(val tabs: List<Action>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(tabs.size)
        for (action in tabs) {
            out.writeString(action.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<PhotoEditorTabConfig> {
        override fun createFromParcel(parcel: Parcel): PhotoEditorTabConfig {
            val amount = parcel.readInt()
            val tabActions = ArrayList<Action>(amount)
            for (i in 0 until amount) {
                // A name that is not in Action makes enumValueOf throw, and a null string fails
                // the non-null assertion.
                tabActions.add(enumValueOf(parcel.readString()!!))
            }
            return PhotoEditorTabConfig(tabActions)
        }

        override fun newArray(size: Int) = arrayOfNulls<PhotoEditorTabConfig?>(size)
    }
}
