/*
 * Holds a FileBoxImpl but exposes it only as a FileBox.
 */
package app.filebox3

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl

class FileBoxHolder(
        fileBox: FileBoxImpl) {

    val fileBox: FileBox = fileBox
}
