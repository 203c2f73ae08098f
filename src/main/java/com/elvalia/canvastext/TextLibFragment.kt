package com.elvalia.canvastext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.elvalia.collagelib.R

/**
 * The text entry over the canvas: the user types a message and confirms (OK) or cancels; the
 * result goes to textLibListener.
 */
class TextLibFragment : Fragment() {

    interface TextLibListener {
        fun onTextConfirmed(textData: TextData)

        fun onCancelled()
    }

    var textLibListener: TextLibListener? = null

    var editText: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_text_lib, container, false)
        val input = root.findViewById<EditText>(R.id.text_lib_edit_text)
        editText = input
        root.findViewById<View>(R.id.text_lib_ok_button).setOnClickListener {
            val message = input.text.toString()
            input.setText("")
            // An empty message adds nothing, as a cancel does.
            if (message.isBlank()) {
                textLibListener?.onCancelled()
            } else {
                textLibListener?.onTextConfirmed(TextData(message))
            }
        }
        root.findViewById<View>(R.id.text_lib_cancel_button).setOnClickListener {
            input.setText("")
            textLibListener?.onCancelled()
        }
        return root
    }
}
