/*
 * Builds a carousel cell for cross-promo items. It inflates a card layout and wraps the card,
 * image and three text views in an IconTextCardBinding. Clicks on the card or its CTA text go to a
 * listener, together with the current item and its deeplink. Image loading follows the window:
 * attaching launches a coroutine that loads the item's placeholder and then its media into the
 * image view, and detaching cancels it. item must therefore be set before the view is attached for
 * its images to load.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.binding.home.IconTextCardBinding
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

internal class CarouselWidgetCrossPromoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = defaultValue
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * A defStyleAttr of 0 means no default style attribute is looked up, so only attrs and the
         * theme style this view.
         */
        private const val defaultValue = 0
    }

    val binding: IconTextCardBinding
    /**
     * SupervisorJob keeps one failed load from cancelling the scope, so later attaches can still
     * launch loads. Main.immediate runs a load at once when already on the main thread, where the
     * image view must be touched.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var imageJob: Job? = null

    init {
        // Inflated with attachToRoot false so the layout params come from this FrameLayout; the
        // view is then added explicitly.
        val view = LayoutInflater.from(context)
            .inflate(
                LayoutIds.widget_home_page_template_carousel_item_cross_promo,
                this,
                false
            )

        addView(view)

        // The layout root must be a CardView; any other root throws ClassCastException here.
        val card = view as CardView
        // Each required child is found by ID. A missing one fails construction with its resource
        // name in the message.
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, ResourceIds.imageView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.imageView))
        val textViewCta = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.textViewCta)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.textViewCta))
        val textViewSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.textViewSubtitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.textViewSubtitle))
        val textViewTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.textViewTitle)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(ResourceIds.textViewTitle))

        // The card serves as both the binding's root and its card view.
        binding = IconTextCardBinding(
            card,
            card,
            imageView,
            textViewCta,
            textViewSubtitle,
            textViewTitle
        )

        card.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            card.context,
            AnimatorIds.hpt_item_state_list_animator
        )

        // The listener and item are read at click time, so both can be set after construction.
        // With no item bound, the click is dropped.
        card.setOnClickListener {
            val currentItem = item ?: return@setOnClickListener
            itemClickListener?.invoke(currentItem, currentItem.deeplink)
        }
        // The CTA text takes its own clicks and reports the same item and deeplink as the card.
        textViewCta.setOnClickListener {
            val currentItem = item ?: return@setOnClickListener
            itemClickListener?.invoke(currentItem, currentItem.deeplink)
        }
    }

    private var itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)? = null

    fun setItemClickListener(c: ((CarouselState.CarouselItem, String) -> Unit)?) {
        itemClickListener = c
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancels a load left from an earlier attach so only one coroutine writes the image view.
        // The new load reads item now, so an item set afterwards loads only on the next attach.
        imageJob?.cancel()
        imageJob = scope.launch { loadCrossPromoImages() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops a recycled view from receiving images of the item it showed
        // before.
        imageJob?.cancel()
        imageJob = null
    }

    /** The carousel item shown, set by the adapter on each bind. */
    var item: CarouselState.CarouselItem? = null

    /**
     * Shows the item's placeholder, then its media, in the image view; a media that does not load
     * leaves the placeholder.
     */
    suspend fun loadCrossPromoImages() {
        // Only these three item kinds carry images. Any other item, or a null one, returns and
        // leaves the image view as it was.
        val (media, placeholder) = when (val current = item) {
            is CarouselState.CarouselItem.StaticMedia -> current.mediaState to current.placeholderMediaState
            is CarouselState.CarouselItem.AnimatedMedia -> current.mediaState to current.placeholderMediaState
            is CarouselState.CarouselItem.CrossPromo -> current.mediaState to current.placeholderMediaState
            else -> return
        }
        // A null drawable skips the set, so a failed placeholder leaves whatever image the view
        // already showed, possibly that of an earlier item.
        context.loadImageResult(placeholder).drawable?.let { binding.iconImage.setImageDrawable(it) }
        // Runs only after the placeholder call returns, so the placeholder can never overwrite the
        // media.
        context.loadImageResult(media).drawable?.let { binding.iconImage.setImageDrawable(it) }
    }
}
