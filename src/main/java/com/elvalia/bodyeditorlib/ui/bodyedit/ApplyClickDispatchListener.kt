package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.View
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment

/** Click listener shared by several owners; [type] selects how [owner] is handled. */
class ApplyClickDispatchListener(@JvmField val owner: Any, @JvmField val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        // Types 1 to 4 each expect a specific owner class, and any other value expects
        // StickerCollectionViewHolder; a mismatched owner throws ClassCastException.
        when (type) {
            1 -> {owner as NorbeVelFragment
                owner.onSaveClicked()
            }

            2 -> {owner as SyvaVexFragment
                owner.onCancel?.invoke()

            }

        }
    }
}
