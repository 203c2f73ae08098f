/*
 * Drives the home template through a router and checks its tool tiles and recent-photo strip by
 * working only on the shown view tree. findAll walks the window's decor view for shown views of a
 * type, and tile and the strip helpers build on it to reach a tile's view holder or the strip's
 * adapter and cells. Each check polls with router.waitUntil, so a lookup may return null until
 * layout has run and is simply retried. tap leaves the home page as it found it, popping the
 * gallery and waiting for it to go, so taps can be chained in one test.
 */
package com.elvalia.superapplib.navigation.flow

import android.Manifest
import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.homepage.gallery.GalleryAdapter
import app.resource2.TextSource
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.gallerylib.TestMediaStoreProvider
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication

/**
 * The shipped home template as a returning user meets it: each of its tool tiles, tapped, opens
 * the gallery of the flow its link routes to, the flow holding that link's result; its
 * recent-photo strip asks for the storage permission and, once allowed, lists the newest photos.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class HomePageTemplateTilesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Built inside each test rather than in a setup method, so the strip test can register its
     * media provider and photos before the router starts.
     */
    private lateinit var router: RouterUnderTest
    private val activity get() = router.activity

    @After
    fun tearDown() {
        router.close()
    }

    /**
     * Depth-first over the subtree, appending into one shared list; a view that is hidden, or sits
     * under a hidden ancestor, fails isShown and is left out.
     */
    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view) && view.isShown) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    /** The tile titled [title], its row scrolled to it. */
    private fun tile(title: String): ToolsWidgetIconView? {
        for (row in findAll(activity.window.decorView, ToolsWidgetView::class.java)) {
            // Expects every item of a row to be an Icon, and compares only plain-text titles, so a
            // tile whose text comes from another kind of source never matches.
            val index = row.adapter.items.indexOfFirst { ((it as ToolsState.Item.Icon).text as? TextSource.PlainText)?.text == title }
            if (index < 0) continue
            val list = row.findViewById<RecyclerView>(R.id.recyclerViewTools)
            list.scrollToPosition(index)
            // The holder exists only once the list has laid out after the scroll, so this can give
            // null on the first call; tap's waitUntil keeps calling tile until it does not.
            return list.findViewHolderForAdapterPosition(index)?.itemView as? ToolsWidgetIconView
        }
        return null
    }

    /**
     * Taps [title] on the home page: the gallery opens under [requestKey] and the router's flow
     * holds [expected] ([routed] reads it); back closes the gallery again.
     */
    private fun tap(title: String, requestKey: String, expected: Any, routed: MainActivity.() -> Any?): GalleryFragment {
        router.waitUntil("the $title tile") { tile(title) != null }
        tile(title)!!.binding.rootLayout.performClick()
        router.waitUntil("the gallery of $title") {
            activity.supportFragmentManager.fragments.any { it is GalleryFragment && it.isAdded }
        }
        // single() fails if more than one gallery is present, which holds only because each
        // earlier tap waited for its gallery to leave.
        val gallery = activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        // The title is the assertion message, naming the tile that failed.
        assertEquals(title, requestKey, gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        assertEquals(title, expected, activity.routed())
        activity.supportFragmentManager.popBackStack()
        router.waitUntil("the home page after $title") { activity.supportFragmentManager.fragments.none { it is GalleryFragment } }
        // Returned after it has left so the caller can still read its arguments, as the
        // this-or-that check does.
        return gallery
    }

    @Test
    fun eachToolTileOpensTheGalleryOfTheFlowItsLinkRoutesTo() {
        router = RouterUnderTest()
        val tool = ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY
        // Each of these lambdas runs with the activity as receiver and reads the result the flow
        // holds after the tap.
        val tools: MainActivity.() -> Any? = { toolActivityFlow.deepLinkResult }
        tap("Duotone", tool, DeepLinkResult.DuotoneDeepLinkData(null), tools)
        tap("Pop art", tool, DeepLinkResult.CysaTixDeepLinkData(null), tools)
        tap("Poster", tool, DeepLinkResult.PosterDeepLinkData(null), tools)
        tap("Double exp.", tool, DeepLinkResult.SyvaVexDeepLinkData(null), tools)
        tap("Magic", tool, DeepLinkResult.MagicDeepLinkData(null), tools)

        val edit = "photo_edit_flow_media_selection"
        val editor: MainActivity.() -> Any? = { photoEditFlow.deepLinkResult }
        tap("Drip", edit, DeepLinkResult.DripDeepLinkData(), editor)
        tap("Portrait", edit, DeepLinkResult.PortraitDeepLinkData, editor)
        tap("Mirror", edit, DeepLinkResult.MirrorDeepLinkData(null), editor)
        tap("Background", edit, DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND), editor)
        tap("Motion", edit, DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.MOTION, hasMotion = true), editor)

        // Only the class of the cartoon type is compared, so any values it carries play no part.
        val cartoon: MainActivity.() -> Any? = { cartoonFlow.cartoonDeepLinkData?.cartoonType?.javaClass }
        tap("Caricature", "cartoon_flow_media_selection", DeepLinkCartoonType.Caricature::class.java, cartoon)
        tap("Animal", "cartoon_flow_media_selection", DeepLinkCartoonType.Animal::class.java, cartoon)
        tap("Profile pic", "cartoon_flow_media_selection", DeepLinkCartoonType.ProfilePicture::class.java, cartoon)

        val ai = "ai_template_flow_media_selection"
        val template: MainActivity.() -> Any? = { aiTemplateFlow.deepLinkData }
        tap("Roast my style", ai, DeepLinkResult.AiTemplateDeepLinkData(DeepLinkAiTemplateType.RoastMyStyle, DeeplinkAiTemplateFaceDetectionType.SINGLE), template)
        tap("Category is", ai, DeepLinkResult.AiTemplateDeepLinkData(DeepLinkAiTemplateType.CategoryIs, DeeplinkAiTemplateFaceDetectionType.SINGLE), template)
        val thisOrThat = tap("This or that", ai, DeepLinkResult.AiTemplateDeepLinkData(DeepLinkAiTemplateType.ThisOrThat, DeeplinkAiTemplateFaceDetectionType.NON), template)
        // Two different photos for this or that.
        assertEquals(
            GallerySelectionType.Multiple(minCount = 2, maxCount = 2, allowDuplicatedSelection = false),
            thisOrThat.requireArguments().getParcelable<GallerySelectionType>("KEY_GALLERY_SELECTION_TYPE")
        )
    }

    /**
     * Adds a MediaStore row whose DATA path is never written; opening the row's uri yields the
     * bytes registered below instead.
     */
    private fun insertPhoto(name: String, dateAdded: Long, colour: Int): Uri {
        val uri = app.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, File(app.filesDir, "$name.png").path)
                put(MediaStore.MediaColumns.BUCKET_ID, "1")
                put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
                put(MediaStore.MediaColumns.DATE_ADDED, dateAdded)
                put(MediaStore.MediaColumns.SIZE, 1000L)
            }
        )!!
        // A solid 200x200 bitmap, PNG-encoded at quality 100, so the middle pixel of the drawn
        // cell comes out as exactly that colour.
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
        val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Each open of the uri gets a fresh stream over the same bytes, so repeated loads all read
        // the whole image.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        return uri
    }

    /**
     * Null until the strip's list is in the shown tree.
     */
    private fun stripList() =
        findAll(activity.window.decorView, RecyclerView::class.java).firstOrNull { it.id == R.id.recyclerViewGallery }

    /**
     * Empty both while the list is missing and while its adapter is not a GalleryAdapter, so
     * polling can compare without null checks.
     */
    private fun strip(): List<GalleryState.GalleryItem> = (stripList()?.adapter as? GalleryAdapter)?.items.orEmpty()

    /** The colour in the middle of the strip's cell at [position], as drawn. */
    private fun cellColour(position: Int): Int? {
        val cell = stripList()?.findViewHolderForAdapterPosition(position)?.itemView ?: return null
        // A cell not yet measured has zero width, and createBitmap throws on a zero size, so
        // returning null lets the poll retry.
        if (cell.width == 0) return null
        val bitmap = Bitmap.createBitmap(cell.width, cell.height, Bitmap.Config.ARGB_8888)
        // Real pixel values come from the NATIVE graphics mode set on the class.
        cell.draw(Canvas(bitmap))
        return bitmap.getPixel(cell.width / 2, cell.height / 2)
    }

    @Test
    fun theRecentPhotoStripAsksForThePermissionThenListsTheNewestPhotos() {
        // Registered before any insert, so the three rows and the router's later queries use the
        // same test provider.
        Robolectric.setupContentProvider(TestMediaStoreProvider::class.java, MediaStore.AUTHORITY)
        // The dateAdded values fix the order: red 100, blue 200, green 300 give green, blue, red
        // newest first.
        val red = insertPhoto("red", 100, Color.RED)
        val green = insertPhoto("green", 300, Color.GREEN)
        val blue = insertPhoto("blue", 200, Color.BLUE)
        // Started only after the photos exist, so its first load already sees all three.
        router = RouterUnderTest()

        // Without access the strip shows its prompt.
        router.waitUntil("the permission prompt") {
            activity.findViewById<View>(R.id.layoutAllowPermission)?.isShown == true
        }
        val allow = activity.findViewById<TextView>(R.id.textViewAllowPermission)
        assertEquals(activity.getString(R.string.hpt_gallery_permission_required_action_allow), allow.text.toString())

        // Allowed, it lists the photos newest first, after the device gallery's entry.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        allow.performClick()
        router.waitUntil("the photos in the strip") {
            // Media items carrying Uri.EMPTY are dropped so only real photos are compared with the
            // expected order.
            strip().filterIsInstance<GalleryState.GalleryItem.MediaItem>().map { it.uri }.filter { it != Uri.EMPTY } == listOf(green, blue, red)
        }
        // The device gallery's entry at position 0 puts the photos at positions 1 to 3, the ones
        // whose colours are checked next.
        assertTrue(strip().first() is GalleryState.GalleryItem.NativeGalleryItem)
        router.waitUntil("the photos drawn") { listOf(1, 2, 3).map { cellColour(it) } == listOf(Color.GREEN, Color.BLUE, Color.RED) }
        // Any visibility but VISIBLE passes, GONE or INVISIBLE alike.
        assertTrue(activity.findViewById<View>(R.id.layoutAllowPermission).visibility != View.VISIBLE)
    }
}
