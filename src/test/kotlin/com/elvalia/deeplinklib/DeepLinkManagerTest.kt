/*
 * Robolectric tests of DeepLinkManager.parseDeepLink, which turns a link string into a
 * DeepLinkResult or null. Fixed links from DeepLinks are compared with the result by equality or
 * by type. Query parameters are checked on the fields they fill. A link on another host gives
 * null, while scrap_book and unknown paths give UndefinedDeepLinkData carrying their DeepLinkType.
 */
package com.elvalia.deeplinklib

import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.aitemplate.DeepLinkAiTemplateType
import com.elvalia.deeplinklib.model.aitemplate.DeeplinkAiTemplateFaceDetectionType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkManagerTest {

    /**
     * JUnit 4 builds a new test class instance for each test method, so no parser state carries
     * over between tests.
     */
    private val manager = DeepLinkManager()

    @Test
    fun homeTileLinksParseIntoTheResultsTheRouterRoutes() {
        val cartoon = manager.parseDeepLink(DeepLinks.CARTOON_CARICATURE.uri)
        // The cast throws ClassCastException, failing the test, when the link parses to another
        // result type.
        assertTrue((cartoon as DeepLinkResult.CartoonDeepLinkData).cartoonType is DeepLinkCartoonType.Caricature)

        val motion = manager.parseDeepLink(DeepLinks.MOTION.uri) as DeepLinkResult.SegmentationDeepLinkData
        assertEquals(DeepLinkSegmentationType.MOTION, motion.segmentationType)
        assertEquals(true, motion.hasMotion)

        // Results without parameters are compared by equals, so the same object or an equal value
        // is expected.
        assertEquals(DeepLinkResult.AppSettingsDeepLinkData, manager.parseDeepLink(DeepLinks.APP_SETTINGS.uri))
        assertEquals(DeepLinkResult.CollageDeepLinkData, manager.parseDeepLink(DeepLinks.COLLAGE.uri))
        assertEquals(DeepLinkResult.NorbeVelDeepLinkData, manager.parseDeepLink(DeepLinks.BODY_EDITOR.uri))
        // The editor's sketch, portrait and drip tools (the drip link opens its overlay tab).
        assertEquals(DeepLinkResult.SketchDeepLinkData, manager.parseDeepLink(DeepLinks.SKETCH.uri))
        assertEquals(DeepLinkResult.PortraitDeepLinkData, manager.parseDeepLink(DeepLinks.PORTRAIT.uri))
        // The drip link equals a DripDeepLinkData built with its default arguments.
        assertEquals(DeepLinkResult.DripDeepLinkData(), manager.parseDeepLink(DeepLinks.DRIP.uri))
    }

    @Test
    fun queryParametersReachTheResult() {
        // The filterID parameter fills filterId, and mainCategories "a,b" is split at the comma
        // into two entries; allowMainCategoryUsage is true for this link.
        val face = manager.parseDeepLink(
            "https://deeplinks.example/face_editor?categoryId=c1&filterID=f2&gender=female&mainCategories=a,b"
        ) as DeepLinkResult.FaceEditorDeepLinkData
        assertEquals("c1", face.categoryId)
        assertEquals("f2", face.filterId)
        assertEquals("female", face.gender)
        assertEquals(listOf("a", "b"), face.mainCategories)
        assertTrue(face.allowMainCategoryUsage)

        val template = manager.parseDeepLink(
            "https://deeplinks.example/ai_template?aiTemplateType=thisOrThat&faceDetectionType=non"
        ) as DeepLinkResult.AiTemplateDeepLinkData
        // The parameter string thisOrThat maps to ThisOrThat, and non maps to NON.
        assertEquals(DeepLinkAiTemplateType.ThisOrThat, template.aiTemplateType)
        assertEquals(DeeplinkAiTemplateFaceDetectionType.NON, template.faceDetectionType)

        val subscription = manager.parseDeepLink("https://deeplinks.example/subscription?source=home_banner")
        assertEquals(DeepLinkResult.SubscriptionDeepLinkData("home_banner"), subscription)

        assertEquals(
            DeepLinkResult.DuotoneDeepLinkData("duo_red_green"),
            manager.parseDeepLink("https://deeplinks.example/duotone?itemId=duo_red_green")
        )
        // The pop-art link has no itemId, so the result carries null.
        assertEquals(DeepLinkResult.CysaTixDeepLinkData(null), manager.parseDeepLink(DeepLinks.POP_ART.uri))
        assertEquals(
            DeepLinkResult.PosterDeepLinkData("poster_mono"),
            manager.parseDeepLink("https://deeplinks.example/poster?itemId=poster_mono")
        )
        assertEquals(
            DeepLinkResult.SyvaVexDeepLinkData("forest"),
            manager.parseDeepLink("https://deeplinks.example/double_exposure?itemId=forest")
        )
    }

    @Test
    fun otherHostsGiveNoResultAndUnhandledTypesStayUndefined() {
        // The collage path on another host gives null rather than CollageDeepLinkData.
        assertNull(manager.parseDeepLink("https://elsewhere.example/collage"))

        val scrapBookUri = "https://deeplinks.example/scrap_book"
        // scrap_book is recognised as SCRAP_BOOK but still gives UndefinedDeepLinkData, which
        // keeps the full link string.
        val scrapBook = manager.parseDeepLink(scrapBookUri) as DeepLinkResult.UndefinedDeepLinkData
        assertEquals(scrapBookUri, scrapBook.deepLink)
        assertEquals(DeepLinkType.SCRAP_BOOK, scrapBook.deepLinkObject.deepLinkType)

        val unknown = manager.parseDeepLink("https://deeplinks.example/no_such_tool")
        // A path the parser does not know is typed UNDEFINED.
        assertEquals(DeepLinkType.UNDEFINED, (unknown as DeepLinkResult.UndefinedDeepLinkData).deepLinkObject.deepLinkType)
    }
}
