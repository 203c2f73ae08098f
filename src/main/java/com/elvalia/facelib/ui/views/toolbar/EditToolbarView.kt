/*
 * Custom toolbar view that inflates its own layout and renders an EditToolbarState passed in
 * through setState. Clicks on the back icon, the save text and the change-face area go to the
 * nullable callback properties, so a click does nothing until the caller assigns the matching
 * callback. setState stores the state, switches between the back icon and the title, styles and
 * enables the save button, then hands the change-face area to setChangeFaceState.
 */
package com.elvalia.facelib.ui.views.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.editor.EditToolbarState
import app.ext.hide
import app.ext.show
import app.resource.ColorRes
import app.resource.DrawableRes
import com.elvalia.facelib.util.setColorFilterRes
import viewbinding.ViewEditToolbarBinding

class EditToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewEditToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Back icon clicked.
     */
    var onBackClicked: ((Boolean) -> Unit)? = null

    /**
     * Save text is clicked.
     */
    var onSaveClicked: (() -> Unit)? = null

    /**
     * Change face icon is clicked.
     */
    var onChangeFaceClicked: (() -> Unit)? = null

    private var state: EditToolbarState? = null

    init {
        binding.imgBack.setOnClickListener {
            // The toolbar's own back click always passes false to the callback.
            onBackClicked?.invoke(false)
        }

        binding.tvSave.setOnClickListener {
            onSaveClicked?.invoke()
        }

        binding.viewChangeFace.setOnClickListener {
            onChangeFaceClicked?.invoke()
        }
    }

    /**
     * Change face states.
     * hidden : Change Face icon is hidden
     * active : Change Face active and seen
     * passive : Change Face inactive and seen
     */
    private fun setChangeFaceState(state: ChangeFaceState) {
        // ACTIVE and PASSIVE differ only in background drawable and icon tint, and both make the
        // area visible again after HIDDEN; HIDDEN leaves the last styling in place.
        when (state) {
            ChangeFaceState.PASSIVE -> {
                binding.imgChangeFace.setBackgroundResource(DrawableRes.facelib_change_face_passive_bg)
                binding.imgChangeFace.setColorFilterRes(ColorRes.facelib_change_face_icon_passive_tint_color)
                binding.viewChangeFace.show()
            }
            ChangeFaceState.ACTIVE -> {
                binding.imgChangeFace.setBackgroundResource(DrawableRes.facelib_change_face_active_bg)
                binding.imgChangeFace.setColorFilterRes(ColorRes.facelib_change_face_icon_active_tint_color)
                binding.viewChangeFace.show()
            }
            ChangeFaceState.HIDDEN -> binding.viewChangeFace.hide()
        }
    }

    /**
     * Sets toolbar view with given state values.
     *
     * @param state edit tool bar state
     */
    fun setState(state: EditToolbarState) {
        this.state = state

        binding.imgBack.isVisible = state.isBackVisible
        // The back icon and the title exclude each other: when isBackVisible is true the title is
        // gone, and when it is false the title shows and the back icon is gone.
        binding.tvTitle.isGone = state.isBackVisible

        binding.tvSave.run {
            if (state.isSaveEnabled) {
                setBackgroundResource(DrawableRes.facelib_save_active_btn_bg)
            } else if (!state.isSaveEnabled) {
                setBackgroundResource(DrawableRes.facelib_save_passive_btn_bg)
            }

            // Enabling follows the same flag as the background, so a passive save button also
            // ignores clicks and onSaveClicked is not fired.
            isEnabled = state.isSaveEnabled
        }

        setChangeFaceState(state.changeFaceState)
    }

}
