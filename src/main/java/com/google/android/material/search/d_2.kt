package com.google.android.material.search

import android.view.MotionEvent
import android.view.View
import com.elvalia.eraserlib.EraserFragment

/** Touch listener shared by several owners; [type] selects how [owner] is handled. */
class d_2(@JvmField val owner: Any, @JvmField val type: Int): View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        // Type 0 requires a SearchView owner and any other type an EraserFragment; a mismatched
        // owner makes the cast throw ClassCastException.
        when (type) {
            0 -> {owner as SearchView
                if (owner.c()) {
                    owner.b()
                }
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                return false

            }

            else -> {owner as EraserFragment

                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        owner.binding!!.eraserView.apply {
                            this.showOriginal = true
                            this.invalidate()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        owner.binding!!.eraserView.apply {
                            this.showOriginal = false
                            this.invalidate()
                        }
                    }
                }

                // Returning true consumes ACTION_DOWN, which is what lets this listener receive
                // the matching ACTION_UP.
                return true

            }

        }
    }
}
