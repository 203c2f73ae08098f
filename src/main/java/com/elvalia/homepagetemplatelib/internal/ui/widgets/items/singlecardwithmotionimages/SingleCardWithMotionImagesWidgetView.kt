/*
 * Shows one card item inside a FrameLayout: it inflates the binding, routes clicks to a listener
 * and loads the item's five images into the views. The item is read from state only when a click
 * or load happens, so set state before the view is attached or call startLoadingImages after
 * changing it. Only one loading coroutine is kept at a time; it starts on attach and is cancelled
 * on detach.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import databinding.WidgetHomePageTemplateSingleCardWithMotionImagesBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class SingleCardWithMotionImagesWidgetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var state: SingleCardWithMotionImagesItem? = null
    val binding: WidgetHomePageTemplateSingleCardWithMotionImagesBinding
    /**
     * Main-thread scope with a SupervisorJob, so cancelling one loading job leaves the scope
     * usable for the next attach.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var loadingJob: Job? = null
    private var itemClickListener: ((item: SingleCardWithMotionImagesItem) -> Unit)? = null

    init {
        binding = WidgetHomePageTemplateSingleCardWithMotionImagesBinding.inflate(LayoutInflater.from(context), this, true)
        binding.root.stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.hpt_item_state_list_animator)
        // The root and the action text deliver the same current item; while state is null the
        // click is dropped.
        binding.root.setOnClickListener { itemClickListener?.invoke(state ?: return@setOnClickListener) }
        binding.actionText.setOnClickListener { itemClickListener?.invoke(state ?: return@setOnClickListener) }
    }

    fun startLoadingImages() {
        // Cancel any earlier load so it cannot overwrite the views with images of a previous item.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            //load image
            state?.backgroundMediaState?.let { context.loadImageResult(it)?.drawable }?.let {
                binding.layoutRoot.background = it
            }
            state?.before?.let { context.loadImageResult(it)?.drawable }?.let {
                binding.imageViewBefore.setImageDrawable(it)
            }
            state?.afterOne?.let { context.loadImageResult(it)?.drawable }?.let {
                binding.imageexp1.setImageDrawable(it)
            }
            state?.afterTwo?.let { context.loadImageResult(it)?.drawable }?.let {
                binding.imageexp2.setImageDrawable(it)
            }
            state?.afterThree?.let { context.loadImageResult(it)?.drawable }?.let {
                binding.imageexp3.setImageDrawable(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reattaching runs startLoadingImages again, which reloads every image from scratch.
        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: (item: SingleCardWithMotionImagesItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
