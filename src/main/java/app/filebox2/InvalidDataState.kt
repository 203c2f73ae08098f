/*
 * Groups invalid external files, invalid cache files and invalid records into one value.
 */
package app.filebox2

import com.elvalia.filebox.core.FileRecord
import java.io.File

data class InvalidDataState(
    val invalidExternalFiles: List<File>,
    val invalidCacheFiles: List<File>,
    val invalidRecords: List<FileRecord>
)
