/*
 * Shows a sticker keyboard as tabs, one per category, over a ViewPager. onCreateView builds the
 * binding, the pager adapter and the tab listener, and onActivityCreated then gets
 * EvnoRixViewModel and observes it, so the lateinit binding and tabAdapter must exist before any
 * observer fires. Each state update refills the adapter and gives every tab a custom view.
 * Selecting a tab marks the new tab's collections as seen, sends the old index to positionLiveData
 * so its badge hides, and logs the category. A picked sticker is logged and drawn into
 * stickerFrameLayout, and a MainMarketFragment found by container id gets listeners that pop the
 * back stack and select a matching tab.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.sticker.StickerAnalytics
import app.evnorix.databinding.FragmentEvnoRixBinding
import app.evnorix.databinding.ViewKeyboardTabItemBinding
import app.ext.disposeSafely

import com.google.android.material.tabs.TabLayout
import com.elvalia.japperlib.data.Status
import com.elvalia.sticker.StickerFrameLayout
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker


import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.SelectedStickerData
import net.elvalia.stickerkeyboardlib.util.StickerViewCreator
import com.elvalia.eraserlib.ActionClickListener

class EvnoRixFragment : Fragment(), KeyboardCollectionListener {
    private lateinit var binding: FragmentEvnoRixBinding
    private lateinit var tabAdapter: StickerCategoryPagerAdapter
    /**
     * Null until onActivityCreated; the tab listener reads it with safe calls and returns early
     * while it is unset.
     */
    private var viewModel: EvnoRixViewModel? = null
    private var stickerHelper: StickerViewCreator? = null
    /**
     * Set by the host. If it is null, onCollectionSelected still sends the analytics event but
     * adds no sticker.
     */
    var stickerFrameLayout: StickerFrameLayout? = null
    /**
     * Invoked by the discard button.
     */
    var onDismissCallback: (() -> Unit)? = null
    /**
     * Builds a type string and a label from the sticker's runtime class, sends them with the
     * category and collection ids, then asks stickerHelper to draw the sticker.
     */
    override fun onCollectionSelected(selectedStickerData: SelectedStickerData) {
        val sticker = selectedStickerData.sticker
        activity?.let { fragmentActivity ->
            val applicationContext: Context = fragmentActivity.applicationContext
            // A LocalSticker is reported as "remote_sticker"; any other type falls to
            // "unknown_sticker".
            val stickerType = when (sticker) {
                is AssetSticker -> {
                    "asset_sticker"
                }
                is LocalSticker -> {
                    "remote_sticker"
                }
                else -> {
                    "unknown_sticker"
                }
            }
            // Labels are prefixed with the collection id. An asset sticker uses its drawable's
            // resource entry name, so a collection 3 drawable named heart gives "3_heart".
            val stickerLabel = when (sticker) {
                is AssetSticker -> {
                    "${selectedStickerData.collectionId}_${
                        applicationContext.resources.getResourceEntryName(
                            sticker.drawableRes
                        )
                    }"
                }
                is LocalSticker -> {
                    // Keeps the text between the last slash and the last dot, so
                    // ".../packs/heart.png" becomes "heart".
                    var stickerName = sticker.stickerUrl
                    try {
                        val slashIndex = stickerName.lastIndexOf("/")
                        val dotIndex = stickerName.lastIndexOf(".")
                        if (slashIndex >= 0 && dotIndex >= 0) {
                            stickerName = stickerName.substring(slashIndex + 1, dotIndex)
                        }
                    } catch (exc: Exception) {
                        // the full url is used as the name
                    }
                    "${selectedStickerData.collectionId}_$stickerName"
                }
                else -> {
                    "Unknown"
                }
            }

            // The envelope is built and sent only while the fragment has an activity.
            AnalyticsEventBox.send(
                AnalyticsEvent.EventEnvelope("event_sticker_selected").apply {
                    addData("sticker_name" to stickerLabel)
                    addData("category_id" to selectedStickerData.categoryId)
                    addData("collection_id" to selectedStickerData.collectionId.toString())
                    addData("sticker_type" to stickerType)
                    addData("sticker_name" to stickerLabel)

                }.build()

            )
        }


        // Adding needs both the frame layout and stickerHelper. stickerHelper is created only in
        // onActivityCreated.
        val frameLayout = stickerFrameLayout ?: return
        stickerHelper?.addSticker(sticker, frameLayout)
    }
    /**
     * Installs two callbacks on the market fragment. Both pop the back stack and then return focus
     * to the parent fragment's view.
     */
    fun setStickerMarketFragmentListeners(mainMarketFragment: MainMarketFragment) {
        mainMarketFragment.marketDetailListener = { mode ->
            try {
                // Any exception from the pop is ignored, so the tab selection and focus steps
                // still run.
                activity?.supportFragmentManager?.popBackStackImmediate()
            } catch (exc: Exception) {
            }
            if (mode is MarketDetailModel.Sticker) {
                // The loop does not break, so the last category whose id matches wins. It stays -1
                // when there is no state or no match.
                var categoryIndex = -1
                viewModel?.stateLiveData?.value?.buildCategoryItems()
                    ?.forEachIndexed { index, item ->
                        if (item.category.categoryId == mode.marketItem.categoryId) {
                            categoryIndex = index
                        }
                    }

                if (categoryIndex != -1) {
                    // Selecting the tab fires onTabSelected, so the seen-marking and category
                    // analytics run as they would for a tap.
                    binding.tabLayout.getTabAt(categoryIndex)?.select()
                }
            }
            parentFragment?.view?.isFocusableInTouchMode = true
            parentFragment?.view?.requestFocus()
        }
        // This callback only closes the market; no tab changes.
        mainMarketFragment.marketFragmentCloseListener = {
            try {
                activity?.supportFragmentManager?.popBackStackImmediate()
            } catch (exc: Exception) {
            }

            parentFragment?.view?.isFocusableInTouchMode = true
            parentFragment?.view?.requestFocus()
        }
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val factory =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)

        viewModel =
            ViewModelProvider(this, factory).get(
                EvnoRixViewModel::class.java
            )
        stickerHelper = StickerViewCreator(requireActivity().application)
        // Updates whose remote category data is null or empty are ignored, so the tabs stay as
        // they were until remote data arrives.
        viewModel!!.stateLiveData.observe(viewLifecycleOwner) { stateData ->
            if (stateData.remoteStickerCategoryResource.data.isNullOrEmpty()) {
                return@observe
            }
            val categoryItems = stateData.buildCategoryItems()
            // The list is replaced in place and then notified. TabLayout, tied to the pager,
            // rebuilds its tabs from the adapter, which is why the custom views are attached only
            // afterwards.
            tabAdapter.categoryItems.clear()
            tabAdapter.categoryItems.addAll(categoryItems)
            tabAdapter.notifyDataSetChanged()
            binding.tabLayout.scrollTo(DEFAULT_INDEX, DEFAULT_INDEX)
            for (i in categoryItems.indices) {
                val item = categoryItems[i]
                // If the fragment detaches during the loop, the tabs after that point keep their
                // default views.
                val context = context ?: return@observe
                val itemBinding: ViewKeyboardTabItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.view_keyboard_tab_item,
                    null,
                    false,
                    null
                )
                itemBinding.item = item
                binding.tabLayout.getTabAt(i)?.customView = itemBinding.root
            }
        }
        // Hides the new badge of the tab at the emitted index. Indexes outside 0 until count, such
        // as -1, are ignored.
        viewModel!!.positionLiveData.observe(viewLifecycleOwner) { position ->

            val isViewExist = position in DEFAULT_INDEX until tabAdapter.count

            if (isViewExist) {
                val view = binding.tabLayout.getTabAt(position)?.customView
                    ?.findViewById<View>(
                        R.id.viewNewBadge
                    )
                view?.visibility = View.GONE
            }

        }

        // A container id of 0, which is also getInt's default, means no market fragment is wired.
        arguments?.let { bundle ->
            val containerViewId = bundle.getInt("KEY_BUNDLE_CONTAINER_ID")
            if (containerViewId != 0) {
                val fragment =
                    requireActivity().supportFragmentManager.findFragmentById(containerViewId)
                if (fragment != null && fragment is MainMarketFragment) {
                    setStickerMarketFragmentListeners(fragment)
                }
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sticker_keyboard,
            container,
            false,
            null
        )
        tabAdapter = StickerCategoryPagerAdapter(
            childFragmentManager
        )
        binding.viewPager.adapter =
            tabAdapter
        // Keeps one page on each side of the current page alive.
        binding.viewPager.offscreenPageLimit = 1
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // selectedIndex holds the last handled tab, so a select that reports the same
                // position does nothing.
                val oldIndex = viewModel?.selectedIndex ?: return
                val tabPosition = binding.tabLayout.selectedTabPosition
                if (oldIndex == tabPosition) {
                    return
                }
                val stateLiveData = viewModel?.stateLiveData ?: return
                val stickerLibrary = viewModel?.stickerLibrary ?: return
                // -1 means no tab was handled yet. On that first selection nothing is marked seen
                // and no badge is hidden, but the index is still stored.
                if (oldIndex != -1) {
                    val currentState = stateLiveData.value
                    // This is the newly selected position, so the collections marked seen belong
                    // to the tab being opened, not the one being left.
                    val selectedTabItem = currentState?.buildCategoryItems()?.getOrNull(tabPosition)
                    if (currentState != null && selectedTabItem != null) {
                        // Collection ids come only from a successfully loaded state. On error or
                        // loading nothing is marked seen.
                        val collectionIds = when (currentState.remoteStickerCategoryResource.status) {
                            Status.SUCCESS -> {
                                val data = selectedTabItem.category.collectionMetadataList
                                val result = ArrayList<Int>()
                                for (i in data) {
                                    result.add(i.collectionId)
                                }
                                result
                            }
                            Status.ERROR -> {
                                ArrayList<Int>()
                            }
                            Status.LOADING -> {
                                ArrayList()
                            }
                        }
                        collectionIds.forEach { collectionId ->
                            stickerLibrary.preferences.setNewCollectionSeen(collectionId)
                        }
                    }
                    // hides the new badge of the previously selected tab
                    viewModel?.positionLiveData?.value = viewModel?.selectedIndex
                }
                // Stored before the analytics lookups, so their early returns cannot leave the old
                // index in place.
                viewModel?.selectedIndex = tabPosition
                val currentState = stateLiveData.value ?: return
                val selectedTabItem =
                    currentState.buildCategoryItems().getOrNull(tabPosition)
                        ?: return
                // Asset categories are logged through categoryNameProvider by id. Others use their
                // own name with every character outside A–Z, a–z and 0–9 replaced, so "Love &
                // Hearts!" becomes "Love___Hearts_".
                when (val category = selectedTabItem.category) {
                    is AssetStickerCategory -> {
                        StickerAnalytics.trackCategoryClicked(
                            stickerLibrary.categoryNameProvider.provideCategoryName(category.categoryId)
                        )
                    }
                    else -> {
                        val category = category.categoryName.replace(Regex("[^A-Za-z0-9]"), "_")
                        StickerAnalytics.trackCategoryClicked(
                            category
                        )
                    }

                }
            }
        })
        // The fragment does not close itself; it leaves dismissal to the host callback.
        binding.discardButton.setOnClickListener { onDismissCallback?.invoke() }
        arguments?.let { bundle ->
            val isMarketButtonShow = bundle.getBoolean("KEY_IS_MARKET_BTN_VISIBLE", true)
            // The market button shows unless the arguments set the flag to false.
            binding.market.visibility = if (isMarketButtonShow) View.VISIBLE else View.GONE
        }
        return binding.root
    }
    override fun onDestroyView() {
        // Disposes the helper's subscriptions before the view goes away.
        stickerHelper?.let { it.disposables.disposeSafely() }
        super.onDestroyView()
    }
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.market.setOnClickListener(ActionClickListener(this, 4))
    }
    companion object {
        /**
         * Used as the tab strip's scroll origin and as the lowest valid tab index.
         */
        private const val DEFAULT_INDEX = 0
    }
}
