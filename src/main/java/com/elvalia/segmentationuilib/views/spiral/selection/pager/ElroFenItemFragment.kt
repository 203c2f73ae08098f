/*
 * A pager page that lists the spiral items of one category in a RecyclerView. onViewCreated builds
 * the adapter, reads the category state from the arguments, and takes an ImageSpiralViewModel
 * scoped to the parent fragment, so that every page under the same parent shares one instance. The
 * first items come from getItemsForCategory. After that, two observed streams refresh the list,
 * and each stream ignores emissions for other categories. Taps on items go through
 * itemClickListeners to selectItem on the view model.
 */
package com.elvalia.segmentationuilib.views.spiral.selection.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.ColorIds
import com.elvalia.segmentationuilib.LayoutResources
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import app.databinding.BaseRecyclerListBinding
import spiral2.SpiralAdapter
import spiral2.SpiralSelectionMode
import spiral2.SpiralItemViewConfiguration
import spiral2.SpiralItemViewState

class ElroFenItemFragment : Fragment() {

    companion object {
        /**
         * The key under which SpiralCategoryPagerAdapter stores the parcelable category state in
         * the arguments.
         */
        const val KEY_SPIRAL_PAGER_ITEM_DATA = "KEY_SPIRAL_PAGER_ITEM_DATA"
    }

    private lateinit var binding: BaseRecyclerListBinding
    /**
     * Stays null until onViewCreated, so the observers and callbacks reach it through safe calls.
     */
    private var itemAdapter: SpiralAdapter? = null
    private var viewModel: ImageSpiralViewModel? = null

    /**
     * The adapter's single click callback is fanned out to every handler in this list.
     */
    private val itemClickListeners =
        ArrayList<(Int, SpiralItemViewState) -> Unit>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment framework attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutResources.fragment_spiral_pager_item,
            container, false, null
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val strokePaint = SpiralSelectionMode.StrokeStyle(2, 
            ContextCompat.getColor(
                requireContext(),
                ColorIds.color_stroke
            )
        )

        val spiralItemViewConfiguration =
            SpiralItemViewConfiguration(
                spiralSelectionMode = strokePaint
            )
        itemAdapter = SpiralAdapter(spiralItemViewConfiguration)
        binding.recyclerView.adapter = itemAdapter

        // Each tap passes the item index and its view state to every handler registered at that
        // moment.
        itemAdapter?.onItemClickListener = { index, spiralItemViewState ->
            itemClickListeners.forEach { listener ->
                listener.invoke(index, spiralItemViewState)
            }
        }

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // The view model is keyed on the parent fragment rather than on this page.
        // requireParentFragment throws if this fragment is not hosted inside another fragment.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[ImageSpiralViewModel::class.java]

        // If the arguments or the parcelable are missing, the list stays empty and no observers or
        // click handler are registered.
        arguments?.let { arguments ->

            val spiralCategoryPagerItemViewState: SpiralCategoryPagerItemViewState? =
                arguments.getParcelable(KEY_SPIRAL_PAGER_ITEM_DATA)

            if (spiralCategoryPagerItemViewState != null) {

                viewModel!!.run {

                    // A null result leaves the list empty until one of the observers below
                    // supplies items.
                    getItemsForCategory(spiralCategoryPagerItemViewState.categoryId)?.let {
                        itemAdapter?.run {
                            items.clear()
                            items.addAll(it)
                            notifyDataSetChanged()
                        }
                    }

                    // The observers are bound to viewLifecycleOwner, so they are removed when this
                    // view is destroyed. The category id check drops emissions that belong to
                    // other pages.
                    selectionState.observe(viewLifecycleOwner, {
                        if (spiralCategoryPagerItemViewState.categoryId == it.categoryId) {
                            itemAdapter?.run {
                                items.clear()
                                // The whole list is swapped, but only the previous and new
                                // selected rows are redrawn. An index of -1 means there is no such
                                // row. Change animations are disabled above, so the redrawn rows
                                // do not flicker.
                                items.addAll(it.viewState.viewStateListSpiral)

                                if (it.previousSelectedIndex != -1) {
                                    itemAdapter?.notifyItemChanged(it.previousSelectedIndex)
                                }

                                if (it.selectedIndex != -1) {
                                    itemAdapter?.notifyItemChanged(it.selectedIndex)
                                }
                            }

                            // Only a selection restored from saved state scrolls the list to the
                            // selected row.
                            if (it.fromSavedState) {
                                binding.recyclerView.scrollToPosition(it.selectedIndex)
                            }
                        }
                    })

                    categoryPager.observe(viewLifecycleOwner, {
                        if (spiralCategoryPagerItemViewState.categoryId == it.categoryId) {

                            itemAdapter?.run {
                                items.clear()
                                items.addAll(it.viewStateListSpiral)

                                // A changedPosition of -1 asks for a full refresh. Any other value
                                // redraws only that single row.
                                if (it.changedPosition == -1) {
                                    itemAdapter?.notifyDataSetChanged()
                                } else {
                                    itemAdapter?.notifyItemChanged(it.changedPosition)
                                }
                            }
                        }
                    })

                    // fromSavedState is false for taps, so the selectionState observer above never
                    // scrolls because of a tap.
                    val itemClickListener: (Int, SpiralItemViewState) -> Unit =
                        { index, spiralItemViewState ->
                            viewModel?.selectItem(
                                categoryId = spiralCategoryPagerItemViewState.categoryId,
                                itemIndex = index,
                                spiralItemViewState = spiralItemViewState,
                                fromSavedState = false
                            )
                        }
                    // Clearing first keeps exactly one handler when onViewCreated runs again for a
                    // recreated view on the same fragment instance.
                    itemClickListeners.clear()
                    itemClickListeners.add(itemClickListener)
                }
            }
        }
    }
}
