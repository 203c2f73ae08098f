/*
 * Outcome of loading editor data: a failure holding the exception and an error code that is zero
 * unless given, or the loaded EditorData.
 */
package alrerix

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.EditorData

sealed class EditorDataResult {

    data class Failed(val throwable: Exception, val errorCode: Int = 0) : EditorDataResult()

    data class Success(val editorData: EditorData) : EditorDataResult()
}
