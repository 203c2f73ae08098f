/*
 * Robolectric tests that open each melsavel screen, either as its own activity or as a dialog on a
 * bare AppCompatActivity host, then click its buttons and check what follows: the started intents,
 * the permission requests, the result code and whether the dialog is gone. They also check the
 * analytics events each step logs. Every test starts with a Picasso singleton in place and the
 * recorded events cleared. Events are awaited by polling, because they may be logged only after
 * the click, while the main looper runs. Dialogs are shown under the tag "melsavel", which isShown
 * looks up to tell whether the dialog is still attached.
 */
package com.elvalia.melsavel

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.elvalia.melsavel.forceupdate.MelsavelForceUpdateActivity
import com.elvalia.melsavel.notificationpermission.NotificationPermissionFragment
import com.elvalia.melsavel.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.melsavel.playdetect.PlayDetectFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.picasso.Picasso
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication

/**
 * The melsavel library screens (force update, which the router opens on the device check's flag;
 * notification permission, picker options and play detect, which nothing in the app starts), opened
 * as a caller would; their buttons go through the shared click dispatchers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class)
class MelsavelScreensTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Tests read and clear this instance's loggedEvents to see which analytics events the screens
     * sent.
     */
    private val firebase = FirebaseAnalytics.getInstance(app)

    @Before
    fun setUp() {
        val picasso = Picasso.Builder(app).build()
        // Picasso allows the singleton to be set only once per process, so a later test finds it
        // already set and lands in the catch.
        try {
            Picasso.setSingletonInstance(picasso)
        } catch (alreadySet: IllegalStateException) {
            // The builder that was not installed is shut down, so its resources are not left open.
            picasso.shutdown()
        }
        // Without this, awaitEvent could match an event that an earlier test logged.
        firebase.loggedEvents.clear()
    }

    /**
     * Returns the most recent event with the given name and polls for up to 60 seconds. Each round
     * runs the main looper's pending tasks and then sleeps 20 ms so other threads can log. On
     * timeout, the error lists every logged name.
     */
    private fun awaitEvent(name: String): FirebaseAnalytics.LoggedEvent {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // toList takes a copy, so the search does not walk the live list while new events are
            // appended to it.
            firebase.loggedEvents.toList().lastOrNull { it.name == name }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        throw AssertionError("$name never logged; logged: ${firebase.loggedEvents.map { it.name }}")
    }

    /**
     * setup drives the host through create, start and resume. The idle after show runs the
     * fragment commit, so requireView works as soon as this returns.
     */
    private fun show(dialog: DialogFragment): AppCompatActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        dialog.show(host.supportFragmentManager, "melsavel")
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    /**
     * Only true while a fragment with the show tag is still attached to this host.
     */
    private fun AppCompatActivity.isShown() = supportFragmentManager.findFragmentByTag("melsavel") != null

    @Test
    fun forceUpdateOpensTheStorePageAndBackAnswersTheUpdateResult() {
        val activity = Robolectric.buildActivity(MelsavelForceUpdateActivity::class.java).setup().get()
        // The view event must arrive before the button is clicked, so a missing one fails here and
        // is not confused with the click's event.
        awaitEvent("force_update_view")

        activity.findViewById<View>(R.id.btnUpdateNow).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store URL is built from the lowercased package name, and the intent is aimed at the
        // Play Store app by package.
        assertEquals("market://details?id=${app.packageName.lowercase()}", store.dataString)
        assertEquals("com.android.vending", store.`package`)
        awaitEvent("force_update_btn")

        activity.onBackPressed()
        // Back sets the result code 110012 and finishes the activity, whether or not Update was
        // pressed first.
        assertEquals(110012, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun notificationPermissionAllowAsksTheSystemAndLaterCloses() {
        val allow = NotificationPermissionFragment()
        val host = show(allow)
        awaitEvent("notif_perm_viewed")
        allow.requireView().findViewById<View>(R.id.primaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Allow goes through the host activity's permission request, so the request is read from
        // the host's shadow.
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
        assertEquals(998877, request.requestCode)
        // The is_allowed parameter is the string "true" rather than a boolean.
        assertEquals("true", awaitEvent("notif_perm_action").params.getString("is_allowed"))
        assertFalse(host.isShown())

        // awaitEvent returns the last match, so without this clear a missing second event would be
        // satisfied by the first dialog's "true" event.
        firebase.loggedEvents.clear()
        val later = NotificationPermissionFragment()
        // A fresh host keeps the first test's permission request out of lastRequestedPermission.
        val other = show(later)
        later.requireView().findViewById<View>(R.id.secondaryButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(other).lastRequestedPermission)
        assertEquals("false", awaitEvent("notif_perm_action").params.getString("is_allowed"))
        assertFalse(other.isShown())
    }

    @Test
    fun pickerOptionsCloseOnEitherOption() {
        // Each option gets its own dialog and host, so the second run does not see the first one's
        // dismissal.
        for (option in listOf(R.id.firstOption, R.id.secondOption)) {
            val dialog = PickerOptionsDialog()
            val host = show(dialog)
            assertTrue(host.isShown())
            dialog.requireView().findViewById<View>(option).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(host.isShown())
        }
    }

    @Test
    fun playDetectButtonOpensTheStorePageWithItsReferrer() {
        val dialog = PlayDetectFragment()
        val host = show(dialog)
        // The dialog is not cancelable, so the action button is its only way out.
        assertFalse(dialog.isCancelable)
        dialog.requireView().findViewById<View>(R.id.actionButton).performClick()
        val store = shadowOf(host).nextStartedActivity
        // The referrer's equals sign is percent-encoded as %3D inside the query string.
        assertEquals(
            "market://details?id=${app.packageName.lowercase()}&referrer=utm_source%3DplayDetect",
            store.dataString
        )
        assertEquals("com.android.vending", store.`package`)
        awaitEvent("playDetectClick")
    }
}
