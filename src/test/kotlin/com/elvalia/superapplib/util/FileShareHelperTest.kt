/*
 * FileShareHelper.shareFile takes a file, a text resource and a target package, and starts a send
 * whose stream is a FileProvider uri for that file; with the other target it starts a chooser
 * instead. Both tests read the started intent straight after the call without running the looper,
 * so shareFile starts the activity itself.
 */
package com.elvalia.superapplib.util

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.elvalia.superapplib.R
import com.elvalia.superapplib.ui.share.ShareTarget
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileShareHelperTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Four arbitrary bytes under a .jpg name are enough: only the bytes are compared, never
     * decoded.
     */
    private fun savedImage(): File =
        File(app.cacheDir, "result.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }

    @Test
    fun sharesTheSavedImageToTheTargetAppThroughTheFileProvider() {
        val file = savedImage()

        FileShareHelper(app).shareFile(file, R.string.superapp_share_text, ShareTarget.InstagramTarget.instance.packageName)

        val sent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("com.instagram.android", sent.`package`)
        assertEquals(app.getString(R.string.superapp_share_text), sent.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(app.packageName + ".provider", uri.authority)
        // Reading the uri through the resolver must give back the four bytes written, so the uri
        // resolves to this cached file.
        assertArrayEquals(file.readBytes(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
    }

    @Test
    fun withoutATargetAppTheUserPicksOneFromAChooser() {
        FileShareHelper(app).shareFile(savedImage(), R.string.superapp_share_text, ShareTarget.OtherTarget.instance.packageName)

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val inner = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, inner.action)
        // The inner send has no package, which lets the chooser list every app that takes it.
        assertNull(inner.`package`)
    }
}
