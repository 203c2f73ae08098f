/*
 * Shows the sticker market list in a RecyclerView and passes item clicks to the grandparent
 * fragment. The view is inflated with data binding in onCreateView, and the adapter and its click
 * handlers are attached in onViewCreated. The view model is obtained and observed in
 * onActivityCreated, which runs after the view exists, so viewLifecycleOwner is available there.
 * Each StickerMarketItemChangedEvent replaces the adapter's items and triggers either a full
 * refresh or a single-row refresh.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.market.binding.FragmentStickersBinding
import net.elvalia.marketlibrary.ui.MarketDetailCallback
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.marketlibrary.R

internal class StickersMarketFragment : Fragment() {

    private lateinit var binding: FragmentStickersBinding

    /**
     * Created with the fragment instance, so the same adapter is reattached if the view is
     * recreated.
     */
    private val adapter = StickerAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        // Scoped to this fragment, so the view model and its subscriptions outlive a recreated
        // view and end only when the fragment itself is destroyed.
        val stickersMarketFragmentViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(StickersMarketFragmentViewModel::class.java)

        stickersMarketFragmentViewModel.stickerState.observe(
            viewLifecycleOwner,
            Observer { event ->
                adapter.items.clear()
                // The items are replaced in both cases, because a single-row refresh still needs
                // that row's current state in the adapter's list.
                adapter.items.addAll(event.itemViewStateList)

                // -1 means the market stream rebuilt the whole list. Any other value is the index
                // of a download status change, so for example 2 redraws only the third row.
                if (event.changedPosition == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(event.changedPosition)
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stickers, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter

        // The callback target is looked up two levels up the fragment hierarchy on each click. If
        // it is missing or is not a MarketDetailCallback, the click does nothing.
        adapter.onItemClick = {
            val listener = parentFragment?.parentFragment
            if (listener is MarketDetailCallback) {
                listener.onDetailClosed(MarketDetailModel.Sticker(it.marketItem))
            }
        }
        // Downloaded entries go to onDetailOpened and all other entries go to onDetailClosed, each
        // wrapped as MarketDetailModel.Sticker.
        adapter.onActionClick = {
            val isDownloaded = it.marketItem.isDownloaded
            val model = it.marketItem

            val listener = parentFragment?.parentFragment

            if (isDownloaded) {
                if (listener is MarketDetailCallback) {
                    listener.onDetailOpened(MarketDetailModel.Sticker(model))
                }
            } else {
                if (listener is MarketDetailCallback) {
                    listener.onDetailClosed(MarketDetailModel.Sticker(model))
                }
            }
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
