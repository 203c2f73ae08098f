/*
 * Turns a JSON object with a baseUrl string and a categories array into ResponseData. Each item's
 * model class is picked from the item's own "type" field through a key-to-class map that
 * registerClass fills. Categories whose type toCategoryType cannot map are dropped, and so are
 * items that fail to deserialize. After Gson builds them, before-after items get their draw data
 * filled in and layer items get their paths rewritten. All registerClass calls must come before
 * deserialize runs, because lookups only see keys already in the map.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterProvider
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.CategoryType
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.LayerWithOrderItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.RawCategoryData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ResponseData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.toCategoryType
import java.lang.reflect.Type

class ResponseDeserializer :
    JsonDeserializer<ResponseData> {

    /**
     * Map for class to json type matchings
     */
    private val itemClasses = HashMap<String, Class<*>>()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext?
    ): ResponseData? {
        // Without a context the nested items cannot be built, so the whole result is null.
        if (context == null) {
            return null
        }

        val rootObject = json.asJsonObject
        // A missing baseUrl or categories field makes the whole response null rather than partial.
        val baseUrl = rootObject["baseUrl"]?.asString ?: run {
            return null
        }
        val jCategories = rootObject["categories"]?.asJsonArray ?: run {
            return null
        }

        val categories = ArrayList<RawCategoryData>()

        for (jCategory in jCategories) {
            val categoryObj = jCategory.asJsonObject

            // A null result from toCategoryType means the category is skipped entirely, items
            // included.
            val categoryType = categoryObj["type"]?.asString.toCategoryType()

            val allItems = ArrayList<BaseItem<BaseDrawData>>()

            if (categoryType != null) {
                val jItems = categoryObj["items"]?.asJsonArray

                jItems?.forEach { item ->
                    // Systematically switches between item data classes by depending on the response json key
                    val itemType = item.asJsonObject["type"]?.asString
                    // An item with no type, or an unregistered type, gets a null class here. Any
                    // exception context.deserialize then throws is caught below and the item is
                    // left out.
                    val itemClassType = itemClasses[itemType]

                    // Matches the json with best data class with given json type
                    val baseItem = try {
                        // Catching every Throwable per item means one bad item is dropped while
                        // the rest of its category is kept.
                        context.deserialize<BaseItem<BaseDrawData>>(item, itemClassType)
                    } catch (exception: Throwable) {
                        null
                    }

                    baseItem?.let {
                        // if item is instance of before-after item, then we take draw data from provider
                        if (baseItem is BeforeAfterItem) {
                            // The exact type key, for example beforeAfter3a, selects the divider
                            // path, mask path and gesture direction, replacing any draw data Gson
                            // parsed.
                            val data = BeforeAfterProvider.provideData(itemType ?: "")

                            baseItem.drawData = BeforeAfterDrawData(
                                data.dividerPath,
                                data.maskPath,
                                data.gestureDirection
                            )
                        }

                        // if item is instance of layer with order item, then we attach base url to draw data
                        else if (baseItem is LayerWithOrderItem) {
                            // Relative bg and fg paths become absolute by plain concatenation:
                            // with baseUrl "a/" and bg "b.png", bg becomes "a/b.png". No slash is
                            // added or removed, and fg is prefixed only when it is present.
                            baseItem.drawData.apply {
                                bg = baseUrl + bg
                                fg?.let {
                                    fg = baseUrl + fg
                                }
                            }
                        }

                        allItems.add(it)
                    }
                }

                // skip empty categories except color category
                if (allItems.isEmpty() && categoryType != CategoryType.COLOR) {
                    continue
                }

                // For a kept category, id, icon and colSpan are read without null checks. An empty
                // COLOR category is stored with an empty items list.
                categories.add(
                    RawCategoryData(
                        id = categoryObj["id"].asString,
                        icon = categoryObj["icon"].asString,
                        colSpan = categoryObj["colSpan"].asInt,
                        type = categoryType,
                        items = allItems
                    )
                )
            }
        }

        // If every category was skipped, the result is null, the same as for malformed input.
        if (categories.isEmpty()) {
            return null
        }

        return ResponseData(baseUrl, categories)
    }

    /**
     * Must be called before Gson uses this deserializer. In DataLoader every call happens while
     * the GsonBuilder is being set up.
     */
    fun registerClass(classType: Class<*>, key: String) {
        itemClasses[key] = classType
    }
}
