/*
 * Shows a fixed catalogue of mirror presets in a RecyclerView and tracks which one is selected.
 * The init block reads is2D/is3D from XML to pick the type and builds the matching preset list
 * once. It wraps each preset in a MirrorPreviewItemViewState and hands the same objects to
 * MirrorListAdapter. Selection lives on those shared objects: selectItem flips isSelected on every
 * item, refreshes the adapter, scrolls to the match and forwards the item to
 * onItemSelectedListener. Taps, selectMirrorById and reselectSelectedItem all go through
 * selectItem, while setMirrorConfigData only recolors the items in place.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState
import mirrorbinding.MirrorListViewBinding
import app.ext.inflateAndAttach
import com.elvalia.imagemirrorlib.R
import app.mirror.model.MirrorPreview

/**
 * MirrorListView is a simple list view component include mirror options.
 */
class MirrorListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        /**
         * Position 0 holds the "none" entry (id -1) in both lists, so selectMirrorById's fallback
         * of INITIAL_INDEX + 1 lands on the first real preset.
         */
        private const val INITIAL_INDEX = 0
    }

    /**
     * Binding of the inflated list layout.
     */
    private val binding = inflateAndAttach<MirrorListViewBinding>(R.layout.view_mirror_list_view)

    /**
     * Mirror adapter which holds mirror items and binds to view.
     */
    private val adapter = MirrorListAdapter()

    /**
     * Mirror list type ( 2D or 3D ).
     */
    private var mirrorListType: MirrorListType = MirrorListType.TWO_D

    /**
     * Target list items.
     */
    private val items = ArrayList<MirrorPreviewItemViewState>()

    /**
     * External callback fired at the end of every selectItem call, whether it came from a tap,
     * selectMirrorById or reselectSelectedItem.
     */
    var onItemSelectedListener: MirrorItemListener = null

    init {

        // Colors every item starts with until setMirrorConfigData overwrites them.
        val defaultAccentColorRes = R.color.blue
        val defaultIconFilterColorRes = R.color.blueLight

        //initialization section
        context.obtainStyledAttributes(
            attributeSet,
            R.styleable.MirrorListView
        ).run {

            // Both flags default to false when the attribute is absent.
            val hasRequested2D = getBoolean(
                R.styleable.MirrorListView_is2D,
                false
            )
            val hasRequested3D = getBoolean(
                R.styleable.MirrorListView_is3D,
                false
            )

            // THREE_D is chosen only when is3D is set and is2D is not. Setting neither flag, only
            // is2D, or both flags all give TWO_D; for example, is2D=true with is3D=true yields
            // TWO_D.
            mirrorListType = if (!hasRequested2D && hasRequested3D) {
                MirrorListType.THREE_D
            } else {
                MirrorListType.TWO_D
            }

            // The TypedArray is recycled once both flags are read and is not touched afterwards.
            recycle()
        }


        //initial list items
        items.addAll(
            when (mirrorListType) {

                // 21 entries: the "none" entry (-1) followed by ids 1 to 20 in order, so each real
                // 2D preset sits at the list position equal to its id.
                MirrorListType.TWO_D -> {
                    listOf(
                        MirrorPreview(
                            -1,
                            R.drawable.ic_mirror_none,
                            R.string.mirror_2d_none
                        ),
                        MirrorPreview(
                            1,
                            R.drawable.mirror_2d_1,
                            R.string.mirror_2d_1
                        ),
                        MirrorPreview(
                            2,
                            R.drawable.mirror_2d_2,
                            R.string.mirror_2d_2
                        ),
                        MirrorPreview(
                            3,
                            R.drawable.mirror_2d_3,
                            R.string.mirror_2d_3
                        ),
                        MirrorPreview(
                            4,
                            R.drawable.mirror_2d_4,
                            R.string.mirror_2d_4
                        ),
                        MirrorPreview(
                            5,
                            R.drawable.mirror_2d_5,
                            R.string.mirror_2d_5
                        ),
                        MirrorPreview(
                            6,
                            R.drawable.mirror_2d_6,
                            R.string.mirror_2d_6
                        ),
                        MirrorPreview(
                            7,
                            R.drawable.mirror_2d_7,
                            R.string.mirror_2d_7
                        ),
                        MirrorPreview(
                            8,
                            R.drawable.mirror_2d_8,
                            R.string.mirror_2d_8
                        ),
                        MirrorPreview(
                            9,
                            R.drawable.mirror_2d_9,
                            R.string.mirror_2d_9
                        ),
                        MirrorPreview(
                            10,
                            R.drawable.mirror_2d_10,
                            R.string.mirror_2d_10
                        ),
                        MirrorPreview(
                            11,
                            R.drawable.mirror_2d_11,
                            R.string.mirror_2d_11
                        ),
                        MirrorPreview(
                            12,
                            R.drawable.mirror_2d_12,
                            R.string.mirror_2d_12
                        ),
                        MirrorPreview(
                            13,
                            R.drawable.mirror_2d_13,
                            R.string.mirror_2d_13
                        ),
                        MirrorPreview(
                            14,
                            R.drawable.mirror_2d_14,
                            R.string.mirror_2d_14
                        ),
                        MirrorPreview(
                            15,
                            R.drawable.mirror_2d_15,
                            R.string.mirror_2d_15
                        ),
                        MirrorPreview(
                            16,
                            R.drawable.mirror_2d_16,
                            R.string.mirror_2d_16
                        ),
                        MirrorPreview(
                            17,
                            R.drawable.mirror_2d_17,
                            R.string.mirror_2d_17
                        ),
                        MirrorPreview(
                            18,
                            R.drawable.mirror_2d_18,
                            R.string.mirror_2d_18
                        ),
                        MirrorPreview(
                            19,
                            R.drawable.mirror_2d_19,
                            R.string.mirror_2d_19
                        ),
                        MirrorPreview(
                            20,
                            R.drawable.mirror_2d_20,
                            R.string.mirror_2d_20
                        )
                    ).map {
                        // Each preset gets its own state object, unselected by default, tagged
                        // TWO_D and given the default colors.
                        MirrorPreviewItemViewState(
                            mirrorPreview = it,
                            mirrorType = MirrorListType.TWO_D,
                            accentColorRes = defaultAccentColorRes,
                            iconFilterColorRes = defaultIconFilterColorRes
                        )
                    }

                }

                // 29 entries: the "none" entry (-1, reusing the 2D none label) followed by ids 21
                // to 48, so a 3D preset sits at position id - 20. For example, id 30 is at
                // position 10.
                MirrorListType.THREE_D -> {
                    listOf(
                        MirrorPreview(
                            -1,
                            R.drawable.ic_mirror_none,
                            R.string.mirror_2d_none
                        ),
                        MirrorPreview(
                            21,
                            R.drawable.mirror_3d_14_icon_left,
                            R.string.mirror_3d_1
                        ),
                        MirrorPreview(
                            22,
                            R.drawable.mirror_3d_14_icon_right,
                            R.string.mirror_3d_2
                        ),
                        MirrorPreview(
                            23,
                            R.drawable.mirror_3d_10_icon_left,
                            R.string.mirror_3d_3
                        ),
                        MirrorPreview(
                            24,
                            R.drawable.mirror_3d_10_icon,
                            R.string.mirror_3d_4
                        ),
                        MirrorPreview(
                            25,
                            R.drawable.mirror_3d_13_icon,
                            R.string.mirror_3d_5
                        ),
                        MirrorPreview(
                            26,
                            R.drawable.mirror_3d_13_icon_right,
                            R.string.mirror_3d_6
                        ),
                        MirrorPreview(
                            27,
                            R.drawable.mirror_3d_11_icon_left,
                            R.string.mirror_3d_7
                        ),
                        MirrorPreview(
                            28,
                            R.drawable.mirror_3d_11_icon,
                            R.string.mirror_3d_8
                        ),
                        MirrorPreview(
                            29,
                            R.drawable.mirror_3d_1_icon_left,
                            R.string.mirror_3d_9
                        ),
                        MirrorPreview(
                            30,
                            R.drawable.mirror_3d_1_icon,
                            R.string.mirror_3d_10
                        ),
                        MirrorPreview(
                            31,
                            R.drawable.mirror_3d_3_icon_left,
                            R.string.mirror_3d_11
                        ),
                        MirrorPreview(
                            32,
                            R.drawable.mirror_3d_3_icon_right,
                            R.string.mirror_3d_12
                        ),
                        MirrorPreview(
                            33,
                            R.drawable.mirror_3d_4_icon_left,
                            R.string.mirror_3d_13
                        ),
                        MirrorPreview(
                            34,
                            R.drawable.mirror_3d_4_icon,
                            R.string.mirror_3d_14
                        ),
                        MirrorPreview(
                            35,
                            R.drawable.mirror_3d_6_icon_left,
                            R.string.mirror_3d_15
                        ),
                        MirrorPreview(
                            36,
                            R.drawable.mirror_3d_6_icon,
                            R.string.mirror_3d_16
                        ),
                        MirrorPreview(
                            37,
                            R.drawable.mirror_3d_15_icon,
                            R.string.mirror_3d_17
                        ),
                        MirrorPreview(
                            38,
                            R.drawable.mirror_3d_15_icon2,
                            R.string.mirror_3d_18
                        ),
                        MirrorPreview(
                            39,
                            R.drawable.mirror_3d_15_icon3,
                            R.string.mirror_3d_19
                        ),
                        MirrorPreview(
                            40,
                            R.drawable.mirror_3d_15_icon4,
                            R.string.mirror_3d_20
                        ),
                        MirrorPreview(
                            41,
                            R.drawable.mirror_3d_16_icon,
                            R.string.mirror_3d_21
                        ),
                        MirrorPreview(
                            42,
                            R.drawable.mirror_3d_16_icon2,
                            R.string.mirror_3d_22
                        ),
                        MirrorPreview(
                            43,
                            R.drawable.mirror_3d_16_icon3,
                            R.string.mirror_3d_23
                        ),
                        MirrorPreview(
                            44,
                            R.drawable.mirror_3d_16_icon4,
                            R.string.mirror_3d_24
                        ),
                        MirrorPreview(
                            45,
                            R.drawable.mirror_3d_7_left,
                            R.string.mirror_3d_24
                        ),
                        MirrorPreview(
                            46,
                            R.drawable.mirror_3d_8_right,
                            R.string.mirror_3d_24
                        ),
                        MirrorPreview(
                            47,
                            R.drawable.mirror_3d_9_left,
                            R.string.mirror_3d_24
                        ),
                        MirrorPreview(
                            48,
                            R.drawable.mirror_3d_9_right,
                            R.string.mirror_3d_24
                        )
                    ).map {
                        // Same wrapping as the 2D branch, but each item is tagged THREE_D.
                        MirrorPreviewItemViewState(
                            mirrorPreview = it,
                            mirrorType = MirrorListType.THREE_D,
                            accentColorRes = defaultAccentColorRes,
                            iconFilterColorRes = defaultIconFilterColorRes
                        )
                    }
                }
            }
        )

        //bind adapter to view
        binding.recyclerView.adapter = adapter

        //initially add items
        adapter.items.clear()
        // The adapter receives the same object references, so later in-place changes to isSelected
        // or the colors reach it without re-adding items.
        adapter.items.addAll(items)
        // The click listener set right after this routes taps into selectItem, so a tap behaves
        // exactly like a programmatic selection, including firing onItemSelectedListener.
        adapter.notifyDataSetChanged()

        //when an item is selected
        adapter.itemSelectedListener = { item ->
            selectItem(item)
        }
    }

    /**
     * Linear scan by mirror id over the current type's presets. An id of -1 matches the "none"
     * entry, so it returns true for both types.
     */
    fun containsPreviewId(id: Int): Boolean {
        return items.any {
            it.mirrorPreview.mirrorId == id
        }
    }

    /**
     * Checks if list has selected item.
     */
    fun hasSelectedItem(): Boolean {
        // Items start unselected, so this stays false until a selectItem call finds a match.
        return items.any { it.isSelected }
    }

    /**
     * Re-select selected item.
     */
    fun reselectSelectedItem() {
        // Re-runs selectItem on the first selected item, which refreshes, scrolls and fires
        // onItemSelectedListener again. Nothing happens when no item is selected.
        val selectedItem = items.firstOrNull { it.isSelected }
        selectedItem?.let {
            selectItem(it)
        }
    }

    /**
     * Selects an item by check selected state and scrolling to position.
     */
    fun selectItem(item: MirrorPreviewItemViewState) {

        // -1 means "no match", and the scroll below is skipped in that case.
        var index = -1

        // Every item is rewritten, so only matching items stay selected. The match uses ==, which
        // for this data class compares every constructor field, including isSelected and the
        // colors. An element of items matches itself, but a copy whose fields differ matches
        // nothing and leaves every item deselected. If several items are equal, all of them are
        // selected and index holds the last one.
        items.forEachIndexed { localIndex, localItem ->
            localItem.isSelected = localItem == item
            if (localItem.isSelected) {
                index = localIndex
            }
        }


        // Re-copies the list and redraws every row, because both the old and the new selection
        // change.
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()

        // Scroll only when a match was found.
        if (index != -1) {
            binding.recyclerView.smoothScrollToPosition(index)
        }


        // Fires with the argument even when it matched nothing in the list.
        onItemSelectedListener?.invoke(item)
    }

    fun selectMirrorById(id: Int) {

        // Looks up the id in the current type's list; the first match wins.
        val mirrorItem = items.firstOrNull {
            it.mirrorPreview.mirrorId == id
        }

        if (mirrorItem != null) {
            selectItem(mirrorItem)
        } else {
            // An unknown id falls back to position 1, the first real preset: id 1 in 2D and id 21
            // in 3D. For example, selectMirrorById(99) on a 2D list selects id 1.
            selectItem(items[INITIAL_INDEX + 1])
        }

    }

    /**
     * Recolors every item in place from the config's accent and icon filter colors; selection
     * state is left as it was.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setMirrorConfigData(mirrorConfigState: MirrorConfigViewState) {

        items.forEach { item ->
            item.accentColorRes = mirrorConfigState.mirrorConfigData.accentColorRes
            item.iconFilterColorRes = mirrorConfigState.mirrorConfigData.iconFilterColorRes
        }

        // No re-copy is needed because the adapter holds the same item objects, so a full refresh
        // redraws them with the new colors. Since the colors count toward item equality, state
        // objects captured before this call no longer compare equal to the list's items.
        adapter.notifyDataSetChanged()
    }

}
