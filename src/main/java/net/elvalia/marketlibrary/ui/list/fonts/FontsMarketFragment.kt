/*
 * Hosts the font market list: it creates the adapter and the view model, copies each new
 * view-state list into the adapter, and turns taps into either a callback on the grandparent
 * fragment or a download request. Android calls onCreateView, then onViewCreated, then
 * onActivityCreated, so the binding and the adapter callbacks exist before the observer can
 * deliver data.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.market.binding.FragmentFontsBinding
import net.elvalia.marketlibrary.ui.MarketDetailCallback
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.marketlibrary.R

class FontsMarketFragment : Fragment() {

    companion object {
        const val viewType = 0
    }

    private lateinit var binding: FragmentFontsBinding
    private val adapter = FontsMarketAdapter()

    private lateinit var fontsViewModel: FontsMarketFragmentViewModel

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fontsViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(
                requireActivity().application
            )
        ).get(FontsMarketFragmentViewModel::class.java)

        // Observed with the view's lifecycle, so updates stop when the view is destroyed. A null
        // list is shown as empty, and the whole list is replaced and redrawn on every emission,
        // including the re-emission after each download result.
        fontsViewModel.state.observe(viewLifecycleOwner, Observer {
            val tmp = it.fontMarketListResource.data ?: mutableListOf()
            adapter.items.clear()
            adapter.items.addAll(tmp)
            adapter.notifyDataSetChanged()
            binding.setViewState(it)
            binding.executePendingBindings()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_fonts,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.adapter = adapter

        // A card tap is sent to the grandparent fragment, and only when that fragment implements
        // MarketDetailCallback; otherwise nothing happens.
        adapter.onItemClick = {
            val parent = parentFragment?.parentFragment
            if (parent is MarketDetailCallback) {
                parent.onDetailClosed(MarketDetailModel.Font(it.marketItem))
            }
        }

        // When every font of the entry is downloaded or has type MAIN, the entry is opened through
        // the grandparent callback. Otherwise its fonts are downloaded, and the results come back
        // through the view model state.
        adapter.onDownloadClick = {
            if (it.allFontsDownloaded()) {
                val parent = parentFragment?.parentFragment
                if (parent is MarketDetailCallback) {
                    parent.onDetailOpened(MarketDetailModel.Font(it.marketItem))
                }
            } else {
                fontsViewModel.download(MarketDetailModel.Font(it.marketItem))
            }
        }
    }
}
