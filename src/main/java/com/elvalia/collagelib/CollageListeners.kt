package com.elvalia.collagelib

import com.elvalia.canvastext.DecorateView
import com.elvalia.linecolorpicker.LineColorPicker
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog

/** Keeps the canvas decorations above the collage after the collage is touched. */
internal class DecorateViewPositionsListener(private val fragment: CollageFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding.stickerViewContainer.bringToFront()
    }
}

/** Asks whether to delete the selected photo; ObserveDeleteDialogResult does it. */
internal class CreateDeleteDialogListener(private val fragment: CollageFragment) : () -> Unit {
    override fun invoke() {
        ActionBottomSheetDialog.newInstance(
            ActionBottomSheetData(
                CollageFragment.DELETE_DIALOG_KEY,
                R.string.collage_lib_delete_dialog_title,
                0,
                R.string.collage_lib_delete_dialog_primary_btn,
                false,
                R.string.commonlib_discard_dialog_secondary_btn
            )
        ).show(fragment.childFragmentManager, CollageFragment.DELETE_DIALOG_KEY)
    }
}

/** With one photo left, the collage switches to the single-photo menus. */
internal class VisibilityForSingleImageChangeListener(private val fragment: CollageFragment) : () -> Unit {
    override fun invoke() {
        fragment.showSingleImage()
    }
}

/** Opens the filter screen for the selected photo. */
internal class OpenFilterFragmentListener(private val fragment: CollageFragment) : () -> Unit {
    override fun invoke() {
        fragment.openFilter()
    }
}

/** The colour picker's colour becomes the collage's background. */
internal class ColorChangedListener(private val fragment: CollageFragment) : LineColorPicker.OnColorChangedListener {
    override fun onColorChanged(color: Int) {
        fragment.collageView?.setBackgroundColorMode(color)
    }
}

/** A finger leaving a decoration shows the collage's menus again. */
internal class DecorateViewTouchUpListener(private val fragment: CollageFragment) : DecorateView.OnDecorateViewTouchUp {
    override fun onTouchUp(decorateView: DecorateView) {
        fragment.collageView?.resetShapeIndex()
        fragment.collageView?.invalidate()
    }
}

/** The layout list's clicks, for the fragment that owns it (owner). */
class CollageItemListenerImpl(val owner: CollageFragment) : CollageLayoutAdapter.CollageItemListener

/** The background menu's choices applied to the collage. */
internal class CollagePatternListener(private val fragment: CollageFragment) : com.elvalia.pattern.PatternHolder.PatternListener {
    override fun onPatternSelected(bitmap: android.graphics.Bitmap?, color: Int) {
        val collageView = fragment.collageView ?: return
        if (bitmap != null) {
            fragment.patternHolder?.patternBitmap = bitmap
            collageView.setPatternBitmap(bitmap)
        } else {
            collageView.setBackgroundColorMode(color)
        }
    }

    override fun onColorSelected(position: Int) {
        val colors = com.elvalia.pattern.PatternHolder.colors
        if (position in colors.indices) fragment.collageView?.setBackgroundColorMode(colors[position])
    }

    override fun onGradientSelected(orientation: android.graphics.drawable.GradientDrawable.Orientation, startColor: Int, endColor: Int) {
        fragment.collageView?.setGradient(orientation, startColor, endColor)
    }

    override fun onTabChanged() {
        fragment.collageView?.resetShapeIndex()
    }

    override fun clearSelection() {
        fragment.patternHolder?.selectedItem = null
    }
}
