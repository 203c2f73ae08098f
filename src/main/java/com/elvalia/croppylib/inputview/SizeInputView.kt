package com.elvalia.croppylib.inputview

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import app.input.SizeInputData
import app.input.SizeInputEditorActionListener
import com.elvalia.croprectlib.inputview.SizeInputViewType

/**
 * The crop size bar's number field: it shows one side of [sizeInputData] (the width or the height,
 * as its type says). Done on the keyboard, or the apply button, takes the typed number as that
 * side ([applyInput]); the lock button hands the size to [onUnlockClicked].
 */
class SizeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val editText = AppCompatEditText(context).apply {
        inputType = InputType.TYPE_CLASS_NUMBER
        imeOptions = EditorInfo.IME_ACTION_DONE
    }

    var sizeInputData: SizeInputData? = null
        set(value) {
            field = value
            editText.setText(value?.let { sideOf(it).toInt().toString() } ?: "")
        }

    var onUnlockClicked: ((SizeInputData?) -> Unit)? = null

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.setOnEditorActionListener(SizeInputEditorActionListener(this))
    }

    private fun sideOf(data: SizeInputData) =
        if (data.type == SizeInputViewType.WIDTH) data.width else data.height

    /** Takes the typed number as the shown side; the field loses focus and the keyboard closes. */
    fun applyInput() {
        val data = sizeInputData
        val typed = editText.text?.toString()?.toFloatOrNull()
        if (data != null && typed != null) {
            sizeInputData = if (data.type == SizeInputViewType.WIDTH) {
                data.copy(width = typed)
            } else {
                data.copy(height = typed)
            }
        }
        editText.clearFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
