/*
 * Checks how decoded template JSON becomes the HomePageTemplate that the home page renders. The
 * tests use two paths. One is TemplateCreator, which reads the shipped raw resource through the
 * repository and then runs the mapper. The other is map, which decodes a literal string and
 * invokes the same mapper directly. The mapper is built from concrete collaborators, so the
 * assertions also pin the defaults those classes fill in: icons and texts for a link, colours for
 * a theme, and placeholders for media. Across the tests the rules are that items lacking needed
 * media or text are dropped, empty sections vanish, an unknown theme counts as dark, and an
 * unsupported floating-action link gives no button.
 */
package com.elvalia.homepagetemplatelib

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.gallery.GalleryConfig
import app.gallery.GalleryDefaults
import app.homepage.template.HomePageTemplateMapper
import app.hometemplate.theme.ThemeColorMapper
import app.ui.floatingaction.DeepLinkRouter
import app.ui.floatingaction.FloatingActionDefaultsHolder
import background.WidgetsItemBackgroundMapper
import beforeafter.BeforeAfterDataMapper
import carousel.CarouselStateMapper
import com.elvalia.homepagetemplatelib.internal.json.JsonModule
import com.elvalia.homepagetemplatelib.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagetemplatelib.internal.mapper.JsonDataToTemplateDataMapper
import com.elvalia.homepagetemplatelib.internal.mapper.topbar.TopBarIconMapping
import com.elvalia.homepagetemplatelib.internal.mapper.topbar.TopBarMapper
import com.elvalia.homepagetemplatelib.internal.template.TemplateCreator
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import com.elvalia.superapplib.AppResourceIds
import deeplink.DeepLinkDefaults
import deeplink.ToolsDefaultsProvider
import home.template.mapper.DeepLinkChecker
import home.template.mapper.HorizontalSquareMapper
import homepage.theme.TemplateThemeHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The template JSON mapped into the home page's template: the shipped page, and the rules the mapper keeps. */
@RunWith(RobolectricTestRunner::class)
class TemplateMappingTest {

    /**
     * The Robolectric application context, shared by the context-taking mappers and by the data
     * source.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The creator's repository and map decode with this one module, so the two paths differ only
     * in where the JSON comes from.
     */
    private val jsonModule = JsonModule()

    /**
     * All eleven collaborators are real instances, so default icons, texts and colours come from
     * their actual tables.
     */
    private val mapper = JsonDataToTemplateDataMapper(
        homePageBeforeAfterForegroundBackgroundData = BeforeAfterDataMapper(),
        topBarMapper = TopBarMapper(context, TopBarIconMapping()),
        templateThemeHelper = TemplateThemeHelper(context),
        galleryConfig = GalleryConfig(GalleryDefaults()),
        toolsDefaultsProvider = ToolsDefaultsProvider(DeepLinkDefaults()),
        carouselState = CarouselStateMapper(),
        themeColorMapper = ThemeColorMapper(),
        horizontalSquareMapper = HorizontalSquareMapper(context, DeepLinkChecker()),
        floatingActionDefaultsProvider = FloatingActionDefaultsHolder(DeepLinkRouter()),
        templateDefaultsProvider = HomePageTemplateMapper(),
        widgetsItemBackground = WidgetsItemBackgroundMapper()
    )

    /**
     * The creator wraps the same mapper instance that map calls.
     */
    private val creator = TemplateCreator(
        TemplateJsonRepository(JsonAssetDataSource(context, jsonModule)),
        mapper
    )

    /**
     * The mapper is invoked as a function; a decoding error throws here before any mapping runs.
     */
    private fun map(json: String) =
        mapper(jsonModule.json.decodeFromString(TemplateJsonDataModel.serializer(), json))

    @Test
    fun shippedTemplateBecomesCarouselToolsGalleryAndSquareRowWithTheirLinks() = runBlocking {
        // first() takes the first emitted template and cancels the rest of the flow.
        val template = creator.createTemplate(AppResourceIds.homepage_template_local_default).first()

        // Positions 0, 1 and 5 follow the shipped template's group order; if that order changes,
        // these casts fail before any assertion runs.
        val carousel = template.templateItem[0] as HomePageTemplate.HomePageTemplateCarousel
        val tools = template.templateItem[1] as HomePageTemplate.HomePageTemplateTool
        val square = template.templateItem[5] as HomePageTemplate.HomePageTemplateHorizontalSquare
        // Six sections survive mapping, and positions 2 and 3 are not inspected.
        assertEquals(6, template.templateItem.size)
        assertEquals(2, carousel.items.size)
        assertEquals(12, tools.items.size)
        val edit = tools.items[0] as HomePageTemplate.HomePageTemplateTool.Item.Icon
        assertEquals("https://deeplinks.example/edit", edit.deeplink)
        // The edit tile has no title of its own: it takes its link's default text.
        assertEquals("res://hpt_tools_icon_text_edit", edit.textUri)
        // The exact match means the mapper converts this dimension to pixels the same way,
        // rounding included.
        assertEquals(context.resources.getDimensionPixelSize(R.dimen.hpt_tools_icon_size), edit.iconWidth)
        // Only the last tile's badge is checked.
        assertTrue(tools.items.last().badge != null)
        assertEquals("text://More tools", square.title.textUri)
        assertEquals(listOf("https://deeplinks.example/filter", "https://deeplinks.example/collage"), square.items.map { it.deeplink })
        assertTrue(template.templateItem[4] is HomePageTemplate.HomePageTemplateGallery)

        // Dark theme: the dark colours; the top bar's settings icon takes its default art.
        assertEquals(R.color.hpt_container_background, template.container.backgroundColor)
        // The !! throws unless the shipped top bar names a tool, so this also asserts that an icon
        // is present.
        assertEquals("res://hpt_top_bar_icon", template.topBar.icon!!.iconUri)
        // The floating action exists and takes its link's default text.
        assertEquals("res://hpt_floating_action_text_create_new_photo", template.floatingAction!!.textUri)
    }

    @Test
    fun missingTemplateEndsTheFlowWithItsError() {
        // runCatching keeps the exception that escapes first() inside runBlocking, so the test can
        // inspect its type instead of failing on it.
        val error = runCatching {
            runBlocking { creator.createTemplate(0x7f12ffff).first() }
        }.exceptionOrNull()
        // The repository turns this same id into a Failed value in TemplateJsonTest, yet through
        // the creator the resource exception itself ends the flow.
        assertTrue(error is android.content.res.Resources.NotFoundException)
    }

    @Test
    fun itemsWithoutMediaOrTextAndEmptySectionsAreDropped() {
        // Seven items in three groups go in. Two sections with one item each come out: one of
        // three tool items, no carousel item and one of three square items.
        val template = map(
            """{"theme":"light","topBar":{"title":"text://Hi","tool":null},"groups":[
              {"type":"tool_group","items":[
                 {"type":"icon","deeplink":"https://deeplinks.example/edit"},
                 {"type":"icon","deeplink":"https://deeplinks.example/sticker","titleUri":"text://Sticker"},
                 {"type":"sparkle","deeplink":"x"}]},
              {"type":"carousel_group","items":[{"type":"static","deeplink":"https://deeplinks.example/edit"}]},
              {"type":"horizontal_square_group","items":[
                 {"type":"static","deeplink":"https://deeplinks.example/poster","mediaUri":"res://a"},
                 {"type":"beforeafter","deeplink":"https://deeplinks.example/edit","mediaUriBefore":"res://a","mediaUriAfter":"res://b","animationType":"slide_half_and_continue"},
                 {"type":"beforeafter","deeplink":"https://deeplinks.example/edit","mediaUriBefore":"res://a","animationType":"nope"}]}
            ]}"""
        )
        // The edit tool keeps its link's default icon and text; the sticker tool has no icon and
        // goes, as does the unknown item; the carousel without media goes whole.
        val tools = template.templateItem[0] as HomePageTemplate.HomePageTemplateTool
        // Of three tool items, only the link with a known default survives: the sticker lacks an
        // icon and sparkle is Unknown.
        assertEquals(listOf("https://deeplinks.example/edit"), tools.items.map { it.deeplink })
        // The JSON gives no iconUri, so the link's default art fills it.
        assertEquals("res://hpt_tools_icon_edit", (tools.items[0] as HomePageTemplate.HomePageTemplateTool.Item.Icon).iconUri)
        // The carousel's only item has no mediaUri, and a carousel left empty is removed rather
        // than kept as an empty section.
        assertEquals(2, template.templateItem.size)
        // Poster links and before/after items without both images stay out of the square row.
        val square = template.templateItem[1] as HomePageTemplate.HomePageTemplateHorizontalSquare
        // single() proves two of the three square items were filtered out.
        val beforeAfter = square.items.single() as HomePageTemplate.HomePageTemplateHorizontalSquare.Item.BeforeAfterImage
        // The JSON string slide_half_and_continue maps to this enum constant.
        assertEquals(BeforeAfterAnimationType.SLIDE_HALF_AND_CONTINUE, beforeAfter.animationType)
        // The JSON gives no placeholder, so the mapper supplies this default resource.
        assertEquals("res://hpt_media_placeholder", beforeAfter.placeholderMediaUri)
        // The square group has no title in the JSON, and its title link falls back to the literal
        // none.
        assertEquals("none", square.title.deeplink)

        // Light theme, a title of its own, no top-bar tool and no floating action.
        assertEquals(R.color.hpt_container_background_light, template.container.backgroundColor)
        // The theme key light switches both the container and the top-bar text to their light
        // colour resources.
        assertEquals(R.color.hpt_top_bar_text_color_light, template.topBar.text.textColor)
        assertEquals("text://Hi", template.topBar.text.textUri)
        // tool is null in the JSON, so the top bar gets no icon instead of a default one.
        assertNull(template.topBar.icon)
        // There is no floatingAction key, so no floating action is built.
        assertNull(template.floatingAction)
    }

    @Test
    fun unknownThemeIsDarkAndUnknownFloatingActionLinkShowsNoButton() {
        // sepia is not a known theme, and the filter link has no floating-action default, so
        // neither produces anything special.
        val template = map(
            """{"theme":"sepia","topBar":{"title":null,"tool":null},"groups":[],
               "floatingAction":{"deeplink":"https://deeplinks.example/filter"}}"""
        )
        assertEquals(R.color.hpt_container_background, template.container.backgroundColor)
        // A null title falls back to the default top-bar title resource.
        assertEquals("res://hpt_top_bar_title_text", template.topBar.text.textUri)
        assertNull(template.floatingAction)
        // An empty groups array maps without error to a template with no sections.
        assertFalse(template.templateItem.any())
    }
}
