package com.elvalia.imagefilterlib

import adjustevent.AdjustListEvent
import app.adjust.AdjustListViewState
import analytics.ImageFilterAnalytics
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.q2_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bitmap2.BitmapSaver
import com.applovin.impl.ey
import com.elvalia.adlib.EventPayloadHelper
import com.elvalia.cartoonlib.ui.eraser.view.infoview.PairFactory
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imagefilterlib.databinding.FragmentImageFilterBinding
import com.elvalia.imagefilterlib.ui.FilterValue
import pro.AppProChecker
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import eventdata.EventDataMerger
import filterapply.FilterValueApplier
import filterevent.FilterListEvent
import app.model.state.FilterItemViewState
import app.model.state.FilterListViewState
import filterstate.NoneFilterItemViewState
import glitchevent.GlitchListEvent
import glitchstate.GlitchItemViewState
import app.toggle.GlitchListViewState
import glitchstate.NoneGlitchItemViewState
import gpufilter.ImageFilter
import gpufilter.ImageFilterGroup
import helper.SavedStateRunner
import helper.ViewReferenceHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.EventBox
import overlayevent.OverlayListEvent
import overlaystate.NoneOverlayItemViewState
import overlaystate.OverlayItemViewState
import overlay.OverlayListViewState
import rewarded.RewardedAdHelper
import seekbar.OnSeekBarChangeListenerAdapter
import subscription.ProStatusChecker
import tabmapper.FilterTabMapper
import viewbinding.FragmentBindingDelegate
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlin.jvm.internal.Ref

/**
 * Fragment that applies filter, glitch, overlay and adjust effects to an image.
 */
class ImageFilterFragment : Fragment() {

    /**
     * bindings for views
     */
    private val binding: FragmentImageFilterBinding by FragmentBindingDelegate(R.layout.fragment_image_filter)

    /**
     * bitmap who will use to create the filtered image
     */
    var initialBitmap: Bitmap? = null

    /**
     * interface definitions for callbacks
     */
    var proHolderClickListener: ((String) -> Unit)? = null
    /**
     * The callbacks are cleared in onDestroyView, so the host must set them again whenever the
     * view is recreated.
     */
    var onApplyListener: ((ImageFilterResult) -> Unit)? = null
    var onStatusListener: ((Boolean) -> Unit)? = null
    var onErrorListener: ((Throwable) -> Unit)? = null

    /**
     * main filter instance
     */
    private lateinit var gpuImageFilterController: GpuImageFilterController
    /**
     * Always non-null once onCreate has run, because the fallback branch always builds a state.
     * onActivityCreated, onViewCreated and onApplyClicked depend on that with !!.
     */
    private var savedState: ImageFilterFragmentSavedState? = null
    private lateinit var imageFilterFragmentViewModel: ImageFilterFragmentViewModel
    private var hasInitError = false
    private var bitmapSaver: BitmapSaver? = null

    private var rewardedAndPlusViewModel: RewardedAndPlusViewModel? = null

    /**
     * Both handlers use the looper of the thread that creates the fragment. Their queued work is
     * cleared in onDestroyView.
     */
    private val uiHandler = Handler()
    private val mainHandler = Handler()

    /**
     * Bind views and setup viewModels
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rewardedAndPlusViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RewardedAndPlusViewModel::class.java)
        rewardedAndPlusViewModel!!.setModuleName("imagefilterlib")

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        // Built with the application context, so the controller does not keep the activity.
        gpuImageFilterController = GpuImageFilterController(requireContext().applicationContext)

        imageFilterFragmentViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        ).get(
            ImageFilterFragmentViewModel::class.java
        )

        // viewLifecycleOwner is usable here because onActivityCreated runs after onViewCreated.
        imageFilterFragmentViewModel.bitmapLoadStates.observe(
            viewLifecycleOwner,
            { bitmapLoadState ->
                when (bitmapLoadState) {
                    is BitmapLoadState.Success -> {
                        // The same bitmap feeds the GPU view and the plain original view used for
                        // comparing.
                        binding.GPUImageView.setImage(bitmapLoadState.bitmap)
                        binding.originalImageView.setImageBitmap(bitmapLoadState.bitmap)
                    }
                    // A failed initial bitmap sets hasInitError and is reported through
                    // onErrorListener; the views keep no image.
                    BitmapLoadState.Error -> {
                        hasInitError = true
                        onErrorListener?.invoke(
                            Throwable("initial bitmap can not be created")
                        )
                    }
                    BitmapLoadState.Loading -> {
                    }
                }
            }
        )

        // Relies on savedState having been set in onCreate.
        imageFilterFragmentViewModel.initialize(
            initialBitmap,
            savedState!!
        )
        imageFilterFragmentViewModel.setFilterTabConfig(
            savedState!!.filterTabConfig
        )

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        /**
         * Filter item changes observer
         */
        imageFilterFragmentViewModel.viewStateLiveData.observe(
            viewLifecycleOwner,
            { fragmentViewState ->
                val controller = gpuImageFilterController
                val filterGroupViewState = fragmentViewState.filterGroupViewState
                // Nothing chosen in any tab (adjust list null or empty) counts as "none".
                val isNoneSelected = filterGroupViewState.filterItemViewState == null &&
                    filterGroupViewState.glitchItemViewState == null &&
                    filterGroupViewState.overlayItemViewState == null &&
                    filterGroupViewState.adjustItemViewStates.isNullOrEmpty()
                val filterState = fragmentViewState.filterState

                // first build a new filter group or update the values of the current one
                val imageFilter: ImageFilterGroup? = if (isNoneSelected) {
                    // With nothing selected, the view gets a group holding only a default
                    // ImageFilter, replacing any previous effect group.
                    ImageFilterGroup().apply { addFilter(ImageFilter()) }
                } else {
                    // A new filter group is built only for selection states. Value-change states
                    // leave newFilterGroup null and instead update the filters the controller
                    // already holds, so the group set on the view stays the same object.
                    val newFilterGroup = when (filterState) {
                        FilterState.Reset -> null
                        is FilterState.OverlaySelected,
                        is FilterState.FilterSelected,
                        is FilterState.GlitchSelected,
                        is FilterState.AdjustSelected -> controller.createFilterGroup(filterGroupViewState)
                        else -> null
                    }
                    // With newFilterGroup null, imageFilter is null and GPUImageView.filter is not
                    // reassigned. The value appliers below change parameters of filters already on
                    // the view.
                    if (newFilterGroup == null) {
                        when (filterState) {
                            is FilterState.OverlayValueChanged -> {
                                filterGroupViewState.overlayItemViewState?.let {
                                    FilterValueApplier.apply(
                                        controller.overlayFilter,
                                        it.filterValue,
                                        it.filterModel.filterMetaData
                                    )
                                }
                            }
                            is FilterState.FilterValueChanged -> {
                                filterGroupViewState.filterItemViewState?.let {
                                    FilterValueApplier.apply(
                                        controller.mainFilter,
                                        it.filterValue,
                                        it.filterModel.filterMetaData
                                    )
                                }
                            }
                            is FilterState.GlitchValueChanged -> {
                                filterGroupViewState.glitchItemViewState?.let {
                                    FilterValueApplier.apply(
                                        controller.glitchFilter,
                                        it.filterValue,
                                        it.filterModel.filterMetaData
                                    )
                                }
                            }
                            is FilterState.AdjustValueChanged -> {
                                val adjustItemViewState =
                                    filterGroupViewState.adjustItemViewStates?.get(filterState.index)
                                if (adjustItemViewState != null) {
                                    controller.adjustFilters?.getOrNull(filterState.index)?.let { adjustFilter ->
                                        FilterValueApplier.apply(
                                            adjustFilter,
                                            adjustItemViewState.filterValue,
                                            adjustItemViewState.filterModel.filterMetaData
                                        )
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                    newFilterGroup
                }

                // then set selected filter to gpu image view
                imageFilter?.let { filter ->
                    binding.GPUImageView.filter = filter
                }

                // Marks a pro item as selected when any selected filter, glitch, overlay or adjust
                // item has an availableType other than FREE.
                rewardedAndPlusViewModel?.setProItemSelected(
                    (filterGroupViewState.filterItemViewState != null &&
                        filterGroupViewState.filterItemViewState.filterModel.availableType != AvailableType.FREE) ||
                        (filterGroupViewState.glitchItemViewState != null &&
                            filterGroupViewState.glitchItemViewState.filterModel.availableType != AvailableType.FREE) ||
                        (filterGroupViewState.overlayItemViewState != null &&
                            filterGroupViewState.overlayItemViewState.filterModel.availableType != AvailableType.FREE) ||
                        filterGroupViewState.adjustItemViewStates?.any {
                            it.filterModel.availableType != AvailableType.FREE
                        } == true
                )

                // selection analytics
                if ((filterState is FilterState.OverlaySelected && filterState.isUserAction) ||
                    (filterState is FilterState.FilterSelected && filterState.isUserAction) ||
                    (filterState is FilterState.GlitchSelected && filterState.isUserAction)
                ) {
                    // Only the first three branches are reachable under the check above. A missing
                    // name is logged as "Unknown".
                    val filterName = when (filterState) {
                        FilterState.Reset -> null
                        is FilterState.OverlaySelected,
                        FilterState.OverlayReselected,
                        is FilterState.OverlayValueChanged ->
                            filterGroupViewState.overlayItemViewState?.filterModel?.filterName
                        is FilterState.FilterSelected,
                        FilterState.FilterReselected,
                        is FilterState.FilterValueChanged ->
                            filterGroupViewState.filterItemViewState?.filterModel?.filterName
                        is FilterState.GlitchSelected,
                        FilterState.GlitchReselected,
                        is FilterState.GlitchValueChanged ->
                            filterGroupViewState.glitchItemViewState?.filterModel?.filterName
                        is FilterState.AdjustValueChanged ->
                            filterGroupViewState.adjustItemViewStates
                                ?.getOrNull(filterState.index)?.filterModel?.filterId.toString()
                        is FilterState.AdjustSelected ->
                            filterGroupViewState.adjustItemViewStates
                                ?.getOrNull(filterState.index)?.filterModel?.filterId.toString()
                    } ?: "Unknown"

                    val eventBox = EventBox
                    val eventData = emptyMap<String, Any>()
                    val payload = EventPayloadHelper.createPayload(
                        "filter_item_selected",
                        "eventName",
                        eventData,
                        "eventData",
                        "payload"
                    )
                    val dataItems = LinkedHashMap<String, Any>()
                    val mergedData = EventDataMerger.merge(dataItems, eventData, payload)
                    // The item_id entry carries the selected filter name.
                    val dataItem = PairFactory.create("item_id", filterName, "dataItem")
                    dataItems[dataItem.first] = dataItem.second
                    ey.c("filter_item_selected", dataItems, mergedData, eventBox)
                }

                // seek bar progress of the selected item
                if (filterState is FilterState.OverlaySelected ||
                    filterState == FilterState.OverlayReselected ||
                    filterState is FilterState.FilterSelected ||
                    filterState == FilterState.FilterReselected ||
                    filterState is FilterState.GlitchSelected ||
                    filterState == FilterState.GlitchReselected ||
                    filterState is FilterState.AdjustSelected
                ) {
                    // Progress is set only on selection or reselection, not on value changes, so
                    // an ongoing drag is not overwritten by its own updates.
                    val filterValue = when (filterState) {
                        FilterState.Reset -> null
                        is FilterState.OverlaySelected,
                        FilterState.OverlayReselected,
                        is FilterState.OverlayValueChanged ->
                            filterGroupViewState.overlayItemViewState?.filterValue
                        is FilterState.FilterSelected,
                        FilterState.FilterReselected,
                        is FilterState.FilterValueChanged ->
                            filterGroupViewState.filterItemViewState?.filterValue
                        is FilterState.GlitchSelected,
                        FilterState.GlitchReselected,
                        is FilterState.GlitchValueChanged ->
                            filterGroupViewState.glitchItemViewState?.filterValue
                        is FilterState.AdjustValueChanged ->
                            filterGroupViewState.adjustItemViewStates
                                ?.getOrNull(filterState.index)?.filterValue
                        is FilterState.AdjustSelected ->
                            filterGroupViewState.adjustItemViewStates
                                ?.getOrNull(filterState.index)?.filterValue
                    }
                    // Values that are not Progress fall back to the metadata default. toInt
                    // truncates, e.g. 37.8 becomes 37.
                    binding.seekBar.progress = (
                        if (filterValue is FilterValue.Progress) filterValue.value
                        else fragmentViewState.imageFilterMetaData.defaultValue
                        ).toInt()
                }

                // seek bar visibility for the selected tab
                val selectedTab = binding.tabViewState?.selectedTab
                // The filter, glitch and overlay tabs decide visibility from whether that tab's
                // selected item has a Progress value. They are checked first, so the adjust flags
                // and Reset apply only to other tabs. A null result leaves the current visibility
                // untouched.
                val seekBarVisibility: Int? = when {
                    selectedTab == FilterTab.FILTER &&
                        filterGroupViewState.filterItemViewState?.filterValue is FilterValue.Progress -> View.VISIBLE
                    selectedTab == FilterTab.FILTER -> View.GONE
                    selectedTab == FilterTab.GLITCH &&
                        filterGroupViewState.glitchItemViewState?.filterValue is FilterValue.Progress -> View.VISIBLE
                    selectedTab == FilterTab.GLITCH -> View.GONE
                    selectedTab == FilterTab.OVERLAY &&
                        filterGroupViewState.overlayItemViewState?.filterValue is FilterValue.Progress -> View.VISIBLE
                    selectedTab == FilterTab.OVERLAY -> View.GONE
                    filterState is FilterState.AdjustSelected && filterState.showSeekBar -> View.VISIBLE
                    filterState is FilterState.AdjustValueChanged && filterState.showSeekBar -> View.VISIBLE
                    filterState is FilterState.Reset -> View.GONE
                    else -> null
                }
                seekBarVisibility?.let {
                    binding.seekBar.visibility = it
                }

                // Data binding is updated after the GPU filter and seek bar.
                // executePendingBindings applies it immediately instead of on the next frame.
                binding.setFragmentViewState(fragmentViewState)
                binding.executePendingBindings()
            }
        )

        imageFilterFragmentViewModel.filterSelection.observe(
            viewLifecycleOwner, { filterListViewState ->
                binding.controllerView.setFilterListViewState(filterListViewState)
                binding.executePendingBindings()
            }
        )

        imageFilterFragmentViewModel.glitchSelection.observe(
            viewLifecycleOwner, { glitchListViewState ->
                binding.controllerView.setGlitchListViewState(glitchListViewState)
                binding.executePendingBindings()
            }
        )

        imageFilterFragmentViewModel.overlaySelection.observe(
            viewLifecycleOwner, { overlayListViewState ->
                binding.controllerView.setOverlayItemViewStateList(overlayListViewState)
                binding.executePendingBindings()
            }
        )

        imageFilterFragmentViewModel.adjustViewState.observe(
            viewLifecycleOwner, { adjustListViewState ->
                binding.controllerView.setAdjustListViewState(adjustListViewState)
                binding.executePendingBindings()
            }
        )

        // Created after the observers; until this line bitmapSaver is null.
        bitmapSaver = BitmapSaver(requireActivity().applicationContext)

        // Pro status is read once here and compared each time the view is resumed. The
        // rewarded/pro state is refreshed only when the status changed in between.
        var previouslyIsAppPro = ProStatusChecker.isAppPro(requireContext().applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isAppPro = ProStatusChecker.isAppPro(requireContext().applicationContext)
                if (isAppPro != previouslyIsAppPro) {
                    previouslyIsAppPro = isAppPro
                    rewardedAndPlusViewModel?.notifyDataChanged()
                }
            }
        }

        // Each collector gets its own coroutine because collectLatest suspends until its flow
        // completes, so collecting in sequence would leave the later flows unobserved. All three
        // are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { loadRewardedStates() }
        viewLifecycleOwner.lifecycleScope.launch { collectFilterData() }

        // The flag is created on each onActivityCreated call, so a recreated view refreshes its
        // lists again on the first pro emission.
        val previouslyIsAppProRef = Ref.BooleanRef()
        viewLifecycleOwner.lifecycleScope.launch { observeAppPro(previouslyIsAppProRef) }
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
        binding.rewardedAndPlusView.setViewState(it)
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
            val filterTabsBinding = binding.filterTabsView.binding
            filterTabsBinding.firstTabListView.itemAdapter.notifyDataSetChanged()
            filterTabsBinding.secondTabListView.itemAdapter.notifyDataSetChanged()
            filterTabsBinding.thirdTabListView.itemAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state wins. Otherwise, defaults are the FILTER tab, an empty
        // PresetFilterConfig, and all four tabs enabled.
        savedState = savedInstanceState?.getParcelable<ImageFilterFragmentSavedState>(
            "KEY_FRAGMENT_SAVED_STATE"
        ) ?: run {
            val tab = arguments?.getSerializable(
                "BUNDLE_KEY_FILTER_SELECTED_TAB"
            ) as? FilterTab ?: FilterTab.FILTER
            val presetConfig = arguments?.getParcelable<PresetFilterConfig>(
                "BUNDLE_KEY_PRESET_FILTER_CONFIG"
            ) ?: PresetFilterConfig()
            val tabConfig = arguments?.getParcelable<FilterTabConfig>(
                "BUNDLE_KEY_FILTER_TAB_CONFIG"
            ) ?: FilterTabConfig(
                enabledFilterTabs = listOf(
                    FilterTab.FILTER,
                    FilterTab.GLITCH,
                    FilterTab.OVERLAY,
                    FilterTab.ADJUST
                )
            )

            // fresh start
            ImageFilterFragmentSavedState(
                selectedTab = tab,
                presetFilterConfig = presetConfig,
                filterTabConfig = tabConfig,
                cacheFilePath = null
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.GPUImageView.viewTreeObserver.addOnGlobalLayoutListener(GpuImageViewLayoutListener(this))

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        // The shown task is cancelled by onDestroyView if the view goes away within 300 ms.
        uiHandler.postDelayed(FragmentShownRunnable(this), 300L)
        return binding.root
    }

    override fun onDestroyView() {
        // Pending delayed runnables are removed before the view goes away, so the 300 ms show and
        // hide tasks never run against a destroyed view.
        mainHandler.removeCallbacksAndMessages(null)
        proHolderClickListener = null
        onApplyListener = null
        onStatusListener = null
        onErrorListener = null
        uiHandler.removeCallbacksAndMessages(null)
        ViewReferenceHolder.set(null)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Hide and show both post on uiHandler with the same 300 ms delay, so onDestroyView
            // cancels either one.
            uiHandler.postDelayed(q2_2(this, 2), 300L)
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            uiHandler.postDelayed(FragmentShownRunnable(this), 300L)
            // On show, the rewarded/pro state is refreshed and the save state is reset to no
            // resource, so an earlier loading or result state is not shown again.
            rewardedAndPlusViewModel?.notifyDataChanged()
            binding.setSaveViewState(ImageSaveViewState(null))
            binding.executePendingBindings()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The lateinit view model is checked first because reading it before assignment throws.
        // Before that, an empty preset config is saved.
        val presetConfig = if (::imageFilterFragmentViewModel.isInitialized) {
            imageFilterFragmentViewModel.getPresetFilterConfig()
        } else {
            PresetFilterConfig()
        }
        // Writes the tab currently shown in the controller into savedState, so the saved bundle
        // reopens on that tab.
        val activeTabConfig = savedState?.let {
            val tab = binding.controllerView.getCurrSelectedTab()
            it.selectedTab = tab
            savedState!!.filterTabConfig
        } ?: FilterTabConfig(
            enabledFilterTabs = listOf(
                FilterTab.FILTER,
                FilterTab.GLITCH,
                FilterTab.OVERLAY,
                FilterTab.ADJUST
            )
        )

        // This key must match the one read in onCreate.
        outState.putParcelable(
            "KEY_FRAGMENT_SAVED_STATE",
            ImageFilterFragmentSavedState(
                presetFilterConfig = presetConfig,
                selectedTab = savedState?.selectedTab ?: FilterTab.FILTER,
                filterTabConfig = activeTabConfig,
                cacheFilePath = savedState?.cacheFilePath
            )
        )
        super.onSaveInstanceState(outState)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SavedStateRunner.run({ }, savedInstanceState)
        binding.setSaveViewState(ImageSaveViewState(null))
        // The tab config and selected tab are applied before any listener is attached.
        binding.controllerView.setFilterTabsConfig(
            savedState!!.filterTabConfig, savedState!!.selectedTab
        )
        binding.setTabViewState(FilterTabViewState(savedState!!.selectedTab))
        binding.executePendingBindings()

        // On a tab switch, the current view state is re-emitted with FilterState.Reset. Reset
        // builds no new group and applies no value, so the GPU filter and seek bar progress are
        // kept, and only seek bar visibility is recomputed for the new tab. A null value stays
        // null.
        binding.controllerView.onTabChangedListener = {
            binding.setTabViewState(FilterTabViewState(it))
            binding.executePendingBindings()
            val viewStateLiveData = imageFilterFragmentViewModel.viewStateLiveData
            viewStateLiveData.value = viewStateLiveData.value?.let { fragmentViewState ->
                FragmentViewState(
                    FilterState.Reset,
                    fragmentViewState.imageFilterMetaData,
                    fragmentViewState.filterGroupViewState
                )
            }
        }

        binding.controllerView.onOverlaySelectedListener = {
            imageFilterFragmentViewModel.getOverlayViewStateProvider().selectItem(it, true)
        }

        // Re-emits the unchanged list with a Reselected event for the current index; the selection
        // itself is not changed.
        binding.controllerView.onOverlayReselectedListener = {
            val provider = imageFilterFragmentViewModel.getOverlayViewStateProvider()
            val listViewState = provider.getCurrentViewState()
            val event = OverlayListEvent.Reselected(provider.selectedItemIndex)
            provider.viewStateSubject.onNext(OverlayListViewState(listViewState.itemViewStates, event))
        }

        // Finds the item by filterId and changes its value in place in the provider's current
        // list. When no item matches, the index is -1, nothing is mutated, and ValueChanged(-1) is
        // still emitted.
        binding.controllerView.onOverlayValueChangedListener = {
            val provider = imageFilterFragmentViewModel.getOverlayViewStateProvider()
            val index = provider.getCurrentViewState().itemViewStates.indexOfFirst { itemViewState ->
                itemViewState is OverlayItemViewState &&
                    itemViewState.filterModel.filterId == it.filterModel.filterId
            }
            if (index != -1) {
                val itemViewState = provider.getCurrentViewState().itemViewStates[index]
                if (itemViewState is OverlayItemViewState) {
                    itemViewState.filterValue = it.filterValue
                }
            }
            val listViewState = provider.getCurrentViewState()
            provider.viewStateSubject.onNext(
                OverlayListViewState(listViewState.itemViewStates, OverlayListEvent.ValueChanged(index))
            )
        }

        // Selects the None item and clears isSelected on every other item. SelectionChanged(old,
        // new) is emitted before Selected(new), and selectedItemIndex is updated last, so
        // SelectionChanged still carries the previous index. If the list has no None item,
        // selectedIndex stays -1 and nothing is left selected.
        binding.controllerView.onOverlayNoneSelectedListener = {
            val provider = imageFilterFragmentViewModel.getOverlayViewStateProvider()
            var selectedIndex = -1
            provider.getCurrentViewState().itemViewStates.forEachIndexed { index, itemViewState ->
                if (itemViewState is NoneOverlayItemViewState) {
                    itemViewState.isSelected = true
                    selectedIndex = index
                } else {
                    itemViewState.isSelected = false
                }
            }
            val listViewState = provider.getCurrentViewState()
            val selectionChanged = OverlayListEvent.SelectionChanged(provider.selectedItemIndex, selectedIndex, true)
            provider.viewStateSubject.onNext(OverlayListViewState(listViewState.itemViewStates, selectionChanged))
            val newListViewState = provider.getCurrentViewState()
            provider.viewStateSubject.onNext(
                OverlayListViewState(newListViewState.itemViewStates, OverlayListEvent.Selected(selectedIndex))
            )
            provider.selectedItemIndex = selectedIndex
        }

        binding.controllerView.onFilterSelectedListener = {
            imageFilterFragmentViewModel.getFilterViewStateProvider().selectFilter(it, true)
        }

        binding.controllerView.onFilterReselectedListener = {
            val provider = imageFilterFragmentViewModel.getFilterViewStateProvider()
            val listViewState = provider.getCurrentViewState()
            val event = FilterListEvent.Reselected(provider.selectedItemIndex)
            provider.viewStateSubject.onNext(FilterListViewState(listViewState.itemViewStates, event))
        }

        // Same in-place update as the overlay handler. The type check matters because the list
        // also holds the None item.
        binding.controllerView.onFilterValueChangedListener = {
            val provider = imageFilterFragmentViewModel.getFilterViewStateProvider()
            val index = provider.getCurrentViewState().itemViewStates.indexOfFirst { itemViewState ->
                itemViewState is FilterItemViewState &&
                    itemViewState.filterModel.filterId == it.filterModel.filterId
            }
            if (index != -1) {
                val itemViewState = provider.getCurrentViewState().itemViewStates[index]
                if (itemViewState is FilterItemViewState) {
                    itemViewState.filterValue = it.filterValue
                }
            }
            val listViewState = provider.getCurrentViewState()
            provider.viewStateSubject.onNext(
                FilterListViewState(listViewState.itemViewStates, FilterListEvent.ValueChanged(index))
            )
        }

        // Same order as the overlay None handler: mark None selected, emit SelectionChanged with
        // the old index, emit Selected, then store the new index.
        binding.controllerView.onFilterNoneSelectedListener = {
            val provider = imageFilterFragmentViewModel.getFilterViewStateProvider()
            var selectedIndex = -1
            provider.getCurrentViewState().itemViewStates.forEachIndexed { index, itemViewState ->
                if (itemViewState is NoneFilterItemViewState) {
                    itemViewState.isSelected = true
                    selectedIndex = index
                } else {
                    itemViewState.isSelected = false
                }
            }
            val listViewState = provider.getCurrentViewState()
            val selectionChanged = FilterListEvent.SelectionChanged(provider.selectedItemIndex, selectedIndex, true)
            provider.viewStateSubject.onNext(FilterListViewState(listViewState.itemViewStates, selectionChanged))
            val newListViewState = provider.getCurrentViewState()
            provider.viewStateSubject.onNext(
                FilterListViewState(newListViewState.itemViewStates, FilterListEvent.Selected(selectedIndex))
            )
            provider.selectedItemIndex = selectedIndex
        }

        binding.controllerView.onGlitchSelectedListener = {
            imageFilterFragmentViewModel.getGlitchViewStateProvider().updateSelection(it, true)
        }

        binding.controllerView.onGlitchReselectedListener = {
            val provider = imageFilterFragmentViewModel.getGlitchViewStateProvider()
            val listViewState = provider.getCurrentViewState()
            val event = GlitchListEvent.Reselected(provider.selectedItemIndex)
            provider.viewStateSubject.onNext(GlitchListViewState(listViewState.itemViewStates, event))
        }

        // Same in-place update as the overlay handler, for glitch items.
        binding.controllerView.onGlitchValueChangedListener = {
            val provider = imageFilterFragmentViewModel.getGlitchViewStateProvider()
            val index = provider.getCurrentViewState().itemViewStates.indexOfFirst { itemViewState ->
                itemViewState is GlitchItemViewState &&
                    itemViewState.filterModel.filterId == it.filterModel.filterId
            }
            if (index != -1) {
                val itemViewState = provider.getCurrentViewState().itemViewStates[index]
                if (itemViewState is GlitchItemViewState) {
                    itemViewState.filterValue = it.filterValue
                }
            }
            val listViewState = provider.getCurrentViewState()
            provider.viewStateSubject.onNext(
                GlitchListViewState(listViewState.itemViewStates, GlitchListEvent.ValueChanged(index))
            )
        }

        // Same order as the overlay None handler: mark None selected, emit SelectionChanged with
        // the old index, emit Selected, then store the new index.
        binding.controllerView.onGlitchNoneSelectedListener = {
            val provider = imageFilterFragmentViewModel.getGlitchViewStateProvider()
            var selectedIndex = -1
            provider.getCurrentViewState().itemViewStates.forEachIndexed { index, itemViewState ->
                if (itemViewState is NoneGlitchItemViewState) {
                    itemViewState.isSelected = true
                    selectedIndex = index
                } else {
                    itemViewState.isSelected = false
                }
            }
            val listViewState = provider.getCurrentViewState()
            val selectionChanged = GlitchListEvent.SelectionChanged(provider.selectedItemIndex, selectedIndex, true)
            provider.viewStateSubject.onNext(GlitchListViewState(listViewState.itemViewStates, selectionChanged))
            val newListViewState = provider.getCurrentViewState()
            provider.viewStateSubject.onNext(
                GlitchListViewState(newListViewState.itemViewStates, GlitchListEvent.Selected(selectedIndex))
            )
            provider.selectedItemIndex = selectedIndex
        }

        binding.controllerView.onAdjustSelectedListener = {
            imageFilterFragmentViewModel.getAdjustFilterViewProvider().updateFilterValue(it, true)
        }

        binding.controllerView.onAdjustValueChangedListener = {
            val provider = imageFilterFragmentViewModel.getAdjustFilterViewProvider()
            val index = provider.getCurrentViewState().itemViewStates.indexOfFirst { itemViewState ->
                itemViewState.filterModel.filterId == it.filterModel.filterId
            }
            if (index != -1) {
                // The adjust list has no None item, so every entry is matched and updated without
                // a type check.
                provider.getCurrentViewState().itemViewStates[index].filterValue = it.filterValue
            }
            val listViewState = provider.getCurrentViewState()
            provider.viewStateSubject.onNext(
                AdjustListViewState(listViewState.itemViewStates, AdjustListEvent.ValueChanged(index))
            )
        }

        /**
         * Seek bar logic: updates the value of the selected item in the current tab.
         */
        binding.seekBar.setOnSeekBarChangeListener(
            object : OnSeekBarChangeListenerAdapter() {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Only user drags are handled. The progress set from the view state observer
                    // is programmatic, so it never loops back into a value change.
                    if (fromUser) {
                        val controllerView = binding.controllerView
                        val progressValue = progress.toFloat()
                        val filterTabConfig = controllerView.filterTabConfig
                        val controllerBinding = controllerView.binding
                        // The pager's current page is used as an index into enabledFilterTabs, so
                        // the pager must hold exactly the enabled tabs, in the same order as that
                        // list.
                        when (filterTabConfig.enabledFilterTabs[controllerBinding.viewPager.currentItem]) {
                            FilterTab.FILTER -> {
                                val filterListView = controllerBinding.filterListView
                                val itemViewStates = filterListView.itemViewStates
                                for (itemViewState in itemViewStates) {
                                    // While the seek bar can be dragged, the selected item must
                                    // carry a FilterValue.Progress; anything else throws
                                    // IllegalStateException. For the filter, glitch and overlay
                                    // tabs the visibility rules in the observer show the seek bar
                                    // only when that is true.
                                    if (itemViewState.isSelected && itemViewState is FilterItemViewState) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        filterListView.onItemValueChangedListener?.invoke(itemViewState)
                                    }
                                }
                                // The loop only mutates items; the whole list is pushed to the
                                // adapter once afterwards, tagged ProgressUpdated.
                                filterListView.adapter.submitItems(itemViewStates, FilterListEvent.ProgressUpdated)
                            }
                            FilterTab.GLITCH -> {
                                val glitchListView = controllerBinding.glitchListView
                                val itemViewStates = glitchListView.itemViewStates
                                for (itemViewState in itemViewStates) {
                                    if (itemViewState.isSelected && itemViewState is GlitchItemViewState) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        glitchListView.onItemValueChangedListener?.invoke(itemViewState)
                                    }
                                }
                                glitchListView.adapter.submitItems(itemViewStates, GlitchListEvent.ProgressUpdated)
                            }
                            FilterTab.OVERLAY -> {
                                val overlayListView = controllerBinding.overlayListView
                                val itemViewStates = overlayListView.itemViewStates
                                for (itemViewState in itemViewStates) {
                                    if (itemViewState.isSelected && itemViewState is OverlayItemViewState) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        overlayListView.onItemValueChangedListener?.invoke(itemViewState)
                                    }
                                }
                                overlayListView.adapter.submitItems(itemViewStates, OverlayListEvent.ProgressUpdated)
                            }
                            FilterTab.ADJUST -> {
                                val adjustListView = controllerBinding.adjustListView
                                val itemViewStates = adjustListView.itemViewStates
                                for (itemViewState in itemViewStates) {
                                    if (itemViewState.isSelected) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        adjustListView.onItemValueChangedListener?.invoke(itemViewState)
                                    }
                                }
                                adjustListView.adapter.submitItems(itemViewStates, AdjustListEvent.ProgressUpdated)
                            }
                            else -> {
                            }
                        }
                        // Value changes only update parameters of filters already set on the view,
                        // and the filter is not reassigned, so a redraw is requested explicitly
                        // after every user drag.
                        binding.GPUImageView.requestRender()
                    }
                }
            }
        )

        binding.compareImageView.setOnTouchListener(CompareTouchListener(this))
        binding.diffImageView.setOnTouchListener(DiffTouchListener(this))
        binding.applyImageView.setOnClickListener(com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 3))
        binding.cancelImageView.setOnClickListener(com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 2))

        binding.rewardedView.setOnProHolderClicked {
            // The pro holder click passes the combined name of the selected filters.
            proHolderClickListener?.invoke(binding.controllerView.getSelectedFiltersCombinedName())
        }

        binding.rewardedView.setOnRewardedHolderClicked {
            // Needs an attached activity; when detached, the click is ignored. The first callback
            // refreshes the rewarded/pro state; the second does nothing.
            activity?.let { activity ->
                RewardedAdHelper.showRewardedAd(
                    "imagefilterlib",
                    activity,
                    {
                        rewardedAndPlusViewModel?.notifyDataChanged()
                    },
                    {
                    }
                )
            }
        }
    }

    /**
     * Saves the filtered image, or asks for the rewarded/pro flow when a pro item is selected.
     */
    fun onApplyClicked(view: View) {
        // With no selection, nothing is saved. The host receives the loaded bitmap (null if it
        // never loaded), the cache path and an empty preset config.
        if (!binding.controllerView.hasAnySelection()) {
            ImageFilterAnalytics.sendFilterApplied(binding.controllerView.getSelectedFiltersCombinedName())
            onApplyListener?.invoke(
                ImageFilterResult(
                    imageFilterFragmentViewModel.bitmapLoadStates.value?.bitmapOrNull(),
                    savedState?.cacheFilePath,
                    PresetFilterConfig()
                )
            )
        } else {
            // When the rewarded/pro gate is visible, it is shown instead of saving.
            if (rewardedAndPlusViewModel?.isVisible(
                    view.context?.applicationContext
                ) == true
            ) {
                binding.rewardedView.show()
            } else {
                ViewReferenceHolder.set(null)

                // bitmapSaver is assigned at the end of onActivityCreated, so an apply before that
                // reports an error instead of saving.
                if (bitmapSaver == null) {
                    hasInitError = true
                    onErrorListener?.invoke(
                        RuntimeException("Bitmap saver can not be initialized")
                    )
                } else {
                    ImageFilterAnalytics.sendFilterApplied(binding.controllerView.getSelectedFiltersCombinedName())
                    // Save state is set to LOADING and bound right away, before the background
                    // work starts.
                    binding.setSaveViewState(
                        ImageSaveViewState(
                            Resource(
                                Status.LOADING,
                                null,
                                null
                            )
                        )
                    )
                    binding.executePendingBindings()
                    bitmapSaver?.let { saver ->
                        val bitmap = imageFilterFragmentViewModel.bitmapLoadStates.value?.bitmapOrNull()
                        // Requires at least one view state bound by the view state observer;
                        // before that, this throws.
                        val filterGroupViewState = binding.fragmentViewState!!.filterGroupViewState
                        // The work runs on the io scheduler. Results and errors are delivered on
                        // the main thread, where binding is updated. An error resets the save
                        // state to null and is passed to onErrorListener.
                        Observable.create(
                            com.google.firebase.remoteconfig.f_2(
                                bitmap,
                                filterGroupViewState,
                                saver
                            )
                        )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { savedResult ->
                                    binding.setSaveViewState(ImageSaveViewState(savedResult))
                                    binding.executePendingBindings()
                                },
                                { error ->
                                    binding.setSaveViewState(ImageSaveViewState(null))
                                    binding.executePendingBindings()
                                    onErrorListener?.invoke(error)
                                }
                            )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each deep link id that is null leaves that preset null. The tab comes from
         * FilterTabMapper; if the stored value is not a FilterTab, onCreate falls back to FILTER.
         */
        fun newInstance(
            filterTabConfig: FilterTabConfig,
            presetFilterDeepLinkResult: DeepLinkResult.FilterDeepLinkData
        ): ImageFilterFragment =
            ImageFilterFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_FILTER_TAB_CONFIG", filterTabConfig)
                    putParcelable(
                        "BUNDLE_KEY_PRESET_FILTER_CONFIG",
                        PresetFilterConfig(
                            presetFilterDeepLinkResult.filterId?.let { code ->
                                PresetFilter(code, null)
                            },
                            presetFilterDeepLinkResult.glitchId?.let { code ->
                                PresetFilter(code, null)
                            },
                            presetFilterDeepLinkResult.overlayId?.let { code ->
                                PresetFilter(code, null)
                            }
                        )
                    )
                    putSerializable(
                        "BUNDLE_KEY_FILTER_SELECTED_TAB",
                        FilterTabMapper.fromTabName(presetFilterDeepLinkResult.selectedTab)
                    )
                }
            }
    }
}
