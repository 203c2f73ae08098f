/*
 * Either Success with both file paths, or the Empty object with no data.
 */
package app.save

sealed class SaveResult {
    data class Success(val originalImagePath: String, val savedFilePath: String) :
        SaveResult()

    object Empty : SaveResult()
}
