package com.elvalia.imagedriplib.util.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The drip controller's tab row (view_drip_controller). Its tabs carry their DripSegmentationType
 * as tag; selecting one goes through TabLayout as usual.
 */
class SelectableTabLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, set, defStyleAttr)
