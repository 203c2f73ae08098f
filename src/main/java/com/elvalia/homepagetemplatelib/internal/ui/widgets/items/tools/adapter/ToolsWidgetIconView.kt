/*
 * Shows one tool icon row and loads its images in coroutines on the main thread. The adapter sets
 * item and calls startLoadingImages on bind. Attaching to a window cancels the load and starts it
 * again, and detaching cancels it. Taps on the root layout reach the listener only once an item is
 * set.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import app.binding.home.CardRowBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ToolsWidgetIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var item: ToolsState.Item.Icon? = null
    private var itemClickListener: ((ToolsState.Item.Icon) -> Unit)? = null

    val binding: CardRowBinding
    /**
     * SupervisorJob keeps a failed load from cancelling the scope, so later loads can still start;
     * Main.immediate lets view updates run without an extra dispatch when the code is already on
     * the main thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var loadingJob: Job? = null

    init {
        val root = LayoutInflater.from(context).inflate(
            LayoutIds.widget_home_page_template_tools_item_icon,
            this,
            false
        )
        addView(root)
        binding = CardRowBinding.bind(root)
        binding.rootLayout.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            binding.rootLayout.context,
            AnimatorIds.hpt_item_state_list_animator
        )
        binding.rootLayout.setOnClickListener {
            // Taps before the first bind are ignored because item is still null.
            item?.let {
                itemClickListener?.invoke(it)
            }
        }
    }

    fun setItemClickListener(itemClickListener: (ToolsState.Item.Icon) -> Unit) {
        this.itemClickListener = itemClickListener
    }

    // Loads both images of the item one after the other into the icon view.
    fun startLoadingImages() {
        // The placeholder is set first and then replaced by the icon; a null result from either
        // load leaves the current image unchanged.
        loadingJob = scope.launch {
            item?.placeholderIcon?.let { placeholderResource ->
                context.loadImageResult(placeholderResource)?.drawable?.let { placeHolder ->
                    binding.imageViewIcon.setImageDrawable(placeHolder)
                }
            }

            item?.icon?.let { iconResource ->
                context.loadImageResult(iconResource)?.drawable?.let { icon ->
                    binding.imageViewIcon.setImageDrawable(icon)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarting on attach resumes a load that was cancelled when the view last detached.
        loadingJob?.cancel()
        startLoadingImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadingJob?.cancel()
        loadingJob = null
    }

}
