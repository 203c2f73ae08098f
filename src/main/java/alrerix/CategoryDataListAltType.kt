/*
 * Captures the generic type List<V3CategoryData> so Gson can deserialize a JSON array into it.
 */
package alrerix

import com.google.gson.reflect.TypeToken
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData

class CategoryDataListAltType : TypeToken<List<V3CategoryData>>()
