/*
 * Checks that home page template JSON decodes into TemplateJsonDataModel. Each test takes one of
 * two paths: the shipped raw resource read through the asset data source and repository, or a
 * literal string decoded straight through the module's Json instance. The literal cases pin the
 * tolerance rules. An item of an unknown type becomes Unknown and unknown keys are ignored, but an
 * unknown group type or an icon without a deeplink makes the whole decode throw
 * SerializationException.
 */
package com.elvalia.homepagetemplatelib

import androidx.test.core.app.ApplicationProvider
import com.elvalia.deeplinklib.DeepLinkManager
import com.elvalia.homepagetemplatelib.internal.json.JsonModule
import com.elvalia.homepagetemplatelib.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonResult
import com.elvalia.superapplib.AppResourceIds
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page template JSON: the shipped raw resource and the decoding rules the page rests on. */
@RunWith(RobolectricTestRunner::class)
class TemplateJsonTest {

    /**
     * The repository and decode share this one module, so both paths decode with the same Json
     * configuration.
     */
    private val jsonModule = JsonModule()

    /**
     * Each call builds a new repository that reads resources through the Robolectric application
     * context.
     */
    private fun repository() =
        TemplateJsonRepository(JsonAssetDataSource(ApplicationProvider.getApplicationContext(), jsonModule))

    private fun decode(text: String) =
        jsonModule.json.decodeFromString(TemplateJsonDataModel.serializer(), text)

    @Test
    fun shippedTemplateGivesOneToolTileForEachRoutedTool() = runBlocking {
        // toList collects the whole flow, so the size check below proves the repository emits
        // exactly one result for this resource.
        val results = repository().getLocalJsonData(AppResourceIds.homepage_template_local_default).toList()
        assertEquals(1, results.size)
        val model = (results.single() as TemplateJsonResult.Success).jsonDataModel
        // The cast fails with ClassCastException if any tools group in the shipped template holds
        // an item kind other than Icon.
        val tiles = model.groups.filterIsInstance<ToolsJsonData>().flatMap { it.items }.map { it as ToolsJsonData.ToolsItemJsonData.Icon }
        val manager = DeepLinkManager()
        // Every tile's link parses into a deep-link result for the router.
        tiles.forEach { assertNotNull(it.deeplink, manager.parseDeepLink(it.deeplink)) }
        // A repeated link would shrink the set, so equal sizes mean no two tiles share a link.
        assertEquals(tiles.size, tiles.map { it.deeplink }.toSet().size)
        assertTrue(tiles.any { it.deeplink == "https://deeplinks.example/cartoon_lib?type=default" })
    }

    @Test
    fun missingResourceIsEmittedAsFailedNotThrown() = runBlocking {
        // single() fails on zero or several emissions; the lookup error has to come back as one
        // Failed value, not as an exception from the flow.
        val result = repository().getLocalJsonData(0x7f12ffff).toList().single()
        assertTrue(result is TemplateJsonResult.Failed)
    }

    @Test
    fun itemOfUnknownTypeDecodesAsUnknownAndKeepsTheRest() {
        // The sparkle item and the icon both carry keys the model lacks, so this passes only if
        // unknown keys are skipped and unknown item types are absorbed.
        val model = decode(
            """{"topBar":{"title":null,"tool":null},"groups":[{"type":"tool_group","items":[
               {"type":"sparkle","deeplink":"x","extra":1},
               {"type":"icon","deeplink":"https://deeplinks.example/edit","unusedKey":true}]}]}"""
        )
        // single() proves the group survived even though one of its items could not be decoded as
        // a known kind.
        val items = (model.groups.single() as ToolsJsonData).items
        assertTrue(items[0] is ToolsJsonData.ToolsItemJsonData.Unknown)
        assertEquals("https://deeplinks.example/edit", (items[1] as ToolsJsonData.ToolsItemJsonData.Icon).deeplink)
    }

    @Test(expected = SerializationException::class)
    fun groupOfUnknownTypeFailsTheWholeTemplate() {
        // Unlike items, a group type has no fallback, so one unrecognised group rejects the
        // template.
        decode("""{"topBar":{"title":null,"tool":null},"groups":[{"type":"mystery_group"}]}""")
    }

    @Test(expected = SerializationException::class)
    fun itemWithoutDeeplinkFailsTheTemplate() {
        // An icon item needs a deeplink; its absence throws for the whole document rather than
        // dropping that item.
        decode("""{"topBar":{"title":null,"tool":null},"groups":[{"type":"tool_group","items":[{"type":"icon"}]}]}""")
    }
}
