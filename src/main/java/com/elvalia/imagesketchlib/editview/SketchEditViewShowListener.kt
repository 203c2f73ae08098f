/*
 * Runs once, on the first layout: it unregisters itself, shows the edit view and starts its
 * slide-in animator once a height is known.
 */
package com.elvalia.imagesketchlib.editview

import android.view.View

class SketchEditViewShowListener(private val view: SketchEditView) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        this.view.visibility = View.VISIBLE
        this.view.animator.start()
    }
}
