/*
 * Custom view that inflates the category list layout, attaches a CategoryAdapter to its
 * RecyclerView and forwards row taps to itemClickListener. setData pushes a CategoriesState into
 * the view. Its rows replace the current ones, and the list is shown or made invisible according
 * to allowMainCategoryUsage.
 */
package com.elvalia.facelib.ui.views.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ext.show
import app.resource.FaceLibLayouts
import app.resource.ViewIds
import viewbinding.ListBinding

class EditCategoryLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    delStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attributeSet,
    delStyleAttr
) {

    private val binding: ListBinding

    private val adapter: CategoryAdapter

    var itemClickListener: ((id: String) -> Unit)? = null

    init {
        // The layout is inflated without attaching and then added by hand, so root becomes a child
        // of this layout.
        val root: ConstraintLayout =
            LayoutInflater.from(context).inflate(FaceLibLayouts.facelib_edit_category_layout, this, false) as ConstraintLayout
        addView(root)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, ViewIds.rcvEditCategory)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(ViewIds.rcvEditCategory)
            )
        binding = ListBinding(recyclerView)
        adapter = CategoryAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null
        // itemClickListener is read at tap time, so it can be set or replaced at any point after
        // construction.
        adapter.setOnItemClickListener {
            itemClickListener?.invoke(it)
        }
    }

    fun setData(state: CategoriesState) {
        adapter.refresh(state.categories)
        if (state.allowMainCategoryUsage) {
            binding.recyclerView.show()
        } else {
            // INVISIBLE rather than GONE keeps the list's space in the layout while hiding it.
            binding.recyclerView.visibility = View.INVISIBLE
        }
    }
}
