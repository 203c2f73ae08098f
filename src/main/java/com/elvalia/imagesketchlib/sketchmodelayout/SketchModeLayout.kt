/*
 * Presents a fixed list of sketch modes as a selectable strip and reports the user's choices. The
 * same SketchModeItemViewState objects sit in sketchModeItemViewStateList and in the adapter's
 * items, so selection changes are made in place and then redrawn. Tapping an unselected entry
 * moves the selection and sends the new mode to onSketchModeChangeListener. Tapping the entry that
 * is already selected hides this layout and calls onShowSketchEditViewListener instead.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding2.SketchRecyclerBinding
import com.elvalia.imagesketchlib.DrawableIds
import com.elvalia.imagesketchlib.SelectedSketchModeState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchResourceIds

class SketchModeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: SketchRecyclerBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), SketchResourceIds.layout_sketch_mode, this, true)

    private val adapter = SketchModeAdapter()

    /**
     * Only SKETCH_NONE starts selected. Each entry needs its own drawable id, because
     * updateSketchModeItems matches entries by that id.
     */
    val sketchModeItemViewStateList = arrayListOf(
        SketchModeItemViewState(
            SketchMode.SKETCH_NONE,
            DrawableIds.sketch_none,
            true
        ),
        SketchModeItemViewState(
            SketchMode.SKETCH_SINGLE,
            DrawableIds.sketch1,
            false
        ),
        SketchModeItemViewState(
            SketchMode.SKETCH_GLOW,
            DrawableIds.sketch5,
            false
        ),
        SketchModeItemViewState(
            SketchMode.SKETCH_SINGLE_BG,
            DrawableIds.sketch7,
            false
        ),
        SketchModeItemViewState(
            SketchMode.SKETCH_GLITCH,
            DrawableIds.sketch6,
            false
        ),
        SketchModeItemViewState(
            SketchMode.SKETCH_BG,
            DrawableIds.sketch2,
            false
        ),
        SketchModeItemViewState(
            SketchMode.SKETCH_DOUBLE,
            DrawableIds.sketch3,
            false
        ),
        SketchModeItemViewState(
            SketchMode.SKETCH_FLIP,
            DrawableIds.sketch4,
            false
        )
    )

    //callback listeners
    var onSketchModeChangeListener: ((SelectedSketchModeState) -> Unit)? = null
    var onShowSketchEditViewListener: (() -> Unit)? = null

    init {
        binding.also {
            // The cast on the next line requires the recycler's item animator to be a
            // SimpleItemAnimator. Turning off change animations stops the cross-fade when
            // selection updates rebind items.
            it.recyclerView.adapter = adapter
            (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            //adapter setup
            adapter.items.apply {
                clear()
                addAll(sketchModeItemViewStateList)
            }
            adapter.notifyDataSetChanged()
            //view events
            adapter.onItemClickListener = {
                updateSketchModeItems(it)
                onSketchModeChangeListener?.invoke(SelectedSketchModeState(it.sketchMode, true))
            }
            // The selected-item click takes a separate path: this layout sets itself GONE and
            // hands over to the edit view callback, and the selection stays as it is.
            adapter.onSelectedItemClickListener = {
                visibility = GONE
                onShowSketchEditViewListener?.invoke()
            }
        }
    }

    /**
     * This method is public and does not call onSketchModeChangeListener, so callers can set the
     * highlighted entry without sending a change event.
     */
    fun updateSketchModeItems(sketchModeItemViewState: SketchModeItemViewState) {
        val itemViewStateList = sketchModeItemViewStateList
        itemViewStateList.forEach {
            // The flag is set only on the entry whose drawable id matches. For example, passing
            // the SKETCH_GLOW entry (sketch5) sets that entry true and sets SKETCH_NONE and every
            // other entry false.
            it.isSelected = it.sketchModeImageRes == sketchModeItemViewState.sketchModeImageRes
        }

        // The adapter's items are refilled with the same mutated objects and then redrawn in full.
        adapter.items.apply {
            clear()
            addAll(itemViewStateList)
        }
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val defaultIndex = 0
    }
}
