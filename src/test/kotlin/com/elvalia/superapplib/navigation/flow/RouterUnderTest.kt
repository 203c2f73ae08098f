package com.elvalia.superapplib.navigation.flow

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity

/**
 * The program's router (MainActivity) as a returning user meets it: the survey is done, so it shows
 * the home page; [follow] hands it a home tile's deep link and gives the gallery the link opened,
 * and [pick] answers that gallery as a user's pick does.
 */
internal class RouterUnderTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    val controller = run {
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    val activity: MainActivity get() = controller.get()

    init {
        waitUntil("the home page") { activity.supportFragmentManager.fragments.any { it is HomePageTemplateFragment } }
    }

    fun waitUntil(what: String, seconds: Int = 60, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what; screens: " + activity.supportFragmentManager.fragments.map { it.javaClass.simpleName }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    private fun gallery() =
        activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().lastOrNull { it.isAdded }

    /** The home page's [link], as its tile hands it to the router. */
    fun open(link: String) {
        activity.supportFragmentManager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply { putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink(link)) }
        )
    }

    /** Opens [link] (see [open]); gives the gallery it opened. */
    fun follow(link: String): GalleryFragment {
        open(link)
        waitUntil("the gallery for $link") { gallery() != null }
        return gallery()!!
    }

    /** The gallery's answer, under the request key the router gave it. */
    fun pick(gallery: GalleryFragment, result: GalleryFragmentResult.Selected) {
        activity.supportFragmentManager.setFragmentResult(
            gallery.requireArguments().getString("KEY_REQUEST_KEY")!!,
            Bundle().apply { putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", result) }
        )
    }

    /** Stops the router's screens (and the work they started). */
    fun close() {
        controller.pause().stop().destroy()
    }
}
