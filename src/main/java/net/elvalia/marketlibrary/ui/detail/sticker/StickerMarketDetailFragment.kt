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
import com.elvalia.fontslib.loader.typeface.TypeFaceOnSubscribe
import com.elvalia.fontslib.preferences.LambdaConsumer
import com.elvalia.imagefxlib.FacesLayoutConsumer
import app.ext.addDisposable
import io.reactivex.internal.operators.observable.ObservableCreate
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import res.Layouts
import io.reactivex.android.schedulers.AndroidSchedulers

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

    // back press callback
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Disabled before invoking so later back presses skip this callback and reach the
            // dispatcher's other handlers.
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

        model.marketDetailModel = marketDetailModel
        // Fetch state starts null so the screen renders before the first fetch result arrives.
        model.viewState.value = StickerMarketDetailViewState(marketDetailModel, null)

        // fetch the market group state and push it into the view state
        val marketFetcher = model.marketRepository.marketFetcher
        val marketGroupId = marketDetailModel.marketItem.marketGroupId
        val observable = synchronized(marketFetcher) {
            ObservableCreate(TypeFaceOnSubscribe(marketFetcher, marketGroupId))
        }
        val disposable = observable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                FacesLayoutConsumer({ fetchState ->
                    model.viewState.value = StickerMarketDetailViewState(marketDetailModel, fetchState)
                }, 2),
                LambdaConsumer(3, { _: Throwable -> })
            )
        model.disposables.addDisposable(disposable)

        // Tied to the view lifecycle, so updates stop once the view is destroyed; binding is
        // already inflated here.
        viewModel!!.viewState.observe(viewLifecycleOwner) {
            binding.setViewState(it)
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
            Layouts.fragment_sticker_market_detail,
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
        // Only a visible fragment intercepts back presses; while hidden, the press falls through
        // to other handlers.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Removed automatically when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        binding.actionButton.setOnClickListener(ScreenClickListener(this, 4))

        binding.backButton.setOnClickListener(ViewClickListener(this, 8))
    }

    // custom Ad dismiss callback
    class AdDismissCallback(
        private val fragment: StickerMarketDetailFragment
    ) : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            // Rebinds a new state holding the same model and fetch state so the layout
            // re-evaluates after the ad closes; does nothing if no state was bound yet.
            fragment.binding.viewState?.let {
                fragment.binding.setViewState(StickerMarketDetailViewState(it.marketDetailModel, it.fetchState))
                fragment.binding.executePendingBindings()
            }

            super.onAdDismissedFullScreenContent()
        }
    }
}
