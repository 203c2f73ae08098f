/*
 * A card that shows one before/after feature item. Construction inflates the card layout, checks
 * its required children and gives the card a state-list animator. Attaching to a window, or
 * calling startLoadingImages, starts a main-thread coroutine. That coroutine loads the
 * placeholder, before and after images and builds a ViewState for the item's animation type, with
 * random delays, then hands it to the BeforeAfterImageView. featureState is shared by loading and
 * clicks, so it must be set before the view attaches; otherwise nothing loads. Detaching cancels
 * the pending load.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import app.binding.home.BeforeAfterTextsCardBinding
import kotlin.random.Random
import kotlin.random.nextLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class FeatureWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is built eagerly in the constructor. The layout is inflated without attaching
     * and then added by hand. Its root must be a CardView, or the cast throws, and that same card
     * fills both the root and cardView slots.
     */
    val binding: BeforeAfterTextsCardBinding = run {
        val root = LayoutInflater.from(context)
            .inflate(LayoutIds.widget_home_page_template_features_item_before_after, this, false)
        addView(root)
        val cardView = root as CardView
        // Look up the required child views; the id of the first missing one is reported
        var id = ResourceIds.imageViewBeforeAfter
        val imageViewBeforeAfter = ViewBindings.findChildViewById<BeforeAfterImageView>(root, id)
        if (imageViewBeforeAfter != null) {
            id = ResourceIds.layoutBeforeAfterFeature
            // The square layout must exist but is not kept in the binding.
            if (ViewBindings.findChildViewById<WidthBasedSquareLayout>(root, id) != null) {
                id = ResourceIds.textViewBadge
                val textViewBadge = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                if (textViewBadge != null) {
                    id = ResourceIds.textViewFeatureName
                    val textViewFeatureName = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                    if (textViewFeatureName != null) {
                        return@run BeforeAfterTextsCardBinding(
                            cardView,
                            cardView,
                            imageViewBeforeAfter,
                            textViewBadge,
                            textViewFeatureName
                        )
                    }
                }
            }
        }
        // id still holds the last id tried, which is the first one missing. For example, if the
        // badge is absent the lookup stops there and the message names textViewBadge.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Main.immediate runs the launched block at once when already on the main thread, up to its
     * first suspension. SupervisorJob keeps one failed load from cancelling the scope for later
     * loads.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * This is read only when a load starts and when the card is clicked. Setting it does not start
     * a load by itself.
     */
    var featureState: FeatureState.BeforeAfterImage? = null

    /**
     * At most one load is tracked, so a new request can cancel the old one.
     */
    private var loadingJob: Job? = null

    init {
        // The state-list animator comes from resources, so the card animates its view-state
        // changes.
        binding.cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, AnimatorIds.hpt_item_state_list_animator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Every attach reloads, so a view that is detached and attached again shows fresh images.
        startLoadingImages()
    }

    /** Builds the state's before/after view state from its loaded images and shows it. */
    fun startLoadingImages() {
        // Cancelling first stops an older, slower load from overwriting the result of a newer one.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            // With no featureState the coroutine ends at once, and the image view keeps whatever
            // state it had.
            featureState?.let { item -> binding.beforeAfterImage.setViewState(createViewState(this@FeatureWidgetBeforeAfterImageView, item)) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the job is cancelled, not the scope, so the next attach can launch again.
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * The wrapper looks up featureState at click time, so the callback always gets the current
     * item.
     */
    fun setItemClickListener(itemClickListener: (item: FeatureState) -> Unit) {
        binding.cardView.setOnClickListener(
            ItemClickListener(
                this@FeatureWidgetBeforeAfterImageView,
                itemClickListener
            )
        )
    }

    private class ItemClickListener(
        val view: FeatureWidgetBeforeAfterImageView,
        val listener: (item: FeatureState) -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Clicks do nothing while featureState is null.
            view.featureState?.let { item -> listener(item) }
        }
    }

    companion object {

        /**
         * The three images load one after another, each suspending in turn. A bitmap is null when
         * the result's drawable is missing or is not a BitmapDrawable.
         */
        private suspend fun createViewState(view: FeatureWidgetBeforeAfterImageView, item: FeatureState.BeforeAfterImage): ViewState {
            val context = view.context
            // The when covers every animation type, so each new enum value needs its own branch
            // here.
            return when (item.animationType) {
                BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {
                    val placeholderBitmap = (loadImageResult(context, item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap
                    val firstBitmap = (loadImageResult(context, item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap
                    val secondBitmap = (loadImageResult(context, item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap
                    // Each call draws a start delay in 0..1000 and an end delay in 1500..2000,
                    // both inclusive. Separate cards therefore usually get different timings.
                    val startFadeInDelay = Random.nextLong(0L..1000L)
                    val endFadeInDelay = Random.nextLong(1500L..2000L)
                    ViewState.FadeInFadeOut(
                        placeholderBitmap,
                        firstBitmap,
                        secondBitmap,
                        startFadeInDelay,
                        endFadeInDelay
                    )
                }
                BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {
                    val placeholderBitmap = (loadImageResult(context, item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap
                    val firstBitmap = (loadImageResult(context, item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap
                    val secondBitmap = (loadImageResult(context, item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap
                    // getDimension gives the divider width in pixels as a Float, already scaled
                    // for the screen density.
                    val dividerWidth = view.resources.getDimension(DimenIds.hpt_beforeafter_divider_width)
                    val startFadeInDelay = Random.nextLong(0L..1000L)
                    val endFadeInDelay = Random.nextLong(1500L..2000L)
                    ViewState.SlideHalfAndContinueWithDivider(
                        placeholderBitmap,
                        firstBitmap,
                        secondBitmap,
                        dividerWidth,
                        startFadeInDelay,
                        endFadeInDelay
                    )
                }
            }
        }
    }
}
