/*
 * Keyboard action hook for a SizeInputView, where the Done action applies the typed input.
 */
package app.input

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.elvalia.croppylib.inputview.SizeInputView

class SizeInputEditorActionListener(private val inputView: SizeInputView) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            inputView.applyInput()
            return true
        }
        // Other actions also return true, so they are reported as consumed.
        return true
    }
}
