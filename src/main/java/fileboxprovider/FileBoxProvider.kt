package fileboxprovider

import com.elvalia.filebox.core.FileBoxImpl

/**
 * The one file box the home page's downloads share, made by the first downloader that needs it.
 */
object FileBoxProvider {
    var fileBox: FileBoxImpl? = null
}
