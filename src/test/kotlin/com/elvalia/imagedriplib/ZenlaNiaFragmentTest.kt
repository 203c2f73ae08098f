package com.elvalia.imagedriplib

import com.elvalia.photoeditorlib.EditorTestSetUp
import com.elvalia.photoeditorlib.FingerTap
import com.elvalia.adlib.AdManager
import app.reward.ads.RewardedAdManager
import android.view.View
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Color
import android.os.Bundle
import android.net.Uri
import androidx.datastore.preferences.core.edit
import com.android.billingclient.api.StandInBillingStore
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import pro.AppProChecker
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.homepagetemplatelib.HomePageTemplateFragment
import com.elvalia.homepagetemplatelib.HomePageTemplateFragmentResult
import com.elvalia.surveylib.ui.SurveyDataSourceHolder
import com.elvalia.surveylib.ui.data.SurveyPreferences
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import java.time.Duration
import android.os.Looper
import android.view.KeyEvent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.imagedriplib.view.drip.colorpicker.DripColorType
import com.elvalia.imagedriplib.view.background.selection.NoneBackgroundItemViewState
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaItemViewState
import com.elvalia.maskeditlib.eraseTheMiddleRowInTheMaskEditor
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.DripCatalogStandIn
import java.io.File
import java.io.FileOutputStream

/**
 * The drip screen as the program reaches it: the home page's drip link goes to the router, whose
 * gallery pick starts the photo editor with the link, which opens ZenlaNiaFragment (drip editor inside) on the photo; the stand-in mask marks the red square as
 * the person; each row of the background list (none, first, middle, last) selects its background
 * when tapped; a bundled drip picked from the list after the person was found is loaded, and save
 * hands the dripped photo (drip and shadow drawn) back to the editor once the pro drip is
 * unlocked. On the way, the back key (app.backkey.BackKeyListener) leaves colour mode first, then
 * asks whether to discard the drip.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ZenlaNiaFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        StandInBillingStore.reset()
        RewardedAdManager.resetRewardState("imagedriplib")
        // The survey is done, so the router's onboarding opens the home page.
        runBlocking {
            SurveyPreferences.surveySourceStore
                .getValue(app, SurveyPreferences.`$$delegatedProperties`[0]).edit { it.clear() }
            SurveyDataSourceHolder.instance = SurveyDataSourceHolder(app)
            SurveyDataSourceHolder.instance!!.dataSource.setAllowAppUsage()
        }
        EditorTestSetUp.prepare(app)
        DripCatalogStandIn.install()
    }

    @After
    fun tearDown() {
        StandInBillingStore.reset()
        HistoryManager.clear()
        // A Plus bought by a test is let go as a restore that finds no purchase does (payboxlib
        // holds no subscription, the pro state turns false); then the process's pro state is
        // dropped, so the next class starts unpaid.
        runBlocking { PayBoxInstance.sync(SyncType.SUBS) }
        idleUntil { !AppProChecker.isAppPro() }
        AppProChecker.instance = null
    }

    /** A 100x100 PNG: a red "person" square ([at]..[at]+40) on white. */
    private fun photoFile(at: Float = 30f): File {
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        Canvas(bitmap).drawRect(at, at, at + 40f, at + 40f, Paint().apply { color = Color.RED })
        val file = File(app.cacheDir, "drip_photo_$at.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    /**
     * The router as the home page's drip link reaches it: the gallery for the photo editor's flow,
     * whose pick of [photo] starts the editor with the link; the editor is started from that intent
     * ([watch] sees its fragment manager before the editor is created further).
     */
    private fun editorFromTheRoutersDripLink(photo: File, watch: (FragmentManager) -> Unit = {}): PhotoEditorActivity {
        val router = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { router.supportFragmentManager.fragments.any { it is HomePageTemplateFragment } }
        router.supportFragmentManager.setFragmentResult(
            "onboarding_flow_homepage",
            Bundle().apply { putParcelable("HPT_FRAGMENT_RESULT_BUNDLE_KEY", HomePageTemplateFragmentResult.DeepLink("https://deeplinks.example/drip")) }
        )
        idleUntil {
            router.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().lastOrNull()
                ?.requireArguments()?.getString("KEY_REQUEST_KEY") == "photo_edit_flow_media_selection"
        }
        router.supportFragmentManager.setFragmentResult(
            "photo_edit_flow_media_selection",
            Bundle().apply {
                putParcelable("FRAGMENT_RESULT_BUNDLE_KEY", GalleryFragmentResult.Selected.SingleSelection.CustomGallery(Uri.fromFile(photo), 1L))
            }
        )
        idleUntil { shadowOf(router).peekNextStartedActivity() != null }
        val intent = shadowOf(router).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getParcelableExtra<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")!!.deepLinkResult is DeepLinkResult.DripDeepLinkData)
        val controller = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).create()
        watch(controller.get().supportFragmentManager)
        return controller.start().postCreate(null).resume().visible().get()
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    private fun openDrip(photo: File = photoFile()): Pair<PhotoEditorActivity, ZenlaNiaEditFragment> {
        val activity = editorFromTheRoutersDripLink(photo)
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ZenlaNiaFragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ZenlaNiaFragment
        idleUntil { host.childFragmentManager.findFragmentByTag("DripEdit")?.isResumed == true }
        return activity to host.childFragmentManager.findFragmentByTag("DripEdit") as ZenlaNiaEditFragment
    }

    private fun RecyclerView.clickItem(position: Int) {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger on the list's row at [position], scrolled into view first. */
    private fun RecyclerView.tapItem(position: Int) {
        scrollToPosition(position)
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        FingerTap.tap(findViewHolderForAdapterPosition(position)!!.itemView)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The drip screen's picture at the left edge's middle of its 4:5 area (as wide as the screen's
     * height allows): the background there, or the drip colour under none.
     */
    private fun ZenlaNiaEditFragment.shownEdge(): Int {
        val view = binding.overlayView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(((view.width - 0.8f * view.height) / 2).toInt() + 2, view.height / 2)
    }

    /** The device's back key as the focused drip screen gets it (press and release). */
    private fun ZenlaNiaEditFragment.pressBack(): Boolean {
        val handled = binding.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        binding.root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        return handled
    }

    @Test
    fun aBundledDripChosenFromTheListIsSavedIntoTheEditorsPhoto() {
        val (activity, drip) = openDrip()
        val shown = activity.shownBitmap()!!
        // The person is found (the stand-in mask covers the red square) and the drips are listed.
        idleUntil { drip.segmentationTypeSelection != null }
        // The back key (BackKeyListener on the screen's root) in colour mode first returns to
        // background mode and leaves the screen open.
        drip.binding.dripController.selectSegmentationType(DripSegmentationType.DRIP_COLOR)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drip.pressBack())
        assertEquals(DripSegmentationType.DRIP_BACKGROUND, drip.binding.dripController.segmentationType)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ZenlaNiaFragment)

        // Each row shape of the background list selects its background when tapped: the bundled
        // background and the stand-in's two remote ones of its category (its first, middle and
        // last rows), then none again; each shape has its own holder.
        val backgrounds = drip.binding.dripController.backgroundSelectionView
        idleUntil { backgrounds.adapter.items.size == 4 }
        assertEquals(listOf(0, 1, 2, 3), (0..3).map { backgrounds.adapter.getItemViewType(it) })
        for (position in listOf(1, 2, 3, 0)) {
            val id = backgrounds.adapter.items[position].model.background.backgroundId
            assertNotEquals(id, drip.savedState.backgroundId)
            backgrounds.binding.recyclerView.clickItem(position)
            idleUntil { drip.savedState.backgroundId == id }
        }

        val selection = drip.binding.dripController.zenlaNiaSelectionView
        idleUntil { selection.adapter.items.any { (it as? ZenlaNiaItemViewState)?.dataModel?.drip?.dripId == "drip_2" } }

        val position = selection.adapter.items.indexOfFirst { (it as? ZenlaNiaItemViewState)?.dataModel?.drip?.dripId == "drip_2" }
        selection.binding.recyclerView.clickItem(position)
        idleUntil { selection.adapter.items[position].dripLoader?.isComplete == true }

        // With a drip chosen, back asks whether to discard it (the editor's discard sheet) and the
        // screen stays; the sheet is closed again to save.
        assertNotEquals(drip.initialSavedState, drip.savedState)
        assertTrue(drip.pressBack())
        idleUntil { activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") != null }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ZenlaNiaFragment)
        (activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") as DialogFragment).dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        // drip_2 is pro: an unpaid user's Save shows the rewarded/plus bar and hands nothing back;
        // a watched rewarded ad lets the save through.
        FingerTap.tap(drip.binding.saveButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, drip.binding.rewardedView.visibility)
        assertTrue(activity.shownBitmap() === shown && drip.isResumed)
        idleUntil { AdManager.instance!!.isInterstitialReady() }
        FingerTap.tap(drip.binding.rewardedView.findViewById(com.elvalia.rewardedandplusuilib.R.id.containerBottomRewarded))
        idleUntil { RewardedAdManager.isRewardEarned("imagedriplib") }

        FingerTap.tap(drip.binding.saveButton)
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }

        val result = activity.shownBitmap()!!
        // The drip screen's output canvas, with the photo's red person in it and, around the person,
        // the drip's shadow: pixels darker than any of the photo's or the background's (their red
        // channel is full).
        assertEquals(1200, result.width)
        assertEquals(1500, result.height)
        var person = 0
        var shadow = 0
        for (y in 0 until result.height step 3) for (x in 0 until result.width step 3) {
            val c = result.getPixel(x, y)
            if (c == Color.RED) person++
            if (Color.alpha(c) == 255 && Color.red(c) < 0xA0) shadow++
        }
        assertTrue("person pixels: $person", person > 0)
        assertTrue("shadow pixels: $shadow", shadow > 0)
    }

    @Test
    fun plusBoughtFromTheDripsBarTakesTheBarAwayAndSaveHandsTheDripBack() {
        val (activity, drip) = openDrip()
        val shown = activity.shownBitmap()!!
        val selection = drip.binding.dripController.zenlaNiaSelectionView
        idleUntil { selection.adapter.items.any { (it as? ZenlaNiaItemViewState)?.dataModel?.drip?.dripId == "drip_2" } }
        val position = selection.adapter.items.indexOfFirst { (it as? ZenlaNiaItemViewState)?.dataModel?.drip?.dripId == "drip_2" }
        selection.binding.recyclerView.clickItem(position)
        idleUntil { selection.adapter.items[position].dripLoader?.isComplete == true }

        // The pro drip's Save shows the bar; its Plus holder opens the subscription over the drip.
        FingerTap.tap(drip.binding.saveButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, drip.binding.rewardedView.visibility)
        FingerTap.tap(drip.binding.rewardedView.findViewById(com.elvalia.rewardedandplusuilib.R.id.containerBottomPlus))
        val editor = activity.supportFragmentManager
        idleUntil { editor.findFragmentById(R.id.containerPhotoEditor) is SubscriptionFragment }
        val purchase = editor.findFragmentById(R.id.containerPhotoEditor)!!.childFragmentManager.fragments.single() as PurchaseFragment
        idleUntil { purchase.binding.rootLayout.tag == "2" }
        StandInBillingStore.approveNextPurchase()
        FingerTap.tap(purchase.binding.rootLayout)

        // Back on the drip as Plus: the bar goes and Save hands the drip back.
        idleUntil { AppProChecker.isAppPro() && editor.findFragmentById(R.id.containerPhotoEditor) is ZenlaNiaFragment }
        idleUntil { drip.binding.rewardedView.visibility != View.VISIBLE }
        FingerTap.tap(drip.binding.saveButton)
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }
    }

    @Test
    fun aColourTappedInTheColourListColoursTheDrip() {
        val (_, drip) = openDrip()
        drip.binding.dripController.selectSegmentationType(DripSegmentationType.DRIP_COLOR)
        shadowOf(Looper.getMainLooper()).idle()

        // A middle colour of the list (ColorPickerViewHolder, through the shared SwitchClickListener).
        val picker = drip.binding.dripController.colorPickerRecyclerView
        val position = picker.colorItems.indexOfFirst { it.dripColor.itemType == DripColorType.CENTER && !it.isSelected }
        val colour = picker.colorItems[position].dripColor
        picker.findViewById<RecyclerView>(R.id.recyclerViewColorSelection).clickItem(position)

        assertEquals(ShadowToast.getTextOfLatestToast()?.toString(), colour, drip.savedState.dripColor)
        assertTrue(picker.colorItems[position].isSelected)
    }

    @Test
    fun aSecondDripInTheSameSessionSegmentsAndSavesItsOwnPhoto() {
        for (at in listOf(30f, 50f)) {
            val (activity, drip) = openDrip(photoFile(at))
            val shown = activity.shownBitmap()!!
            idleUntil { drip.segmentationTypeSelection != null }
            // The person found is this photo's red square.
            assertEquals(at, drip.segmentationTypeSelection!!.segmentedRect.left, 3f)
            FingerTap.tap(drip.binding.saveButton)
            idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }
            activity.finish()
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun undoAndRedoStepOverADripAColourAndABackgroundAndTheSavedPictureFollows() {
        val (activity, drip) = openDrip()
        val shown = activity.shownBitmap()!!
        val controller = drip.binding.dripController
        val drips = controller.zenlaNiaSelectionView
        val backgrounds = controller.backgroundSelectionView
        val picker = controller.colorPickerRecyclerView
        idleUntil { drips.adapter.items.size == 3 && drips.translationY == 0f && drip.savedState.dripId == "drip_1" && drip.savedState.dripColor != null }
        val start = drip.savedState.copy()

        // Three choices by finger: the remote drip, a solid magenta drip colour (over no
        // background), then the bundled background.
        drips.binding.recyclerView.tapItem(2)
        idleUntil { drip.savedState.dripId == DripCatalogStandIn.REMOTE_DRIP_ID }
        controller.selectSegmentationType(DripSegmentationType.DRIP_COLOR)
        idleUntil { picker.translationY == 0f }
        picker.findViewById<RecyclerView>(R.id.recyclerViewColorSelection).tapItem(picker.colorItems.indexOfFirst { it.dripColor.colorId == "cl_8" })
        val magenta = drip.savedState.copy()
        assertEquals(Color.MAGENTA, drip.shownEdge())
        controller.selectSegmentationType(DripSegmentationType.DRIP_BACKGROUND)
        idleUntil { backgrounds.translationY == 0f && backgrounds.adapter.items.size == 4 }
        backgrounds.binding.recyclerView.tapItem(1)
        idleUntil { drip.savedState.backgroundId == "bg_1" && drip.shownEdge() != Color.MAGENTA }

        // Undo takes the background back (none marked, magenta shown and marked), then the colour,
        // then the drip; a fourth undo finds nothing.
        FingerTap.tap(drip.binding.undoButton)
        idleUntil { drip.shownEdge() == Color.MAGENTA }
        assertTrue(magenta.isSameAs(drip.savedState) && (backgrounds.adapter.items[0] as NoneBackgroundItemViewState).isSelected)
        assertEquals("cl_8", picker.colorItems.single { it.isSelected }.dripColor.colorId)
        FingerTap.tap(drip.binding.undoButton)
        idleUntil { drip.shownEdge() != Color.MAGENTA }
        assertEquals(start.dripColor, picker.colorItems.single { it.isSelected }.dripColor)
        FingerTap.tap(drip.binding.undoButton)
        FingerTap.tap(drip.binding.undoButton)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(start.isSameAs(drip.savedState) && (drips.adapter.items[0] as ZenlaNiaItemViewState).isSelected())

        // Redo brings the drip and the colour again, and Save hands that picture back.
        FingerTap.tap(drip.binding.redoButton)
        FingerTap.tap(drip.binding.redoButton)
        idleUntil { drip.shownEdge() == Color.MAGENTA && (drips.adapter.items[2] as ZenlaNiaItemViewState).isSelected() }
        assertTrue(magenta.isSameAs(drip.savedState))
        FingerTap.tap(drip.binding.saveButton)
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }
        assertEquals(Color.MAGENTA, activity.shownBitmap()!!.getPixel(2, 750))
    }

    @Test
    fun theToolbarsMaskEditButtonOpensTheMaskEditorWhoseErasedStrokeTheSavedDripFollows() {
        val (activity, drip) = openDrip()
        val shown = activity.shownBitmap()!!
        idleUntil { drip.segmentationTypeSelection != null }
        // The red rows missing between the first and the last in a column through the person's
        // left side: none before the edit.
        fun red(c: Int) = Color.red(c) > 0xE0 && Color.green(c) < 0x40 && Color.blue(c) < 0x40
        fun Bitmap.gap(): Int {
            val column = (0 until width).first { x -> (0 until height step 4).any { red(getPixel(x, it)) } } + 20
            val rows = (0 until height).filter { red(getPixel(column, it)) }
            return rows.last() - rows.first() + 1 - rows.size
        }
        assertEquals(0, drip.binding.overlayView.getResultBitmapObservable().blockingGet().data!!.gap())
        FingerTap.tap(drip.requireView().findViewById(R.id.maskEditButton))
        val host = drip.parentFragment as ZenlaNiaFragment
        // The clear brush across the picture's middle row, through the person.
        eraseTheMiddleRowInTheMaskEditor(host) { idleUntil(it) }
        idleUntil { drip.maskEditResultData != null && drip.isVisible }
        FingerTap.tap(drip.binding.saveButton)
        idleUntil { activity.shownBitmap() !== shown && activity.photoEditorFragment!!.isVisible }
        // The saved drip: the erased band crosses the person.
        val gap = activity.shownBitmap()!!.gap()
        assertTrue("gap $gap", gap > 50)
    }
}
