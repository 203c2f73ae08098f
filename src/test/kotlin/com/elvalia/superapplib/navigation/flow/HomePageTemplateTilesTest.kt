package com.elvalia.superapplib.navigation.flow

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resource2.TextSource
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsWidgetView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter.ToolsWidgetIconView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.MainActivity
import photo.editor.picture.cartoon.face.maker.body.enhance.`object`.remover.eraser.PhotoApplication

/**
 * The shipped home template as a returning user meets it: each of its tool tiles, tapped, opens
 * the gallery of the flow its link routes to, the flow holding that link's result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PhotoApplication::class, qualifiers = "w411dp-h891dp-xhdpi")
class HomePageTemplateTilesTest {

    private lateinit var router: RouterUnderTest
    private val activity get() = router.activity

    @After
    fun tearDown() {
        router.close()
    }

    private fun <T : View> findAll(view: View, type: Class<T>, into: MutableList<T> = mutableListOf()): List<T> {
        if (type.isInstance(view) && view.isShown) into += type.cast(view)!!
        if (view is ViewGroup) for (i in 0 until view.childCount) findAll(view.getChildAt(i), type, into)
        return into
    }

    /** The tile titled [title], its row scrolled to it. */
    private fun tile(title: String): ToolsWidgetIconView? {
        for (row in findAll(activity.window.decorView, ToolsWidgetView::class.java)) {
            val index = row.adapter.items.indexOfFirst { ((it as ToolsState.Item.Icon).text as? TextSource.PlainText)?.text == title }
            if (index < 0) continue
            val list = row.findViewById<RecyclerView>(R.id.recyclerViewTools)
            list.scrollToPosition(index)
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
        val gallery = activity.supportFragmentManager.fragments.filterIsInstance<GalleryFragment>().single()
        assertEquals(title, requestKey, gallery.requireArguments().getString("KEY_REQUEST_KEY"))
        assertEquals(title, expected, activity.routed())
        activity.supportFragmentManager.popBackStack()
        router.waitUntil("the home page after $title") { activity.supportFragmentManager.fragments.none { it is GalleryFragment } }
        return gallery
    }

    @Test
    fun eachToolTileOpensTheGalleryOfTheFlowItsLinkRoutesTo() {
        router = RouterUnderTest()
        val tool = ToolActivityFlow.MEDIA_SELECTION_REQUEST_KEY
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
}
