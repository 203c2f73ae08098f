/*
 * Shows one color category of the keyboard as a grid. The page reads its ColorPageConfig from the
 * arguments, applies the span count, and collects that category's items flow from the parent
 * fragment's EditViewModel into a KeyboardItemAdapter. Clicks go back to the same view model. The
 * fragment must be hosted by a parent fragment and given arguments, or requireParentFragment and
 * requireArguments throw.
 */
package com.elvalia.cartoonlib.ui.edit.view.keyboard.paging

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.elvalia.cartoonlib.ui.edit.EditViewModel
import app.viewbinding.RecyclerPairBinding
import app.edit.items.KeyboardItemAdapter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * ColorPageFragment contains a RecyclerView
 * On viewCreated RecyclerView is initialized with the page items flow of its category
 */
internal class ColorPageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // The root is not attached here because the fragment manager adds the returned view
        // itself.
        val binding: RecyclerPairBinding = RecyclerPairBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //region UI
        val recyclerPairBinding = RecyclerPairBinding.bind(view)
        val recyclerView = recyclerPairBinding.recyclerView

        val itemAdapter = KeyboardItemAdapter()

        recyclerView.adapter = itemAdapter
        //endregion

        val config = requireArguments().getParcelable<ColorPageConfig>("ColorPageFragmentBundle")!!

        //Set spanCount from bundle first
        val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
        // The layout must supply a GridLayoutManager, or this cast throws; the span count is set
        // before any items arrive.
        gridLayoutManager.spanCount = config.spanCount

        //region ViewModel
        //View model of the parent fragment
        val parentViewModel = ViewModelProvider(requireParentFragment()).get(EditViewModel::class.java)
        //endRegion

        //Launch on the view lifecycle scope
        viewLifecycleOwner.lifecycleScope.launch {
            // If the view model returns null for this category, nothing is collected and the grid
            // stays empty.
            val itemsFlow = parentViewModel.getPageItemsFlowByCategoryId<ColorPageItems>(config.categoryId)

            // Collection stops once the view lifecycle falls below CREATED, so no items are
            // submitted to a destroyed view.
            itemsFlow?.flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.CREATED)?.collect {
                // Each emission replaces the adapter's whole list with the page's current
                // itemList.
                itemAdapter.submitItems(it.itemList)
            }
        }

        //region Click Event
        itemAdapter.onItemClick = {
            parentViewModel.onItemClick(it)
        }
        //endregion
    }

    companion object {

        val defaultPage = 0
    }
}
