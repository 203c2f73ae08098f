/*
 * A translucent, untitled dialog that ignores the back key and any key listener passed to it.
 */
package app.alertdialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent

class NonCancelableDialog(context: Context) :
    Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and up back events are consumed here, before default dialog handling sees
        // them.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
           return true
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onBackPressed() {
        return
    }

    /**
     * Dropping the listener keeps callers from reattaching back handling.
     */
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?) {
        return
    }
}
