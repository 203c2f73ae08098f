/*
 * Shows one animated-image feature on a card inflated from a layout, with a state-list animator
 * and a click listener on the card. Images load in a coroutine that sets the placeholder first and
 * then the main media. The one load job is cancelled when a new load starts or the view detaches.
 * It restarts on attach only if it was cancelled.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.home.ImageTextsCardBinding
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

/**
 *
 * Displays feature image views that has light weight
 * image animation.
 */
internal class FeatureWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ZERO_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set in the first init block, which must run before the second init that reads it.
     */
    private val cardViewAnimated: ImageTextsCardBinding
    private var job: Job? = null

    init {
        // Inflated with attachToRoot false, so `it` is the layout's root, which is then added and
        // bound.
        LayoutInflater.from(context).inflate(
            LayoutIds.widget_home_page_template_features_item_animated,
            this, false
        ).also {
            addView(it)
            cardViewAnimated = ImageTextsCardBinding.bind(it)
        }
    }

    /**
     * Main.immediate keeps setImageDrawable on the main thread, and SupervisorJob lets later
     * launches run after one load fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        cardViewAnimated.cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            AnimatorIds.hpt_item_state_list_animator
        )
    }

    fun setItemClickListener(itemClickListener: (FeatureState) -> Unit) {
        cardViewAnimated.cardView.setOnClickListener(
            AnimatedImageClickListener(this, itemClickListener)
        )
    }

    companion object {
        private const val ZERO_VALUE = 0
    }

    val binding: ImageTextsCardBinding get() = cardViewAnimated

    var state: FeatureState.AnimatedImage? = null

    /** Shows the state's placeholder, then its media, in the image view. */
    fun startLoadingImages() {
        // Cancelling first stops an older load from writing its drawable over the new one.
        job?.cancel()
        job = scope.launch {
            // A null state or null drawable skips that step, so the view keeps its last image.
            state?.placeholderMediaState?.let { context.loadImageResult(it) }?.drawable?.let {
                cardViewAnimated.imageViewAnimated.setImageDrawable(it)
            }
            state?.mediaState?.let { context.loadImageResult(it) }?.drawable?.let {
                cardViewAnimated.imageViewAnimated.setImageDrawable(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A job that finished normally is not cancelled, so it does not reload, and a job that
        // never started stays unstarted.
        if (job?.isCancelled == true) startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        job?.cancel()
        super.onDetachedFromWindow()
    }
}
