/*
 * Holds a file box implementation and exposes it only as the FileBox type.
 */
package filebox

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl

class FileBoxWrapper(fileBox: FileBoxImpl) {
    val fileBox: FileBox = fileBox
}
