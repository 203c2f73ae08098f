package filter.download

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import io.reactivex.Observable

/**
 * Fetches the files one kind of filter needs (LUT, curve, textures) and reports the model with its
 * loading state as it changes.
 */
interface FilterDetailDownloader {

    fun canHandle(filterModel: BaseFilterModel): Boolean

    fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel>
}
