/*
 * Splits a URL-like string into a name, an MD5 file name and an extension, and returns them with
 * the original string in an ErrorConsumer.
 */
package filenaming

import com.elvalia.filebox.core.ErrorConsumer
import com.elvalia.filebox.core.FileExtension

class FileNameParser {

    fun parse(url: String): ErrorConsumer {
        val modifiedCategoryNameSuffix = try {
            // For "a/b.png" this gives "b": the text after the first slash, up to its first dot.
            // With no dot, substring throws and the MD5 is used instead.
            url.substring(url.indexOf("/") + 1).run {
                this.substring(0, indexOf("."))
            }
        } catch (ex: Exception){
            Md5Utils.md5(url)
        }
        val modifiedCategoryName = Md5Utils.md5(url)
        val modifiedExtenstion = try {
            // The same slice keeps the dot, so "a/b.png" gives ".png". With no dot, this throws
            // and yields "unknown".
            url.substring(url.indexOf("/") + 1).run {
                FileExtension(substring(indexOf(".")))
            }
        } catch (ex: Exception){
            FileExtension("unknown")
        }

        return ErrorConsumer(modifiedCategoryName = modifiedCategoryNameSuffix,
            modifiedFileName = modifiedCategoryName,
            modifiedExtension = modifiedExtenstion,
            credits = url)
    }
}
