/*
 * Draws one static image card and loads its pictures in coroutines on the main thread. The holder
 * sets itemClickListener, and the adapter sets item and calls startLoadingImages. Attaching to a
 * window starts loading again, and detaching cancels the running load. Only one load job runs at a
 * time, because each start cancels the job before it.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.AttrRes

import app.binding.home.ImageCardBinding

import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalSquareWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = defaultValue
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = ImageCardBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * SupervisorJob keeps the scope usable after one load fails, and Main.immediate starts each
     * load at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var loadJob: Job? = null

    /**
     * A click before this is set throws; the holder sets it in its constructor.
     */
    lateinit var itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)

    var item: HorizontalSquareState.HorizontalSquareItem.StaticImageItem? = null

    init {
        val animator = AnimatorInflater.loadStateListAnimator(
            context,
            R.animator.hpt_item_state_list_animator
        )
        binding.cardView.stateListAnimator = animator
        binding.cardView.setOnClickListener {
            // A click with no item bound is ignored.
            itemClickListener(item ?: return@setOnClickListener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        loadJob?.cancel()
        loadJob = null
    }

    /**
     * Restarts loading: the placeholder image first, then the main image.
     */
    fun startLoadingImages() {
        // Neither image is cleared first, so a reused card keeps its earlier picture until a new
        // drawable arrives; a null item, media state, result or drawable leaves the current
        // picture in place.
        loadJob?.cancel()
        loadJob = scope.launch {
            item?.placeholderMediaState?.let { context.loadImageResult(it) }?.drawable?.let {
                binding.imageView.setImageDrawable(it)
            }
            item?.mediaState?.let { context.loadImageResult(it) }?.drawable?.let {
                binding.imageView.setImageDrawable(it)
            }
        }
    }

    companion object {
        @AttrRes
        private const val defaultValue = 0
    }
}
