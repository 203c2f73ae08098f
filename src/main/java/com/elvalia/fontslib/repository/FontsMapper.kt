/*
 * Turns a font-list resource into a Single that loads every font's typeface and folds the per-font
 * download responses into one resource. The fonts are turned into an Observable, and each is
 * mapped to a typeface Single built from TypeFaceOnSubscribe and merged by flatMapSingle. The
 * results are collected with toList and then mapped into a Resource whose status is derived from
 * all the responses.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.TypeFaceOnSubscribe
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.single.SingleCreate
import app.data.resource.Resource
import io.reactivex.internal.operators.single.SingleMap

@Suppress("DuplicatedCode")
internal class FontsMapper(
    private val dependencies: FontRepositoryDependencies
) : (Resource<FontResponse?>) -> SingleSource<out Resource<List<FontItem?>>> {

    override fun invoke(fontResponseResource: Resource<FontResponse?>): SingleSource<out Resource<List<FontItem?>>> {
        return Observable
            .fromIterable(fontResponseResource.data?.fonts)
            .let {
                // The false argument turns off delayErrors, so the first failing typeface Single
                // fails the whole result at once; responses are merged in the order they finish,
                // not in input order.
                ObservableFlatMapSingle(it,
                    Function<FontItem, SingleSource<out FontDownloadResponse>> { fontItem ->
                        fontItem.let { TypeFaceOnSubscribe(dependencies.fontTypeFaceLoader, it) }
                            .let { SingleCreate(it) }
                    }, false)
            }
            .toList()
            .let { responseListSingle ->
                SingleMap(responseListSingle,
                    Function<List<FontDownloadResponse>, Resource<List<FontItem?>>> {
                        // Each response adds its fontItem, so the list has one entry per response,
                        // in completion order.
                        val fontItems = ArrayList<FontItem?>()

                        it.forEach {
                            fontItems.add(it.fontItem)
                        }

                        val isDownloading = it.any {
                            it is FontDownloadResponse.Loading
                        }

                        val isError = it.any {
                            it is FontDownloadResponse.Error
                        }

                        // The first Error response supplies the throwable reported in the ERROR
                        // case.
                        val errorResponse = it.firstOrNull {
                            it is FontDownloadResponse.Error
                        } as FontDownloadResponse.Error?

                        val throwable = errorResponse?.throwable
                            ?: Throwable("Can not download font")

                        // Loading takes precedence over Error: [Success, Loading, Error] gives
                        // LOADING, [Success, Error] gives ERROR, and all Success gives SUCCESS. An
                        // empty font list reaches else and gives SUCCESS with an empty list.
                        when {
                            isDownloading -> {
                                Resource(
                                    Status.LOADING,
                                    fontItems.toList(),
                                    null
                                )
                            }
                            isError -> {
                                Resource(
                                    Status.ERROR,
                                    fontItems.toList(),
                                    throwable
                                )
                            }
                            else -> {
                                Resource(
                                    Status.SUCCESS,
                                    fontItems.toList(),
                                    null
                                )
                            }
                        }
                    })
            }
    }
}
