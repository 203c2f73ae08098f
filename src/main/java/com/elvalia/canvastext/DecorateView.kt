package com.elvalia.canvastext

import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * A decoration laid over a canvas (a sticker or a text): it keeps its data (its place as a
 * matrix) and tells a listener when a finger leaves it.
 */
open class DecorateView(context: Context) : View(context) {

    fun interface OnDecorateViewTouchUp {
        fun onTouchUp(decorateView: DecorateView)
    }

    var onDecorateViewTouchUp: OnDecorateViewTouchUp? = null
        private set

    open fun getData(): BaseData? = null

    fun setOnDecorateViewTouchUp(listener: OnDecorateViewTouchUp?) {
        onDecorateViewTouchUp = listener
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val handled = super.dispatchTouchEvent(event)
        if (handled && event.actionMasked == MotionEvent.ACTION_UP) {
            onDecorateViewTouchUp?.onTouchUp(this)
        }
        return handled
    }
}
