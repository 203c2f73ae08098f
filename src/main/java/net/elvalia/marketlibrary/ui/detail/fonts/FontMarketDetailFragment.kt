/*
 * Shows the detail page for one font group passed in the arguments and routes its actions to
 * listeners set by the host. onCreateView inflates the binding, and onActivityCreated gets the
 * ViewModel, seeds its model and view state from the bundle and rebinds on each state change.
 * onViewCreated wires back handling and the action button. The back callback follows the hidden
 * state, so only a visible detail page consumes back presses.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.FullScreenContentCallback
import app.market.binding.FontMarketDetailBinding
import net.elvalia.marketlibrary.R
import com.elvalia.fontslib.model.AvailableType
import net.elvalia.marketlibrary.ui.MarketConfig
import pro.AppProChecker
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class FontMarketDetailFragment : Fragment() {

    companion object {
        /**
         * The font detail model must be stored under this key, or onActivityCreated throws.
         */
        private const val KEY_BUNDLE_MARKET_DETAIL_MODEL = "KEY_BUNDLE_MARKET_DETAIL_MODEL"
    }

    private lateinit var binding: FontMarketDetailBinding
    internal lateinit var fontMarketDetailViewModel: FontMarketDetailViewModel

    /**
     * Set by the host; while a listener is null, its action does nothing.
     */
    var marketDetailListener: ((MarketDetailModel) -> Unit)? = null

    var backPressedListener: (() -> Unit)? = null

    var showSubscriptionFragmentListener: ((MarketDetailModel) -> Unit)? = null

    // Disables itself on the first back press and hands it to the listener
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isEnabled = false
            backPressedListener?.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_market_detail, container, false)
        // Touch-mode focusability lets requestFocus give the root focus; onHiddenChanged repeats
        // this when the page is shown again.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fontMarketDetailViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(FontMarketDetailViewModel::class.java)

        // The !! throws if the arguments or the model are missing, so the fragment must be created
        // with a MarketDetailModel.Font argument.
        val marketDetailModel = arguments?.getParcelable<MarketDetailModel.Font>(KEY_BUNDLE_MARKET_DETAIL_MODEL)!!
        fontMarketDetailViewModel.marketDetailModel = marketDetailModel

        fontMarketDetailViewModel.also {
            // The state is seeded before observing, so the first emission binds the argument
            // model.
            it.viewState.value = FontMarketDetailViewState(marketDetailModel, null)
            it.viewState.observe(viewLifecycleOwner, Observer { viewState ->
                binding.setState(viewState)
                // Forces all binding expressions to re-evaluate against the new state.
                binding.notifyChange()
            })
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }
        // Hiding disables back handling and showing re-enables it, even after a back press has
        // disabled it.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        binding.imageViewBack.setOnClickListener {
            // Calls the listener directly and leaves backPressedCallback enabled.
            backPressedListener?.invoke()
        }
        // A downloaded group is handed to the caller; a free one (or any, for a pro user or once
        // unlocked) is downloaded; a locked one opens the subscription page.
        binding.layoutAction.setOnClickListener {
            val model = fontMarketDetailViewModel.marketDetailModel
            if (model.isAvailable()) {
                marketDetailListener?.invoke(model)
            } else if (model.marketItem.marketAvailableType == AvailableType.FREE ||
                AppProChecker.isAppPro(requireContext()) || MarketConfig.enabled
            ) {
                fontMarketDetailViewModel.download()
            } else {
                showSubscriptionFragmentListener?.invoke(model)
            }
        }
    }

    /**
     * When an ad is dismissed, rebinds a copy of the current state so the layout redraws with
     * unchanged data; nothing happens if no state is bound.
     */
    class FullScreenAdCallback(private val fragment: FontMarketDetailFragment) :
        FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            fragment.binding.state?.also {
                fragment.binding.setState(it.copy())
                fragment.binding.notifyChange()
            }
            super.onAdDismissedFullScreenContent()
        }
    }
}
