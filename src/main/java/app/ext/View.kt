/*
 * Visibility shortcuts for views and view groups, plus data-binding inflation into a ViewGroup,
 * either detached or attached.
 */
package app.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun ViewGroup.show() {
    this.visibility = View.VISIBLE
}

fun ViewGroup.hide() {
    this.visibility = View.GONE
}

fun <T : ViewDataBinding> ViewGroup.inflate(@LayoutRes layoutRes: Int): T {
    val inflater = LayoutInflater.from(context)
    // Passing false uses this group only for layout parameters, so the caller must add the root
    // view.
    return DataBindingUtil.inflate(inflater, layoutRes, this, false, null)
}

fun <T : ViewDataBinding> ViewGroup.inflateAndAttach(@LayoutRes layoutRes: Int): T {
    val inflater = LayoutInflater.from(context)
    // Passing true adds the inflated root to this group straight away.
    return DataBindingUtil.inflate(inflater, layoutRes, this, true, null)
}
