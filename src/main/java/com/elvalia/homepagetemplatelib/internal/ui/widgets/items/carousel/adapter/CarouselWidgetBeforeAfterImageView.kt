/*
 * A carousel card that inflates a before/after layout, sends taps on the card or its CTA text to a
 * listener along with the item's deeplink, and loads the item's three images into a before/after
 * image view. Attaching to a window cancels any earlier load and starts a new one on a main-thread
 * scope. Detaching cancels that load. The loaded bitmaps and random timing values form the
 * ViewState for the item's animation type. The automatic load only runs if item is set before
 * attach; otherwise loadBeforeAfterImages can be called directly.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import app.binding.home.BeforeAfterCardBinding
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.BeforeAfterMedia
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.random.Random
import kotlin.random.nextLong

internal class CarouselWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attrs, style) {

    /**
     * Built by hand rather than inflated. The same CardView is passed twice, as the root and as
     * the card.
     */
    val binding: BeforeAfterCardBinding
    private var itemClickListener: ((CarouselItem, String) -> Unit)? = null

    /**
     * While null, clicks are ignored and no images are loaded.
     */
    var item: BeforeAfterMedia? = null

    /**
     * Tracks only the load launched on attach. Direct calls to loadBeforeAfterImages are not held
     * here.
     */
    var loadingJob: Job? = null
    /**
     * SupervisorJob keeps a cancelled or failed load from cancelling the scope, so later attaches
     * can launch again. Main.immediate runs without re-dispatching when already on the main
     * thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)


    init {

        val root = LayoutInflater.from(context).inflate(
            LayoutIds.widget_home_page_template_carousel_item_beforeafter, this, false
        )

        // Inflated with attachToRoot false, so the root has to be added here explicitly.
        addView(root)

        // Throws ClassCastException if the layout's root is not a CardView.
        val cardView = root as CardView
        binding = BeforeAfterCardBinding(
            cardView,
            cardView,
            root.requireChildView<BeforeAfterImageView>(ResourceIds.imageView),
            root.requireChildView<AppCompatTextView>(ResourceIds.textViewCta),
            root.requireChildView<AppCompatTextView>(ResourceIds.textViewSubtitle),
            root.requireChildView<AppCompatTextView>(ResourceIds.textViewTitle)
        )

        binding.root.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.root.context,
            AnimatorIds.hpt_item_state_list_animator
        )

        // The card and the CTA text share the same behaviour: do nothing without an item,
        // otherwise pass the item and its deeplink.
        binding.root.setOnClickListener {
            val currentItem = item ?: return@setOnClickListener
            itemClickListener?.invoke(currentItem, currentItem.deeplink)
        }

        binding.firstText.setOnClickListener {
            val currentItem = item ?: return@setOnClickListener
            itemClickListener?.invoke(currentItem, currentItem.deeplink)
        }
    }

    // Looks up a required child of the inflated layout, failing like a generated binding would.
    private fun <T : View> View.requireChildView(id: Int): T =
        findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Cancelling first stops a repeated attach from leaving two loads racing to set the view
        // state.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            val currentItem = item
            if (currentItem != null) {
                loadBeforeAfterImages()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(listener: ((CarouselItem, String) -> Unit)?) {
        this.itemClickListener = listener
    }

    /**
     * Loads the placeholder, before and after images one after another. A result whose drawable is
     * not a BitmapDrawable gives a null bitmap. Each call draws a random value in 0..1000 and
     * another in 1500..2000, both ranges inclusive.
     */
    private suspend fun createViewState(item: BeforeAfterMedia): ViewState {
        return when (item.animationType) {
            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> {
                ViewState.FadeInFadeOut(
                    (context.loadImageResult(item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap,
                    (context.loadImageResult(item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap,
                    (context.loadImageResult(item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap,
                    Random.nextLong(0L..1000L),
                    Random.nextLong(1500L..2000L)
                )
            }

            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {

                // The divider width is read as a float in pixels from the dimension resource.
                val dividerWidthInPixels = resources.getDimension(DimenIds.hpt_beforeafter_divider_width)

                ViewState.SlideHalfAndContinueWithDivider(
                    (context.loadImageResult(item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap,
                    (context.loadImageResult(item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap,
                    (context.loadImageResult(item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap,
                    dividerWidthInPixels,
                    Random.nextLong(0L..1000L),
                    Random.nextLong(1500L..2000L)
                )
            }
        }
    }

    /** Builds the item's before/after state from its loaded images and shows it. */
    suspend fun loadBeforeAfterImages() {
        // Reads item again at call time, so a cleared item makes this a no-op.
        val currentItem = item ?: return
        binding.image.setViewState(createViewState(currentItem))
    }
}
