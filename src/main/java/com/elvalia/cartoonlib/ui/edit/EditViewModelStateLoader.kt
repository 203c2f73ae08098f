/*
 * Fills an EditViewModel's keyboard state from the edit data for the current edit type, then makes
 * a first selection. invoke first settles model.appData, preferring a copy saved in the Bundle
 * over the fragment's, and asks model.dataLoader for data matching its editType. Each category
 * becomes a tab. STANDARD, COLOR and SPLIT categories also become a page config plus a page of
 * item view states. COLOR pages take a fixed palette built here instead of the category's items,
 * and SPLIT pages pair the category's items with a fixed colour list. The result is published as
 * Idle or Success through model.categoryListState, and Success also registers one MutableStateFlow
 * per page in model.pageFlows before the deeplinked item, or else the first item of the first
 * page, goes to model.onItemClick.
 */
package com.elvalia.cartoonlib.ui.edit

import android.os.Bundle
import app.edit.items.ColorItemViewState
import app.edit.items.IconItemViewState
import app.labels.GradientColorData
import app.labels.MotionColorData
import app.labels.NoneLabel
import app.labels.SolidColorData
import app.labels.TitledLabel
import app.labels.Labeled
import app.tabs.TabData
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.CategoryType
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ColorDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.MotionDirection
import com.elvalia.cartoonlib.ui.edit.view.keyboard.KeyboardState
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.ColorPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.PageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.SplitPageItems
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageConfig
import com.elvalia.cartoonlib.ui.edit.view.keyboard.paging.StandardPageItems
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Keeps no state of its own. Each invoke call rebuilds the whole keyboard structure from its
 * inputs. It overwrites the model's appData and categoryListState, and replaces the pageFlows
 * entries for the category ids it finds.
 */
internal class EditViewModelStateLoader(
    private val model: EditViewModel,
    private val savedInstanceState: Bundle?,
    private val fragmentData: EditFragmentData
) {
    /**
     * Must run inside a coroutine. The steps run in a fixed order. appData is set first because
     * both the data lookup and the deeplink selection read model.appData. Page flows are
     * registered before categoryListState changes, so anything reacting to Success already finds a
     * flow for every page it lists.
     */
    suspend fun invoke() {
        // Saved state wins over fragment arguments. When the Bundle holds a ToonAppData under
        // toonAppDataKey, that copy is used. With a null Bundle or no entry under the key, the
        // elvis operator falls back to fragmentData.toonAppData. The key string must match the one
        // the Bundle was filled with.
        model.appData = savedInstanceState?.getParcelable<ToonAppData>("toonAppDataKey") ?: fragmentData.toonAppData
        // The lookup uses the edit type of whichever appData was just chosen. A null result leads
        // straight to Idle, with no tabs, pages or selection.
        val data = model.dataLoader.getData(model.appData.editType)
        // update is built as a single expression, so the no-data path and the no-pages path both
        // end in the same Idle value that the when below handles.
        val update = if (data == null) {
            KeyboardState.Idle
        } else {
            // pages and pageItemsList get exactly one entry for each STANDARD, COLOR or SPLIT
            // category, in category order, so index i in one matches index i in the other. tabs
            // gets an entry for every category, so tab indices run ahead once an unhandled type
            // appears. For example, categories [STANDARD, other, COLOR] give two pages but three
            // tabs, and the COLOR page sits at page index 1 but tab index 2.
            val pages = mutableListOf<PageConfig>()
            val pageItemsList = mutableListOf<PageItems>()
            // Tab icons are resolved against the same data.baseUrl as the item icons.
            val tabs = mutableListOf<TabData>()

            // Categories are handled in the order data.categories gives them. That order carries
            // into pages, page items and tabs, and so decides which page counts as first for the
            // default selection.
            for (category in data.categories) {
                // Any type other than these three adds no page config and no page items, only the
                // tab appended after this when.
                when (category.type) {
                    // STANDARD pages show the category's items as icons, one IconItemViewState per
                    // item, in the same order. An empty item list still adds a page, with an empty
                    // itemList.
                    CategoryType.STANDARD -> {
                        // Config and items are both keyed by category.id. The config also carries
                        // category.colSpan unchanged.
                        pages.add(StandardPageConfig(category.id, category.colSpan))
                        pageItemsList.add(
                            StandardPageItems(
                                categoryId = category.id,
                                itemList = category.items.map {
                                    // Each icon item keeps its own id and drawData. isPro is an
                                    // exact, case-sensitive match on access: "pro" gives true,
                                    // while "Pro", an empty string or any other value gives false.
                                    // The icon URL comes from the item's own iconUrl call with
                                    // data.baseUrl.
                                    IconItemViewState(
                                        categoryId = category.id,
                                        itemId = it.id,
                                        drawData = it.drawData,
                                        isPro = it.access == "pro",
                                        iconUrl = it.iconUrl(data.baseUrl)
                                    )
                                })
                        )
                    }
                    // COLOR pages ignore category.items entirely and always show the palette built
                    // below. Only category.id and colSpan are taken from the category.
                    CategoryType.COLOR -> {
                        pages.add(ColorPageConfig(category.id, category.colSpan))
                        // The palette is built fresh on every invoke as a MutableList<Labeled> and
                        // then mapped to ColorItemViewState. List order is the order the page
                        // receives: 27 solid entries at positions 0 to 26, then 9 gradients at 27
                        // to 35, then 36 motion entries at 36 to 71, 72 in all.
                        pageItemsList.add(
                            ColorPageItems(categoryId = category.id, itemList = mutableListOf<Labeled>().apply {
                                // Solid entries carry a colour string and an id. The ids do not
                                // follow list position (c16, then c2, then c60), so code that
                                // looks up an entry must match the id string, not an index.
                                add(
                                    SolidColorData(
                                        color = "#e0e1dd",
                                        id = "c16"
                                    )
                                )
                                // c2 appears only in this palette. The SPLIT colour list below
                                // goes straight from c16 to c60.
                                add(
                                    SolidColorData(
                                        color = "#ffffff",
                                        id = "c2"
                                    )
                                )
                                // From c60 onward, each solid shared with the SPLIT list has the
                                // same index in both lists. NONE takes index 0 there, which fills
                                // the slot c2 takes here. c16 is the one exception, at index 0
                                // here and index 1 there.
                                add(
                                    SolidColorData(
                                        color = "#F8F8FF",
                                        id = "c60"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#9B9A9C",
                                        id = "c61"
                                    )
                                )
                                // The SPLIT list keeps the same order for every solid it shares
                                // with this one. Each shared id also has the same colour string in
                                // both lists, so changing a shared entry means changing it in both
                                // places.
                                add(
                                    SolidColorData(
                                        color = "#1E1E1E",
                                        id = "c14"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FDE2E7",
                                        id = "c62"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FFB5C2",
                                        id = "c64"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#DF6F6F",
                                        id = "c65"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#C33000",
                                        id = "c67"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#EBC0EC",
                                        id = "c68"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#E8ABEA",
                                        id = "c69"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#E397E7",
                                        id = "c70"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#B8E2F2",
                                        id = "c71"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#9DD9F3",
                                        id = "c72"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#77C3EC",
                                        id = "c73"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#DDF2D1",
                                        id = "c77"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#AEDCAE",
                                        id = "c78"
                                    )
                                )
                                // c91 sits between c78 and c79, so ids rise and fall along the
                                // list. Only position decides where an entry appears.
                                add(
                                    SolidColorData(
                                        color = "#85CB85",
                                        id = "c91"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FFF699",
                                        id = "c79"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FFE54C",
                                        id = "c80"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FFD300",
                                        id = "c81"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FFD8B2",
                                        id = "c82"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FFA53F",
                                        id = "c83"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#FE8D01",
                                        id = "c84"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#996F5F",
                                        id = "c88"
                                    )
                                )
                                add(
                                    SolidColorData(
                                        color = "#7F563F",
                                        id = "c89"
                                    )
                                )
                                // Last solid entry, at position 26.
                                add(
                                    SolidColorData(
                                        color = "#593010",
                                        id = "c90"
                                    )
                                )
                                // Gradient entries take an ordered list of colour strings plus an
                                // id. The stops are passed on in the order written.
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#5a6c80", "#242e38"),
                                        id = "c59"
                                    )
                                )
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#4db678", "#28a3b6", "#3c2432"),
                                        id = "c13"
                                    )
                                )
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#e473df", "#7740de"),
                                        id = "c58"
                                    )
                                )
                                // Four stops. Gradients in this palette range from two stops up to
                                // five at c11.
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#fdc2d8", "#ffb97f", "#ff8e96", "#8e99ed"),
                                        id = "c12"
                                    )
                                )
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#8dffde", "#00e4ff", "#3082ea"),
                                        id = "c56"
                                    )
                                )
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#5df2ff", "#ff8bf3"),
                                        id = "c53"
                                    )
                                )
                                // Five stops, the longest colour list in the palette. It is split
                                // over several lines only because of its length.
                                add(
                                    GradientColorData(
                                        colors = arrayListOf(
                                            "#e9a5a5",
                                            "#b8c1c0",
                                            "#65c0e0",
                                            "#aea2db",
                                            "#81c1d9"
                                        ),
                                        id = "c11"
                                    )
                                )
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#db8ade", "#ffdc90"),
                                        id = "c54"
                                    )
                                )
                                // Last gradient, at position 35. Motion entries follow from
                                // position 36.
                                add(
                                    GradientColorData(
                                        colors = arrayListOf("#41e45c", "#d7ffb6"),
                                        id = "c55"
                                    )
                                )
                                // Motion entries take a start colour, an end colour, a
                                // MotionDirection and a folder name, but no id. The itemId they
                                // get in the mapping below comes from whatever label
                                // MotionColorData derives from these fields.
                                add(
                                    MotionColorData(
                                        startColor = "#69a8d8",
                                        endColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_2"
                                    )
                                )
                                // LEFT and RIGHT follow no pattern along the list. Each entry
                                // states its own direction.
                                add(
                                    MotionColorData(
                                        startColor = "#ffffff",
                                        endColor = "#034694",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_8"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#65b32e",
                                        endColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_10"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#DA291C",
                                        endColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_1"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#ffffff",
                                        endColor = "#c90026",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_7"
                                    )
                                )
                                // Folder names follow two forms, template40_ with a number and
                                // local_template4 with a letter, mixed through the list. Each
                                // string is passed on unchanged.
                                add(
                                    MotionColorData(
                                        startColor = "#fff7ec",
                                        endColor = "#ed3e3e",
                                        direction = MotionDirection.LEFT,
                                        folder = "local_template4m"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#482E92",
                                        endColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_18"
                                    )
                                )
                                // The same start colour returns further down with other end
                                // colours and folders, so the start colour alone does not identify
                                // an entry.
                                add(
                                    MotionColorData(
                                        startColor = "#000000",
                                        endColor = "#ffffff",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_6"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#03448f",
                                        endColor = "#ffffff",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_4"
                                    )
                                )
                                // This shares its start colour with the template40_12 entry
                                // further down. The two differ in end colour, direction and
                                // folder.
                                add(
                                    MotionColorData(
                                        startColor = "#83d1ef",
                                        endColor = "#d0a220",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_22"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#00007a",
                                        endColor = "#f7e600",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_16"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#FEBE10",
                                        endColor = "#00529F",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_15"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#ff4d89",
                                        endColor = "#fef842",
                                        direction = MotionDirection.RIGHT,
                                        folder = "local_template4h"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#6f48f0",
                                        endColor = "#f1c821",
                                        direction = MotionDirection.RIGHT,
                                        folder = "local_template4n"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#e64595",
                                        endColor = "#8a81ff",
                                        direction = MotionDirection.LEFT,
                                        folder = "local_template4g"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#6d129d",
                                        endColor = "#ff9787",
                                        direction = MotionDirection.LEFT,
                                        folder = "local_template4b"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#008bde",
                                        endColor = "#ff9c00",
                                        direction = MotionDirection.LEFT,
                                        folder = "local_template4f"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#f49881",
                                        endColor = "#01bfbf",
                                        direction = MotionDirection.LEFT,
                                        folder = "local_template4d"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#f1c821",
                                        endColor = "#ad1b32",
                                        direction = MotionDirection.LEFT,
                                        folder = "local_template4i"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#e61b23",
                                        endColor = "#f7ea00",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_14"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#7a253a",
                                        endColor = "#f3d358",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_9"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#004fda",
                                        endColor = "#ed0302",
                                        direction = MotionDirection.RIGHT,
                                        folder = "local_template4a"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#003f6c",
                                        endColor = "#dc0612",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_13"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#272E61",
                                        endColor = "#CB3524",
                                        direction = MotionDirection.RIGHT,
                                        folder = "template40_19"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#d7191e",
                                        endColor = "#242166",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_23"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#0066B2",
                                        endColor = "#DC052D",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_3"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#83d1ef",
                                        endColor = "#ffffff",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_12"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#003a7d",
                                        endColor = "#119bcf",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_21"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#000000",
                                        endColor = "#fdfdfd",
                                        direction = MotionDirection.RIGHT,
                                        folder = "local_template4c"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#f3090b",
                                        endColor = "#000000",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_11"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#434343",
                                        endColor = "#1d9667",
                                        direction = MotionDirection.RIGHT,
                                        folder = "local_template4j"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#2c2c2c",
                                        endColor = "#f0551f",
                                        direction = MotionDirection.RIGHT,
                                        folder = "local_template4o"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#0b0b0b",
                                        endColor = "#ff9c00",
                                        direction = MotionDirection.RIGHT,
                                        folder = "local_template4e"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#1b1b1b",
                                        endColor = "#479fff",
                                        direction = MotionDirection.LEFT,
                                        folder = "local_template4l"
                                    )
                                )
                                add(
                                    MotionColorData(
                                        startColor = "#010101",
                                        endColor = "#005da7",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_20"
                                    )
                                )
                                // Last motion entry and last palette entry, at position 71.
                                add(
                                    MotionColorData(
                                        startColor = "#000000",
                                        endColor = "#010E80",
                                        direction = MotionDirection.LEFT,
                                        folder = "template40_17"
                                    )
                                )
                            }.map {
                                // Each palette entry becomes a ColorItemViewState keyed by its
                                // label, with the entry wrapped in ColorDrawData. None is marked
                                // selected when built.
                                ColorItemViewState(
                                    categoryId = category.id,
                                    itemId = it.label,
                                    drawData = ColorDrawData(it),
                                    isSelected = false
                                )
                            })
                        )
                    }
                    // SPLIT pages combine the category's own items with a fixed colour list. Every
                    // item in a SPLIT category must carry BeforeAfterDrawData. For any other
                    // drawData type the cast below throws ClassCastException, which ends invoke
                    // before pageFlows or categoryListState change, though appData has already
                    // been replaced by then.
                    CategoryType.SPLIT -> {
                        // As in the other branches, one config entry and one items entry are added
                        // together, which keeps the two lists aligned.
                        pages.add(SplitPageConfig(category.id, category.colSpan))
                        pageItemsList.add(
                            SplitPageItems(
                                categoryId = category.id,
                                itemList = category.items.map {
                                    // Same mapping as the STANDARD branch apart from the cast, so
                                    // isPro and iconUrl follow the same rules.
                                    IconItemViewState(
                                        categoryId = category.id,
                                        itemId = it.id,
                                        drawData = it.drawData as BeforeAfterDrawData,
                                        isPro = it.access == "pro",
                                        iconUrl = it.iconUrl(data.baseUrl)
                                    )
                                },
                                colorList = mutableListOf<TitledLabel>().apply {
                                    // NoneLabel.NONE always comes first, so position 0 of the
                                    // SPLIT colour list is the NONE label. The 26 solid entries
                                    // follow at positions 1 to 26.
                                    add(NoneLabel.NONE)
                                    // These solids repeat the COLOR palette's solids in the same
                                    // order, with the same ids and colour strings, apart from c2.
                                    // This list holds no gradient or motion entries.
                                    add(
                                        SolidColorData(
                                            color = "#e0e1dd",
                                            id = "c16"
                                        )
                                    )
                                    // c60 sits at index 2 here, the same as in the COLOR palette.
                                    add(
                                        SolidColorData(
                                            color = "#F8F8FF",
                                            id = "c60"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#9B9A9C",
                                            id = "c61"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#1E1E1E",
                                            id = "c14"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FDE2E7",
                                            id = "c62"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FFB5C2",
                                            id = "c64"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#DF6F6F",
                                            id = "c65"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#C33000",
                                            id = "c67"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#EBC0EC",
                                            id = "c68"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#E8ABEA",
                                            id = "c69"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#E397E7",
                                            id = "c70"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#B8E2F2",
                                            id = "c71"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#9DD9F3",
                                            id = "c72"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#77C3EC",
                                            id = "c73"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#DDF2D1",
                                            id = "c77"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#AEDCAE",
                                            id = "c78"
                                        )
                                    )
                                    // c91 again sits between c78 and c79, matching the COLOR
                                    // palette's order.
                                    add(
                                        SolidColorData(
                                            color = "#85CB85",
                                            id = "c91"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FFF699",
                                            id = "c79"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FFE54C",
                                            id = "c80"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FFD300",
                                            id = "c81"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FFD8B2",
                                            id = "c82"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FFA53F",
                                            id = "c83"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#FE8D01",
                                            id = "c84"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#996F5F",
                                            id = "c88"
                                        )
                                    )
                                    add(
                                        SolidColorData(
                                            color = "#7F563F",
                                            id = "c89"
                                        )
                                    )
                                    // Last SPLIT colour. The list ends with 27 entries.
                                    add(
                                        SolidColorData(
                                            color = "#593010",
                                            id = "c90"
                                        )
                                    )
                                }.map {
                                    // SPLIT colours are keyed by title, which TitledLabel exposes,
                                    // rather than by label. NONE gets its itemId from its title in
                                    // the same way, and every colour starts unselected.
                                    ColorItemViewState(
                                        categoryId = category.id,
                                        itemId = it.title,
                                        drawData = ColorDrawData(it),
                                        isSelected = false
                                    )
                                })
                        )
                    }
                    else -> Unit
                }
                // Every category gets a tab, even one without a page
                tabs.add(TabData(category.id, category.iconUrl(data.baseUrl)))
            }

            // Idle is also chosen when data exists but yields no page, either because
            // data.categories is empty or because every category fell into the else branch. The
            // tabs built in that case are dropped. For example, two categories of unhandled types
            // give two tabs, zero pages, and Idle.
            if (pageItemsList.isEmpty()) {
                KeyboardState.Idle
            } else {
                // Success carries the three lists as built, so pages[i] and pageItems[i] describe
                // the same category.
                KeyboardState.Success(pages, pageItemsList, tabs)
            }
        }
        // State is published only after the whole structure is built, and categoryListState is
        // assigned once per branch, so observers never see a partly filled keyboard.
        when (update) {
            is KeyboardState.Idle -> {
                // Idle adds no page flows and selects nothing. Entries already in model.pageFlows
                // from an earlier call stay as they are.
                model.categoryListState.value = update
            }
            is KeyboardState.Success -> {
                // Adds one MutableStateFlow per page, keyed by categoryId. An existing entry for
                // the same id is replaced by a new flow. If two categories share an id, the later
                // page's flow is the one kept.
                update.pageItems.forEach { pageItems ->
                    model.pageFlows[pageItems.categoryId] = MutableStateFlow(pageItems)
                }
                // Set only after every page flow is in place, so anything reacting to Success can
                // read the flow for each page it lists.
                model.categoryListState.value = update
                // Deeplink selection takes two lookups. The first finds the page whose categoryId
                // equals the deeplink's categoryId. The second finds, within that page, the item
                // whose itemId equals the deeplink's itemId. find returns the first match in list
                // order, so with duplicate ids the earliest page or item wins.
                val pageItem =
                    update.pageItems.find { it.categoryId == model.appData.deeplinkData?.categoryId }
                // itemList is null when no page matched. That makes initialItem null too and sends
                // control to the default selection.
                val itemList = pageItem?.itemList
                // With no deeplinkData, both lookups compare against null, so a page or item
                // matches only if its own id is null.
                val initialItem =
                    itemList?.find { item -> item.itemId == model.appData.deeplinkData?.itemId }
                // Example: a deeplink whose categoryId equals a STANDARD category's id and whose
                // itemId equals one of that category's item ids selects that item. The same itemId
                // under another categoryId, or an itemId not on the matched page, falls back to
                // the default.
                if (initialItem != null) {
                    // The deeplinked item goes through the same onItemClick path as any other
                    // selection, so whatever that handler does on selection happens here as well.
                    model.onItemClick(initialItem)
                } else {
                    // Default selection is the first item of the first page. The page list is
                    // never empty here, because that case became Idle. If that page has no
                    // items, for example a VECTOR category with an empty item list placed first,
                    // nothing is selected.
                    update.pageItems.first().itemList.firstOrNull()?.let { model.onItemClick(it) }
                }
            }
            else -> {

            }
        }
    }
}
