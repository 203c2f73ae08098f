/*
 * Shows a tabbed market screen and a pro-upgrade entry point, and routes back presses to a
 * host-supplied action. The view model's view state holds the tab list, built from the configured
 * market types, and an observer pushes each state into the binding and the pager adapter.
 * onCreateView must create the adapter before onActivityCreated registers that observer. While the
 * view is resumed, a pro-status flow resets the pager once the app turns pro. The pro button
 * stacks a subscription screen over the current fragment, and hiding or showing this fragment
 * switches its back handling off or on.
 */
package net.elvalia.marketlibrary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.elvalia.marketlibrary.R
import net.elvalia.marketlibrary.databinding.FragmentMarketBinding
import pro.AppProChecker
import app.ext.runIfNull
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import activitybinding.FragmentViewBindingDelegate

public class MarketFragment : Fragment() {

    private lateinit var viewModel: MarketFragmentViewModel

    private lateinit var marketPagerAdapter: MarketTabPagerAdapter

    private val binding: FragmentMarketBinding by FragmentViewBindingDelegate<FragmentMarketBinding>(R.layout.fragment_market)

    public var backPressedAction: (() -> Unit)? = null

    public var onItemSelected: ((MarketDetailModel) -> Unit)? = null

    /**
     * Starts enabled and turns itself off on the first back press, so later presses go to other
     * handlers until onHiddenChanged enables it again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        public override fun handleOnBackPressed() {
            isEnabled = false
            backPressedAction?.invoke()
        }
    }

    /**
     * Hides whatever fragment is in the rootMainMarketFragment container and adds the subscription
     * screen there. The back-stack entry means a back press removes it and shows the hidden
     * fragment again. The transaction is committed even if the activity's state has already been
     * saved.
     */
    public fun showSubscriptionFragment(itemId: String) {
        val subscriptionConfig = SubscriptionConfig(
            "market",
            itemId,
            OnBoardingStrategy.DONT_ONBOARD
        )
        val fragmentManager = requireActivity().supportFragmentManager

        // This is null when the container is empty, and then nothing is hidden.
        val currentActiveFragment = fragmentManager.findFragmentById(R.id.rootMainMarketFragment)
        val newFragment = SubscriptionFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "KEY_SUBSCRIPTION_CONFIG",
                    subscriptionConfig
                )
                putString(
                    "KEY_SUBSCRIPTION_REQUEST_KEY",
                    "SubscriptionFragmentResult"
                )
            }
        }

        fragmentManager.beginTransaction().apply {
            currentActiveFragment?.let { hide(it) }
            add(R.id.rootMainMarketFragment, newFragment, "SubscriptionFragmentTagNew")
            addToBackStack("SubscriptionFragmentTagNew")
        }.commitAllowingStateLoss()
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(MarketFragmentViewModel::class.java)

        // Without the argument, every MarketType value is offered.
        val marketFragmentConfiguration =
            arguments?.getParcelable<MarketFragmentConfiguration>("KEY_BUNDLE_MARKET_CONFIGURATION")
                ?: MarketFragmentConfiguration(MarketType.values().toList())

        // the configuration is expected to hold at least one market type
        marketFragmentConfiguration.marketTypes.first()

        // If the view state has no value yet, copy is skipped and null is stored. mapNotNull drops
        // types with no repository tab item, so types [A, B] with only A mapped give one tab.
        val currentViewState =
            viewModel.viewState.value?.copy(
                marketTabItemList = marketFragmentConfiguration.marketTypes.mapNotNull {
                    viewModel.repository.tabItems[
                        it
                    ]
                }
            )

        viewModel.viewState.value = currentViewState

        // Each new state rebinds the layout and replaces the adapter's items wholesale.
        viewModel
            .viewState
            .observe(viewLifecycleOwner, Observer { viewState ->

                binding.apply {
                    setViewState(viewState)
                    executePendingBindings()
                }

                marketPagerAdapter.run {
                    items = viewState.marketTabItemList
                    notifyDataSetChanged()
                }

            })
    }

    /**
     * The adapter uses childFragmentManager, so the tab pages are nested in this fragment. The
     * tabs follow the pager.
     */
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // setup market item list
        marketPagerAdapter = MarketTabPagerAdapter(requireContext(), childFragmentManager)

        binding.run {
            viewPager.adapter = marketPagerAdapter
            tabLayout.setupWithViewPager(viewPager)

            backButton.setOnClickListener { activity?.onBackPressed() }

            // Root focus is also restored in onHiddenChanged when the fragment is shown again.
            root.isFocusableInTouchMode = true
            root.requestFocus()
        }

        return binding.root
    }

    /**
     * showSubscriptionFragment hides this fragment, which disables the back callback. Showing it
     * again re-enables the callback and takes focus.
     */
    public override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }

        backPressedCallback.isEnabled = !hidden
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            setState(MarketProViewState(0))
            executePendingBindings()
        }

        // Binding the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        binding.proButton.setOnClickListener {
            showSubscriptionFragment(itemId = "")
        }

        runIfNull({
            TextLayoutUtil.showStickerTab = false
        }, savedInstanceState)

        //if the app previously pro, that flag can be used to determine if a user upgraded
        //from free to pro
        var previouslyIsAppPro = AppProChecker.isAppPro(requireContext().applicationContext)
        // Collection restarts on every resume and stops below RESUMED. Only true values pass the
        // filter, and previouslyIsAppPro makes the pager reset run at most once per view, on the
        // first switch from free to pro.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AppProChecker.isAppProAsFlow(requireContext().applicationContext)
                    .filter { isAppPro ->
                        isAppPro == true
                    }
                    .collectLatest { isAppPro ->
                        if (!previouslyIsAppPro) {
                            previouslyIsAppPro = true

                            binding.run {
                                // Setting the adapter again rebuilds the pager pages, and the pro
                                // view state is reset alongside it.
                                viewPager.adapter = marketPagerAdapter
                                setState(MarketProViewState(0))
                                executePendingBindings()
                            }
                        }
                    }
            }
        }
    }

    public companion object
}
