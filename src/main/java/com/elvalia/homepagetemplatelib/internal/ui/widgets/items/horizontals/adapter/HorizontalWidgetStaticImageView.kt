/*
 * Card view for a static image item that inflates its layout into itself, builds its binding from
 * required children and shows the item's images in a coroutine. The adapter sets state and calls
 * startLoadingImages on bind. Attaching to a window restarts loading and detaching cancels it,
 * while loadingJob holds the single active job.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import app.binding.home.ImageDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalWidgetStaticImageView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = DEFAULT_VIEW_TYPE
) : FrameLayout(context, set, defStyle) {

    companion object {
        private const val DEFAULT_VIEW_TYPE = 0
    }

    private var itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)? = null
    var loadingJob: Job? = null

    var state: HorizontalState.HorizontalItem.StaticImageItem? = null

    val binding: ImageDetailBinding
    /**
     * Main.immediate runs a launched block at once when already on the main thread. SupervisorJob
     * keeps one failed load from cancelling the scope for later loads.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    init {
        // The layout is inflated without attaching and then added, so the inflated root, a
        // CardView, becomes the child and can be cast for the binding.
        val view = LayoutInflater.from(context).inflate(
            LayoutIds.widget_home_page_template_horizontals_item_static,
            this,
            false
        )

        addView(view)

        // Looks up a required child view and fails with the missing id's resource name
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // The binding is built by hand, with the root view filling both the card and the container
        // slots; any missing child stops construction.
        binding = ImageDetailBinding(
            view as CardView,
            view,
            requireChild(ResourceIds.imageViewStaticItem),
            requireChild(ResourceIds.layoutContent),
            requireChild(ResourceIds.textViewBadge),
            requireChild(ResourceIds.textViewBadgeFrame),
            requireChild(ResourceIds.textViewItemName),
            requireChild(ResourceIds.viewBottomLabel)
        )

        binding.cardView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context,
            AnimatorIds.hpt_item_state_list_animator
        )

        binding.cardView.setOnClickListener {
            // State must be assigned before any click, since it is unwrapped with !! here.
            itemClickListener?.invoke(state!!)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A reattached view reloads its images. If bind already started a load, this call cancels
        // and replaces it.
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        loadingJob?.cancel()
        loadingJob = null
    }

    fun setItemClickListener(itemClickListener: (HorizontalState.HorizontalItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    fun startLoadingImages() {
        // Cancelling first keeps a single load writing to imageView.
        loadingJob?.cancel()
        loadingJob = scope.launch {
            // The placeholder and the main image load one after the other in the same coroutine,
            // so the main drawable replaces the placeholder. A null state or a null result leaves
            // the current drawable in place.
            state?.placeholderMediaState?.let {
                loadImageResult(
                    context,
                    it
                )?.drawable?.let { drawable ->
                    binding.imageView.setImageDrawable(drawable)
                }
            }

            state?.mediaState?.let {
                loadImageResult(
                    context,
                    it,
                )?.drawable?.let { drawable ->
                    binding.imageView.setImageDrawable(drawable)
                }
            }
        }
    }
}
