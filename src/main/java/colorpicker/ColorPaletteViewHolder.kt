/*
 * Wraps a ColorPickerItemBinding row for a RecyclerView and keeps the item click callback. The
 * row's click listener is a TutorialClickListener built from this holder and 1.
 */
package colorpicker

import androidx.recyclerview.widget.RecyclerView
import app.binding4.ColorPickerItemBinding
import com.elvalia.eraserlib.TutorialClickListener
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState

class ColorPaletteViewHolder(
    val binding: ColorPickerItemBinding,
    val onItemClick: (ColorPickerItemViewState) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    init {
        binding.root.setOnClickListener(TutorialClickListener(this, 1))
    }
}
