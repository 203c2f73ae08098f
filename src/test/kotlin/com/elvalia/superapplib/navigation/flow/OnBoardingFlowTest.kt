package com.elvalia.superapplib.navigation.flow

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.SurveyFragment
import com.elvalia.surveylib.ui.WelcomeFragment
import com.elvalia.surveylib.ui.data.SurveyPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import java.time.Duration

/**
 * The onboarding flow as the main activity runs it (initialize with the router's deep-link
 * callback, then start on a fresh start), on the app's own start-up: the survey on a first start,
 * its answers leading to the paywall and the paywall to the home page; once the survey is done,
 * the home page at once, whose tiles' deep links reach the router's callback parsed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class OnBoardingFlowTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val routed = ArrayList<DeepLinkResult>()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        SurveyDataSourceHolder.instance = null
        // The survey's "done" flag lives in a process-wide store that other tests may have set.
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
        }
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
    }

    private fun start() {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The main activity's layout, whose container the flow shows its screens in.
        activity.setContentView(com.elvalia.superapplib.R.layout.activity_superapp_main)
        val flow = OnBoardingFlow()
        flow.initialize(activity) { routed += it }
        flow.start(activity)
    }

    /** Runs the main looper until [done], for at most 60 s of real time. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    private inline fun <reified T : Fragment> shown(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.isAdded }

    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view)) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    private fun layOut() {
        val root = activity.window.decorView
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
    }

    @Test
    fun surveyOnAFirstStartLeadsToThePaywallWhoseCloseOpensTheHomePage() {
        start()
        waitUntil { shown<SurveyFragment>() != null }
        val survey = shown<SurveyFragment>()!!

        // Past the welcome screen, back on the first question ends the survey towards the paywall.
        waitUntil { survey.childFragmentManager.fragments.lastOrNull { it.isVisible } is WelcomeFragment }
        val welcome = survey.childFragmentManager.fragments.last { it.isVisible } as WelcomeFragment
        waitUntil { welcome.viewModel.questions.isNotEmpty() }
        welcome.requireView().findViewById<View>(com.elvalia.surveylib.R.id.button).performClick()
        waitUntil { survey.childFragmentManager.fragments.lastOrNull { it.isVisible } !is WelcomeFragment }
        activity.onBackPressedDispatcher.onBackPressed()

        waitUntil { shown<SuperAppPaywallFragment>() != null }
        val paywall = shown<SuperAppPaywallFragment>()!!

        // Closing the (unpaid) paywall leads to the home page.
        paywall.requireView().findViewById<View>(com.elvalia.superapplib.R.id.imageCancel).performClick()
        waitUntil { shown<HomePageTemplateFragment>() != null }
        assertEquals(emptyList<DeepLinkResult>(), routed)
    }

    @Test
    fun theHomePageOpensOnceTheSurveyIsDoneAndATilesDeepLinkReachesTheRouterParsed() {
        runBlocking {
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        start()
        waitUntil { shown<HomePageTemplateFragment>() != null }

        var tiles: List<ToolsWidgetIconView> = emptyList()
        waitUntil {
            layOut()
            tiles = findAll(activity.window.decorView, ToolsWidgetIconView::class.java)
            tiles.any { it.binding.textViewToolsItem.text.toString() == "Filter" }
        }
        tiles.first { it.binding.textViewToolsItem.text.toString() == "Filter" }.binding.rootLayout.performClick()
        waitUntil { routed.isNotEmpty() }

        // The parser gives the link's absent query values as empty strings.
        assertEquals(listOf<DeepLinkResult>(DeepLinkResult.FilterDeepLinkData(filterId = "", glitchId = "", overlayId = "")), routed)
    }
}
