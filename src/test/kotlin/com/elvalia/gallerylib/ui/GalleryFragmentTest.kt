/*
 * Drives GalleryFragment inside a Robolectric FragmentActivity. Tests insert MediaStore rows,
 * serve PNG pixels for some of them, and grant or withhold READ_MEDIA_IMAGES. They then open the
 * fragment, wait for the paged grid to fill, tap cells or buttons, and compare the results the
 * fragment result listener collected. Paging and image loading run off the main thread, so the
 * waits loop: they idle the main looper until a condition holds or 60 seconds pass. The face
 * detection database singleton is cleared before and after each test.
 */
package com.elvalia.gallerylib.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.TestMediaStoreProvider
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * The gallery as a flow opens it: GalleryFragment.newInstance(type, [], faceConfig, key) added to
 * an activity, on images the test put in MediaStore; the pick comes back as a fragment result
 * under the key.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    /**
     * Its contentResolver reaches the provider installed in setUp.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Must be the same key given to newInstance and to the result listener, or no result arrives.
     */
    private val requestKey = "photo_edit_flow_media_selection"
    /**
     * Filled by the listener in delivery order; assertions compare the whole list, so an extra or
     * repeated delivery fails them.
     */
    private val results = mutableListOf<GalleryFragmentResult>()

    @Before
    fun setUp() {
        FaceDetectionDatabase.INSTANCE = null
        // Registers the test provider under MediaStore's authority, so inserts and queries on
        // EXTERNAL_CONTENT_URI land in it.
        Robolectric.setupContentProvider(TestMediaStoreProvider::class.java, MediaStore.AUTHORITY)
    }

    private companion object {
        /**
         * Held in the companion because JUnit makes a new instance for each test, so ids keep
         * rising across tests in one process; the increment comes before the put, so the first row
         * gets 100_001.
         */
        var lastId = 100_000L
    }

    @After
    fun tearDown() {
        FaceDetectionDatabase.INSTANCE?.close()
        // Closes any database a test opened, so the next test starts without cached face answers.
        FaceDetectionDatabase.INSTANCE = null
    }

    /**
     * Serves no pixels; only tests that call servePicture give a row a picture. Tests read the row
     * id back as the uri's last path segment.
     */
    private fun insertImage(folder: String, dateAdded: Long): Uri =
        app.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                // An id no other test gives: Glide's process-wide caches may hold another picture under a reused uri.
                put(MediaStore.MediaColumns._ID, ++lastId)
                put(MediaStore.MediaColumns.DATA, "/storage/emulated/0/$folder/IMG_$dateAdded.jpg")
                put(MediaStore.MediaColumns.BUCKET_ID, folder.hashCode().toString())
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, folder)
                put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
                put(MediaStore.MediaColumns.SIZE, 1000L)
            }
        )!!

    /**
     * Serves a plain picture for the uri: a skin-toned oval on [background] (blue)
     * where there is a face; [held] keeps the stream back until it is counted down (60 s at most).
     */
    private fun servePicture(uri: Uri, withFace: Boolean, background: Int = Color.rgb(32, 64, 192), held: CountDownLatch? = null) {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        if (withFace) {
            canvas.drawOval(RectF(60f, 50f, 140f, 150f), Paint().apply { color = Color.rgb(224, 172, 140) })
        }
        // PNG is lossless, so colours read back from the screen match those drawn.
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) {
            // This runs on whichever thread opens the stream. Once the latch is counted down it
            // returns at once, and after 60 s it gives up and returns the bytes anyway, since the
            // await result is ignored.
            held?.await(60, TimeUnit.SECONDS)
            ByteArrayInputStream(bytes)
        }
    }

    /**
     * Runs only the tasks already due on the main looper; it does not wait for background work,
     * which is why waitUntil exists.
     */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns once the fragment is added and its first main-thread tasks have run; the grid may
     * still be empty while paging reads in the background.
     */
    private fun open(selectionType: GallerySelectionType, faceDetectionConfig: FaceDetectionConfig? = null): FragmentActivity {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Registered before the fragment is added, so a result the fragment posts at any point is
        // caught.
        activity.supportFragmentManager.setFragmentResultListener(requestKey, activity) { _, bundle ->
            results += bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")!!
        }
        // commitNow runs the transaction at once, so the fragment's views exist when open returns.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GalleryFragment.newInstance(selectionType, emptyList(), faceDetectionConfig, requestKey))
            .commitNow()
        settle()
        return activity
    }

    /**
     * Throws IllegalStateException naming the awaited thing once 60 s have passed without the
     * condition holding.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // Moves the main looper's clock on 50 ms, running delayed tasks; the real 10 ms sleep
            // that follows gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** Waits until the grid shows [count] cells: paging reads MediaStore off the main thread. */
    private fun awaitCells(activity: FragmentActivity, count: Int): RecyclerView {
        val recyclerView = activity.findViewById<MediaListView>(R.id.mediaListView).recyclerView
        // Before the adapter is set it counts as 0 cells.
        waitUntil("$count cells") { (recyclerView.adapter?.itemCount ?: 0) >= count }
        // Measuring and laying out at a phone-sized 1080 by 1920 binds view holders; without it
        // findViewHolderForAdapterPosition finds none.
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
        // The wait accepts at least count; this then demands exactly count, so surplus cells fail
        // the test.
        assertEquals(count, recyclerView.adapter!!.itemCount)
        return recyclerView
    }

    /** The grid as drawn on screen: the last photo's stream is held until the test lets it go. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachCellShowsAPlaceholderWhileItsPhotoLoadsThenThePhoto() {
        grantMediaAccess()
        val colours = listOf(Color.RED, Color.GREEN, Color.BLUE)
        val held = CountDownLatch(1)
        // Dates 3000, 2999 and 2998 put colour i at grid position i. Only the third picture's
        // stream waits on the latch.
        colours.forEachIndexed { i, colour ->
            servePicture(insertImage("Camera", 3000L - i), withFace = false, background = colour, held = held.takeIf { i == 2 })
        }
        val activity = open(GallerySelectionType.Single())
        val grid = activity.findViewById<MediaListView>(R.id.mediaListView).recyclerView
        // The cell's first child as an ImageView, or null while the cell has no bound view holder.
        fun image(position: Int) = (grid.findViewHolderForAdapterPosition(position)?.itemView as? ViewGroup)?.getChildAt(0) as? ImageView
        // A cell counts as showing its photo once its drawable is a BitmapDrawable.
        fun loaded(position: Int) = image(position)?.drawable is BitmapDrawable
        /** The screen's pixel at the middle of each cell. */
        fun shown(): List<Int> {
            // Draws the whole window into a bitmap; the test's NATIVE graphics mode is what makes
            // those pixels real.
            val decor = activity.window.decorView
            val screen = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(screen))
            return (0..2).map { position ->
                val cell = image(position)!!
                // The cell's position in the window, so its centre can be read from the
                // window-sized bitmap.
                val at = IntArray(2).also { cell.getLocationInWindow(it) }
                screen.getPixel(at[0] + cell.width / 2, at[1] + cell.height / 2)
            }
        }

        // gallerylib_media_cell_placeholder's grey stands in the third cell
        waitUntil("the first two photos") { loaded(0) && loaded(1) && image(2) != null }
        assertEquals(listOf(Color.RED, Color.GREEN, Color.rgb(189, 189, 189)), shown())
        // Releases the held supplier, which then returns the blue picture.
        held.countDown()
        waitUntil("the third photo") { loaded(2) }
        assertEquals(colours, shown())
    }

    private fun tapCell(recyclerView: RecyclerView, position: Int) {
        // The click's work on the main thread, such as posting a result, runs in settle before any
        // assertion.
        recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    private fun grantMediaAccess() {
        // Grants image access only; the denied-access test leaves this out.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    }

    @Test
    fun aSinglePickComesBackUnderTheRequestKey() {
        grantMediaAccess()
        insertImage("Camera", 1000L)
        // Newer by date, so it sits in position 0, the cell tapped.
        val newest = insertImage("Screenshots", 2000L)
        val activity = open(GallerySelectionType.Single())

        val grid = awaitCells(activity, 2)
        tapCell(grid, 0)

        // The result carries the uri and the row id taken from its last path segment.
        assertEquals(
            listOf(GalleryFragmentResult.Selected.SingleSelection.CustomGallery(newest, newest.lastPathSegment!!.toLong())),
            results
        )
    }

    @Test
    fun aPickIsNotHandedOverAgainWhenTheScreenIsRecreated() {
        grantMediaAccess()
        insertImage("Camera", 1000L)
        // The activity controller is kept so the same screen can be recreated later.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Recreation builds a new activity, and a listener tied to the old one goes with it, so
        // each activity gets its own listener.
        fun listen(activity: FragmentActivity) = activity.supportFragmentManager.setFragmentResultListener(requestKey, activity) { _, bundle ->
            results += bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY")!!
        }
        listen(controller.get())
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, GalleryFragment.newInstance(GallerySelectionType.Single(), emptyList(), null, requestKey))
            .commitNow()
        settle()
        // One pick, one result, before the recreation.
        tapCell(awaitCells(controller.get(), 1), 0)
        assertEquals(1, results.size)

        // A rotation: the activity and the gallery are made anew, the gallery's view model stays.
        controller.recreate()
        // Had the pick been handed over again, this new listener would add a second result.
        listen(controller.get())
        settle()

        assertEquals(1, results.size)
    }

    @Test
    fun aMultiplePickKeepsWithinItsMinimumAndMaximum() {
        grantMediaAccess()
        val first = insertImage("Camera", 3000L)
        val second = insertImage("Camera", 2000L)
        insertImage("Camera", 1000L)
        // Minimum and maximum are both 2.
        val activity = open(GallerySelectionType.Multiple(minCount = 2, maxCount = 2))
        val grid = awaitCells(activity, 3)
        // The apply button that completes a multiple selection.
        val apply = activity.findViewById<SelectedMediaListView>(R.id.selectedMediaListView).applyButton

        // One pick is below the minimum: apply shows the at-least toast with "2" and delivers
        // nothing.
        tapCell(grid, 0)
        apply.performClick()
        settle()
        assertEquals(app.getString(R.string.gallerylib_message_select_at_least, "2"), ShadowToast.getTextOfLatestToast())
        assertTrue(results.isEmpty())

        // The second tap reaches the maximum of 2, so the third tap is turned away with the max
        // toast.
        tapCell(grid, 1)
        tapCell(grid, 2)
        assertEquals(app.getString(R.string.gallerylib_message_select_max, "2"), ShadowToast.getTextOfLatestToast())

        apply.performClick()
        settle()
        // The result holds the first two picks in tap order; the third row is absent.
        assertEquals(
            listOf(
                GalleryFragmentResult.Selected.MultipleSelection(
                    listOf(
                        MediaUriData(first, first.lastPathSegment!!.toLong()),
                        MediaUriData(second, second.lastPathSegment!!.toLong())
                    )
                )
            ),
            results
        )
    }

    /** The selection strip's entries as laid out: "pick" (with its remove button) or "place" for a placeholder. */
    private fun stripEntries(activity: FragmentActivity): List<String> {
        val strip = activity.findViewById<SelectedMediaListView>(R.id.selectedMediaListView).recyclerView
        // Layout binds the strip's view holders so they can be found by position.
        strip.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        )
        strip.layout(0, 0, 1080, 200)
        return (0 until strip.adapter!!.itemCount).map { position ->
            val item = strip.findViewHolderForAdapterPosition(position)!!.itemView
            // Only a real pick shows its remove button.
            if (item.findViewById<View>(R.id.imageViewRemove).visibility == View.VISIBLE) "pick" else "place"
        }
    }

    private fun tapRemove(activity: FragmentActivity, position: Int) {
        val strip = activity.findViewById<SelectedMediaListView>(R.id.selectedMediaListView).recyclerView
        strip.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.imageViewRemove).performClick()
        settle()
    }

    @Test
    fun theSelectionStripHoldsAPlaceForEachPickStillNeededAndItsRemoveButtonDropsAPick() {
        grantMediaAccess()
        insertImage("Camera", 3000L)
        val second = insertImage("Camera", 2000L)
        val third = insertImage("Camera", 1000L)
        // Minimum 2, maximum 3.
        val activity = open(GallerySelectionType.Multiple(minCount = 2, maxCount = 3))
        val grid = awaitCells(activity, 3)
        // With no picks the strip holds two places, one for each of the minimum's picks.
        assertEquals(listOf("place", "place"), stripEntries(activity))

        tapCell(grid, 0)
        assertEquals(listOf("pick", "place"), stripEntries(activity))
        tapCell(grid, 1)
        // Two picks meet the minimum; no place is shown for the optional third.
        assertEquals(listOf("pick", "pick"), stripEntries(activity))

        // the first pick's remove button drops it: a place opens again
        tapRemove(activity, 0)
        assertEquals(listOf("pick", "place"), stripEntries(activity))
        // Tapping the third row leaves second and third picked, in that order, which is the order
        // the result keeps.
        tapCell(grid, 2)
        activity.findViewById<SelectedMediaListView>(R.id.selectedMediaListView).applyButton.performClick()
        settle()
        assertEquals(
            listOf(
                GalleryFragmentResult.Selected.MultipleSelection(
                    listOf(
                        MediaUriData(second, second.lastPathSegment!!.toLong()),
                        MediaUriData(third, third.lastPathSegment!!.toLong())
                    )
                )
            ),
            results
        )
    }

    @Test
    fun deniedAccessShowsThePermissionViewAndARefusalLeadsToTheAppSettings() {
        // No grant here, so the fragment sees media access denied.
        insertImage("Camera", 1000L)
        val activity = open(GallerySelectionType.Single())
        val permissionView = activity.findViewById<PermissionRequiredView>(R.id.permissionRequiredView)
        assertEquals(View.VISIBLE, permissionView.visibility)
        // Without access the grid loads nothing.
        assertEquals(0, activity.findViewById<MediaListView>(R.id.mediaListView).recyclerView.adapter!!.itemCount)

        // The first tap asks for media access; the user refuses.
        permissionView.actionButton.performClick()
        // The shadow records the permission request the button made.
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_MEDIA_IMAGES))
        // Delivers a refusal for every requested permission, as the system would after the user
        // says no.
        activity.onRequestPermissionsResult(
            request.requestCode,
            request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        settle()
        assertEquals(View.VISIBLE, permissionView.visibility)

        // After a refusal the next tap opens the app's settings page instead of asking again.
        permissionView.actionButton.performClick()
        // The settings page is started as a plain activity, so it shows up on the application
        // shadow.
        val started: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.action)
        // The settings intent targets this app through a "package:" uri with the app's package
        // name.
        assertEquals(Uri.fromParts("package", app.packageName, null), started.data)
        assertTrue(results.isEmpty())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun facesOnlyListsJustThePhotosTheDetectorFindsAFaceIn() {
        grantMediaAccess()
        // The face row is older than the face-free one, so the face filter, not the date order,
        // decides what position 0 holds.
        val face = insertImage("Camera", 2000L).also { servePicture(it, withFace = true) }
        insertImage("Camera", 3000L).also { servePicture(it, withFace = false) }
        val activity = open(GallerySelectionType.Single(), FaceDetectionConfig(Int.MAX_VALUE))

        // awaitCells demands exactly one cell, so a listed face-free photo would fail here.
        val grid = awaitCells(activity, 1)
        tapCell(grid, 0)

        assertEquals(
            listOf(GalleryFragmentResult.Selected.SingleSelection.CustomGallery(face, face.lastPathSegment!!.toLong())),
            results
        )
    }

    /**
     * Taps the gallery's system-picker button, chooses the device's own app in the app picker it
     * opens, and answers that app's request with [answer].
     */
    private fun pickWithTheSystemPicker(activity: FragmentActivity, answer: Intent) {
        activity.findViewById<View>(R.id.layoutGallery).performClick()
        settle()
        // The app picker dialog is found by its fragment tag.
        val appPicker = activity.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_NATIVE_APP_PICKER") as NativeAppPickerDialog
        shadowOf(appPicker.dialog as AlertDialog).clickOnItem(1)
        settle()
        // The chosen app is started for a result; its request must be a GET_CONTENT for images.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals("image/*", request.intent.type)
        // Hands the answer back as if the system picker had returned RESULT_OK.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer)
        settle()
    }

    @Test
    fun thePhotoPickedInTheSystemPickerComesBackUnderTheRequestKey() {
        grantMediaAccess()
        val activity = open(GallerySelectionType.Single())
        // A uri from outside MediaStore, so the result carries no row id.
        val picked = Uri.parse("content://com.example.photos/media/42")

        pickWithTheSystemPicker(activity, Intent().setData(picked))

        // A system-picker pick comes back as NativeGallery with a null id and NativeApp as the
        // source.
        assertEquals(
            listOf(GalleryFragmentResult.Selected.SingleSelection.NativeGallery(picked, null, GallerySelectionApp.NativeApp)),
            results
        )
    }

    @Test
    fun aMultiplePickFromTheSystemPickerTakesOnlyWhatStillFits() {
        grantMediaAccess()
        val own = insertImage("Camera", 1000L)
        val activity = open(GallerySelectionType.Multiple(minCount = 2, maxCount = 2))
        // One grid pick leaves a single place under the maximum of 2.
        tapCell(awaitCells(activity, 1), 0)
        val picks = (1..3).map { Uri.parse("content://com.example.photos/media/$it") }
        val answer = Intent().apply {
            // Three uris in ClipData, the way a multi-select picker answers.
            clipData = ClipData.newRawUri("", picks[0]).apply { addItem(ClipData.Item(picks[1])); addItem(ClipData.Item(picks[2])) }
        }

        pickWithTheSystemPicker(activity, answer)
        // one place was left: two of the three picks are turned away
        assertEquals(app.getString(R.string.gallerylib_message_items_eliminated, "2"), ShadowToast.getTextOfLatestToast())
        activity.findViewById<SelectedMediaListView>(R.id.selectedMediaListView).applyButton.performClick()
        settle()

        // The grid pick stays first; of the three system picks only the first is kept, and it has
        // no row id.
        assertEquals(
            listOf(
                GalleryFragmentResult.Selected.MultipleSelection(
                    listOf(MediaUriData(own, own.lastPathSegment!!.toLong()), MediaUriData(picks[0], null))
                )
            ),
            results
        )
    }
}
