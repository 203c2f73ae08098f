/*
 * Finds the list's recycler view through mapBindings and sViewsWithIds, which put
 * R.id.recyclerView in slot 1 of a two-slot array with the root at 0.
 */
package mirrorbinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagemirrorlib.R

/**
 * Binding of a mirror preset list (view_mirror_list_view): its recycler view.
 */
class MirrorListViewBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : ViewDataBinding(bindingComponent, root, 0) {

    /**
     * Cast during construction, so a missing view or a view of another type fails when the binding
     * is built.
     */
    @JvmField
    val recyclerView: RecyclerView = bindings[1] as RecyclerView

    constructor(bindingComponent: DataBindingComponent?, root: View) :
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds))

    init {
        root.tag = null
        // Schedules a rebind pass; executeBindings does nothing, so the pass changes no view.
        invalidateAll()
    }

    override fun invalidateAll() = requestRebind()

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() = Unit

    companion object {
        private val sViewsWithIds = SparseIntArray().apply {
            put(R.id.recyclerView, 1)
        }
    }
}
