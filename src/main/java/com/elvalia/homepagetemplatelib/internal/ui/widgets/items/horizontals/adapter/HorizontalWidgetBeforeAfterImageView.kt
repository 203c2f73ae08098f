/*
 * Shows one before/after image item in a horizontal list. Attaching the view to a window launches
 * a coroutine that loads the item's placeholder, before and after images. It turns them into a
 * ViewState that matches the item's animation type and passes it to the inflated before/after
 * view. Detaching cancels that coroutine. Setting state alone does not redraw, so a load must
 * start after it is set.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.DimenIds
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import app.binding.home.BeforeAfterDetailBinding
import kotlin.random.Random
import kotlin.random.nextLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalWidgetBeforeAfterImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * Every attach rebuilds the view state, so a view that is re-attached reloads its images.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    startLoadingImages()
  }

  /** Builds the item's before/after view state from its loaded images and shows it. */
  fun startLoadingImages() {
    // launch child coroutine for bind process
    loadingJob?.cancel()
    // The previous job is cancelled first, so a load for an earlier state does not keep running
    // beside the new one. The scope's SupervisorJob keeps one failed load from cancelling the
    // scope, and Main.immediate runs the body at once when the caller is already on the main
    // thread.
    loadingJob = scope.launch {
      // With a null state the coroutine ends without touching the view.
      state?.let { template ->
        binding.beforeAfterView.setViewState(createViewState(template))
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    // cancel running coroutine
    loadingJob?.cancel()
    // Clearing the reference leaves nothing for the next cancel to act on until a new load starts.
    loadingJob = null
  }

  /**
   * Widget click listener
   */
  private var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null

  /**
   * Binded state
   */
  var state: HorizontalState.HorizontalItem.BeforeAfterImageItem? = null

  /**
   * Inflated straight into this FrameLayout during construction. The click handler reads state and
   * itemClickListener only when a click happens, so either can be set later.
   */
  val binding = BeforeAfterDetailBinding.inflate(
    LayoutInflater.from(context),
    this,
    true
  ).also { binding ->
    binding.root.stateListAnimator = AnimatorInflater.loadStateListAnimator(
      binding.root.context,
      AnimatorIds.hpt_item_state_list_animator
    )

    binding.root.setOnClickListener {
      // Clicks before a state is bound are ignored.
      state?.let { item ->
        itemClickListener?.invoke(item)
      }
    }
  }

  /**
   *  lifecycle scope to manage coroutines
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

  /**
   *  lifecycle scope's running coroutine
   */
  private var loadingJob: Job? = null

  /**
   * create viewstate from item's animation type
   */
  private suspend fun createViewState(item: HorizontalState.HorizontalItem.BeforeAfterImageItem) = when (item.animationType) {
    // The three images load one after another: placeholder, then before, then after. A drawable
    // that is not a BitmapDrawable gives a null bitmap, not an error.
    BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE -> {
      // Only this variant takes the divider width from resources. Both variants get two random
      // values, one from 0 to 1000 and one from 1500 to 2000 inclusive, drawn anew on each build.
      ViewState.SlideHalfAndContinueWithDivider(
        (loadImageResult(
          context,
          item.placeholderMediaState
        ).drawable as? BitmapDrawable)?.bitmap,
        (loadImageResult(
          context,
          item.mediaStateBefore
        ).drawable as? BitmapDrawable)?.bitmap,
        (loadImageResult(
          context,
          item.mediaStateAfter
        ).drawable as? BitmapDrawable)?.bitmap,
        resources.getDimension(DimenIds.hpt_beforeafter_divider_width),
        Random.nextLong(0L..1000L),
        Random.nextLong(1500L..2000L)
      )
    }
    // Uses the same loads and random ranges as the slide variant, without the divider width.
    BeforeAfterAnimationType.FADE_IN_FADE_OUT -> ViewState.FadeInFadeOut(
      (loadImageResult(
        context,
        item.placeholderMediaState
      ).drawable as? BitmapDrawable)?.bitmap,
      (loadImageResult(
        context,
        item.mediaStateBefore
      ).drawable as? BitmapDrawable)?.bitmap,
      (loadImageResult(
        context,
        item.mediaStateAfter
      ).drawable as? BitmapDrawable)?.bitmap,
      Random.nextLong(0L..1000L),
      Random.nextLong(1500L..2000L)
    )
  }

  /**
   * Zero as defStyleAttr means no default style attribute is looked up.
   */
  companion object {
    const val DEFAULT_VALUE = 0
  }

  /**
   * Set widget item click listener
   */
  fun setItemClickListener(listener: ((HorizontalState.HorizontalItem) -> Unit)?) {
    // Passing null removes the listener, so clicks do nothing.
    itemClickListener = listener
  }

}
