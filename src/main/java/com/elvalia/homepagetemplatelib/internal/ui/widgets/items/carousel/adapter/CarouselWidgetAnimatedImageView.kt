/*
 * A card that shows one carousel item: an image, a title, a subtitle and a call-to-action text.
 * Tapping the card or the call-to-action reports the current item with its deeplink as the
 * viewKey. Images load in a main-thread coroutine that starts each time the view is attached to a
 * window and is cancelled on detach. loadingJob tracks that coroutine so there is at most one load
 * at a time. item must be set before attachment for a load to show anything.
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
import coil.request.ImageResult
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import databinding.WidgetHomePageTemplateCarouselItemAnimatedBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

internal class CarouselWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var itemClickListener: ((dataItem: CarouselState.CarouselItem, viewKey: String) -> Unit)? =
        null
    /**
     * Holds the running image load so the attach and detach callbacks can cancel it.
     */
    var loadingJob: Job? = null

    val binding: WidgetHomePageTemplateCarouselItemAnimatedBinding
    val scope: CoroutineScope

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.widget_home_page_template_carousel_item_animated, this, false)
        addView(view)
        // The layout root must be a CardView or this cast throws ClassCastException.
        val root = view as CardView
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.imageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.imageView)
            )
        val textViewCta = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.textViewCta)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textViewCta)
            )
        val textViewSubtitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.textViewSubtitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textViewSubtitle)
            )
        val textViewTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.textViewTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textViewTitle)
            )
        // root fills two of the binding's fields.
        binding = WidgetHomePageTemplateCarouselItemAnimatedBinding(
            root,
            root,
            imageView,
            textViewCta,
            textViewSubtitle,
            textViewTitle
        )
        // SupervisorJob keeps one failed load from cancelling the scope for later loads.
        // Main.immediate runs the load on the main thread without a redispatch when the caller is
        // already there.
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        // The card animates between its view states using the animator resource.
        val stateListAnimator = AnimatorInflater.loadStateListAnimator(root.context, R.animator.hpt_item_state_list_animator)
        root.stateListAnimator = stateListAnimator
        root.setOnClickListener {
            // A tap before the adapter sets item is ignored.
            val currentItem = item ?: return@setOnClickListener
            // The deeplink is passed as the viewKey argument, and the card and call-to-action taps
            // report the same value.
            itemClickListener?.invoke(currentItem, currentItem.deeplink)
        }
        textViewCta.setOnClickListener {
            val currentItem = item ?: return@setOnClickListener
            itemClickListener?.invoke(currentItem, currentItem.deeplink)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Cancels any earlier load so a reattach never leaves two loads writing to the image view.
        loadingJob?.cancel()
        loadingJob = scope.launch { loadAnimatedImages() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared so the next attach starts a new load.
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: ((dataItem: CarouselState.CarouselItem, viewKey: String) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    private fun setLoadedDrawable(result: ImageResult?) {
        result?.drawable?.let { drawable ->
            binding.imageView.setImageDrawable(drawable)
        }
    }

    companion object {
        val VIEW_TYPE: Int = 0
    }

    /** The carousel item shown, set by the adapter on each bind. */
    var item: CarouselState.CarouselItem? = null

    /**
     * Shows the item's placeholder, then its media, in the image view; a media that does not load
     * leaves the placeholder.
     */
    suspend fun loadAnimatedImages() {
        // A null item, or any item type other than these three, returns without touching the image
        // view.
        val (media, placeholder) = when (val current = item) {
            is CarouselState.CarouselItem.StaticMedia -> current.mediaState to current.placeholderMediaState
            is CarouselState.CarouselItem.AnimatedMedia -> current.mediaState to current.placeholderMediaState
            is CarouselState.CarouselItem.CrossPromo -> current.mediaState to current.placeholderMediaState
            else -> return
        }
        // The placeholder load finishes and is shown before the media load begins, because both
        // suspend in sequence. Cancelling loadingJob on detach can stop the work between the two
        // steps.
        context.loadImageResult(placeholder).drawable?.let { binding.imageView.setImageDrawable(it) }
        context.loadImageResult(media).drawable?.let { binding.imageView.setImageDrawable(it) }
    }
}
