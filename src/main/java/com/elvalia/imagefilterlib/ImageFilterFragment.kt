/*
 * Shows an image through a GPU filter group built from items picked on four tabs (filter, glitch,
 * overlay, adjust), then saves the result or hands it back through callback properties that the
 * host sets. onCreate turns the saved bundle or the arguments into savedState. onViewCreated and
 * onActivityCreated dereference savedState with !!, so onCreate must run first, and the fragment
 * lifecycle guarantees that order. The controller view's item callbacks push updated list states
 * into the view model's providers. The view states the view model emits drive one observer, which
 * maps them to GPU filters, seek bar progress and visibility, and the premium flag. The seek bar
 * writes its value back into the selected item of the current tab, and Apply saves the filtered
 * bitmap on an IO thread and reports the outcome on the main thread.
 */
package com.elvalia.imagefilterlib

import app.result2.AdjustListUpdateEvent
import app.adjust.AdjustListViewState
import analytics.filter.FilterAnalytics
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bitmap2.BitmapSaver
import app.data.resource.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import app.filter.ui.ImageFilterBinding
import com.elvalia.imagefilterlib.ui.FilterValue
import pro.AppProChecker
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import app.filter2.FilterRegistry
import state.PageState
import app.model.state.FilterItemViewState
import app.model.state.FilterListViewState
import app.model.state.NoneFilterItem
import event.GlitchListUpdateEvent
import app.toggle.GlitchFilterItemState
import app.toggle.GlitchListViewState
import app.toggle.SimpleToggle
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as ImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as ImageFilterGroup
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import overlayevent.OverlayListUpdateEvent
import overlay.NoneOverlayItem
import overlay.OverlayFilterItemViewState
import overlay.OverlayListViewState
import app.reward.ads.RewardedAdManager
import tabmapper.FilterTabMapper
import seekbar.SeekBarChangeListener
import activitybinding.FragmentViewBindingDelegate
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
    val binding: ImageFilterBinding by FragmentViewBindingDelegate(R.layout.fragment_image_filter)

    /**
     * bitmap who will use to create the filtered image
     */
    var initialBitmap: Bitmap? = null

    /**
     * interface definitions for callbacks
     */
    var proHolderClickListener: ((String) -> Unit)? = null
    /**
     * Invoked directly by onApplyClicked when hasAnySelection is false. It receives the loaded
     * bitmap, the cache path and an empty PresetFilterConfig. The save path hands its result to
     * OnApplyClickedResultCallback instead.
     */
    var onApplyListener: ((ImageFilterResult) -> Unit)? = null
    /**
     * Receives the controller view's hasAnySelection value when the cancel button is tapped.
     */
    var onStatusListener: ((Boolean) -> Unit)? = null
    /**
     * Receives a Throwable in two cases: the view model reports BitmapState.Empty, or bitmapSaver
     * is null at Apply. Both cases also set hasInitError to true.
     */
    var onErrorListener: ((Throwable) -> Unit)? = null

    /**
     * main filter instance
     */
    private lateinit var gpuImageFilterController: FilterGroupMapper
    /**
     * Null until onCreate builds it from the saved bundle or the arguments, so the !! reads in
     * later callbacks depend on onCreate having run. onSaveInstanceState also updates its
     * selectedTab in place.
     */
    private var savedState: ImageFilterFragmentSavedState? = null
    /**
     * Assigned in onActivityCreated. onSaveInstanceState checks isInitialized before reading it
     * and falls back to an empty PresetFilterConfig. The listeners registered in onViewCreated
     * read it only when they fire, not when they are registered.
     */
    lateinit var imageFilterFragmentViewModel: ImageFilterFragmentViewModel
    /**
     * Set to true when the initial bitmap cannot be created or when bitmapSaver is missing at
     * Apply. Both paths also call onErrorListener.
     */
    internal var hasInitError = false
    /**
     * Created in onActivityCreated. While it is null, onApplyClicked reports an error instead of
     * saving.
     */
    private var bitmapSaver: BitmapSaver? = null
    /**
     * Holds the in-flight save subscription. onDestroyView calls clear(), which disposes it but
     * keeps the container usable if the view is created again. A result that arrives after the
     * view is gone is therefore not delivered.
     */
    private val saveDisposables = CompositeDisposable()

    /**
     * Obtained with the fragment as owner, so it is scoped to this fragment. The premium flag, the
     * pro item count and the rewarded view state all flow through it, and each use goes through a
     * safe call.
     */
    internal var rewardedAndPlusViewModel: RewardedAndPlusViewModel? = null

    /**
     * Posts the delayed installs and removals of the key listener. onDestroyView empties its
     * queue, so a pending post cannot run after the view is gone.
     */
    private val uiHandler = Handler()
    /**
     * Also emptied in onDestroyView. Passing null to removeCallbacksAndMessages removes every
     * pending callback and message.
     */
    internal val mainHandler = Handler()

    /**
     * Bind views and setup viewModels
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreate and onViewCreated, so savedState and the binding already exist when
        // the view models and observers below are set up.
        super.onActivityCreated(savedInstanceState)
        rewardedAndPlusViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(RewardedAndPlusViewModel::class.java)
        // The same module name string is passed to RewardedAdManager.showRewardedAd when the
        // rewarded holder is tapped.
        rewardedAndPlusViewModel!!.setModuleName("imagefilterlib")

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            }
        }

        // Keeps the GPU filter models for the filter, glitch, overlay and adjust items. Reset and
        // adjust-change actions update these models in place instead of building a new group.
        gpuImageFilterController = FilterGroupMapper(requireContext().applicationContext)

        // AndroidViewModelFactory can build a view model whose constructor takes the Application,
        // which NewInstanceFactory above cannot.
        imageFilterFragmentViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        ).get(
            ImageFilterFragmentViewModel::class.java
        )

        // Created puts the same bitmap in both the filtered preview and the original preview.
        // Empty marks an init error and reports it through onErrorListener. Initial changes
        // nothing.
        imageFilterFragmentViewModel.bitmapLoadStates.observe(
            viewLifecycleOwner,
            { bitmapLoadState ->
                when (bitmapLoadState) {
                    is BitmapState.Created -> {
                        binding.filterImageView.setImage(bitmapLoadState.bitmap)
                        binding.originalImageView.setImageBitmap(bitmapLoadState.bitmap)
                    }
                    BitmapState.Empty -> {
                        hasInitError = true
                        onErrorListener?.invoke(
                            Throwable("initial bitmap can not be created")
                        )
                    }
                    BitmapState.Initial -> {
                    }
                }
            }
        )

        // Called after the bitmap observer is registered. savedState!! relies on onCreate having
        // set it; it supplies the preset and tab configuration, with the tab config passed again
        // just below.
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
                // The observer runs in four steps: choose or update the GPU filter, set the
                // premium flag, log selection analytics, then update the seek bar's progress and
                // visibility before binding the view state.
                val filterGroupViewState = fragmentViewState.filterGroupViewState
                // Nothing is selected only when the filter, glitch and overlay items are all null
                // and the adjust list is null or empty. A single selected adjust item is enough to
                // make this false.
                val isNoneSelected = filterGroupViewState.filterItemViewState == null &&
                    filterGroupViewState.glitchItemViewState == null &&
                    filterGroupViewState.overlayItemViewState == null &&
                    filterGroupViewState.adjustItemViewStateList.isNullOrEmpty()
                val filterState = fragmentViewState.filterState

                // first build a new filter group or update the values of the current one
                val imageFilter: ImageFilterGroup? = if (isNoneSelected) {
                    // A group holding only a base GPUImageFilter draws the image unchanged, so
                    // clearing every tab shows the original picture.
                    ImageFilterGroup().apply { addFilter(ImageFilter()) }
                } else {
                    // Only the four toggle actions build a fresh group from the whole view state.
                    // Share and every other action give null here and fall through to updating the
                    // current models.
                    val newFilterGroup = when (filterState) {
                        ImageFilterAction.Share -> null
                        is ImageFilterAction.OverlayToggle,
                        is ImageFilterAction.Toggle,
                        is ImageFilterAction.GlitchToggle,
                        is ImageFilterAction.AdjustToggle -> controller.mapViewState(filterGroupViewState)
                        else -> null
                    }
                    // With no new group, the filter already on the view is kept and only the
                    // matching model gets the item's current value. For example, GlitchReset
                    // re-applies the glitch item's value and metadata to
                    // controller.glitchItemModel. Share, the dismiss actions, and a toggle whose
                    // mapping returned null fall into the empty else branch and only re-render.
                    if (newFilterGroup == null) {
                        when (filterState) {
                            is ImageFilterAction.OverlayReset -> {
                                filterGroupViewState.overlayItemViewState?.let {
                                    FilterRegistry.applyFilters(
                                        controller.overlayItemModel,
                                        it.filterValue,
                                        it.overlayModel.filterMetaData
                                    )
                                }
                            }
                            is ImageFilterAction.Reset -> {
                                filterGroupViewState.filterItemViewState?.let {
                                    FilterRegistry.applyFilters(
                                        controller.filterItemModel,
                                        it.filterValue,
                                        it.filterModel.filterMetaData
                                    )
                                }
                            }
                            is ImageFilterAction.GlitchReset -> {
                                filterGroupViewState.glitchItemViewState?.let {
                                    FilterRegistry.applyFilters(
                                        controller.glitchItemModel,
                                        it.filterValue,
                                        it.glitchModel.filterMetaData
                                    )
                                }
                            }
                            is ImageFilterAction.AdjustChange -> {
                                // filterState.item must be a valid index into
                                // adjustItemViewStateList, because get throws on a bad index. The
                                // model list is read with getOrNull, so a missing model is simply
                                // skipped.
                                val adjustItemViewState =
                                    filterGroupViewState.adjustItemViewStateList?.get(filterState.item)
                                if (adjustItemViewState != null) {
                                    controller.adjustItemModels?.getOrNull(filterState.item)?.let { adjustFilter ->
                                        FilterRegistry.applyFilters(
                                            adjustFilter,
                                            adjustItemViewState.filterValue,
                                            adjustItemViewState.adjustModel.filterMetaData
                                        )
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                        // These models are already attached to the view and were changed in place,
                        // so a redraw is enough to show the new values.
                        binding.filterImageView.requestRender()
                    }
                    newFilterGroup
                }

                // then set selected filter to gpu image view
                imageFilter?.let { filter ->
                    binding.filterImageView.filter = filter
                }

                // True when any selected item on any tab is not FREE. A FREE filter plus one
                // non-FREE adjust item gives true, and nothing selected gives false.
                rewardedAndPlusViewModel?.setSelectedItemPremium(
                    (filterGroupViewState.filterItemViewState != null &&
                        filterGroupViewState.filterItemViewState.filterModel.availableType != AvailableType.FREE) ||
                        (filterGroupViewState.glitchItemViewState != null &&
                            filterGroupViewState.glitchItemViewState.glitchModel.availableType != AvailableType.FREE) ||
                        (filterGroupViewState.overlayItemViewState != null &&
                            filterGroupViewState.overlayItemViewState.overlayModel.availableType != AvailableType.FREE) ||
                        filterGroupViewState.adjustItemViewStateList?.any {
                            it.adjustModel.availableType != AvailableType.FREE
                        } == true
                )

                // selection analytics
                if ((filterState is ImageFilterAction.OverlayToggle && filterState.animated) ||
                    (filterState is ImageFilterAction.Toggle && filterState.forceHide) ||
                    (filterState is ImageFilterAction.GlitchToggle && filterState.animated)
                ) {
                    // Only OverlayToggle or GlitchToggle with animated set, or Toggle with
                    // forceHide set, reach this point, so only their branches are used. The when
                    // covers every action, which lets it compile as an expression, and a null name
                    // is sent as "Unknown".
                    val filterName = when (filterState) {
                        ImageFilterAction.Share -> null
                        is ImageFilterAction.OverlayToggle,
                        ImageFilterAction.OverlayDismiss,
                        is ImageFilterAction.OverlayReset ->
                            filterGroupViewState.overlayItemViewState?.overlayModel?.filterName
                        is ImageFilterAction.Toggle,
                        ImageFilterAction.Dismiss,
                        is ImageFilterAction.Reset ->
                            filterGroupViewState.filterItemViewState?.filterModel?.filterName
                        is ImageFilterAction.GlitchToggle,
                        ImageFilterAction.GlitchDismiss,
                        is ImageFilterAction.GlitchReset ->
                            filterGroupViewState.glitchItemViewState?.glitchModel?.filterName
                        is ImageFilterAction.AdjustChange ->
                            filterGroupViewState.adjustItemViewStateList
                                ?.getOrNull(filterState.item)?.adjustModel?.filterId.toString()
                        is ImageFilterAction.AdjustToggle ->
                            filterGroupViewState.adjustItemViewStateList
                                ?.getOrNull(filterState.item)?.adjustModel?.filterId.toString()
                    } ?: "Unknown"

                    // Sends one filter_item_selected event per qualifying toggle, with the item
                    // name under item_id.
                    val eventBox = AnalyticsEventBox
                    val dataItem = Pair("item_id", filterName)
                    eventBox.sendEvent("filter_item_selected", dataItem)
                }

                // seek bar progress of the selected item
                if (filterState is ImageFilterAction.OverlayToggle ||
                    filterState == ImageFilterAction.OverlayDismiss ||
                    filterState is ImageFilterAction.Toggle ||
                    filterState == ImageFilterAction.Dismiss ||
                    filterState is ImageFilterAction.GlitchToggle ||
                    filterState == ImageFilterAction.GlitchDismiss ||
                    filterState is ImageFilterAction.AdjustToggle
                ) {
                    // Runs only for toggles and dismisses. Resets and AdjustChange leave the bar's
                    // progress unchanged, and the same exhaustive when shape picks the value from
                    // the item of the acted-on tab.
                    val filterValue = when (filterState) {
                        ImageFilterAction.Share -> null
                        is ImageFilterAction.OverlayToggle,
                        ImageFilterAction.OverlayDismiss,
                        is ImageFilterAction.OverlayReset ->
                            filterGroupViewState.overlayItemViewState?.filterValue
                        is ImageFilterAction.Toggle,
                        ImageFilterAction.Dismiss,
                        is ImageFilterAction.Reset ->
                            filterGroupViewState.filterItemViewState?.filterValue
                        is ImageFilterAction.GlitchToggle,
                        ImageFilterAction.GlitchDismiss,
                        is ImageFilterAction.GlitchReset ->
                            filterGroupViewState.glitchItemViewState?.filterValue
                        is ImageFilterAction.AdjustChange ->
                            filterGroupViewState.adjustItemViewStateList
                                ?.getOrNull(filterState.item)?.filterValue
                        is ImageFilterAction.AdjustToggle ->
                            filterGroupViewState.adjustItemViewStateList
                                ?.getOrNull(filterState.item)?.filterValue
                    }
                    // A Progress value sets the bar directly; any other value falls back to the
                    // metadata default. toInt truncates, so a Progress of 37.8 shows 37. The
                    // change is made in code, so the seek bar listener sees fromUser as false and
                    // ignores it.
                    binding.seekBar.progress = (
                        if (filterValue is FilterValue.Progress) filterValue.value
                        else fragmentViewState.imageFilterMetaData.defaultValue
                        ).toInt()
                }

                // seek bar visibility for the selected tab
                val selectedTab = binding.adjustState?.selectedFilterTab
                // The FILTER, GLITCH and OVERLAY checks come first, so on those tabs the action
                // never matters. There the bar shows only when the tab's selected item holds a
                // Progress value; a glitch item with FilterValue.Progress on GLITCH shows it, and
                // no glitch item hides it. Any other tab, ADJUST included, depends on the action.
                // An animated AdjustToggle or an AdjustChange with value true shows the bar, Share
                // hides it, and anything else leaves the visibility unchanged.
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
                    filterState is ImageFilterAction.AdjustToggle && filterState.animated -> View.VISIBLE
                    filterState is ImageFilterAction.AdjustChange && filterState.value -> View.VISIBLE
                    filterState is ImageFilterAction.Share -> View.GONE
                    else -> null
                }
                seekBarVisibility?.let {
                    binding.seekBar.visibility = it
                }

                // Binds the whole view state to the layout. executePendingBindings applies it
                // immediately rather than on the next binding pass.
                binding.setOverlayState(fragmentViewState)
                binding.executePendingBindings()
            }
        )

        // Each of the four list observers hands its tab's list state to the controller view and
        // applies the binding at once.
        imageFilterFragmentViewModel.filterViewStateLiveData.observe(
            viewLifecycleOwner, { filterListViewState ->
                binding.controllerView.setFilterListViewState(filterListViewState)
                binding.executePendingBindings()
            }
        )

        imageFilterFragmentViewModel.glitchViewStateLiveData.observe(
            viewLifecycleOwner, { glitchListViewState ->
                binding.controllerView.setGlitchListViewState(glitchListViewState)
                binding.executePendingBindings()
            }
        )

        imageFilterFragmentViewModel.overlayViewStateLiveData.observe(
            viewLifecycleOwner, { overlayListViewState ->
                binding.controllerView.setOverlayItemViewStateList(overlayListViewState)
                binding.executePendingBindings()
            }
        )

        imageFilterFragmentViewModel.adjustViewStateLiveData.observe(
            viewLifecycleOwner, { adjustListViewState ->
                binding.controllerView.setAdjustListViewState(adjustListViewState)
                binding.executePendingBindings()
            }
        )

        // Built from the application context, so the saver holds no reference to the activity.
        bitmapSaver = BitmapSaver(requireActivity().applicationContext)

        // Taken once here and compared on every resume. Only a change of pro status, in either
        // direction, triggers notifyDataChanged; false here and true on a later resume triggers it
        // once and updates the snapshot.
        var previouslyIsAppPro = AppProChecker.isAppPro(requireContext().applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                val isAppPro = AppProChecker.isAppPro(requireContext().applicationContext)
                if (isAppPro != previouslyIsAppPro) {
                    previouslyIsAppPro = isAppPro
                    rewardedAndPlusViewModel?.notifyDataChanged()
                }
            }
        }

        // Each coroutine launched in the view lifecycle scope is cancelled when the view is
        // destroyed, which ends these collections.
        viewLifecycleOwner.lifecycleScope.launch { loadRewardedStates() }
        viewLifecycleOwner.lifecycleScope.launch { collectFilterData() }

        // Ref.BooleanRef starts false, so the first true emission refreshes the lists even if the
        // app was already pro when the fragment opened.
        val previouslyIsAppProRef = Ref.BooleanRef()
        viewLifecycleOwner.lifecycleScope.launch { observeAppPro(previouslyIsAppProRef) }
    }

    private fun collectProItemCount(proItemCount: Int) {
        rewardedAndPlusViewModel?.setProItemCount(proItemCount)
    }

    /**
     * collectLatest cancels the handling of an older count when a newer one arrives, so only the
     * latest pro count is forwarded.
     */
    private suspend fun collectFilterData() {
        imageFilterFragmentViewModel
            .filterDataProvider
            .proCount
            .collectLatest { collectProItemCount(it) }
    }

    private fun collectRewardedState(it: RewardedAndPlusViewState) {
        binding.rewardedView.setViewState(it)
    }

    /**
     * When rewardedAndPlusViewModel is null, the safe call skips the collection and the coroutine
     * ends at once.
     */
    private suspend fun loadRewardedStates() {
        rewardedAndPlusViewModel?.readOnlyState?.collectLatest { collectRewardedState(it) }
    }

    /**
     * Only true values pass the filter, so losing pro status never reaches handleAppPro.
     */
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
        // The same ref object lives across all emissions, so every later true finds it set and
        // skips the refresh. Only the filter, glitch and overlay adapters are refreshed, not the
        // adjust list.
        if (previouslyIsAppPro.element.not()) {
            previouslyIsAppPro.element = true
            val filterTabsBinding = binding.controllerView.binding
            filterTabsBinding.filterList.adapter.notifyDataSetChanged()
            filterTabsBinding.glitchList.adapter.notifyDataSetChanged()
            filterTabsBinding.overlayList.adapter.notifyDataSetChanged()
        }
    }

    /**
     * Restores the state from the saved bundle when one exists. Otherwise it builds a fresh state
     * from the arguments, using a default for each missing argument.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedState = savedInstanceState?.getParcelable<ImageFilterFragmentSavedState>(
            "KEY_FRAGMENT_SAVED_STATE"
        ) ?: run {
            // Because of the as? cast, a missing key or a value of another type opens the FILTER
            // tab. This covers whatever FilterTabMapper.fromTabName stored in newInstance.
            val tab = arguments?.getSerializable(
                "BUNDLE_KEY_FILTER_SELECTED_TAB"
            ) as? FilterTab ?: FilterTab.FILTER
            val presetConfig = arguments?.getParcelable<PresetFilterConfig>(
                "BUNDLE_KEY_PRESET_FILTER_CONFIG"
            ) ?: PresetFilterConfig()
            // Without a tab config, all four tabs are enabled in the order FILTER, GLITCH,
            // OVERLAY, ADJUST. The seek bar maps pager pages to this list by index.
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

    /**
     * The root is made focusable in touch mode and given focus so it can receive key events. The
     * key listener is installed 300 ms later through uiHandler, which onDestroyView empties.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.filterImageView.viewTreeObserver.addOnGlobalLayoutListener(BitmapFitLayoutListener(this))

        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        uiHandler.postDelayed(KeyListenerInstaller(this), 300L)
        return binding.root
    }

    /**
     * Drops pending handler work, releases the host's callbacks and disposes any running save
     * before the view goes away, so none of them runs against the destroyed view.
     */
    override fun onDestroyView() {
        mainHandler.removeCallbacksAndMessages(null)
        proHolderClickListener = null
        onApplyListener = null
        onStatusListener = null
        onErrorListener = null
        uiHandler.removeCallbacksAndMessages(null)
        saveDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Hiding removes the key listener after the same 300 ms delay used to install it. Showing
     * again refocuses the root, reinstalls the key listener, refreshes the rewarded and pro state,
     * and clears any save progress left from before the fragment was hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            uiHandler.postDelayed({ binding.root.setOnKeyListener(null) }, 300L)
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            uiHandler.postDelayed(KeyListenerInstaller(this), 300L)
            rewardedAndPlusViewModel?.notifyDataChanged()
            binding.setFilterState(FilterSaveViewState(null))
            binding.executePendingBindings()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The lateinit check keeps a save before onActivityCreated from throwing; in that case an
        // empty PresetFilterConfig is stored.
        val presetConfig = if (::imageFilterFragmentViewModel.isInitialized) {
            imageFilterFragmentViewModel.getPresetFilterConfig()
        } else {
            PresetFilterConfig()
        }
        // Stores the controller view's current tab into savedState first, so the selectedTab
        // written below is the tab on screen. With no savedState, the tab falls back to FILTER and
        // all four tabs are enabled.
        val activeTabConfig = savedState?.let {
            val tab = binding.controllerView.currSelectedTab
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

        // A new state object is written rather than savedState itself. The cache path is carried
        // over unchanged, and the preset comes from the view model.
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

    /**
     * Sets up the initial bindings and registers every controller and button listener. The view
     * model is read only inside these listeners, when they fire, and not while they are
     * registered.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A FilterSaveViewState holding null shows no save progress.
        binding.setFilterState(FilterSaveViewState(null))
        // Configures the controller view with the enabled tabs and the tab to open on, both taken
        // from savedState.
        binding.controllerView.setFilterTabsConfig(
            savedState!!.filterTabConfig, savedState!!.selectedTab
        )
        binding.setAdjustState(FilterToolbarTitleViewState(savedState!!.selectedTab))
        binding.executePendingBindings()

        // On a tab switch, the current view state is re-emitted with ImageFilterAction.Share. Reset
        // builds no new group and applies no value, so the GPU filter and seek bar progress are
        // kept, and only seek bar visibility is recomputed for the new tab. A null value stays
        // null.
        binding.controllerView.setOnTabChangedListener {
            // Updates the toolbar title for the new tab before the view state is re-emitted, so
            // the seek bar visibility check reads the new selectedFilterTab.
            binding.setAdjustState(FilterToolbarTitleViewState(it))
            binding.executePendingBindings()
            val viewStateLiveData = imageFilterFragmentViewModel.viewStateLiveData
            viewStateLiveData.value = viewStateLiveData.value?.let { fragmentViewState ->
                ImageFilterFragmentViewState(
                    ImageFilterAction.Share,
                    fragmentViewState.imageFilterMetaData,
                    fragmentViewState.filterGroupViewState
                )
            }
        }

        binding.controllerView.setOnOverlaySelectedListener {
            // The true flag is passed to the provider along with the tapped overlay item.
            imageFilterFragmentViewModel.overlayItemViewStateProvider.selectItem(it, true)
        }

        // Tapping the already selected overlay re-emits the unchanged list with an
        // ItemSelectionChanged event for the current index, so the list can react without a change
        // of selection.
        binding.controllerView.setOnOverlayReselectedListener {
            val provider = imageFilterFragmentViewModel.overlayItemViewStateProvider
            val listViewState = provider.viewState
            val event = OverlayListUpdateEvent.ItemSelectionChanged(provider.selectedIndex)
            provider.viewStateSubject.onNext(OverlayListViewState(listViewState.overlayItemViewStateList, event))
        }

        // Finds the overlay item by filterId, stores the new value on it in place, then pushes the
        // list with ItemUpdated for that index. If no item matches, nothing changes and
        // ItemUpdated(-1) is still pushed.
        binding.controllerView.setOnOverlayValueChangedListener {
            val provider = imageFilterFragmentViewModel.overlayItemViewStateProvider
            val index = provider.viewState.overlayItemViewStateList.indexOfFirst { itemViewState ->
                itemViewState is OverlayFilterItemViewState &&
                    itemViewState.overlayModel.filterId == it.overlayModel.filterId
            }
            if (index != -1) {
                val itemViewState = provider.viewState.overlayItemViewStateList[index]
                if (itemViewState is OverlayFilterItemViewState) {
                    itemViewState.filterValue = it.filterValue
                }
            }
            val listViewState = provider.viewState
            provider.viewStateSubject.onNext(
                OverlayListViewState(listViewState.overlayItemViewStateList, OverlayListUpdateEvent.ItemUpdated(index))
            )
        }

        // Marks the NoneOverlayItem selected and every other item unselected. It then pushes
        // ItemPairChanged(old, new, true) followed by ItemLoaded(new). selectedIndex is updated
        // last because the first event reads provider.selectedIndex as the old index. With overlay
        // 4 selected and the none item at 0, the events are ItemPairChanged(4, 0, true) and
        // ItemLoaded(0). With no none item, the new index is -1.
        binding.controllerView.setOnOverlayNoneSelectedListener {
            val provider = imageFilterFragmentViewModel.overlayItemViewStateProvider
            var selectedIndex = -1
            provider.viewState.overlayItemViewStateList.forEachIndexed { index, itemViewState ->
                if (itemViewState is NoneOverlayItem) {
                    itemViewState.isSelected = true
                    selectedIndex = index
                } else {
                    itemViewState.isSelected = false
                }
            }
            val listViewState = provider.viewState
            val selectionChanged = OverlayListUpdateEvent.ItemPairChanged(provider.selectedIndex, selectedIndex, true)
            provider.viewStateSubject.onNext(OverlayListViewState(listViewState.overlayItemViewStateList, selectionChanged))
            val newListViewState = provider.viewState
            provider.viewStateSubject.onNext(
                OverlayListViewState(newListViewState.overlayItemViewStateList, OverlayListUpdateEvent.ItemLoaded(selectedIndex))
            )
            provider.selectedIndex = selectedIndex
        }

        binding.controllerView.setOnFilterSelectedListener {
            // Selecting a filter item is delegated to the provider with the true flag, like the
            // other tabs.
            imageFilterFragmentViewModel.filterItemViewStateProvider.selectFilter(it, true)
        }

        // Works like overlay reselect on the filter list: the unchanged list is re-emitted with
        // PageState.FailureState holding the current index.
        binding.controllerView.setOnFilterReselectedListener {
            val provider = imageFilterFragmentViewModel.filterItemViewStateProvider
            val listViewState = provider.currentState
            val event = PageState.FailureState(provider.selectedIndex)
            provider.stateSubject.onNext(FilterListViewState(listViewState.filterItemViewStateList, event))
        }

        // Works like the overlay value change, matching FilterItemViewState by filterId. The list
        // is pushed with PageState.RetryState(index), where index is -1 when nothing matched.
        binding.controllerView.setOnFilterValueChangedListener {
            val provider = imageFilterFragmentViewModel.filterItemViewStateProvider
            val index = provider.currentState.filterItemViewStateList.indexOfFirst { itemViewState ->
                itemViewState is FilterItemViewState &&
                    itemViewState.filterModel.filterId == it.filterModel.filterId
            }
            if (index != -1) {
                val itemViewState = provider.currentState.filterItemViewStateList[index]
                if (itemViewState is FilterItemViewState) {
                    itemViewState.filterValue = it.filterValue
                }
            }
            val listViewState = provider.currentState
            provider.stateSubject.onNext(
                FilterListViewState(listViewState.filterItemViewStateList, PageState.RetryState(index))
            )
        }

        // Works like overlay none-selection, using the enabled flag. The NoneFilterItem becomes
        // the only enabled entry. SelectionState(old, new, true) is pushed, then
        // SuccessState(new), and selectedIndex is updated after both.
        binding.controllerView.setOnFilterNoneSelectedListener {
            val provider = imageFilterFragmentViewModel.filterItemViewStateProvider
            var selectedIndex = -1
            provider.currentState.filterItemViewStateList.forEachIndexed { index, itemViewState ->
                if (itemViewState is NoneFilterItem) {
                    itemViewState.enabled = true
                    selectedIndex = index
                } else {
                    itemViewState.enabled = false
                }
            }
            val listViewState = provider.currentState
            val selectionChanged = PageState.SelectionState(provider.selectedIndex, selectedIndex, true)
            provider.stateSubject.onNext(FilterListViewState(listViewState.filterItemViewStateList, selectionChanged))
            val newListViewState = provider.currentState
            provider.stateSubject.onNext(
                FilterListViewState(newListViewState.filterItemViewStateList, PageState.SuccessState(selectedIndex))
            )
            provider.selectedIndex = selectedIndex
        }

        binding.controllerView.setOnGlitchSelectedListener {
            imageFilterFragmentViewModel.glitchItemViewStateProvider.select(it, true)
        }

        // Glitch reselect re-emits the unchanged list with ItemSwappedEvent for the current index.
        binding.controllerView.setOnGlitchReselectedListener {
            val provider = imageFilterFragmentViewModel.glitchItemViewStateProvider
            val listViewState = provider.getState()
            val event = GlitchListUpdateEvent.ItemSwappedEvent(provider.selectedIndex)
            provider.stateSubject.onNext(GlitchListViewState(listViewState.glitchItemViewStateList, event))
        }

        // Matches GlitchFilterItemState by filterId, stores the value in place, and pushes
        // ItemAddedEvent(index), with -1 when no item matched.
        binding.controllerView.setOnGlitchValueChangedListener {
            val provider = imageFilterFragmentViewModel.glitchItemViewStateProvider
            val index = provider.getState().glitchItemViewStateList.indexOfFirst { itemViewState ->
                itemViewState is GlitchFilterItemState &&
                    itemViewState.glitchModel.filterId == it.glitchModel.filterId
            }
            if (index != -1) {
                val itemViewState = provider.getState().glitchItemViewStateList[index]
                if (itemViewState is GlitchFilterItemState) {
                    itemViewState.filterValue = it.filterValue
                }
            }
            val listViewState = provider.getState()
            provider.stateSubject.onNext(
                GlitchListViewState(listViewState.glitchItemViewStateList, GlitchListUpdateEvent.ItemAddedEvent(index))
            )
        }

        // Here a SimpleToggle entry plays the role of the none item and is the only one enabled.
        // ItemUpdatedEvent(old, new, true) is pushed, then ItemMovedEvent(new), and only then is
        // selectedIndex set.
        binding.controllerView.setOnGlitchNoneSelectedListener {
            val provider = imageFilterFragmentViewModel.glitchItemViewStateProvider
            var selectedIndex = -1
            provider.getState().glitchItemViewStateList.forEachIndexed { index, itemViewState ->
                if (itemViewState is SimpleToggle) {
                    itemViewState.enabled = true
                    selectedIndex = index
                } else {
                    itemViewState.enabled = false
                }
            }
            val listViewState = provider.getState()
            val selectionChanged = GlitchListUpdateEvent.ItemUpdatedEvent(provider.selectedIndex, selectedIndex, true)
            provider.stateSubject.onNext(GlitchListViewState(listViewState.glitchItemViewStateList, selectionChanged))
            val newListViewState = provider.getState()
            provider.stateSubject.onNext(
                GlitchListViewState(newListViewState.glitchItemViewStateList, GlitchListUpdateEvent.ItemMovedEvent(selectedIndex))
            )
            provider.selectedIndex = selectedIndex
        }

        binding.controllerView.setOnAdjustSelectedListener {
            imageFilterFragmentViewModel.adjustItemViewStateProvider.select(it, true)
        }

        // Every adjust entry has an adjustModel, so no type check is needed. The list has no none
        // item. The update is pushed as Single(index), and index is -1 when no filterId matches.
        binding.controllerView.setOnAdjustValueChangedListener {
            val provider = imageFilterFragmentViewModel.adjustItemViewStateProvider
            val index = provider.getCurrentState().adjustItemViewStateList.indexOfFirst { itemViewState ->
                itemViewState.adjustModel.filterId == it.adjustModel.filterId
            }
            if (index != -1) {
                provider.getCurrentState().adjustItemViewStateList[index].filterValue = it.filterValue
            }
            val listViewState = provider.getCurrentState()
            provider.stateSubject.onNext(
                AdjustListViewState(listViewState.adjustItemViewStateList, AdjustListUpdateEvent.Single(index))
            )
        }

        /**
         * Seek bar logic: updates the value of the selected item in the current tab.
         */
        binding.seekBar.setOnSeekBarChangeListener(
            object : SeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Handles only drags by the user. Progress set by the view state observer
                    // arrives with fromUser false, which keeps the two from feeding each other.
                    if (fromUser) {
                        val controllerView = binding.controllerView
                        val progressValue = progress.toFloat()
                        val filterTabConfig = savedState!!.filterTabConfig
                        val controllerBinding = controllerView.binding
                        // The current pager page indexes enabledFilterTabs, so the pages must
                        // follow that list's order. With tabs [FILTER, ADJUST], page 1 edits the
                        // ADJUST list. An index past the end of the list throws.
                        when (filterTabConfig.enabledFilterTabs[controllerBinding.pager.currentItem]) {
                            FilterTab.FILTER -> {
                                val filterListView = controllerBinding.filterList
                                val itemViewStates = filterListView.items
                                // Every enabled filter item takes the new value. Each must already
                                // hold a Progress value, or an IllegalStateException is thrown.
                                // onFilterValueChanged is invoked per item, and then the adapter
                                // refreshes the whole list once with an idle state.
                                for (itemViewState in itemViewStates) {
                                    if (itemViewState.enabled && itemViewState is FilterItemViewState) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        filterListView.onFilterValueChanged?.invoke(itemViewState)
                                    }
                                }
                                filterListView.adapter.updateFilterList(itemViewStates, PageState.IdleState.instance)
                            }
                            FilterTab.GLITCH -> {
                                val glitchListView = controllerBinding.glitchList
                                val itemViewStates = glitchListView.glitchItems
                                // The glitch tab applies the same rule to enabled
                                // GlitchFilterItemState entries, then refreshes the list with
                                // FullRefreshEvent.
                                for (itemViewState in itemViewStates) {
                                    if (itemViewState.enabled && itemViewState is GlitchFilterItemState) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        glitchListView.onGlitchValueChanged?.invoke(itemViewState)
                                    }
                                }
                                glitchListView.adapter.updateList(itemViewStates, GlitchListUpdateEvent.FullRefreshEvent)
                            }
                            FilterTab.OVERLAY -> {
                                val overlayListView = controllerBinding.overlayList
                                val itemViewStates = overlayListView.items
                                // Overlay items are chosen by isSelected rather than enabled. The
                                // list is then replaced in the adapter as a whole.
                                for (itemViewState in itemViewStates) {
                                    if (itemViewState.isSelected && itemViewState is OverlayFilterItemViewState) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        overlayListView.onOverlayValueChanged?.invoke(itemViewState)
                                    }
                                }
                                overlayListView.adapter.updateOverlayList(itemViewStates, OverlayListUpdateEvent.ListReplaced)
                            }
                            FilterTab.ADJUST -> {
                                val adjustListView = controllerBinding.adjustList
                                val itemViewStates = adjustListView.items
                                // Every selected adjust item takes the value; no type check is
                                // made, since all entries are adjust items.
                                for (itemViewState in itemViewStates) {
                                    if (itemViewState.isSelected) {
                                        if (itemViewState.filterValue !is FilterValue.Progress) {
                                            throw IllegalStateException(
                                                "Filter item is not progressive. " + itemViewState.filterValue
                                            )
                                        }
                                        itemViewState.filterValue = FilterValue.Progress(progressValue)
                                        adjustListView.onAdjustValueChanged?.invoke(itemViewState)
                                    }
                                }
                                adjustListView.adapter.updateItems(itemViewStates, AdjustListUpdateEvent.Empty.instance)
                            }
                            else -> {
                            }
                        }
                        // Redraws once after the values change. It also runs when the else branch
                        // changed nothing.
                        binding.filterImageView.requestRender()
                    }
                }
            }
        )

        binding.diffImageView.setOnTouchListener(ComparePreviewTouchListener(this))
        binding.originalImageView.setOnTouchListener(OriginalPreviewTouchListener(this))
        binding.applyImageView.setOnClickListener { onApplyClicked(it) }
        // Reports the controller view's hasAnySelection value to the host instead of closing
        // anything itself.
        binding.cancelImageView.setOnClickListener { onStatusListener?.invoke(binding.controllerView.hasAnySelection) }

        // Passes the combined name of the selected items to the host's pro handler.
        binding.rewardedView.onProHolderClicked = {
            proHolderClickListener?.invoke(binding.controllerView.selectedFiltersCombinedName)
        }

        // Shows a rewarded ad only while the fragment is attached to an activity. The result goes
        // to RewardedAdResultCallback, and the last argument is an empty lambda.
        binding.rewardedView.onRewardedHolderClicked = {
            activity?.let { activity ->
                RewardedAdManager.showRewardedAd(
                    "imagefilterlib",
                    activity,
                    RewardedAdResultCallback(this, activity),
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
        // When hasAnySelection is false, no save runs: the loaded bitmap, or null if none loaded,
        // is returned as it is with the cache path and an empty PresetFilterConfig.
        if (!binding.controllerView.hasAnySelection) {
            FilterAnalytics.logFilterSaved(binding.controllerView.selectedFiltersCombinedName)
            onApplyListener?.invoke(
                ImageFilterResult(
                    imageFilterFragmentViewModel.bitmapLoadStates.value?.bitmapOrNull(),
                    savedState?.cacheFilePath,
                    PresetFilterConfig()
                )
            )
        } else {
            // If the rewarded and pro view model says its view should be visible, the rewarded
            // view is shown and nothing is saved. A null view model counts as not visible, and
            // saving goes ahead.
            if (rewardedAndPlusViewModel?.isVisible(
                    view.context?.applicationContext
                ) == true
            ) {
                binding.rewardedView.show()
            } else {
        
                if (bitmapSaver == null) {
                    hasInitError = true
                    onErrorListener?.invoke(
                        RuntimeException("Bitmap saver can not be initialized")
                    )
                } else {
                    FilterAnalytics.logFilterSaved(binding.controllerView.selectedFiltersCombinedName)
                    // Shows a LOADING save state and applies the binding before the background
                    // save starts.
                    binding.setFilterState(
                        FilterSaveViewState(
                            Resource(
                                Status.LOADING,
                                null,
                                null
                            )
                        )
                    )
                    binding.executePendingBindings()
                    // The bitmap and the overlay state's filter group are read on the main thread
                    // before the work starts. bitmap!! runs inside fromCallable, so a missing
                    // bitmap reaches the error callback as an error instead of throwing here. The
                    // save runs on the IO scheduler, and both callbacks run on the main thread.
                    bitmapSaver?.let { saver ->
                        val bitmap = imageFilterFragmentViewModel.bitmapLoadStates.value?.bitmapOrNull()
                        val filterGroupViewState = binding.overlayState!!.filterGroupViewState
                        saveDisposables.add(Observable.fromCallable {
                            Resource.success(saver.saveFilteredBitmap(bitmap!!, filterGroupViewState))
                        }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { savedResult -> OnApplyClickedResultCallback(this).invoke(savedResult) },
                                { error -> OnApplyClickedErrorCallback(this).invoke(error) }
                            ))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Deep-link factory. Each non-null filter, glitch or overlay id becomes a PresetFilter
         * with that code and a null second argument, and missing ids stay null in the config.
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
                    // Stores whatever FilterTabMapper.fromTabName returns. onCreate opens FILTER
                    // when that is not a FilterTab.
                    putSerializable(
                        "BUNDLE_KEY_FILTER_SELECTED_TAB",
                        FilterTabMapper.fromTabName(presetFilterDeepLinkResult.selectedTab)
                    )
                }
            }

        /**
         * The collage's per-cell filter: opens on the tab of the given type with the cell's
         * earlier preset.
         */
        fun newInstance(
            filterTabConfig: FilterTabConfig,
            filterType: DeepLinkFilterType,
            presetFilterConfig: PresetFilterConfig
        ): ImageFilterFragment =
            ImageFilterFragment().apply {
                // Stores the caller's preset config unchanged. The selected tab comes from
                // filterType.filterTypeName through the same mapper.
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_FILTER_TAB_CONFIG", filterTabConfig)
                    putParcelable("BUNDLE_KEY_PRESET_FILTER_CONFIG", presetFilterConfig)
                    putSerializable(
                        "BUNDLE_KEY_FILTER_SELECTED_TAB",
                        FilterTabMapper.fromTabName(filterType.filterTypeName)
                    )
                }
            }
    }
}
