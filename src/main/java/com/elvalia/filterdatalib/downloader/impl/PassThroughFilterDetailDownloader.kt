/*
 * Fallback downloader that claims every model and does no file work: it marks the model Idle and
 * returns an Observable that emits that same instance once and completes.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import filter.download.FilterDetailDownloader
import io.reactivex.Observable
import app.filter4.FilterResult

class PassThroughFilterDetailDownloader : FilterDetailDownloader {

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return true
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        baseFilterModel.filterLoadingState = FilterResult.Idle
        return Observable.just(baseFilterModel)
    }
}
