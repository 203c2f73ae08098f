/*
 * Routes tone curve models to ToneCurveDownloadEmitter. canHandle accepts only
 * ToneCurveFilterModel, and download wraps a new emitter in Observable.create. No file work starts
 * until subscription, each subscriber triggers its own request, and the emitter reads this class's
 * fileBox.
 */
package com.elvalia.filterdatalib.downloader.impl

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.ToneCurveFilterModel
import filter.download.FilterDetailDownloader
import io.reactivex.Observable

class ToneCurveFilterDetailDownloader(fileBox: FileBoxImpl) : FilterDetailDownloader {

    val fileBox: FileBox = fileBox

    override fun canHandle(filterModel: BaseFilterModel): Boolean {
        return filterModel is ToneCurveFilterModel
    }

    override fun download(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        return Observable.create<BaseFilterModel>(ToneCurveDownloadEmitter(baseFilterModel, this))
    }
}
