/*
 * Shows a sticker market detail screen. It inflates a data-bound layout and gets a
 * StickerMarketDetailViewModel in onActivityCreated. It seeds that view model once with the
 * MarketDetailModel.Sticker from the arguments, then pushes each later view state into the
 * binding. Back presses go through a dispatcher callback that forwards to onBackPressed and is
 * disabled while the fragment is hidden. AdDismissCallback rebinds the current state after a
 * full-screen ad closes.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import binding.EraserProgressState
import app.click.ScreenClickListener
import app.click.ViewClickListener
import com.google.android.gms.ads.FullScreenContentCallback
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.marketlibrary.R

class StickerMarketDetailFragment : Fragment() {

    companion object {

        const val DEFAULT_VALUE = 0
    }

    // view
    lateinit var binding: EraserProgressState

    // view model
    var viewModel: StickerMarketDetailViewModel? = null

    // callbacks
    var onModelSelected: ((MarketDetailModel) -> Unit)? = null
    var onBackPressed: (() -> Unit)? = null
    var onShowSubscriptionPageAction: ((MarketDetailModel) -> Unit)? = null

    // back press callback
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disables itself before forwarding, so a second back press while the host handles the
            // first falls through to the next dispatcher callback; onHiddenChanged turns it back
            // on when the fragment is shown again.
            isEnabled = false
            onBackPressed?.invoke()
        }
    }

    // initialize view model
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = requireActivity().application
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application))
            .get(StickerMarketDetailViewModel::class.java)
        val model = viewModel!!
        val marketDetailModel =
            arguments?.getParcelable<MarketDetailModel.Sticker>("KEY_BUNDLE_MARKET_DETAIL_MODEL")!!

        // Fetch state starts null so the screen renders before the first fetch result arrives;
        // the view model then follows this group's downloads.
        if (model.viewState.value == null) {
            // The null check keeps a retained view model's state after recreation and avoids
            // calling initialize a second time.
            model.viewState.value = StickerMarketDetailFragmentViewState(marketDetailModel, null)
            model.initialize(marketDetailModel)
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed;
        // executePendingBindings applies each state at once instead of on the next frame.
        viewModel!!.viewState.observe(viewLifecycleOwner) {
            binding.setState(it)
            binding.executePendingBindings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sticker_market_detail,
            container,
            false,
            null
        )

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering with viewLifecycleOwner removes the callback when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.layoutAction.setOnClickListener(ScreenClickListener(this, 8))

        binding.imageViewBack.setOnClickListener(ViewClickListener(this, 8))
    }

    // custom Ad dismiss callback
    class AdDismissCallback(
        private val fragment: StickerMarketDetailFragment
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            fragment.binding.state?.let {
                // A new state object holding the same model and fetch data makes the binding
                // re-evaluate its expressions; if no state is bound yet, nothing happens.
                fragment.binding.setState(StickerMarketDetailFragmentViewState(it.marketDetailModel, it.downloadFetchingData))
                fragment.binding.executePendingBindings()
            }

            super.onAdDismissedFullScreenContent()
        }
    }
}
