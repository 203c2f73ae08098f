package com.elvalia.homepagetemplatelib

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.superapplib.AppResourceIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home page as the onboarding flow opens it: HomePageTemplateFragment with its request in the
 * arguments, on the shipped template; a tap on a tile comes back as a deep-link result under the
 * request key.
 */
@RunWith(RobolectricTestRunner::class)
class HomePageTemplateFragmentTest {

    private val requestKey = "onboarding_flow_homepage"
    private val results = mutableListOf<HomePageTemplateFragmentResult>()

    private fun open(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.setFragmentResultListener(requestKey, activity) { _, bundle ->
            results += bundle.getParcelable<HomePageTemplateFragmentResult>("HPT_FRAGMENT_RESULT_BUNDLE_KEY")!!
        }
        val fragment = HomePageTemplateFragment()
        fragment.arguments = Bundle().apply {
            putParcelable(
                "KEY_HPT_FRAGMENT_REQUEST",
                HomePageTemplateFragmentRequest(requestKey, AppResourceIds.homepage_template_local_default)
            )
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    private fun layOut(activity: FragmentActivity) {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
    }

    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view)) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    /** Runs the main looper and lays the page out until the tool tiles are on screen. */
    private fun awaitTiles(activity: FragmentActivity, count: Int): List<ToolsWidgetIconView> {
        val deadline = System.currentTimeMillis() + 60000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            layOut(activity)
            val tiles = findAll(activity.window.decorView, ToolsWidgetIconView::class.java)
            if (tiles.size >= count && tiles.all { it.item != null }) return tiles
            Thread.sleep(20)
        }
        throw AssertionError("the home page's tool tiles did not show")
    }

    @Test
    fun homePageShowsTheTemplateToolTilesWithTheirNames() {
        val activity = open()

        val tiles = awaitTiles(activity, 4)

        val names = tiles.map { it.binding.textViewToolsItem.text.toString() }
        assertEquals(listOf("Edit", "Filter", "Spiral", "Collage"), names.take(4))
        // The carousel's first page and the square row's title are on the page too.
        val texts = findAll(activity.window.decorView, TextView::class.java).map { it.text.toString() }
        assertTrue(texts.toString(), "Cartoon yourself" in texts)
        assertTrue(texts.toString(), "More tools" in texts)
    }

    @Test
    fun tappingAToolTileSendsItsDeepLinkUnderTheRequestKey() {
        val activity = open()
        val filterTile = awaitTiles(activity, 2).first { it.binding.textViewToolsItem.text.toString() == "Filter" }

        filterTile.binding.rootLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(HomePageTemplateFragmentResult.DeepLink("https://deeplinks.example/filter")), results)
    }

    @Test
    fun tappingATitleSendsItsDeepLinkUnderTheRequestKey() {
        val activity = open()
        awaitTiles(activity, 4)
        val title = findAll(activity.window.decorView, TitleWidgetView::class.java)
            .first { it.binding.textView.text.toString() == "More tools" }

        title.binding.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The shipped template gives this title the link "none".
        assertEquals(listOf(HomePageTemplateFragmentResult.DeepLink("none")), results)
    }
}
