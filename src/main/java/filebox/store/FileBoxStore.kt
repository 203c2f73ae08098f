/*
 * Holds the given FileBoxImpl and exposes it typed as the FileBox interface.
 */
package filebox.store

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl

class FileBoxStore(fileBox: FileBoxImpl) {
    val fileBox: FileBox = fileBox
}
