/*
 * Collects one filter detail downloader per supported kind into a single list, filled in a fixed
 * order at construction.
 */
package filter.download

import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filterdatalib.downloader.impl.LookUpFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.MultiplyFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.PassThroughFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.ScreenFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.ThreeInputFilterDetailDownloader
import com.elvalia.filterdatalib.downloader.impl.ToneCurveFilterDetailDownloader

class FilterDetailDownloaderList(fileBox: FileBoxImpl) {
    /**
     * Public and mutable, so callers can still add or remove entries after init.
     */
    val downloaders = ArrayList<FilterDetailDownloader>()

    /**
     * Entries stay in the order they are added; the first five share the given file box, and the
     * pass-through downloader takes none.
     */
    init {
        downloaders.add(ToneCurveFilterDetailDownloader(fileBox))
        downloaders.add(LookUpFilterDetailDownloader(fileBox))
        downloaders.add(MultiplyFilterDetailDownloader(fileBox))
        downloaders.add(ScreenFilterDetailDownloader(fileBox))
        downloaders.add(ThreeInputFilterDetailDownloader(fileBox))
        downloaders.add(PassThroughFilterDetailDownloader())
    }
}
