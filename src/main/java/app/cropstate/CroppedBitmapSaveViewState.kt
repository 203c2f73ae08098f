/*
 * Immutable view state carrying the save status of a cropped bitmap.
 */
package app.cropstate

import com.elvalia.croprectlib.data.SaveStatus

data class CroppedBitmapSaveViewState(val saveStatus: SaveStatus)
