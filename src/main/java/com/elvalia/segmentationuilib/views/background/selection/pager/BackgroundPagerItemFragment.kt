/*
 * Shows the background items of one category in a RecyclerView. The category comes from the
 * fragment's arguments, and the items come from an ImageBackgroundViewModel scoped to the parent
 * fragment. Because of that scope, every page of the pager shares one view model. Each page
 * observes selectionState and categoryItemsState, skips updates for other categories and changes
 * only the rows the update names. Clicks go to selectItem. onCreateView must set the binding
 * before onViewCreated uses it, and the fragment must have a parent fragment.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import app.background.BackgroundItemAdapter
import app.background.BackgroundItemViewConfiguration
import app.background.BackgroundItemViewState
import app.background.StrokeStyle
import app.databinding.BaseRecyclerBinding
import com.elvalia.segmentationuilib.ColorIds
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState

class BackgroundPagerItemFragment : Fragment() {

    companion object {
        const val KEY_BACKGROUND_PAGER_ITEM_DATA = "KEY_BACKGROUND_PAGER_ITEM_DATA"
    }

    private lateinit var binding: BaseRecyclerBinding
    private var adapter: BackgroundItemAdapter? = null
    private var viewModel: ImageBackgroundViewModel? = null
    /**
     * The adapter's single click callback calls every listener in this list. The list belongs to
     * the fragment, so it outlives the fragment's view.
     */
    private val onItemClickedListeners: ArrayList<(position: Int, BackgroundItemViewState) -> Unit> =
        ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflater = LayoutInflater.from(context)
        val binding: BaseRecyclerBinding = DataBindingUtil.inflate(
            inflater,
            LayoutResources.fragment_background_pager_item,
            container,
            false
        )
        // The lateinit binding is set here. onViewCreated uses it to get the RecyclerView.
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Item view configuration for background pager item
        val itemViewConfiguration = BackgroundItemViewConfiguration(
            backgroundSelectionMode = StrokeStyle.DefaultStrokeStyle(
                ColorIds.color_stroke,
                2
            )
        )


        // Every page uses the same item setup: a stroke in color_stroke, other values as the defaults.
        adapter = BackgroundItemAdapter(itemViewConfiguration)
        binding.recyclerView.adapter = adapter

        // With change animations turned off, a row refreshed by notifyItemChanged is rebound
        // without a cross-fade.
        adapter?.itemClickListener = { position: Int, item: BackgroundItemViewState ->
            onItemClickedListeners.forEach { block ->
                block.invoke(position, item)
            }
        }

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        //image background view model setup
        viewModel = ViewModelProvider(
            requireParentFragment(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[ImageBackgroundViewModel::class.java]


        arguments?.let {

            // If the argument is missing, no items are loaded and nothing is observed.
            val itemViewState: BackgroundCategoryPagerItemViewState? =
                it.getParcelable(KEY_BACKGROUND_PAGER_ITEM_DATA)

            itemViewState?.let { pagerViewState ->
                val categoryItems =
                    viewModel?.findCategoryItems(pagerViewState.categoryId)
                // If no items are found, the list stays empty until categoryItemsState sends this
                // category's items.
                categoryItems?.let { backgroundItemViewStateList ->
                    adapter?.items?.clear()
                    adapter?.items?.addAll(backgroundItemViewStateList)
                    adapter?.notifyDataSetChanged()
                }

                // The observers are tied to viewLifecycleOwner, so they are removed when the view
                // is destroyed and added again when it is recreated.
                viewModel?.selectionState?.observe(
                    viewLifecycleOwner,
                    Observer {
                        // All pages get every update, and only the page whose categoryId matches
                        // uses it.
                        if (pagerViewState.categoryId != it.categoryId) {
                            return@Observer
                        }

                        // The whole list is replaced, but only two rows are rebound. For example,
                        // when the selection moves from 3 to 5, rows 3 and 5 are redrawn.
                        adapter?.apply {
                            items.clear()
                            items.addAll(it.backgroundItemsUpdate.backgroundItemViewStateList)

                            // An index of -1 means that side of the change has no selection.
                            if (it.previousSelectedIndex != -1) {
                                notifyItemChanged(it.previousSelectedIndex)
                            }

                            if (it.selectedIndex != -1) {
                                notifyItemChanged(it.selectedIndex)
                            }
                        }

                        // Only updates flagged isPro scroll the list to the selected item.
                        if (it.isPro) {
                            binding.recyclerView.scrollToPosition(it.selectedIndex)
                        }
                    }
                )

                viewModel?.categoryItemsState?.observe(
                    viewLifecycleOwner,
                    Observer {
                        if (pagerViewState.categoryId != it.categoryId) {
                            return@Observer
                        }

                        adapter?.apply {
                            items.clear()
                            items.addAll(it.backgroundItemViewStateList)

                            // A position of -1 refreshes the whole list. Any other value refreshes
                            // only that row.
                            if (it.changedPosition == -1) {
                                notifyDataSetChanged()
                            } else {
                                notifyItemChanged(it.changedPosition)
                            }
                        }
                    }
                )


                // A click made on the page is always reported with isPro set to false.
                val onItemClickedListener: (Int, BackgroundItemViewState) -> Unit =
                    { position: Int, itemViewState: BackgroundItemViewState ->
                        viewModel?.selectItem(
                            categoryId = pagerViewState.categoryId,
                            position,
                            backgroundItemViewState = itemViewState,
                            isPro = false
                        )
                    }

                // The list is cleared before the listener is added, so a recreated view doesn't
                // add a second listener and one click doesn't select twice.
                onItemClickedListeners.clear()
                onItemClickedListeners.add(onItemClickedListener)
            }
        }
    }
}
