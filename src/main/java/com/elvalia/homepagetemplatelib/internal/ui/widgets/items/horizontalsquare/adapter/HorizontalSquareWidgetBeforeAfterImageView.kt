/*
 * Shows one before/after card: it inflates the card layout, forwards clicks on its root to
 * itemClickListener with the current item, and draws the item's before/after images. Attaching to
 * a window starts loading, and detaching cancels the load. Each load runs as one coroutine on the
 * main dispatcher, and a new load cancels the previous one. Set item before the view is attached,
 * or call startLoadingImages again after changing it.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import databinding.BeforeAfterCardBinding

import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalSquareWidgetBeforeAfterImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: BeforeAfterCardBinding

    /**
     * SupervisorJob keeps one failed load from cancelling the scope for later loads, and
     * Main.immediate lets view updates run on the main thread without an extra dispatch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Read both on click and when a load coroutine starts; while it is null, clicks do nothing and
     * no view state is set.
     */
    var item: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem? = null

    var itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null

    private var loadingJob: Job? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the returned view is the
        // card root that the binding wraps.
        val view = LayoutInflater.from(context)
            .inflate(LayoutIds.widget_home_page_template_horizontal_square_item_beforeafter, this, false)
            .also(::addView)

        binding = BeforeAfterCardBinding.bind(view)

        with(binding.root) {

            //add state list animator
            stateListAnimator = AnimatorInflater.loadStateListAnimator(
                this.context,
                AnimatorIds.hpt_item_state_list_animator
            )

            //set on click listener
            setOnClickListener {
                item?.let { itemClickListener?.invoke(it) }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    /** Builds the item's before/after view state from its loaded images and shows it. */
    fun startLoadingImages() {

        // Cancelling first means only the latest load can set the view state, for example when the
        // card is rebound before its images finish loading.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            item?.let { item ->

                binding.beforeAfterView.setViewState(createViewState(item))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops a pending load from updating a card that is no longer on screen.
        loadingJob?.cancel()
        loadingJob = null
    }

    /**
     * Creates view state for before after image view.
     */
    private suspend fun createViewState(
        item: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem

    ): ViewState {
        // The three images are loaded one after another, and any result whose drawable is not a
        // BitmapDrawable becomes a null bitmap.
        return when (item.animationType) {

            // Both random values come from inclusive ranges, 0 to 1000 and 1500 to 2000, and are
            // drawn again on every load, so cards showing the same item can get different values.
            BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> ViewState.SlideHalfAndContinueWithDivider(
                (loadImageResult(context, item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap,
                (loadImageResult(context, item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap,
                (loadImageResult(context, item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap,
                resources.getDimension(DimenIds.hpt_beforeafter_divider_width),
                (0..1000L).random(),
                (1500L..2000L).random(),
            )

            BeforeAfterAnimationType.FADE_IN_FADE_OUT -> ViewState.FadeInFadeOut(
                (loadImageResult(context, item.placeholderMediaState).drawable as? BitmapDrawable)?.bitmap,
                (loadImageResult(context, item.mediaStateBefore).drawable as? BitmapDrawable)?.bitmap,
                (loadImageResult(context, item.mediaStateAfter).drawable as? BitmapDrawable)?.bitmap,
                (0..1000L).random(),
                (1500L..2000L).random(),
            )
        }
    }
}
