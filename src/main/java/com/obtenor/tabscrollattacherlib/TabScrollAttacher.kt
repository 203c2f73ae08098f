package com.obtenor.tabscrollattacherlib

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Class responsible for triggering callbacks from both RecyclerView and TabLayout
 * so that users can add automatic scrolling between them.
 * This class extend user usage is limited in order to sync both callbacks
 * because of that no public api is added except attach and detach functions.
 */
class TabScrollAttacher(
    internal val tabLayout: TabLayout,
    internal val recyclerView: RecyclerView,
    internal val tabStartIndexOffsets: List<Int>,
    configuration: AttacherConfig.() -> Unit = {}
) {
    internal val layoutManager: LinearLayoutManager
    private var attached: Boolean = false

    // One instance each, so detach removes exactly the listeners attach added.
    private val scrollListener = RecyclerScrollListener(this)
    private val tabSelectedListener = TabSelectedListener(this)

    /**
     * State to hold current action.
     * This value is used to detect self-triggered updates such as
     * RecyclerScrollListener.onScrolled or TabSelectedListener.onTabSelected
     */
    internal var state: AttacherState = AttacherState.IDLE

    /**
     * Hold AttacherConfig to update properties.
     */
    internal val config: AttacherConfig

    init {
        // Any other layout manager makes the constructor throw, so the cast below cannot fail.
        if (recyclerView.layoutManager !is LinearLayoutManager) {
            throw IllegalArgumentException("Only LinearLayoutManager is supported.")
        }
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The configuration lambda runs once, here at construction.
        config = AttacherConfig().apply(configuration)
    }

    /**
     * Start listening items and make callbacks when they are triggered.
     */
    fun attach() {
        // Guard keeps repeated attach calls from registering each listener twice, which would run
        // every callback twice.
        if (!attached) {
            recyclerView.addOnScrollListener(scrollListener)
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            attached = true
        }
    }

    /**
     * Stop listening items and make callbacks when they are triggered.
     */
    fun detach() {
        // Calling detach when not attached does nothing.
        if (attached) {
            recyclerView.removeOnScrollListener(scrollListener)
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            attached = false
        }
    }

    /**
     * Configuration class which holds ScrollMethod
     */
    class AttacherConfig {
        /**
         * Stays Instant unless the configuration lambda changes it.
         */
        internal var scrollMethod: ScrollMethods = ScrollMethods.Instant
    }
}
