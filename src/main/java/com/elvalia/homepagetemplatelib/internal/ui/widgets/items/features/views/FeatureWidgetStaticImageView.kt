/*
 * Shows a static-image feature card: the card layout is inflated into this frame, its root gets a
 * state list animator, and images for the current state are loaded into its image view. The owner
 * writes state, and onAttachedToWindow reads it to launch the load; detaching cancels whatever job
 * is stored in loadingJob. Scope, job and state stay public because the owning widget also cancels
 * and relaunches loads through them.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.binding.home.IconTextsCardBinding

import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class FeatureWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = IconTextsCardBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * SupervisorJob keeps one failed load from cancelling the scope for later launches;
     * Main.immediate keeps drawable updates on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var loadingJob: Job? = null
    var state: FeatureState.StaticImage? = null

    init {
        binding.root.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, AnimatorIds.hpt_item_state_list_animator)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Drops a load still running from an earlier attach or bind before starting a new one.
        loadingJob?.cancel()
        // Both images are loaded in turn; each one that resolves replaces the shown drawable.
        loadingJob = scope.launch {
            state?.placeholderMediaState?.let { context.loadImageResult(it) }?.drawable?.let {
                binding.imageViewStatic.setImageDrawable(it)
            }
            state?.mediaState?.let { context.loadImageResult(it) }?.drawable?.let {
                binding.imageViewStatic.setImageDrawable(it)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: (FeatureState) -> Unit) {
        binding.root.setOnClickListener(
            StaticImageClickListener(this, itemClickListener)
        )

    }
}
