package com.elvalia.magiclib.ui.magic

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row of toggles of which one is checked (the style mod: its position is the mod the styles are
 * requested with). Each child is one toggle; a tap checks it and reports its position.
 */
class MagicToggleSwitch(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    private var checkedPosition = -1
    private var changeListener: ((Int) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (index in 0 until childCount) {
            getChildAt(index).setOnClickListener {
                setCheckedTogglePosition(index)
                changeListener?.invoke(index)
            }
        }
        if (checkedPosition != -1) {
            setCheckedTogglePosition(checkedPosition)
        }
    }

    fun setCheckedTogglePosition(position: Int) {
        checkedPosition = position
        for (index in 0 until childCount) {
            getChildAt(index).isSelected = index == position
        }
    }

    fun setOnToggleSwitchChangeListener(listener: (Int) -> Unit) {
        changeListener = listener
    }
}
