/*
 * Dispatches a click by the integer action to one of several target types, casting target to the
 * type that branch expects and running that type's handler.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.view.View
import android.widget.Toast
import colorpicker.ColorPickerViewHolder
import com.elvalia.imagedriplib.StringIds
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView

/**
 * Shared click listener; [action] selects which kind of [target] handles the click.
 */
internal class SwitchClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Branches that no built class can take stand in SwitchClickBranches.kt beside this file
        // (see build/left-out.txt).
        when (action) {
            // Action 0 makes the fragment send its result; if target is not this fragment type,
            // the cast throws ClassCastException, as it does in every branch.
            0 -> with(target as AiTemplateLibAnalysisResultFragment) {
                sendFragmentResult()
            }

            2 -> with(target as ColorPickerViewHolder) {
                binding.root.apply {
                    val eraserColorItem = binding.mColorPicker
                    // Only an item that exists and is marked selectable fires onItemClick; a null
                    // item or an unselectable one shows the short can_not_select_color_drip toast,
                    // using the root view's context.
                    if (eraserColorItem?.selectable == true) {
                        onItemClick?.invoke(eraserColorItem!!)
                    } else {
                        Toast.makeText(
                            this.context,
                            StringIds.can_not_select_color_drip,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            // Action 5 runs the view's apply callback if one is set; any action value other than
            // 0, 2 or 5 makes the click do nothing.
            5 -> with(target as ImageBackgroundSelectionView) {
                onApplyClicked?.invoke()
            }
        }
    }
}
