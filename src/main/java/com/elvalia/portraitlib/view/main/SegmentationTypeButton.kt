package com.elvalia.portraitlib.view.main

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A segmentation type's button on the portrait controller: shown selected while its type is the
 * active one.
 */
class SegmentationTypeButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun activate() {
        isSelected = true
    }

    fun deactivate() {
        isSelected = false
    }
}
