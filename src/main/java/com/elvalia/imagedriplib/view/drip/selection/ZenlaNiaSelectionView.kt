package com.elvalia.imagedriplib.view.drip.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding4.DripRecyclerBinding
import app.ui.drip.DripItemUiState
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.ViewSlideState
import com.elvalia.imagedriplib.view.drip.ZenlaNiaViewState

/**
 * The drip selection row (layout_drip_selection): a list of drip items shown by [adapter], slid in
 * and out by the drip controller like the background selection view.
 */
class ZenlaNiaSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: DripRecyclerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_drip_selection, this, true, null
    )

    /**
     * Every listener gets each item click, in the order added.
     */
    val itemClickedListeners = mutableListOf<(position: Int, item: DripSelectionItem) -> Unit>()

    val adapter = DripItemAdapter(DripItemViewConfiguration())

    var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

    /**
     * The view's height: the translation at which it is hidden below its place.
     */
    var hiddenTranslation: Float = 0f
        private set

    /**
     * The translation the slide animation last set (or the hidden one while slid out).
     */
    var currentTranslation: Float = 0f

    /**
     * The last selection change, read by the save analytics.
     */
    val selectedItemViewState: DripItemUiState?
        get() = binding.mColorSelection

    val slideAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener { animator ->
            val value = animator.animatedValue as Float
            currentTranslation = value
            translationY = value
            alpha = if (hiddenTranslation == 0f) 1f else 1f - value / hiddenTranslation
        }
    }

    init {
        adapter.itemClickListener = { position, item ->
            itemClickedListeners.forEach { it(position, item) }
        }
        binding.recyclerView.apply {
            adapter = this@ZenlaNiaSelectionView.adapter
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            setHasFixedSize(true)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        hiddenTranslation = h.toFloat()
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = hiddenTranslation
            currentTranslation = hiddenTranslation
        }
    }

    fun setItemViewConfiguration(dripItemViewConfiguration: DripItemViewConfiguration) {
        adapter.dripItemViewConfiguration = dripItemViewConfiguration
        adapter.notifyDataSetChanged()
    }

    /**
     * A new list: a changedPosition of -1 redraws every item, any other value only that one.
     */
    fun setViewState(zenlaNiaViewState: ZenlaNiaViewState) {
        adapter.items.clear()
        adapter.items.addAll(zenlaNiaViewState.viewStateListDrip)
        if (zenlaNiaViewState.changedPosition == -1) {
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemChanged(zenlaNiaViewState.changedPosition)
        }
    }

    /**
     * A new selection: redraws every item when asked to, else the old and new positions, and
     * scrolls to the new one.
     */
    fun setSelectionChange(dripItemUiState: DripItemUiState) {
        binding.setColorSelection(dripItemUiState)
        adapter.items.clear()
        adapter.items.addAll(dripItemUiState.zenlaNiaViewState.viewStateListDrip)
        if (dripItemUiState.refreshAll) {
            adapter.notifyDataSetChanged()
        } else {
            if (dripItemUiState.newPosition != -1) adapter.notifyItemChanged(dripItemUiState.newPosition)
            if (dripItemUiState.oldPosition != -1) adapter.notifyItemChanged(dripItemUiState.oldPosition)
        }
        if (dripItemUiState.newPosition != -1) {
            binding.recyclerView.scrollToPosition(dripItemUiState.newPosition)
        }
    }
}
