/*
 * Lays out a centred vertical column of a message and a button, and runs a caller's function when
 * the button is tapped. The initializer adds both children, and the public fields let callers
 * restyle them.
 */
package com.elvalia.gallerylib.ui.view.permission

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.elvalia.gallerylib.R

/**
 * Shown while the gallery may not read media: a message and the button that asks for access.
 */
class PermissionRequiredView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val messageText = TextView(context).apply { setText(R.string.gallerylib_permission_required) }
    val actionButton = Button(context).apply { setText(R.string.gallerylib_permission_allow) }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(messageText)
        addView(actionButton)
    }

    /**
     * Each call replaces the button's click listener, so only the most recent function runs on a
     * tap.
     */
    fun setOnActionClicked(listener: () -> Unit) {
        actionButton.setOnClickListener { listener() }
    }
}
