/*
 * Finds, once at construction, each view of the collage screen that the fragment's code works
 * with, and holds each one as a typed property. All lookups run in the constructor, so root must
 * already be the inflated view that contains every one of these ids when the binding is created.
 * The container, menu, panel and button properties are plain views, so callers can switch their
 * visibility and set click handlers on them without knowing the exact widget class behind each id.
 */
package com.elvalia.collagelib

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.linecolorpicker.LineColorPicker

/**
 * The views of R.layout.fragment_collage that the collage screen uses.
 */
class CollageFragmentBinding(val root: View) {
    val collageContainer: FrameLayout = root.findViewById(R.id.collage_container)
    /**
     * DecorateViewPositionsListener brings this container to the front after each touch on the
     * collage, so the decorations stay drawn above the photos.
     */
    val stickerViewContainer: FrameLayout = root.findViewById(R.id.sticker_view_container)
    val progressSeekBar: SeekBar = root.findViewById(R.id.progress_seek_bar)
    val swapInfoLayout: View = root.findViewById(R.id.swap_info_layout)
    val optionsLayout: View = root.findViewById(R.id.options_layout)
    val saveProgressLayout: View = root.findViewById(R.id.save_progress_layout)
    val sideMenu: View = root.findViewById(R.id.side_menu)
    val bottomMenu: View = root.findViewById(R.id.bottom_menu)
    val filterMenu: View = root.findViewById(R.id.filter_menu)
    val textMenu: View = root.findViewById(R.id.text_menu)
    val stickerMenu: View = root.findViewById(R.id.sticker_menu)
    val adjustMenu: View = root.findViewById(R.id.adjust_menu)
    val shapeMenu: View = root.findViewById(R.id.shape_menu)
    val scrapTopPanel: View = root.findViewById(R.id.scrap_top_panel)
    val scrapBottomPanel: View = root.findViewById(R.id.scrap_bottom_panel)
    val leftPanel: View = root.findViewById(R.id.left_panel)
    val rightPanel: View = root.findViewById(R.id.right_panel)
    /**
     * Typed as LineColorPicker so a LineColorPicker.OnColorChangedListener, such as
     * ColorChangedListener, can be attached to it.
     */
    val colorPicker: LineColorPicker = root.findViewById(R.id.color_picker)
    val layoutRecyclerView: RecyclerView = root.findViewById(R.id.collage_layout_recycler_view)
    val patternContainer: ViewGroup = root.findViewById(R.id.collage_pattern_container)
    val borderCheckBox: CheckBox = root.findViewById(R.id.collage_border_check_box)
    val saveButton: View = root.findViewById(R.id.collage_save_button)
    val swapButton: View = root.findViewById(R.id.collage_swap_button)
    val deleteButton: View = root.findViewById(R.id.collage_delete_button)
    val cropButton: View = root.findViewById(R.id.collage_crop_button)
    val filterButton: View = root.findViewById(R.id.collage_filter_button)
    val textButton: View = root.findViewById(R.id.collage_text_button)
    val backgroundButton: View = root.findViewById(R.id.collage_background_button)
}
