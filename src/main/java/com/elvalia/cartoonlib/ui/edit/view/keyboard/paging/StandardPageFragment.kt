/*
 * Shows one standard keyboard page as a grid. newInstance stores a StandardPageConfig in the
 * arguments, and onViewCreated reads it back and sets the grid width from its spanCount. It then
 * streams that category's items from the parent fragment's EditViewModel into a
 * KeyboardItemAdapter and sends taps back to the same view model.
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
import app.edit.items.KeyboardItemAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.viewbinding.RecyclerListBinding

class StandardPageFragment : Fragment() {

    companion object {
        const val TYPE = 0

        private const val PARCELABLE = "StandardPageFragmentBundle"

        fun newInstance(
            pageConfig: StandardPageConfig
        ): StandardPageFragment {
            return StandardPageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(PARCELABLE, pageConfig)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = RecyclerListBinding.bind(view)
        // Scoping to the parent fragment makes every page share one EditViewModel with it, so this
        // fragment must be nested.
        val viewModel = ViewModelProvider(requireParentFragment()).get(EditViewModel::class.java)
        val adapter = KeyboardItemAdapter()

        // This throws unless the fragment came from newInstance, because the config would be
        // missing from the arguments.
        val standardPageConfig = requireArguments().getParcelable<StandardPageConfig>(PARCELABLE)!!
        binding.recyclerView.run {
            setHasFixedSize(true)
            this.adapter = adapter
            (layoutManager as GridLayoutManager).spanCount = standardPageConfig.spanCount
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A null flow for an unknown category leaves the grid empty. Collection runs while the
            // view lifecycle is at least CREATED, and collectLatest drops an unfinished submit
            // when a newer list arrives.
            viewModel.getPageItemsFlowByCategoryId<StandardPageItems>(standardPageConfig.categoryId)?.flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            )?.collectLatest { adapter.submitItems(it.itemList) }
        }

        adapter.onItemClick = {
            viewModel.onItemClick(it)
        }
    }
}
