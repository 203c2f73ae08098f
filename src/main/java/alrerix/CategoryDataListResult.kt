/*
 * Outcome of loading a category list: either a failure with its exception and an error code that
 * is zero unless given, or the loaded V3CategoryData list.
 */
package alrerix

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData

sealed class CategoryDataListResult {

    data class Failed(val throwable: Exception, val errorCode: Int = 0) : CategoryDataListResult()

    data class Success(val categoryData: List<V3CategoryData>) : CategoryDataListResult()
}
