/*
 * Forwards a click to the host activity's back handling. Type 0 expects an ImageStickerFragment
 * and does nothing when it is detached. Any other type expects a PatternOnlineFragment and throws
 * if it has no activity.
 */
package com.elvalia.imagestickerlib

import android.view.View
import androidx.fragment.app.Fragment
import com.elvalia.pattern.PatternOnlineFragment

class BackClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (fragment as ImageStickerFragment).activity?.onBackPressed()
            }
            else -> {
                (fragment as PatternOnlineFragment).activity!!.onBackPressed()
            }
        }

    }
}
