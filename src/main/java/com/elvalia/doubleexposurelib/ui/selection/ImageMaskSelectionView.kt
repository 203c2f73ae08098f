/*
 * A FrameLayout that inflates the mask selection layout into itself and drives its RecyclerView
 * with an ImageMaskAdapter. Each row click is fanned out to every listener in itemClickListeners.
 * Change animations are turned off, and pending handler posts are dropped when the view leaves its
 * window.
 */
package com.elvalia.doubleexposurelib.ui.selection

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.obtenor.tabscrollattacherlib.TabScrollAttacher
import com.elvalia.doubleexposurelib.R
import app.binding2.MaskCategoriesBindingBase
import java.util.Locale

class ImageMaskSelectionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Declared before the init block because Kotlin runs initializers in declaration order, and
     * init reads binding; passing true attaches the inflated layout as this view's child.
     */
    val binding =
        DataBindingUtil.inflate<MaskCategoriesBindingBase>(
            LayoutInflater.from(context),
            R.layout.layout_mask_selection,
            this,
            true,
            null
        )

    /**
     * Register click handlers here rather than replacing adapter.itemClickListener, which init
     * sets to the fan-out lambda.
     */
    val itemClickListeners = arrayListOf<((Int, MaskSelectionItem) -> Unit)>()

    val adapter = ImageMaskAdapter()

    /**
     * Captured once at construction, so a later locale change is not reflected here.
     */
    val language = Locale.getDefault().language
    val country = Locale.getDefault().country

    init {

        binding.maskRecyclerView.adapter = adapter
        // The list is read at click time, so listeners added after construction still receive
        // clicks.
        adapter.itemClickListener = { position, imageItem ->
            itemClickListeners.forEach { it.invoke(position, imageItem) }
        }

        (binding.maskRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // Tells the RecyclerView that item changes never resize the view itself, so it can skip a
        // full relayout on updates.
        binding.maskRecyclerView.setHasFixedSize(true)


    }

    var tabScrollAttacher: TabScrollAttacher? = null

    // ----------------------------------- view ----------------------------------- //

    internal val handler = Handler()

    /**
     * Throws ClassCastException unless the layout gives the RecyclerView a LinearLayoutManager or
     * a subclass of it.
     */
    val imageMaskRecyclerViewLayoutManager: LinearLayoutManager
        get() = binding.maskRecyclerView.layoutManager as LinearLayoutManager

    override fun onDetachedFromWindow() {
        // Passing null removes every pending callback and message, so nothing posted runs after
        // detachment.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

}
