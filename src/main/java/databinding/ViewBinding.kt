package databinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates a [ViewDataBinding] for the given layout without attaching it to this group.
 * @param layoutId layout identifier.
 * @return binding object.
 */
internal fun ViewGroup.inflateBinding(@LayoutRes layoutId: Int): ViewDataBinding {
    // The group is passed so the root's layout params are resolved against it.
    return DataBindingUtil.inflate(
        LayoutInflater.from(context),
        layoutId,
        this,
        false,
        null
    )
}
