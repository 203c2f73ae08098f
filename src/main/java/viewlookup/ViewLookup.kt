package viewlookup

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view by id below a root (the root itself excluded), as the bindings do. */
object ViewLookup {
    fun findChildViewById(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
