/*
 * Exposes the given FileBoxImpl only through its FileBox type.
 */
package filebox2

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl

class FileBoxHolder(fileBox: FileBoxImpl) {

    val fileBox: FileBox = fileBox
}
