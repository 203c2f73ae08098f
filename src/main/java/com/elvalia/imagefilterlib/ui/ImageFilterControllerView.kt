/*
 * Hosts the tabbed filter controls: a ViewPager with a tab strip, next to adjust, filter, overlay
 * and glitch lists reached through the inflated binding. Callers push view state and callbacks
 * through setters that forward straight to the matching list. They read the selection back through
 * hasAnySelection, currSelectedTab and selectedFiltersCombinedName. The pager gets its adapter
 * only in setFilterTabsConfig. Until then currSelectedTab falls back to FILTER, and the tab
 * listener fires on page changes with the tab at the pager's current index.
 */
package com.elvalia.imagefilterlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.viewpager.widget.ViewPager

import app.adjust.AdjustListViewState
import app.filter.ui.FilterTabsBinding
import app.model.state.FilterItemViewState
import app.model.state.FilterListViewState
import app.toggle.GlitchFilterItemState
import app.toggle.GlitchListViewState
import overlay.OverlayFilterItemViewState
import overlay.OverlayListViewState
import app.filter3.FilterTabPagerAdapter
import app.ext.inflateAndAttach

import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState

class ImageFilterControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Initialised before the init block below, which already uses the pager and tab layout;
     * declaring it after init would leave binding unset there.
     */
    val binding: FilterTabsBinding = inflateAndAttach(R.layout.view_filter_controller)

    /**
     * Null until setFilterTabsConfig runs; currSelectedTab uses it to map pager positions to tabs.
     */
    private var filterTabConfig: FilterTabConfig? = null

    private lateinit var controllerPagerAdapter: FilterTabPagerAdapter

    private var tabChangedListener: ((FilterTab) -> Unit)? = null

    init {
        // Ties the tab strip to the pager so tab titles and selection follow the pager's adapter.
        binding.tabLayout.setupWithViewPager(binding.pager)

        // Notifies the tab listener when the pager moves to another page
        binding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Reports the tab through currSelectedTab, so the listener gets a FilterTab rather
            // than the raw position.
            override fun onPageSelected(position: Int) {
                tabChangedListener?.invoke(currSelectedTab)
            }
        })
    }

    /**
     * True when at least one list has a choice: modified adjust items, or a non-empty overlay,
     * filter or glitch name. An empty name means nothing is picked in that list.
     */
    val hasAnySelection: Boolean
        get() {
            val isAdjustSelected = binding.adjustList.hasModifiedItems()
            val isOverlaySelected = binding.overlayList.getSelectedOverlayName().isNotEmpty()
            val isFilterSelected = binding.filterList.selectedFilterName.isNotEmpty()
            val isGlitchSelected = binding.glitchList.selectedGlitchName.isNotEmpty()

            return isAdjustSelected || isOverlaySelected || isFilterSelected || isGlitchSelected
        }

    /**
     * Looks up the enabled tab at the pager's current index; for example, with three enabled tabs
     * and page 2 it gives the third. With no config set it returns FILTER.
     */
    val currSelectedTab
        get() = filterTabConfig?.run {
            enabledFilterTabs[binding.pager.currentItem]
        } ?: FilterTab.FILTER

    /**
     * Joins the picked names with no separator in the fixed order overlay, filter, glitch, then
     * adj when an adjust item is modified. For example overlay "Dust", no filter, glitch "Vhs" and
     * a modified adjust item give "DustVhsadj"; no selection at all gives "Empty".
     */
    val selectedFiltersCombinedName: String
        get() {
            val builder = StringBuilder()
            val overlayName = binding.overlayList.getSelectedOverlayName()

            if (overlayName.isNotEmpty()) {
                builder.append(overlayName)
            }

            val filterName = binding.filterList.selectedFilterName
            if (filterName.isNotEmpty()) {
                builder.append(filterName)
            }

            val glitchName = binding.glitchList.selectedGlitchName
            if (glitchName.isNotEmpty()) {
                builder.append(glitchName)
            }

            val isAdjustSelected = binding.adjustList.hasModifiedItems()

            if (isAdjustSelected) {
                builder.append("adj")
            }

            if (builder.isEmpty()) {
                builder.append("Empty")
            }

            return builder.toString()
        }

    /**
     * State setters hand the object unchanged to the matching list; this view does no merging or
     * checking of its own.
     */
    fun setAdjustListViewState(adjustListViewState: AdjustListViewState) {
        binding.adjustList.setAdjustListViewState(adjustListViewState)
    }

    fun setFilterListViewState(filterListViewState: FilterListViewState) {
        binding.filterList.setFilterListViewState(filterListViewState)
    }

    /**
     * Stores the config, builds a fresh adapter for the enabled tabs, and selects the requested
     * tab by its index in that list.
     */
    fun setFilterTabsConfig(filterTabConfig: FilterTabConfig, selectedFilterTab: FilterTab) {
        this.filterTabConfig = filterTabConfig

        this.controllerPagerAdapter = FilterTabPagerAdapter(context, filterTabConfig.enabledFilterTabs)
        binding.pager.adapter = this.controllerPagerAdapter
        // Keeps every tab page alive off screen, so switching tabs does not destroy and rebuild
        // pages.
        binding.pager.offscreenPageLimit = controllerPagerAdapter.count
        binding.pager.currentItem =
            filterTabConfig.enabledFilterTabs.indexOf(selectedFilterTab)
    }

    fun setGlitchListViewState(glitchListViewState: GlitchListViewState) {
        binding.glitchList.setGlitchListViewState(glitchListViewState)
    }

    /**
     * Assigns the adjust list's callback property, as do the other listener setters below. This
     * view keeps no copy, so the list alone decides when the callback runs.
     */
    fun setOnAdjustSelectedListener(
        onItemSelectedListener: (AdjustItemViewState) -> Unit
    ) {
        binding.adjustList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnAdjustValueChangedListener(onAdjustValueChanged: (AdjustItemViewState) -> Unit) {
        binding.adjustList.onAdjustValueChanged = onAdjustValueChanged
    }

    fun setOnFilterNoneSelectedListener(onFilterNoneSelected: () -> Unit) {
        binding.filterList.onFilterNoneSelected = onFilterNoneSelected
    }

    fun setOnFilterReselectedListener(onItemSelectedListener: (FilterItemViewState) -> Unit) {
        binding.filterList.onItemReselectedListener = onItemSelectedListener
    }

    fun setOnFilterSelectedListener(onItemSelectedListener: (FilterItemViewState) -> Unit) {
        binding.filterList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnFilterValueChangedListener(onFilterValueChanged: (FilterItemViewState) -> Unit) {
        binding.filterList.onFilterValueChanged = onFilterValueChanged
    }

    fun setOnGlitchNoneSelectedListener(onGlitchNoneSelected: () -> Unit) {
        binding.glitchList.onGlitchNoneSelected = onGlitchNoneSelected
    }

    fun setOnGlitchReselectedListener(onItemSelectedListener: (GlitchFilterItemState) -> Unit) {
        binding.glitchList.onItemReselectedListener = onItemSelectedListener
    }

    fun setOnGlitchSelectedListener(onItemSelectedListener: (GlitchFilterItemState) -> Unit) {
        binding.glitchList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnGlitchValueChangedListener(onGlitchValueChanged: (GlitchFilterItemState) -> Unit) {
        binding.glitchList.onGlitchValueChanged = onGlitchValueChanged
    }

    fun setOnOverlayNoneSelectedListener(onOverlayNoneSelected: () -> Unit) {
        binding.overlayList.onOverlayNoneSelected = onOverlayNoneSelected
    }

    fun setOnOverlayReselectedListener(onItemSelectedListener: (OverlayFilterItemViewState) -> Unit) {
        binding.overlayList.onItemReselectedListener = onItemSelectedListener
    }

    fun setOnOverlaySelectedListener(onItemSelectedListener: (OverlayFilterItemViewState) -> Unit) {
        binding.overlayList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnOverlayValueChangedListener(onOverlayValueChanged: (OverlayFilterItemViewState) -> Unit) {
        binding.overlayList.onOverlayValueChanged = onOverlayValueChanged
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    fun setOnTabChangedListener(tabChangedListener: (FilterTab) -> Unit) {
        this.tabChangedListener = tabChangedListener
    }

    fun setOverlayItemViewStateList(overlayListViewState: OverlayListViewState) {
        binding.overlayList.setOverlayListViewState(overlayListViewState)
    }
}
