package extensions

import android.view.View

// Hides the view but keeps its place in the layout
fun View.conceal() {
    this.visibility = View.INVISIBLE
}

fun View.reveal() {
    this.visibility = View.VISIBLE
}
