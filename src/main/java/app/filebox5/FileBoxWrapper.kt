/*
 * Exposes a FileBoxImpl instance only through its FileBox interface type.
 */
package app.filebox5

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl

class FileBoxWrapper(fileBox: FileBoxImpl) {
    val fileBox: FileBox = fileBox
}
