/*
 * Removes itself on its first layout change, so HistoryManager.getLast runs once for each time the
 * listener is added to a view.
 */
package com.elvalia.photoeditorlib.main

import android.view.View
import com.elvalia.photoeditorlib.history.HistoryManager

class OneShotLayoutListener : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        HistoryManager.getLast()
    }
}
