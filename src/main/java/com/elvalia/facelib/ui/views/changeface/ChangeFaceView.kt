/*
 * Shows a call-to-action panel and reports taps on its primary button through onClicked. The
 * layout is inflated and its required views are checked in init, and the view starts hidden. After
 * that, setState shows it only for ACTIVE and hides it for both PASSIVE and HIDDEN.
 */
package com.elvalia.facelib.ui.views.changeface

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ext.hide
import app.ext.show
import app.resource.FaceLibLayouts
import app.resource.ViewIds
import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState
import viewbinding.SingleViewBinding

class ChangeFaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Invoked when btnPrimary is tapped. While it is null, taps are ignored.
     */
    var onClicked: (() -> Unit)? = null

    init {
        val root: View = LayoutInflater.from(context).inflate(FaceLibLayouts.facelib_view_change_face, this, false)
        addView(root)

        val btnPrimary = ViewBindings.findChildViewById<AppCompatTextView>(root, ViewIds.btnPrimary)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(ViewIds.btnPrimary)
            )
        // The result of this lookup is discarded, so it only makes construction fail fast when the
        // layout has no tvBody.
        ViewBindings.findChildViewById<AppCompatTextView>(root, ViewIds.tvBody)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(ViewIds.tvBody)
            )
        val viewBg = ViewBindings.findChildViewById<View>(root, ViewIds.viewBg)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(ViewIds.viewBg)
            )
        root as ConstraintLayout
        SingleViewBinding(btnPrimary, viewBg)

        // Starts hidden, so nothing is visible until setState receives ACTIVE.
        hide()

        // onClicked is read at tap time, so it can be assigned after construction.
        btnPrimary.setOnClickListener {
            onClicked?.invoke()
        }
    }

    fun setState(changeFaceState: ChangeFaceState) {
        when (changeFaceState) {
            ChangeFaceState.ACTIVE -> show()
            ChangeFaceState.PASSIVE -> hide()
            ChangeFaceState.HIDDEN -> hide()
        }
    }
}
