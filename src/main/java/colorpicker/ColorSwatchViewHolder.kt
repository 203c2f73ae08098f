/*
 * Wraps a ColorPickerPanelBinding row for a RecyclerView and keeps the item click callback. The
 * row's click listener is an EraserClickListener built from this holder and 1.
 */
package colorpicker

import androidx.recyclerview.widget.RecyclerView
import app.binding4.ColorPickerPanelBinding
import com.elvalia.eraserlib.EraserClickListener
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState

class ColorSwatchViewHolder(
    val binding: ColorPickerPanelBinding,
    val onItemClick: (ColorPickerItemViewState) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    init {
        binding.root.setOnClickListener(EraserClickListener(this, 1))
    }
}
