/*
 * Holds one list entry's selection flag and style id, and maps that flag to the name text color,
 * name background color and border drawable, so a bound row changes its look whenever isSelected
 * changes. Subclasses may override isLocked, which reports false here.
 */
package com.elvalia.magiclib.ui.magic

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.elvalia.magiclib.R

sealed class ItemViewState(open var isSelected: Boolean, open val styleId: String) {

    open fun isLocked(context: Context): Boolean {
        return false
    }

    fun getNameTextColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_selected_text)
        } else {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_default_text)
        }
    }

    fun getNameBackgroundColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_selected_background)
        } else {
            ContextCompat.getColor(context, R.color.magic_lib_effect_name_default_background)
        }
    }

    /**
     * An unselected item gets no border drawable, so no border is drawn around it.
     */
    fun getBorderDrawable(context: Context): Drawable? {
        return if (isSelected) {
            ContextCompat.getDrawable(context, R.drawable.magic_lib_selected_effect_border)
        } else {
            null
        }
    }
}
