/*
 * SurveyFragment is driven through its child screens: a welcome screen, two single-choice
 * questions and one multiple-choice question, with a click on a view and a wait on the main looper
 * at each step. Each Host builds an activity, registers a fragment-result listener and only then
 * adds the survey. top() finds the screen now shown among the survey's child fragments. The
 * answers, or an exit, arrive in the "SurveyLibResultHelper" result, and finishing also changes
 * SurveyFragment.shouldShow.
 */
package com.elvalia.surveylib.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.elvalia.surveylib.R
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment
import com.elvalia.surveylib.ui.result.SurveyLibResultData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication

/**
 * The survey as the onboarding flow shows it: SurveyFragment in the main activity, its welcome
 * screen, then the questions of the bundled survey (remote config has none); the answers come back
 * as the "SurveyLibResultHelper" fragment result that leads to the paywall.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class SurveyFragmentTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * idle() runs only the tasks already due and never moves the clock. The 5 ms sleeps give
     * background loading time, and the last idle runs anything posted just as the condition became
     * true.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private class Host {
        val activity: AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val survey = SurveyFragment()
        var result: SurveyLibResultData? = null

        /**
         * The listener is in place before the survey is added, so no result is missed; the same
         * string is both the request key and the bundle key.
         */
        init {
            activity.supportFragmentManager.setFragmentResultListener("SurveyLibResultHelper", activity) { _, bundle ->
                result = bundle.getParcelable("SurveyLibResultHelper")
            }
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, survey).commitNow()
        }

        /**
         * Child screens stack, so the last visible one is the current screen; the result is null
         * while none is visible.
         */
        fun top(): Fragment? = survey.childFragmentManager.fragments.lastOrNull { it.isVisible }
    }

    private fun Host.startQuestions(): WelcomeFragment {
        idleUntil { top() is WelcomeFragment }
        val welcome = top() as WelcomeFragment
        // The three bundled questions must be loaded before the welcome button is pressed.
        idleUntil { welcome.viewModel.questions.size == 3 }
        welcome.requireView().findViewById<View>(R.id.button).performClick()
        idleUntil { top() is SingleSelectFragment }
        return welcome
    }

    private fun Host.options(): ViewGroup {
        val options = top()!!.requireView().findViewById<ViewGroup>(R.id.lyOptions)
        // Options appear after the screen itself, so this waits for at least one before a test
        // clicks by index.
        idleUntil { options.childCount > 0 }
        return options
    }

    @Test
    fun answersGoToThePaywallAndTheSurveyIsNotShownAgain() {
        val host = Host()
        host.startQuestions()

        // Question 1 (single): the first answer; question 2 (single): the second answer.
        host.options().getChildAt(0).performClick()
        // A single-choice answer moves on without a button; the next screen is again a
        // SingleSelectFragment, told apart by questionIndex 1.
        idleUntil { (host.top() as? SingleSelectFragment)?.questionIndex == 1 }
        host.options().getChildAt(1).performClick()
        idleUntil { host.top() is MultipleSelectFragment }

        // Question 3 (multiple): Continue stays off until an answer is picked.
        val finish = host.top()!!.requireView().findViewById<View>(R.id.btnFinish)
        assertFalse(finish.isEnabled)
        host.options().getChildAt(0).performClick()
        assertTrue(finish.isEnabled)
        finish.performClick()
        idleUntil { host.result != null }

        val paywall = host.result as SurveyLibResultData.Paywall
        // Traced: option 0 of question 1 gives cartoonEffects, option 1 of question 2 gives male,
        // and option 0 of question 3 gives filters, each under its question's key.
        assertEquals("cartoonEffects", paywall.selectionMap!!["userInterest"])
        assertEquals("male", paywall.selectionMap!!["userGender"])
        assertEquals("filters", paywall.selectionMap!!["userFrequency"])
        // Continuing past the welcome screen lets the user into the app.
        assertFalse(runBlocking { SurveyFragment.shouldShow(app) })
    }

    @Test
    fun backOnTheWelcomeScreenExitsAndOnTheFirstQuestionGoesToThePaywallWithoutAnswers() {
        val first = Host()
        idleUntil { first.top() is WelcomeFragment }
        first.activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { first.result != null }
        assertTrue(first.result is SurveyLibResultData.Exit)

        val second = Host()
        second.startQuestions()
        second.activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { second.result != null }
        // Back on the first question still leads to the paywall, but with a null map, not an empty
        // one.
        assertEquals(null, (second.result as SurveyLibResultData.Paywall).selectionMap)
    }
}
