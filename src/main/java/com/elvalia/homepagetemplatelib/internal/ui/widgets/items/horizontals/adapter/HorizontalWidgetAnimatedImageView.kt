/*
 * Shows one card in a horizontal list: it inflates a card layout, binds its child views by hand,
 * and loads an item's placeholder image and then its main image into the card's image view. The
 * binding is built once, during construction. Clicks on the card pass the current itemState to the
 * listener given to setItemClickListener. Image loading runs in a main-thread coroutine. It starts
 * when the view is attached and is cancelled when the view is detached. Because loading reads
 * itemState when it runs, changing itemState later shows nothing new until startLoadingImages runs
 * again.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.home.CardDetailBinding
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBindings

internal class HorizontalWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: CardDetailBinding
    /**
     * Dispatchers.Main.immediate keeps image-view updates on the main thread, and SupervisorJob
     * keeps the scope usable for later launches when one load fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the running load so that a new start or a detach can cancel it.
     */
    private var loadingJob: Job? = null

    init {
        // The card is inflated without attaching and is then added by hand, so its layout params
        // come from this FrameLayout.
        val rootView =
            LayoutInflater.from(context).inflate(
                LayoutIds.widget_home_page_template_horizontals_item_animated,
                this,
                false
            )
        addView(rootView)

        // The cast requires the layout's root to be a CardView; any other root throws
        // ClassCastException.
        val cardView = rootView as CardView
        // Every child view is required; the id of the first missing one is reported.
        binding = run bind@{
            // missingId is set before each lookup, so it names the view that was not found: if
            // textViewBadge is absent, missingId still holds ResourceIds.textViewBadge when the
            // code reaches the throw.
            var missingId = ResourceIds.imageViewAnimatedItem
            val imageView = ViewBindings.findChildViewById(rootView, missingId) as AppCompatImageView?
            if (imageView != null) {
                missingId = ResourceIds.layoutContent
                val layoutContent = ViewBindings.findChildViewById(rootView, missingId) as ConstraintLayout?
                if (layoutContent != null) {
                    missingId = ResourceIds.textViewBadge
                    val textViewBadge = ViewBindings.findChildViewById(rootView, missingId) as AppCompatTextView?
                    if (textViewBadge != null) {
                        missingId = ResourceIds.textViewBadgeFrame
                        val textViewBadgeFrame = ViewBindings.findChildViewById(rootView, missingId) as FrameLayout?
                        if (textViewBadgeFrame != null) {
                            missingId = ResourceIds.textViewItemName
                            val textViewItemName =
                                ViewBindings.findChildViewById(rootView, missingId) as AppCompatTextView?
                            if (textViewItemName != null) {
                                missingId = ResourceIds.viewBottomLabel
                                val viewBottomLabel = ViewBindings.findChildViewById(rootView, missingId) as View?
                                if (viewBottomLabel != null) {
                                    return@bind CardDetailBinding(
                                        cardView,
                                        cardView,
                                        imageView,
                                        layoutContent,
                                        textViewBadge,
                                        textViewBadgeFrame,
                                        textViewItemName,
                                        viewBottomLabel
                                    )
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = rootView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The card's state changes, such as being pressed, run the animators from this resource.
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, AnimatorIds.hpt_item_state_list_animator)

        binding.root.setOnClickListener {
            // itemState is read at click time, so a rebound item is reported without setting a new
            // listener; nothing happens while itemState or the listener is null.
            itemState?.let { item -> itemClickListener?.invoke(item) }
        }
    }

    /**
     * Changing this value does not reload the images by itself.
     */
    var itemState: HorizontalState.HorizontalItem.AnimatedImageItem? = null

    private var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

    fun setItemClickListener(itemClickListener: (HorizontalState.HorizontalItem) -> Unit) {
        // Only one listener is kept; each call replaces the previous one.
        this.itemClickListener = itemClickListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A detach cancels any load, so each reattach, such as a recycled card scrolling back into
        // view, starts the loading again.
        startLoadingImages()
    }

    /** Shows the item's placeholder, then its media, in the image view. */
    fun startLoadingImages() {
        // Cancelling the previous job stops an older load from overwriting the image after a newer
        // load has begun.
        loadingJob?.cancel()
        // The placeholder is shown first, then replaced by the actual media once loaded.
        loadingJob = scope.launch {
            // The two loads run one after the other: the main image is requested only after the
            // placeholder call returns. A null state, result or drawable leaves the current image
            // in place.
            itemState?.placeholderMediaState?.let {
                val loadingResult = context.loadImageResult(it)
                loadingResult?.drawable?.let { drawable ->
                    binding.imageView.setImageDrawable(drawable)
                }
            }

            itemState?.mediaState?.let {
                val loadingResult = context.loadImageResult(it)
                loadingResult?.drawable?.let { drawable ->
                    binding.imageView.setImageDrawable(drawable)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops a pending load from setting an image on a view that is no longer
        // attached.
        loadingJob?.cancel()
        loadingJob = null
    }
}
