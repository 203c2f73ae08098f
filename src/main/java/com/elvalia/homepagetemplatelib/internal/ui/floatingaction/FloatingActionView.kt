/*
 * A FrameLayout that inflates the floating action layout and binds its icon and text views. It
 * keeps the state, scroll offset and height that FloatingActionScrollListener uses to slide it.
 * Clicks are reported together with the current state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import app.binding.home.IconRowBinding
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import androidx.viewbinding.ViewBindings

class FloatingActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Created once in init. If a required child is missing, construction fails instead.
     */
    val binding: IconRowBinding

    /**
     * Read and written by the scroll listener, which keeps it between 0 and viewHeight.
     */
    internal var scrollOffset: Float = 0F

    /**
     * Assigned from outside. Clicks pass whatever it holds at that moment, possibly null.
     */
    internal var state: FloatingActionState? = null

    /**
     * Stays 0 until the first pre-draw, so before that the scroll listener cannot move the view.
     */
    internal var viewHeight: Int = 0

    init {
        val inflatedView = LayoutInflater.from(context).inflate(
            LayoutIds.view_home_page_template_floating_action, this, false
        )

        addView(inflatedView)

        // Looks up the child views; the id of the first missing one is reported
        var viewId = ResourceIds.imageViewIcon
        val imageViewIcon = ViewBindings.findChildViewById<AppCompatImageView>(inflatedView, viewId)
        var viewBinding: IconRowBinding? = null
        if (imageViewIcon != null) {
            // The layout's root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val contentLayout = inflatedView as ConstraintLayout
            viewId = ResourceIds.textViewActionText
            val textViewActionText = ViewBindings.findChildViewById<AppCompatTextView>(inflatedView, viewId)
            if (textViewActionText != null) {
                viewBinding = IconRowBinding(contentLayout, imageViewIcon, contentLayout, textViewActionText)
            }
        }

        // viewId still holds the id that was last looked up, so the message names the first
        // missing view.
        binding = viewBinding ?: throw NullPointerException(
            "Missing required view with ID: " + inflatedView.resources.getResourceName(viewId)
        )

        // Remembers the laid-out height as the distance the view can slide away
        OneShotPreDrawListener.add(this) {
            viewHeight = this.getMeasuredHeight()
        }
    }

    /**
     * This is an overload taking a Kotlin function. It does not replace View.setOnClickListener,
     * and only clicks on layoutBackground trigger it.
     */
    fun setOnClickListener(clickListener: (FloatingActionState?) -> Unit) {
        binding.layoutBackground.setOnClickListener {
            clickListener(state)
        }
    }
}
