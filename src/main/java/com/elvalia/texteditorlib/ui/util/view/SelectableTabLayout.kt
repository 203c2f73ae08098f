/*
 * A TabLayout that blocks selection of tabs whose TextControllerType tag is in lockedTypes. Such a
 * tab goes to selectedOnLockedModeListener instead.
 */
package com.elvalia.texteditorlib.ui.util.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.elvalia.texteditorlib.ui.view.TextControllerType

class SelectableTabLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, set, defStyleAttr) {

    val lockedTypes = ArrayList<TextControllerType>()
    var selectedOnLockedModeListener: ((Tab?) -> Unit)? = null

    override fun selectTab(tab: Tab?) {
        // An untagged tab casts to null, which is never in the list, so it is selected normally. A
        // tag of any other type throws ClassCastException here.
        if ((tab?.tag as TextControllerType?) !in lockedTypes) selectTab(tab, true)
        else selectedOnLockedModeListener?.invoke(tab)
    }
}
