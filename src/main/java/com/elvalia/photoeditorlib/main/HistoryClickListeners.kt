package com.elvalia.photoeditorlib.main

import android.view.View
import com.elvalia.photoeditorlib.history.HistoryManager

/**
 * Undo button: brings back the previous bitmap of the history.
 */
class UndoClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        HistoryManager.getPrev()
    }
}

/**
 * Redo button: brings back the bitmap that was undone last.
 */
class RedoClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        HistoryManager.getNext()
    }
}
