/*
 * Wraps a FileBoxImpl and exposes it only through the FileBox type.
 */
package app.filebox

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl

class FileBoxHolder(fileBox: FileBoxImpl) {
    val fileBox: FileBox = fileBox
}
