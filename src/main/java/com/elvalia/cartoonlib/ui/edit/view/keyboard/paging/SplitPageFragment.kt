/*
 * Shows one split keyboard page: a grid of content items above a list of colors, both fed by the
 * parent fragment's EditViewModel. onCreateView only inflates the layout, and onViewCreated binds
 * it again, reads the SplitPageConfig argument and sends each adapter's clicks to a different
 * view-model handler. It then collects the page's SplitPageItems flow, giving itemList to the top
 * adapter and colorList to the bottom one.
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
import app.edit.items.ColorItemViewState
import app.edit.items.KeyboardItemAdapter
import app.resources.Layouts
import app.viewbinding.SplitScrollBinding
import com.elvalia.cartoonlib.ui.edit.EditViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SplitPageFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            Layouts.cartoonlib_fragment_split_page,
            container,
            false
        )
        return SplitScrollBinding.bind(view).root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val switchColorItemBinding = SplitScrollBinding.bind(view)

        // The view model is scoped to the parent fragment, so every page under that parent shares
        // one EditViewModel instance.
        val editViewModel = ViewModelProvider(requireParentFragment())[EditViewModel::class.java]
        // The arguments must hold a SplitPageConfig under this key, or the !! throws.
        val splitPageConfig = requireArguments().getParcelable<SplitPageConfig>("SplitPageFragmentBundle")!!

        // top recycler view
        val splitRecyclerAdapter = KeyboardItemAdapter()
        switchColorItemBinding.splitRecycler.adapter = splitRecyclerAdapter
        // The cast assumes the layout already gives splitRecycler a GridLayoutManager, and only
        // its span count is set from the config.
        val gridLayoutManager =
            switchColorItemBinding.splitRecycler.layoutManager as GridLayoutManager
        gridLayoutManager.spanCount = splitPageConfig.spanCount

        splitRecyclerAdapter.onItemClick = { contentItemViewState ->
            editViewModel.onItemClick(contentItemViewState)
        }

        // bottom color recycler view
        val splitColorRecyclerAdapter = KeyboardItemAdapter()
        switchColorItemBinding.splitColorRecycler.adapter = splitColorRecyclerAdapter

        // Any item that is not a ColorItemViewState throws ClassCastException in this cast.
        splitColorRecyclerAdapter.onItemClick = { contentItemViewState ->
            editViewModel.onSplitColorClick(contentItemViewState as ColorItemViewState)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // If the flow is null, nothing is collected. When a newer SplitPageItems arrives,
            // collectLatest cancels any unfinished handling of the previous one.
            editViewModel
                .getPageItemsFlowByCategoryId<SplitPageItems>(splitPageConfig.categoryId)
                ?.flowWithLifecycle(
                    lifecycle = viewLifecycleOwner.lifecycle,
                    minActiveState = Lifecycle.State.CREATED
                )?.collectLatest {
                    splitRecyclerAdapter.submitItems(it.itemList)
                    splitColorRecyclerAdapter.submitItems(it.colorList)
                }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
