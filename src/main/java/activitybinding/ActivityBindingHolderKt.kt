package activitybinding

import android.app.Activity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.reflect.KProperty

/**
 * Sets the activity's content view with data binding on first read and returns that same binding
 * on every later read.
 */
operator fun <R : Activity, DB : ViewDataBinding> ActivityBindingHolder<R, DB>.getValue(
    thisRef: R,
    property: KProperty<*>
): DB {
    binding?.let { return it }
    val inflated = DataBindingUtil.setContentView<DB>(thisRef, layoutId)
    binding = inflated
    return inflated
}
