package com.elvalia.imagefxlib

import com.elvalia.photoeditorlib.EditorTestSetUp
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import app.ui.fxlist.FxItemBinding
import app.ui.fxlist.NoneFxItemBinding
import app.reward.ads.RewardedAdManager
import com.elvalia.adlib.AdManager
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.photoeditorlib.R
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.google.android.gms.ads.StandInAds
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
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
import org.robolectric.annotation.GraphicsMode
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication
import standin.FileBoxFiles
import standin.FxCatalogStandIn
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * Light FX as the program reaches it: the photo editor's LIGHT_FX tool opens ImageFxFragment on
 * the photo; its list holds the asset catalog and the remote one (from the stand-in server); an
 * overlay is chosen, its alpha set, and apply hands the blended photo back to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = PhotoApplication::class)
class ImageFxFragmentTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        EditorTestSetUp.prepare(app)
        FxCatalogStandIn.install()
    }

    @After
    fun tearDown() {
        HistoryManager.clear()
    }

    /** A 200x100 PNG: the top half red, the bottom half blue. */
    private fun photoFile(): File {
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.RED)
            drawRect(0f, 50f, 200f, 100f, Paint().apply { color = Color.BLUE })
        }
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("timed out", condition())
    }

    private fun PhotoEditorActivity.shownBitmap(): Bitmap? =
        photoEditorFragment!!.binding.imageDisplayView.resultBitmap

    /** The editor on the photo, with its LIGHT_FX tool opened from the menu. */
    private fun openFx(): Pair<PhotoEditorActivity, ImageFxFragment> {
        val bundle = PhotoEditorFragmentBundle(photoFile().absolutePath, 2000, PhotoEditorTabConfig(listOf(Action.LIGHT_FX)), null)
        val intent = Intent(app, PhotoEditorActivity::class.java).putExtra("KEY_ACTIVITY_BUNDLE", bundle)
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        idleUntil { activity.shownBitmap() != null }
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayoutPhotoEditor)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == Action.LIGHT_FX }.select()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is ImageFxFragment }
        val fx = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) as ImageFxFragment
        // None, the two asset overlays, then the two remote ones.
        idleUntil { fx.binding.selectionView.adapter.itemCount == 5 }
        return activity to fx
    }

    private fun ImageFxFragment.choose(fxId: String?) {
        val position = binding.selectionView.adapter.viewStates.indexOfFirst { it.model.fx.fxId == fxId }
        val recycler = binding.selectionView.binding.recyclerView
        recycler.scrollToPosition(position)
        idleUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun near(expected: Int, actual: Int) =
        abs(Color.red(expected) - Color.red(actual)) <= 3 &&
            abs(Color.green(expected) - Color.green(actual)) <= 3 &&
            abs(Color.blue(expected) - Color.blue(actual)) <= 3

    @Test
    fun anAssetOverlayIsBlendedAtTheChosenAlphaAndHandedBackToTheEditor() {
        val (activity, fx) = openFx()
        fx.choose("light_red")
        // The loaded overlay sets the alpha to its maximum; its picture is decoded off the main
        // thread, so the user halves the alpha once the overlay is drawn.
        idleUntil { fx.binding.alphaSeekBar.progress == 255 }
        // Only the chosen tile is framed; after None (the null id) only the None tile is.
        val recycler = fx.binding.selectionView.binding.recyclerView
        fun framed() = (0 until recycler.childCount).map { recycler.getChildAt(it) }.filter {
            val row = DataBindingUtil.getBinding<ViewDataBinding>(it)
            (if (row is FxItemBinding) row.endFrame else (row as NoneFxItemBinding).container).visibility == View.VISIBLE
        }.map { recycler.getChildAdapterPosition(it) }
        assertEquals(listOf(fx.binding.selectionView.adapter.viewStates.indexOfFirst { it.model.fx.fxId == "light_red" }), framed())
        // Every image tile's picture, framed or not, fills the tile (the list's item size).
        val tile = app.resources.getDimensionPixelSize(com.elvalia.imagefxlib.R.dimen.backgroundSizeItem)
        val pictures = (0 until recycler.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(recycler.getChildAt(it)) as? FxItemBinding }
            .map { it.iconView.width to it.iconView.height }
        assertEquals(List(4) { tile to tile }, pictures)
        fx.choose(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(0), framed())
        fx.choose("light_red")
        idleUntil { fx.binding.alphaSeekBar.progress == 255 }
        idleUntil { fx.binding.overlayView.getResult()?.let { near(Color.RED, it.getPixel(100, 80)) } == true }
        fx.binding.alphaSeekBar.progress = 128

        val photo = activity.shownBitmap()!!
        fx.binding.applyImage.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        val result = activity.shownBitmap()!!
        assertEquals(200, result.width)
        assertEquals(100, result.height)
        // Red over red stays red; red at 128/255 over blue gives half red, half blue.
        assertTrue(near(Color.RED, result.getPixel(100, 20)))
        val mixed = result.getPixel(100, 80)
        assertTrue("was ${Integer.toHexString(mixed)}", near(Color.rgb(128, 0, 127), mixed))
    }

    @Test
    fun theLoadedListStartsOnTheNoneItem() {
        val (_, fx) = openFx()
        // The list is built again once the catalog has loaded; its None item is the one selected,
        // with its loader set.
        idleUntil { fx.binding.selectionView.adapter.viewStates[0].loader != null }
        val states = fx.binding.selectionView.adapter.viewStates
        assertEquals(listOf(0), states.indices.filter { states[it].isSelected })
    }

    @Test
    fun theChosenBlendModeMixesTheOverlayIntoThePhoto() {
        val (activity, fx) = openFx()
        fx.choose("light_red")
        // The overlay is drawn with its own blend (normal) once loaded: red over the blue half.
        idleUntil { fx.binding.overlayView.getResult()?.let { near(Color.RED, it.getPixel(100, 80)) } == true }

        // The multiply tab of the blend list.
        val selection = fx.binding.selectionView
        selection.binding.tabLayout.getTabAt(selection.blendModeTabIndexMap.getValue("MULTIPLY"))!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val photo = activity.shownBitmap()!!
        fx.binding.applyImage.performClick()
        idleUntil { activity.shownBitmap() !== photo && activity.photoEditorFragment!!.isVisible }

        // Multiplied, red over red stays red and red over blue gives black.
        val result = activity.shownBitmap()!!
        assertTrue(near(Color.RED, result.getPixel(100, 20)))
        val mixed = result.getPixel(100, 80)
        assertTrue("was ${Integer.toHexString(mixed)}", near(Color.BLACK, mixed))
    }

    @Test
    fun aRemoteOverlayComesFromTheServerThroughTheFileBox() {
        val (activity, fx) = openFx()
        fx.choose("remote_blue")
        idleUntil { fx.binding.alphaSeekBar.progress == 255 }
        // The download and decode run off the main thread: apply once the overlay is drawn.
        idleUntil { fx.binding.overlayView.getResult()?.let { near(Color.BLUE, it.getPixel(100, 20)) } == true }

        val photo = activity.shownBitmap()!!
        fx.binding.applyImage.performClick()
        idleUntil { activity.shownBitmap() !== photo }

        assertEquals(1, FileBoxFiles.requestCount("fx/remote_blue.png"))
        // The opaque blue overlay fills the photo.
        assertTrue(near(Color.BLUE, activity.shownBitmap()!!.getPixel(100, 20)))
    }

    @Test
    fun cancelWithAChosenOverlayAsksWhetherToDiscardIt() {
        val (activity, fx) = openFx()
        fx.choose("light_red")
        idleUntil { fx.binding.alphaSeekBar.progress == 255 }

        val photo = activity.shownBitmap()!!
        fx.binding.cancelImage.performClick()
        // The editor's discard sheet; the photo and the fx screen stay as they were.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("PhotoEditorLibDiscardDialog") != null }
        assertTrue(activity.shownBitmap() === photo)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) === fx)
    }

    @Test
    fun aProOverlayStaysLockedForAnUnpaidUser() {
        val (activity, fx) = openFx()
        fx.choose("light_white")
        idleUntil { fx.binding.alphaSeekBar.progress == 255 }

        val photo = activity.shownBitmap()!!
        fx.binding.applyImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Apply shows the rewarded/plus bar instead of handing a result back; its plus holder
        // names the list's pro items.
        assertEquals(View.VISIBLE, fx.binding.rewardedView.visibility)
        val proItems = fx.fxViewModel!!.proItemCount.value
        assertTrue(proItems > 0)
        assertEquals(
            app.resources.getQuantityString(com.elvalia.rewardedandplusuilib.R.plurals.rewardedandplus_plus_items, proItems, proItems),
            fx.binding.rewardedView.findViewById<TextView>(com.elvalia.rewardedandplusuilib.R.id.textBottomPlus).text.toString()
        )
        assertTrue(activity.shownBitmap() === photo)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) === fx)
    }

    @Test
    fun thePlusHolderOfALockedOverlayOpensTheEditorsPaywall() {
        val (activity, fx) = openFx()
        fx.choose("light_white")
        idleUntil { fx.binding.alphaSeekBar.progress == 255 }
        fx.binding.applyImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        fx.binding.rewardedView.findViewById<View>(com.elvalia.rewardedandplusuilib.R.id.containerBottomPlus).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor) is SubscriptionFragment }

        val paywall = activity.supportFragmentManager.findFragmentById(R.id.containerPhotoEditor)!!
        @Suppress("DEPRECATION")
        val config = paywall.requireArguments().getParcelable<SubscriptionConfig>("KEY_SUBSCRIPTION_CONFIG")!!
        assertEquals("imagefxlib", config.subscriptionLaunchType)
        assertEquals("light_white", config.itemId)
        assertTrue(fx.isHidden)
    }

    @Test
    fun aRewardedAdUnlocksTheProOverlay() {
        StandInAds.reset()
        val (activity, fx) = openFx()
        fx.choose("light_white")
        idleUntil { fx.binding.alphaSeekBar.progress == 255 }
        val photo = activity.shownBitmap()!!
        fx.binding.applyImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, fx.binding.rewardedView.visibility)

        // A rewarded ad is loaded when asked whether one is ready; watching it earns the reward.
        idleUntil { AdManager.instance!!.isInterstitialReady() }
        fx.binding.rewardedView.findViewById<View>(com.elvalia.rewardedandplusuilib.R.id.containerBottomRewarded).performClick()
        idleUntil { RewardedAdManager.isRewardEarned("imagefxlib") }
        assertTrue(StandInAds.shownAds.any { it.startsWith("rewarded") })

        // Apply now hands the blended photo back to the editor.
        fx.binding.applyImage.performClick()
        idleUntil { activity.shownBitmap() !== photo }
    }
}
