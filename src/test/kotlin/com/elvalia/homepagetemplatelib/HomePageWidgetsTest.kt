package com.elvalia.homepagetemplatelib

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.homepage.gallery.GalleryAdapter
import com.elvalia.gallerylib.ui.GalleryPermissionState
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.test.core.app.ApplicationProvider
import app.resource2.Counter
import app.resource2.ImageSource
import app.resource2.MediaSourceResolver
import app.resource2.TextSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateFragmentViewModel
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareStateLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateAnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateBeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader.HorizontalSquareStateStaticMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.BeforeAfterImageView
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import com.elvalia.superapplib.AppResourceIds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The home page's view model built the way the fragment builds it, loading the shipped template into its sections. */
@RunWith(RobolectricTestRunner::class)
class HomePageWidgetsTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    private fun viewModel(jsonRes: Int): HomePageTemplateFragmentViewModel {
        val extras = MutableCreationExtras().apply { set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, app) }
        return HomePageTemplateFragmentViewModel.createFactory(HomePageTemplateFragmentRequest("onboarding_flow_homepage", jsonRes))
            .create(HomePageTemplateFragmentViewModel::class.java, extras)
    }

    /** Runs the main looper until the view model's widgets show [done], or fails after a while. */
    private fun awaitWidgets(viewModel: HomePageTemplateFragmentViewModel, done: (List<WidgetItem>) -> Boolean): List<WidgetItem> {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            val latest = runBlocking { withTimeoutOrNull(50) { viewModel.widgetsItems.first() } }
            if (latest != null && done(latest)) return latest
            Thread.sleep(20)
        }
        throw AssertionError("the home page's widgets did not load")
    }

    @Test
    fun shippedTemplateShowsCarouselToolTilesGalleryAndSquareRowWithTheirLinks() {
        val viewModel = viewModel(AppResourceIds.homepage_template_local_default)
        viewModel.setup()

        val widgets = awaitWidgets(viewModel) { list -> list.any { it is WidgetItem.HorizontalSquareWidget } }

        // Order of the template: carousel, three rows of tools, the recent photos and the square
        // row, each under its title.
        assertEquals(
            listOf(
                WidgetItem.CarouselWidget::class, WidgetItem.ToolsWidget::class, WidgetItem.ToolsWidget::class,
                WidgetItem.ToolsWidget::class, WidgetItem.TitleWidget::class, WidgetItem.GalleryWidget::class,
                WidgetItem.TitleWidget::class, WidgetItem.HorizontalSquareWidget::class
            ),
            widgets.map { it::class }
        )
        val carousel = widgets[0] as WidgetItem.CarouselWidget
        assertEquals(2, carousel.state.items.size)
        val tiles = (widgets[1] as WidgetItem.ToolsWidget).state.items.map { it as ToolsState.Item.Icon }
        assertEquals(12, tiles.size)
        assertEquals("https://deeplinks.example/edit", tiles[0].deeplink)
        // The edit tile's title is its link's default text, a string resource of the app.
        assertEquals(app.getString(R.string.hpt_tools_icon_text_edit), app.getString((tiles[0].text as TextSource.ResourceText).textRes))
        assertEquals(TextSource.PlainText("Spiral"), tiles[2].text)
        assertTrue(tiles.last().badge != null)
        assertEquals(TextSource.PlainText("More tools"), (widgets[6] as WidgetItem.TitleWidget).state.text)
        // Every widget and tile has an id of its own.
        val ids = widgets.map { it.widgetId } + tiles.map { it.id }
        assertEquals(ids.size, ids.toSet().size)
    }

    @Test
    fun aSquareRowWithNoItemsStillReportsItsContentAndIsTakenOff() {
        val downloader = FileDownloader(app)
        val loader = HorizontalSquareStateLoader(
            Counter(),
            HorizontalSquareStateStaticMediaItemContentLoader(downloader),
            HorizontalSquareStateAnimatedMediaItemContentLoader(downloader),
            HorizontalSquareStateBeforeAfterMediaItemContentLoader(downloader),
            MediaSourceResolver(app)
        )
        val emptyRow = WidgetItem.HorizontalSquareWidget(widgetId = 1, enabled = true, state = HorizontalSquareState(emptyList()))

        // The page's widget list waits until every widget's content has reported once.
        val loaded = runBlocking { withTimeoutOrNull(10_000) { loader.loadWidgetContent(emptyRow).firstOrNull() } }

        assertEquals(false, loaded?.enabled)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFadeCardCropsItsBeforePictureAroundThatPicturesOwnMiddle() {
        // A before picture twice as tall as the card: its top quarter red, the rest blue. The
        // after picture is clear, so the before picture shows.
        val before = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            Canvas(this).drawRect(0f, 0f, 100f, 50f, Paint().apply { color = Color.RED })
        }
        val after = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        val view = BeforeAfterImageView(app)
        view.setViewState(ViewState.FadeInFadeOut(null, before, after, 0L, 0L))
        view.layout(0, 0, 100, 100)

        val shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shown))

        // Centre-cropped, the card shows the picture's rows 50..150, all blue.
        assertEquals(Color.BLUE, shown.getPixel(50, 10))
    }

    @Test
    fun aGalleryRowDeniedRightAfterAGrantedBindShowsOnlyEmptySlots() {
        fun row(permission: GalleryPermissionState, photos: List<GalleryState.GalleryItem>) = WidgetItem.GalleryWidget(
            widgetId = 1, enabled = true,
            state = GalleryState.LoadingState(
                photos, false, permission, android.R.drawable.ic_menu_gallery, android.R.color.white, android.R.color.black
            )
        )
        fun View.gallery(): RecyclerView? = this as? RecyclerView
            ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).gallery() } }
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = GalleryWidgetView(activity)
        activity.setContentView(view)
        val photo = GalleryState.GalleryItem.MediaItem("photo", Uri.parse("file:///sdcard/photo.jpg"), android.R.drawable.ic_menu_gallery)

        view.bindWidget(row(GalleryPermissionState.GRANTED, listOf(photo)))
        view.bindWidget(row(GalleryPermissionState.DENIED, emptyList()))
        shadowOf(Looper.getMainLooper()).idle()

        val shown = (view.gallery()!!.adapter as GalleryAdapter).items
        assertEquals(12, shown.size)
        assertTrue(shown.all { (it as GalleryState.GalleryItem.MediaItem).uri == Uri.EMPTY })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aFadeCardWithNoForegroundPicturesKeepsShowingItsPlaceholder() {
        val view = BeforeAfterImageView(app)
        val picture = ImageSource.ResourceSource(R.drawable.background_gray)
        view.setViewState(ViewState.MultipleImageFadeTransition(picture, picture, emptyList()))
        view.layout(0, 0, 100, 100)
        val shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        fun drawn(): Int {
            // A bounded number of tasks: a card that animates with nothing to show must fail, not spin.
            repeat(20) { shadowOf(Looper.getMainLooper()).runOneTask() }
            view.draw(Canvas(shown))
            return shown.getPixel(50, 50)
        }

        // The placeholder shows once loaded; the background, the same picture, loads right after.
        val end = System.currentTimeMillis() + 60_000
        while (Color.alpha(drawn()) == 0 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(Color.alpha(shown.getPixel(50, 50)) > 0)
        repeat(100) { drawn(); Thread.sleep(20) }

        assertTrue(Color.alpha(shown.getPixel(50, 50)) > 0)
    }
}
