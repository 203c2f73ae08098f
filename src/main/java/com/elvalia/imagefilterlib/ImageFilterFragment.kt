package com.elvalia.imagefilterlib

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import pro.AppProChecker
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class ImageFilterFragment(
) : BaseFragment<FragmentFilterBinding>() {

    private lateinit var imageFilterFragmentViewModel: ImageFilterFragmentViewModel

    private var rewardedAndPlusViewModel: RewardedAndPlusViewModel? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same ViewModel instance is returned across configuration
        // changes.
        imageFilterFragmentViewModel = ViewModelProvider(
            this,
            ImageFilterFragmentViewModelFactory(requireActivity().application)
        ).get(ImageFilterFragmentViewModel::class.java)

        // Each collector gets its own coroutine because collectLatest suspends until its flow
        // completes, so collecting in sequence would leave the later flows unobserved. All three
        // are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { loadRewardedStates() }
        viewLifecycleOwner.lifecycleScope.launch { collectFilterData() }

        // The flag is created on each onActivityCreated call, so a recreated view refreshes its
        // lists again on the first pro emission.
        val previouslyIsAppPro = Ref.BooleanRef()
        viewLifecycleOwner.lifecycleScope.launch { observeAppPro(previouslyIsAppPro) }
    }

    private fun collectProItemCount(proItemCount: Int) {
        rewardedAndPlusViewModel?.setProItemCount(proItemCount)
    }

    private suspend fun collectFilterData() {
        imageFilterFragmentViewModel
            .proItemTracker
            .proItemCount
            .collectLatest { collectProItemCount(it) }
    }

    private fun collectRewardedState(it: RewardedAndPlusViewState) {
        getBinding().rewardedAndPlusView.setViewState(it)
    }

    private suspend fun loadRewardedStates() {
        rewardedAndPlusViewModel?.state?.collectLatest { collectRewardedState(it) }
    }

    private suspend fun observeAppPro(previouslyIsAppPro: Ref.BooleanRef) {
        AppProChecker.isAppProAsFlow(requireContext().applicationContext)
            .filter { it == true }
            .collectLatest { handleAppPro(it, previouslyIsAppPro) }
    }

    // Refreshes the filter lists once, the first time the app is reported as pro.
    private fun handleAppPro(
        isAppPro: Boolean,
        previouslyIsAppPro: Ref.BooleanRef
    ) {
        if (previouslyIsAppPro.element.not()) {
            previouslyIsAppPro.element = true
            val filterTabsBinding = getBinding().filterTabsView.binding
            filterTabsBinding.firstTabListView.itemAdapter.notifyDataSetChanged()
            filterTabsBinding.secondTabListView.itemAdapter.notifyDataSetChanged()
            filterTabsBinding.thirdTabListView.itemAdapter.notifyDataSetChanged()
        }
    }

}
