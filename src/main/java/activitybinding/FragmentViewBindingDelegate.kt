package activitybinding

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the fragment's layout with data binding on first read and returns that same binding
 * on every later read.
 */
class FragmentViewBindingDelegate<T : ViewDataBinding>(
    @LayoutRes private val layoutId: Int
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val inflated = DataBindingUtil.inflate<T>(thisRef.layoutInflater, layoutId, null, false)
        binding = inflated
        return inflated
    }
}
