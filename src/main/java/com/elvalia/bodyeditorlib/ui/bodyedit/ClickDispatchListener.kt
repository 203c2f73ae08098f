package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.View
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment

/**
 * Click listener shared by several screens; [kind] selects how the click on [fragment] is handled.
 */
class ClickDispatchListener(val fragment: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each kind casts fragment to a different type; kinds outside 0–4 all go to the sticker
        // holder branch.
        when (kind) {
            // NorbeVelFragment
            0 -> (fragment as NorbeVelFragment).apply {
                onSaveClicked()
            }
            // SyvaVexFragment
            1 -> SyvaVexFragment.onSaveClicked(fragment as SyvaVexFragment, v)
        }
    }
}
