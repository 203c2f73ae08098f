/*
 * Keeps a FileBoxImpl but exposes it only through the FileBox interface.
 */
package filebox.holder

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl

class FileBoxHolder(fileBox: FileBoxImpl) {
    val fileBox: FileBox = fileBox
}
