/*
 * Shows a panel for typing new text or editing an existing item, and reports the result through
 * callbacks. show() binds a TextItem, or an empty one, into the data-binding layout, focuses the
 * input and raises the keyboard. hide() clears the binding and dismisses the keyboard. While the
 * panel is open, a TextWatcher keeps the bound item in step with typing. Apply builds a new
 * TextItem from the input text and the bound item's id.
 */
package com.elvalia.texteditorlib.ui.view.addtext

import textmodel.TextItem
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.texteditorlib.R
import app.texteditor.databinding.TextEditBaseBinding

class AddTextControllerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = NO_FLAGS
) : FrameLayout(context, attributeSet, defStyleAttr) {

    companion object {
        private const val NO_FLAGS = 0
    }

    /**
     * Inflated and attached before the init block runs, so init and every method can use its child
     * views.
     */
    val binding: TextEditBaseBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_add_text_controller,
            this,
            true
        )

    internal var onCancelListener: (() -> Unit)? = null
    private var onApplyListener: ((TextItem) -> Unit)? = null

    init {
        // Starts hidden with an empty item bound, so nothing is visible until show() is called.
        hide()
        setupTextWatcher(binding.textInput)
        binding.cancelButton.setOnClickListener {
            onCancelListener?.invoke()
        }
        // The empty handler makes the bar clickable, so taps on it stop here and don't reach views
        // behind it.
        binding.actionBarLayout.setOnClickListener {
            // consumes click
        }
        binding.applyButton.setOnClickListener {
            // The id comes from the bound item, so an edited item keeps its id, while text entered
            // after show(null) carries a null id.
            onApplyListener?.invoke(TextItem(binding.textInput.text.toString(), binding.textItem?.id))
        }
    }

    fun setOnApplyListener(onApplyClicked: (TextItem) -> Unit) {
        onApplyListener = onApplyClicked
    }

    fun setOnCancelListener(onCancelClicked: () -> Unit) {
        onCancelListener = onCancelClicked
    }

    fun show(textItem: TextItem?) {
        visibility = View.VISIBLE
        // A null argument binds an empty item, so the input starts blank for new text.
        binding.textItem = textItem ?: TextItem(null, null)
        // Flushing the binding puts the item's text into the input before the cursor is placed
        // below.
        binding.executePendingBindings()
        with(binding.textInput) {
            isEnabled = true
            // The keyboard is asked for only when focus was actually gained.
            if (requestFocus()) {
                val imm =
                    this@AddTextControllerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.showSoftInput(binding.textInput, InputMethodManager.SHOW_IMPLICIT)
            }
            // Moves the cursor to the end, e.g. text "Hello" gives setSelection(5).
            val textLength = text?.length
            if (textLength != null) {
                setSelection(textLength)
            }
        }
    }

    fun hide() {
        visibility = View.GONE
        binding.textItem = TextItem(null, null)
        binding.executePendingBindings()
        with(binding.textInput) {
            clearFocus()
            clearFocus()
            val imm = this@AddTextControllerView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    private fun setupTextWatcher(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Rebuilds the bound item with the typed text and its existing id; when no item is
                // bound, let is skipped and textItem becomes null.
                binding.textItem = binding.textItem?.let { TextItem(s.toString(), it.id) }
                binding.executePendingBindings()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // unused
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // unused
            }
        })
    }
}
