/*
 * Captures the full generic List<V3CategoryData> type, which a plain class literal loses, for Gson
 * deserialization.
 */
package alrerix

import com.google.gson.reflect.TypeToken
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData

class CategoryDataListType : TypeToken<List<V3CategoryData>>()
