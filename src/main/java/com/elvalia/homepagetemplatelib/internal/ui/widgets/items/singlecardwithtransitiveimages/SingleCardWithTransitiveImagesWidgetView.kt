/*
 * Card view for the transitive-images widget: it inflates the single-card layout, builds its
 * BeforeAfterTextBinding by looking up each child view, and forwards taps on the card to a
 * listener. The caller sets the state property and registers the listener through
 * setItemClickListener. On a tap, the view reads whatever state is set at that moment and passes
 * its inner state to the listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.home.BeforeAfterTextBinding
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView

internal class SingleCardWithTransitiveImagesWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The card is passed as both root and rootView, so the two point to the same CardView.
     */
    val binding: BeforeAfterTextBinding

    private var itemClickListener: ((SingleCardWithTransitiveImagesState) -> Unit)? = null
    /**
     * Read only when the card is tapped; while it is null, taps do nothing.
     */
    var state: WidgetItem.SingleCardWithTransitiveImagesWidget? = null

    init {
        // Inflated with attachToRoot false and added explicitly on the next step, so root is the
        // layout's own top view, not this FrameLayout.
        val root = LayoutInflater.from(context)
            .inflate(R.layout.widget_home_page_template_single_card, this, false)

        addView(root)

        // The layout's top view must be a CardView, or this cast throws.
        val rootView = root as CardView

        // Views are looked up in layout order; the first missing one is reported.
        var missingId = R.id.imageViewArrow
        // Each lookup runs only if the previous one succeeded, and missingId is set before each
        // lookup. After a failure it therefore names the view that was missing: if the arrow is
        // found but the badge is not, it holds layoutBadge.
        var foundBinding: BeforeAfterTextBinding? = null
        // The arrow is only checked for presence and is not stored in the binding.
        if (ViewBindings.findChildViewById<AppCompatImageView>(root, missingId) != null) {
            missingId = R.id.imageViewBeforeAfterItem
            val imgBeforeAfterItem = ViewBindings.findChildViewById<BeforeAfterImageView>(root, missingId)
            if (imgBeforeAfterItem != null) {
                missingId = R.id.layoutBadge
                val layoutBadge = ViewBindings.findChildViewById<FrameLayout>(root, missingId)
                if (layoutBadge != null) {
                    missingId = R.id.textViewSubtitle
                    val textViewSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                    if (textViewSubtitle != null) {
                        missingId = R.id.textViewTitle
                        val textViewTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, missingId)
                        if (textViewTitle != null) {
                            foundBinding = BeforeAfterTextBinding(
                                rootView,
                                rootView,
                                imgBeforeAfterItem,
                                layoutBadge,
                                textViewSubtitle,
                                textViewTitle
                            )
                        }
                    }
                }
            }
        }

        // Missing views fail at construction with the resource name of the first view not found.
        binding = foundBinding ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )

        // Gives the card its pressed-state animation from the library's animator resource.
        binding.rootView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context, R.animator.hpt_item_state_list_animator
        )

        binding.root.setOnClickListener {
            // Uses the widget assigned when the tap happens, not when the listener was set.
            this@SingleCardWithTransitiveImagesWidgetView.state?.let {
                itemClickListener?.invoke(it.state)
            }
        }
    }

    fun setItemClickListener(itemClickListener: (SingleCardWithTransitiveImagesState) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
