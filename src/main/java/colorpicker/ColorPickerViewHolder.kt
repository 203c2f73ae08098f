/*
 * Wraps a ColorPickerBinding row for a RecyclerView and keeps the item click callback. The row's
 * click listener is a SwitchClickListener built from this holder and 2.
 */
package colorpicker

import androidx.recyclerview.widget.RecyclerView
import app.binding4.ColorPickerBinding
import com.elvalia.aitemplate.presenter.analysisresult.fragment.SwitchClickListener
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState

class ColorPickerViewHolder(
    val binding: ColorPickerBinding,
    val onItemClick: (ColorPickerItemViewState) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    init {
        binding.root.setOnClickListener(SwitchClickListener(this, 2))
    }
}
