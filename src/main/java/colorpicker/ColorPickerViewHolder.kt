package colorpicker

import androidx.recyclerview.widget.RecyclerView
import app.binding4.ColorPickerBinding
import android.widget.Toast
import com.elvalia.imagedriplib.StringIds
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerItemViewState

class ColorPickerViewHolder(
    val binding: ColorPickerBinding,
    val onItemClick: (ColorPickerItemViewState) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    init {
        // The whole item view handles clicks through SwitchClickListener, which gets this holder
        // and the constant 2.
        binding.root.setOnClickListener {
            // An unselectable colour (or none bound yet) is refused with a toast.
            val viewState = binding.mColorPicker
            if (viewState != null && viewState.selectable) {
                onItemClick(viewState)
            } else {
                Toast.makeText(binding.root.context, StringIds.can_not_select_color_drip, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
