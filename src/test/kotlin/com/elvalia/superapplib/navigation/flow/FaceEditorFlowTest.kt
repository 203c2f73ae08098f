/*
 * Drives the face editor end to end under Robolectric with native graphics, so drawn pixels can be
 * read back. Each test follows a face-editor deep link through RouterUnderTest, picks a drawn
 * photo with one or two skin-coloured ovals, and answers the cloud consent dialog. It then checks
 * the editor's view model flows, its views and the calls ImageProcessStandIn recorded. setUp
 * clears process-wide singletons and data stores, partly by reflection, before building a router,
 * and tearDown closes it, so no test depends on another's state. The private helpers chain
 * picking, consent and filtering, or map photo coordinates onto the edit view for pixel reads and
 * touches.
 */
package com.elvalia.superapplib.navigation.flow

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.adlib.AdManager
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.facelib.data.alrerix.AlreRixModule
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoModule
import com.elvalia.facelib.ui.FaceLibFragment
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.Gender
import com.elvalia.facelib.ui.FaceLibFragmentResultAction
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.photoeditorlib.FingerTap
import com.elvalia.preferenceslib.PreferencesLib
import com.elvalia.preferenceslib.RuntimePermissionPreferences
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragment
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentRequest
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.ImageProcessStandIn
import viewbinding.EditFragmentBinding

/**
 * The face editor from its deep link: the router opens the gallery with its faces filter (request
 * key face_edit_flow_media_selection), whose pick opens the face editor on the photo; after the cloud
 * consent the stand-in server finds the face and lists its categories; a filter variant chosen on
 * the screen is applied to the face by the server, and Save opens the share screen on the result.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class FaceEditorFlowTest {

    /**
     * Built anew in every setUp; activity and flow read through it, so they are only valid between
     * setUp and tearDown.
     */
    private lateinit var router: RouterUnderTest
    private val activity get() = router.activity
    /**
     * The flow's deepLinkData and paywallData are what the tests assert on after a link or a pro
     * filter.
     */
    private val flow get() = router.activity.faceEditorFlow
    /**
     * Painted by pick and used as references in pixel checks: a red channel above 224 + 20 = 244
     * at the face means a filter changed it, and a red within 4 of 224 means the original face
     * shows.
     */
    private val skin = Color.rgb(224, 172, 140)
    private val background = Color.rgb(30, 60, 200)

    @Before
    fun setUp() {
        // Cleared both here and in tearDown so that a purchase made in one test cannot leak into
        // the next.
        StandInBillingStore.reset()
        ImageProcessStandIn.reset()
        // Reset comes before install, and tearDown clears BASE_URL_PROPERTY, so requests()
        // reflects only this test's calls to the image-process endpoints.
        ImageProcessStandIn.install()
        // Nulled so the next use builds a fresh instance rather than reusing one from an earlier
        // test.
        AlreRix.instance = null
        // The processing store, the platform controller, the consent store and the compare and
        // gender tip stores are kept per process; each test starts without them, as a fresh install does.
        for ((owner, field) in listOf(ProcessingPhotoModule to "dataStore", AlreRixModule to "faceLabController")) {
            // Sets each owner's named private field to null; if a field were renamed,
            // getDeclaredField would throw NoSuchFieldException and fail setUp rather than
            // silently keep old state.
            owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.set(owner, null)
        }
        // Each name is a file-level Kotlin class whose top-level dataStore property is backed by a
        // static dataStore$delegate field.
        for (source in listOf("compare.CompareSourceKt", "genderswap.GenderSwapSourceKt")) {
            // get(null) works because the delegate field is static; no receiver is needed.
            val delegate = Class.forName("com.elvalia.facelib.ui.views.$source").getDeclaredField("dataStore\$delegate")
                .apply { isAccessible = true }.get(null)
            // Nulls the delegate's own INSTANCE field, so the next read of the store builds a new
            // one, as on a fresh install.
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
        // The preference singletons are cleared so that stored consent or permission answers from
        // an earlier test do not carry over.
        PreferencesLib.instance = null
        RuntimePermissionPreferences.instance = null
        AdManager.instance = null
        // AdManager is cleared and then initialized again with the application context, so that ad
        // code used by the flow finds a configured manager.
        AdManager.initialize(AdManager.AdModeConfig(ApplicationProvider.getApplicationContext()))
        // Created last, after every singleton is cleared, so the activity it starts sees only the
        // fresh state.
        router = RouterUnderTest()
    }

    @After
    fun tearDown() {
        // Closed before the stores are reset, so the activity is gone before its state is cleared.
        router.close()
        StandInBillingStore.reset()
        AdManager.instance = null
        System.clearProperty(ImageProcessStandIn.BASE_URL_PROPERTY)
    }

    /**
     * Delegates to the router; the label names what was being awaited.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) = router.waitUntil(what, condition = condition)

    /**
     * Follows the face editor's link and picks a 400x300 photo in the gallery it opens: blue, with
     * one face-coloured oval in (100, 60)-(200, 180), and with [secondFace] a smaller one in (260, 100)-(330, 184).
     */
    private fun pick(link: String = "https://deeplinks.example/face_editor", secondFace: Boolean = false) {
        // follow returns the gallery fragment the link opened, whose arguments carry the request
        // key the flow listens on.
        val gallery = router.follow(link)
        assertEquals("face_edit_flow_media_selection", gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        // The gallery lists only photos with faces.
        assertTrue(gallery.requireArguments().getParcelable<FaceDetectionConfig>("KEY_GALLERY_FACE_DETECTION_CONFIG") != null)
        // The flow keeps the parsed link, which aCategoryLinkOpens… and aFilterLink… rely on for
        // their preselected category or filter.
        assertTrue(flow.deepLinkData is DeepLinkResult.FaceEditorDeepLinkData)
        // First oval spans 100x120 pixels, centred at (150, 120); the optional second spans 70x84,
        // centred at (295, 142), so it is the smaller face.
        val bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        canvas.drawOval(100f, 60f, 200f, 180f, Paint().apply { color = skin })
        if (secondFace) canvas.drawOval(260f, 100f, 330f, 184f, Paint().apply { color = skin })
        // Saved as lossless PNG in filesDir so the colours reach the editor exactly as drawn.
        val file = File(activity.filesDir, "gallery_face.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        router.pick(gallery, GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(file)))
    }

    /**
     * Returns null once the editor leaves the fragment manager, which the declined-consent test
     * waits for.
     */
    private fun faceLibFragment() =
        activity.supportFragmentManager.findFragmentByTag("face_editor_flow_face_lib_fragment_tag") as FaceLibFragment?

    private fun dialog(fragment: FaceLibFragment, tag: String) =
        fragment.childFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun pickedFaceGetsTheServersFilterAndIsSavedToTheShareScreen() {
        // Uses the default link without a category or filter, so no filter is preselected.
        pick()
        waitUntil("the face editor") { faceLibFragment()?.view != null }
        val fragment = faceLibFragment()!!
        val viewModel = fragment.viewModel

        // Nothing goes to the server before the cloud-processing consent.
        waitUntil("the consent dialog") { dialog(fragment, "CloudPermissionDialog")?.view != null }
        // Only PUT (upload) requests are checked; anything else may already have run.
        assertTrue(ImageProcessStandIn.requests().none { it.startsWith("PUT") })
        // The primary button gives consent, matching openEditor's mapping for consent = true.
        dialog(fragment, "CloudPermissionDialog")!!.requireView()
            .findViewById<View>(com.elvalia.facelib.R.id.btnDialogPrimary).performClick()

        // The server finds the face and lists the categories for its gender (female by default).
        waitUntil("the categories") { viewModel.categoryStateFlow.value.categories.isNotEmpty() }
        assertEquals(listOf("tone", "makeup"), viewModel.categoryStateFlow.value.categories.map { it.id })
        // One oval in the photo, so exactly one face is expected from detection.
        assertEquals(1, viewModel.faceStateFlow.value.faces.size)
        // Each category's cell shows the catalog's icon for it: tone orange, makeup pink.
        val cells = EditFragmentBinding.bind(fragment.requireView()).editCategoryLayout
            .findViewById<RecyclerView>(com.elvalia.facelib.R.id.rcvEditCategory)
        // Null until the RecyclerView has bound that adapter position.
        fun icon(position: Int) = cells.findViewHolderForAdapterPosition(position)?.itemView
            ?.findViewById<ImageView>(com.elvalia.facelib.R.id.imgEditCategoryItem)
        // Waits for a drawable and a positive width, because middle creates a bitmap of the view's
        // size and a zero width would make createBitmap throw.
        waitUntil("the category icons") { (0..1).all { icon(it)?.drawable != null && icon(it)!!.width > 0 } }
        // Draws the view into an offscreen bitmap of its own size and reads the centre pixel.
        fun middle(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            .also { view.draw(Canvas(it)) }.getPixel(view.width / 2, view.height / 2)
        assertEquals(Color.rgb(0xF0, 0x80, 0x20), middle(icon(0)!!))
        assertEquals(Color.rgb(0xE0, 0x40, 0xA0), middle(icon(1)!!))

        // Binding to the fragment's existing root gives access to the editor's child views without
        // inflating anything.
        val binding = EditFragmentBinding.bind(fragment.requireView())
        // Calls the category listener directly with the id, skipping the cell tap;
        // theFacePickerSends… covers the finger path.
        binding.editCategoryLayout.itemClickListener!!.invoke("tone")
        waitUntil("the tone filters") { viewModel.filterStateFlow.value.editFilterDataList.isNotEmpty() }
        assertEquals(listOf("warm", "mono"), viewModel.filterStateFlow.value.editFilterDataList.map { it.id })

        // The warm filter's second variant, applied by the server to the face only.
        binding.editFilterLayout.itemClickListener!!.invoke("warm", "warm_2")
        // A non-null afterPath marks the server's result as written to a file.
        waitUntil("the filtered photo") { viewModel.bitmapStateFlow.value.afterPath != null }
        assertTrue(ImageProcessStandIn.requests().toString(), ImageProcessStandIn.requests().contains("POST /image-process/apply-filter warm_2"))
        val after = BitmapFactory.decodeFile(viewModel.bitmapStateFlow.value.afterPath)
        // (150, 120) is the centre of the oval, so it must show the warm filter's stronger red.
        val inFace = after.getPixel(150, 120)
        assertTrue(Color.red(inFace) > Color.red(skin) + 20)
        // (300, 250) lies outside the oval in plain background; its blue must stay within 12 of
        // 200, showing the filter touched only the face.
        val outside = after.getPixel(300, 250)
        assertTrue(Math.abs(Color.blue(outside) - Color.blue(background)) < 12)

        // Save sends the edited photo to the share screen.
        assertTrue(binding.editToolbarView.findViewById<View>(com.elvalia.facelib.R.id.tvSave).isEnabled)
        // Save is clicked only after the check above that it is enabled.
        binding.editToolbarView.findViewById<View>(com.elvalia.facelib.R.id.tvSave).performClick()
        waitUntil("the share screen") { activity.supportFragmentManager.fragments.any { it is SuperAppShareFragment } }
        val share = activity.supportFragmentManager.fragments.first { it is SuperAppShareFragment }
        val shared = share.requireArguments().getParcelable<SuperAppShareFragmentRequest>("SuperAppShareFragmentBundle")!!.imgPath
        // The share screen receives the very file the view model holds as its result.
        assertEquals(viewModel.bitmapStateFlow.value.afterPath, shared)
    }
    /** Picks the photo, waits for the editor and its consent dialog, and answers it. */
    private fun openEditor(consent: Boolean, link: String = "https://deeplinks.example/face_editor", secondFace: Boolean = false): FaceLibFragment {
        pick(link, secondFace)
        waitUntil("the face editor") { faceLibFragment()?.view != null }
        val fragment = faceLibFragment()!!
        waitUntil("the consent dialog") { dialog(fragment, "CloudPermissionDialog")?.view != null }
        // Primary accepts the cloud processing and secondary declines it.
        val button = if (consent) com.elvalia.facelib.R.id.btnDialogPrimary else com.elvalia.facelib.R.id.btnDialogSecondary
        dialog(fragment, "CloudPermissionDialog")!!.requireView().findViewById<View>(button).performClick()
        return fragment
    }

    @Test
    fun theConsentDialogShowsItsTitleAboveItsText() {
        pick()
        waitUntil("the face editor") { faceLibFragment()?.view != null }
        val fragment = faceLibFragment()!!
        // Waits for layout, not just a view, since the top positions compared below are zero
        // before layout.
        waitUntil("the consent dialog") { dialog(fragment, "CloudPermissionDialog")?.view?.isLaidOut == true }
        val view = dialog(fragment, "CloudPermissionDialog")!!.requireView()
        val title = view.findViewById<TextView>(com.elvalia.facelib.R.id.tvDialogTitle)
        val body = view.findViewById<TextView>(com.elvalia.facelib.R.id.tvDialogBody)
        assertEquals(fragment.getString(com.elvalia.facelib.R.string.face_lib_cloud_processing_dialog_title), title.text.toString())
        // Only the start of the body is checked, so wording after the first sentence can change.
        assertTrue(body.text.toString(), body.text.startsWith("Your photo is processed on our servers."))
        // A smaller top means the title is placed above the body.
        assertTrue(title.top < body.top)
    }

    @Test
    fun declinedConsentLeavesTheEditorWithoutSendingThePhoto() {
        openEditor(consent = false)
        waitUntil("the editor to close") { faceLibFragment() == null }
        // Lets two more seconds of main-looper time pass so any upload started late would be
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(ImageProcessStandIn.requests().toString(), ImageProcessStandIn.requests().none { it.startsWith("PUT") })
    }

    @Test
    fun proFilterSendsAnUnpaidUserToThePaywallAndIsNotApplied() {
        val fragment = openEditor(consent = true)
        val viewModel = fragment.viewModel
        waitUntil("the categories") { viewModel.categoryStateFlow.value.categories.isNotEmpty() }
        val binding = EditFragmentBinding.bind(fragment.requireView())
        binding.editCategoryLayout.itemClickListener!!.invoke("tone")
        waitUntil("the tone filters") { viewModel.filterStateFlow.value.editFilterDataList.isNotEmpty() }
        // The mono filter is marked pro in the catalog, so tapping it tests the unpaid path.
        assertTrue(viewModel.filterStateFlow.value.editFilterDataList.first { it.id == "mono" }.isPro)

        binding.editFilterLayout.itemClickListener!!.invoke("mono", "mono_1")
        waitUntil("the paywall") { activity.supportFragmentManager.fragments.any { it is SuperAppPaywallFragment } }
        // The flow records which filter triggered the paywall, here by its filter name.
        assertEquals("mono", (flow.paywallData as FaceLibFragmentResultAction.ShowPaywall.PaywallData.EditFilter).filterName)
        // No apply-filter call means the pro filter never reached the server.
        assertTrue(ImageProcessStandIn.requests().none { it.contains("apply-filter") })
        assertEquals(null, viewModel.bitmapStateFlow.value.afterBitmap)
    }

    @Test
    fun aCategoryLinkOpensTheEditorOnThatCategorysFilters() {
        // The categoryId query preselects makeup without any tap.
        val fragment = openEditor(consent = true, link = "https://deeplinks.example/face_editor?categoryId=makeup")
        val viewModel = fragment.viewModel
        // No category is tapped: the link's category shows its filters once the face is found.
        waitUntil("the makeup filters") { viewModel.filterStateFlow.value.editFilterDataList.isNotEmpty() }
        assertEquals(listOf("cool"), viewModel.filterStateFlow.value.editFilterDataList.map { it.id })
        // The editor opens directly in filter selection for the link's category.
        assertTrue(viewModel.uiStateFlow.value.isFilterSelection)
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theGenderSwitchListsTheOtherGendersCategoriesForTheFace() {
        val fragment = openEditor(consent = true)
        val viewModel = fragment.viewModel
        waitUntil("the categories") { viewModel.categoryStateFlow.value.categories.isNotEmpty() }
        assertEquals(listOf("tone", "makeup"), viewModel.categoryStateFlow.value.categories.map { it.id })

        // The face was read as female; the switch under the photo, tapped, hides its tip at once
        // and lists the male categories.
        val binding = EditFragmentBinding.bind(fragment.requireView())
        val tip = binding.bottomActionView.findViewById<View>(com.elvalia.facelib.R.id.tvGenderTip)
        waitUntil("the gender tip") { tip.isShown }
        // FingerTap sends a real touch sequence, so the switch's own touch handling runs, not just
        // its click listener.
        FingerTap.tap(binding.bottomActionView.findViewById(com.elvalia.facelib.R.id.viewMale))
        // Runs all pending main-looper work, so the tip must already be hidden without waiting.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!tip.isShown)
        // beard appears only in the male list, so its presence marks the switch as done.
        waitUntil("the male categories") { viewModel.categoryStateFlow.value.categories.any { it.id == "beard" } }
        assertEquals(listOf("tone", "beard"), viewModel.categoryStateFlow.value.categories.map { it.id })
        assertEquals(Gender.MALE, viewModel.categoryStateFlow.value.selectedGender)
        // The tap's write is stored before the screen closes (its store outlives the screen).
        waitUntil("the stored tip") { viewModel.genderSwapEventFlow.value == GenderSwapEvent.SHOW_WITHOUT_TIP }
    }

    @Test
    fun aFilterLinkOpensTheEditorWithThatFilterAppliedToTheFace() {
        // The link names category, filter and gender, so the editor applies cool without any tap.
        val fragment = openEditor(
            consent = true,
            link = "https://deeplinks.example/face_editor?categoryId=makeup&filterID=cool&gender=female"
        )
        val viewModel = fragment.viewModel
        // No filter is tapped: the link's filter is applied to the face once it is found.
        waitUntil("the filtered photo") { viewModel.bitmapStateFlow.value.afterPath != null }
        assertTrue(ImageProcessStandIn.requests().toString(), ImageProcessStandIn.requests().contains("POST /image-process/apply-filter cool"))
        val inFace = BitmapFactory.decodeFile(viewModel.bitmapStateFlow.value.afterPath).getPixel(150, 120)
        // The cool filter raises the blue channel at the face centre by more than 20 over skin's
        // 140.
        assertTrue(Color.blue(inFace) > Color.blue(skin) + 20)
    }

    /** Where the photo's point (x, y) is on the edit view, which fits the 400x300 photo in its middle. */
    private fun onView(view: View, x: Float, y: Float): PointF {
        // The photo is scaled to fit and centred; e.g. an 800x900 view gives scale min(2, 3) = 2,
        // so the photo fills 800x600 with a 150 pixel top margin and (150, 120) maps to (300,
        // 390).
        val scale = minOf(view.width / 400f, view.height / 300f)
        return PointF((view.width - 400 * scale) / 2 + x * scale, (view.height - 300 * scale) / 2 + y * scale)
    }

    /** The colour the edit view shows at the photo's point (x, y). */
    private fun shown(view: View, x: Float = 150f, y: Float = 120f): Int {
        // Renders the whole view so the pixel under a photo point can be read as the user would
        // see it.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val point = onView(view, x, y)
        return bitmap.getPixel(point.x.toInt(), point.y.toInt())
    }

    private fun touch(view: View, action: Int, x: Float = 150f, y: Float = 120f) {
        val point = onView(view, x, y)
        // The same time serves as both down time and event time, and the meta state is 0.
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point.x, point.y, 0))
        // Idling runs the handlers the touch posted before the caller inspects the view.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the editor on the one-face photo and has the server apply warm_2 to the face. */
    private fun openFiltered(): EditFragmentBinding {
        // The shared setup for the compare and undo tests: the default link, one face and warm_2
        // shown as the result.
        val viewModel = openEditor(consent = true).viewModel
        waitUntil("the categories") { viewModel.categoryStateFlow.value.categories.isNotEmpty() }
        val binding = EditFragmentBinding.bind(faceLibFragment()!!.requireView())
        binding.editCategoryLayout.itemClickListener!!.invoke("tone")
        waitUntil("the tone filters") { viewModel.filterStateFlow.value.editFilterDataList.isNotEmpty() }
        binding.editFilterLayout.itemClickListener!!.invoke("warm", "warm_2")
        waitUntil("the filtered photo") { viewModel.bitmapStateFlow.value.afterPath != null }
        return binding
    }

    @Test
    fun holdingThePhotoShowsTheOriginalFaceUntilReleased() {
        val binding = openFiltered()
        val view = binding.editView
        // The first result brings the tip to hold the photo; holding it shows the original face.
        val tip = binding.bottomActionView.findViewById<View>(com.elvalia.facelib.R.id.tvCompareTip)
        waitUntil("the compare tip") { tip.isVisible }
        touch(view, MotionEvent.ACTION_DOWN)
        // While the photo is held, the face shows the original skin red within 4.
        assertTrue(Math.abs(Color.red(shown(view)) - Color.red(skin)) < 4)
        // Holding the photo also dismisses the compare tip.
        waitUntil("the tip to go") { !tip.isVisible }
        touch(view, MotionEvent.ACTION_UP)
        // Releasing restores the filtered face, whose red exceeds 244.
        assertTrue(Color.red(shown(view)) > Color.red(skin) + 20)
    }

    @Test
    fun undoingTheFirstAppliedFilterShowsTheOriginalPhoto() {
        val binding = openFiltered()
        // Apply folds the shown result into the photo, after which afterPath is null again.
        binding.editFilterLayout.findViewById<View>(com.elvalia.facelib.R.id.tvApply).performClick()
        waitUntil("the applied filter") { faceLibFragment()!!.viewModel.bitmapStateFlow.value.afterPath == null }
        assertTrue(Color.red(shown(binding.editView)) > Color.red(skin) + 20)
        // Undoing the only applied filter returns the view to the original pixels.
        binding.bottomActionView.findViewById<View>(com.elvalia.facelib.R.id.viewUndo).performClick()
        waitUntil("the undone filter") { Math.abs(Color.red(shown(binding.editView)) - Color.red(skin)) < 4 }
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theFacePickerSendsTheNextFilterToThePickedFace() {
        val fragment = openEditor(consent = true, secondFace = true)
        val viewModel = fragment.viewModel
        val binding = EditFragmentBinding.bind(fragment.requireView())
        // With two faces the editor asks which to edit (the larger is chosen until one is tapped);
        // by finger: the second face, then Done above the category row.
        waitUntil("the face picker") { binding.changeFaceView.isVisible }
        assertEquals(2, viewModel.faceStateFlow.value.faces.size)
        // (295, 142) is the centre of the second, smaller oval.
        val face = onView(binding.editView, 295f, 142f)
        FingerTap.tap(binding.editView, face.x, face.y)
        // btnPrimary on the picker confirms the tapped face.
        FingerTap.tap(binding.changeFaceView.findViewById(com.elvalia.facelib.R.id.btnPrimary))
        waitUntil("the picker to close") { !binding.changeFaceView.isVisible }
        // Then the tone category's first filter (warm).
        fun cell(list: Int) = fragment.requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(0)?.itemView
        waitUntil("the categories") { cell(com.elvalia.facelib.R.id.rcvEditCategory) != null }
        FingerTap.tap(cell(com.elvalia.facelib.R.id.rcvEditCategory)!!)
        waitUntil("the tone filters") { cell(com.elvalia.facelib.R.id.rcvEditFilter)?.isShown == true }
        FingerTap.tap(cell(com.elvalia.facelib.R.id.rcvEditFilter)!!)
        waitUntil("the filtered photo") { viewModel.bitmapStateFlow.value.afterPath != null }
        val after = BitmapFactory.decodeFile(viewModel.bitmapStateFlow.value.afterPath)
        // The picked second face is filtered, while the first face's centre keeps its original red
        // within 4.
        assertTrue(Color.red(after.getPixel(295, 142)) > Color.red(skin) + 20)
        assertTrue(Math.abs(Color.red(after.getPixel(150, 120)) - Color.red(skin)) < 4)
    }

    @Test
    fun theToolbarsChangeFaceIconAsksToSaveAShownFilterBeforeThePicker() {
        val fragment = openEditor(consent = true, secondFace = true)
        val viewModel = fragment.viewModel
        val binding = EditFragmentBinding.bind(fragment.requireView())
        waitUntil("the face picker") { binding.changeFaceView.isVisible }
        // Confirms the preselected face straight away, so the filter lands on it.
        binding.changeFaceView.findViewById<View>(com.elvalia.facelib.R.id.btnPrimary).performClick()
        waitUntil("the picker to close") { !binding.changeFaceView.isVisible }
        binding.editCategoryLayout.itemClickListener!!.invoke("tone")
        waitUntil("the tone filters") { viewModel.filterStateFlow.value.editFilterDataList.isNotEmpty() }
        binding.editFilterLayout.itemClickListener!!.invoke("warm", "warm_2")
        waitUntil("the filtered photo") { viewModel.bitmapStateFlow.value.afterPath != null }

        // The filter is shown, not applied: the toolbar's change-face icon asks to save it first;
        // discarding closes the prompt and the icon asks again.
        val icon = binding.editToolbarView.findViewById<View>(com.elvalia.facelib.R.id.viewChangeFace)
        assertTrue(icon.isVisible)
        // Each answer opens the prompt with the icon, clicks one button, and waits until the
        // dialog is gone and no process is running.
        fun answer(button: Int) {
            icon.performClick()
            waitUntil("the save prompt") { dialog(fragment, "FaceChangeDialog")?.view != null }
            dialog(fragment, "FaceChangeDialog")!!.requireView().findViewById<View>(button).performClick()
            waitUntil("the prompt to close") { dialog(fragment, "FaceChangeDialog") == null && viewModel.uiStateFlow.value.process == null }
        }
        // Discarding keeps the editor in filter selection rather than opening the picker.
        answer(com.elvalia.facelib.R.id.btnDialogSecondary)
        assertTrue(viewModel.uiStateFlow.value.isFilterSelection)
        // Confirming the save leads on to the face picker.
        answer(com.elvalia.facelib.R.id.btnDialogPrimary)
        waitUntil("the face picker again") { binding.changeFaceView.isVisible }
        // Saving keeps the filtered result as it was; it is not folded into the photo.
        assertTrue(viewModel.bitmapStateFlow.value.afterPath != null)
    }
}
