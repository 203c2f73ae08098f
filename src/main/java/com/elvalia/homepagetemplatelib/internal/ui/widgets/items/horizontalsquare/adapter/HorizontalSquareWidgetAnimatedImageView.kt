/*
 * Shows one animated-image card in a horizontal square list: it inflates its layout into itself,
 * adds a state-list animator to the card root, and passes the current item to a click listener set
 * from outside. Images load in a coroutine on the main dispatcher, and attaching to a window
 * starts a load while detaching cancels it. Set item before the view attaches, or call
 * startLoadingImages after changing it, since setting item alone loads nothing. Each load cancels
 * the one before, so an older item's images cannot replace a newer one's.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.elvalia.homepagetemplatelib.AnimatorIds
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import app.binding.home.CardImageBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class HorizontalSquareWidgetAnimatedImageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributeSet, defStyleAttr) {

    var item: HorizontalSquareItem.AnimatedImageItem? = null
    private var itemClickListener: ((HorizontalSquareItem) -> Unit)? = null
    /**
     * SupervisorJob keeps the scope usable after a load fails, and Main.immediate starts each load
     * at once when the call is already on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val binding: CardImageBinding

    private var loadJob: Job? = null

    init {
        // The layout is inflated unattached and then added by hand, so view is the layout's own
        // root and binding binds to it.
        val view: View = LayoutInflater.from(context).inflate(
            LayoutIds.widget_home_page_template_horizontal_square_item_animated,
            this, false
        )
        addView(view)
        binding = CardImageBinding.bind(view)

        binding.cardRoot.stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context, AnimatorIds.hpt_item_state_list_animator
        )
        binding.cardRoot.setOnClickListener {
            // Clicks while item is null are ignored.
            item?.let {
                itemClickListener?.invoke(it)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startLoadingImages()
    }

    /** Shows the item's placeholder, then its media, in the image view. */
    fun startLoadingImages() {
        loadJob?.cancel()
        // Shows the placeholder first, then replaces it with the main media once loaded.
        loadJob = coroutineScope.launch {
            // A missing state, result or drawable skips that step and leaves the image that was
            // shown before.
            item?.placeholderMediaState?.let {
                loadImageResult(context, it)?.let { result ->
                    binding.apply {
                        result.drawable?.let { drawable ->
                            imageView.setImageDrawable(drawable)
                        }
                    }
                }
            }
            item?.mediaState?.let {
                loadImageResult(context, it)?.let { result ->
                    binding.apply {
                        result.drawable?.let { drawable ->
                            imageView.setImageDrawable(drawable)
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        loadJob?.cancel()
        loadJob = null
    }

    fun setItemClickListener(itemClickListener: (HorizontalSquareItem) -> Unit) {
        this.itemClickListener = itemClickListener
    }
}
