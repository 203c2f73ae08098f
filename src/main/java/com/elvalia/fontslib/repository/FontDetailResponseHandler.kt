/*
 * Turns one font-list resource into a single detail result for the requested font id. An error
 * resource is passed on as an error. Otherwise the font is looked up by id, and a match has its
 * typeface loaded through a Single built from TypeFaceOnSubscribe. Each outcome except a Loading
 * download response emits one Resource and then completes the emitter.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.loader.typeface.TypeFaceOnSubscribe
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import app.data.resource.Resource

@Suppress("DuplicatedCode")
internal class FontDetailResponseHandler(
    private val emitter: ObservableEmitter<Resource<FontDetailResponse>>,
    private val fontDetailRequest: FontDetailRequest,
    private val dependencies: FontRepositoryDependencies
) : (Resource<FontResponse?>) -> Unit {

    override fun invoke(resource: Resource<FontResponse?>) {
        // An upstream error ends the stream with an empty FontDetailResponse and the original
        // error.
        if (resource.status == Status.ERROR) {
            emitter.onNext(
                Resource(
                    Status.ERROR,
                    FontDetailResponse(null),
                    resource.error!!
                )
            )
            emitter.onComplete()
            return
        }

        // Takes the first font whose id equals the requested one; null data, a null font list or
        // no match all give null.
        val fontItem = resource.data?.fonts?.firstOrNull {
            it.fontId == fontDetailRequest.fontId
        }

        // A missing font becomes an error that names the id, e.g. "abc" gives "Font Id does not
        // exist: abc".
        if (fontItem == null) {
            emitter.onNext(
                Resource(
                    Status.ERROR,
                    FontDetailResponse(null),
                    Throwable("Font Id does not exist: ${fontDetailRequest.fontId}")
                )
            )
            emitter.onComplete()
            return
        }

        // Subscribing starts the typeface load for the matched font; values reach the first
        // consumer and failures of the Single reach the second.
        TypeFaceOnSubscribe(dependencies.fontTypeFaceLoader, fontItem)
            .let { SingleCreate(it) }
            .subscribe(
                ConsumerSingleObserver(
                    Consumer<FontDownloadResponse> {
                        // A Loading response emits nothing and leaves the emitter open.
                        when (it) {
                            is FontDownloadResponse.Loading -> {
                            }
                            is FontDownloadResponse.Success -> {
                                // The typeface is stored on the matched FontItem itself, so the
                                // emitted detail carries it.
                                fontItem.typeFace = it.typeface

                                emitter.onNext(
                                    Resource(
                                        Status.SUCCESS,
                                        FontDetailResponse(fontItem),
                                        null
                                    )
                                )
                                emitter.onComplete()
                            }
                            is FontDownloadResponse.Error -> {

                                //typeface creation error occurred but we can continue with this font.

                                emitter.onNext(
                                    Resource(
                                        Status.SUCCESS,
                                        FontDetailResponse(fontItem),
                                        null
                                    )
                                )

                                // The item's typeFace is left unset here, yet the status is still
                                // SUCCESS.
                                emitter.onComplete()
                            }
                        }
                    },
                    Consumer<Throwable> {
                        // A failure of the Single itself is emitted with null data, not with
                        // FontDetailResponse(null).
                        emitter.onNext(
                            Resource(
                                Status.ERROR,
                                null,
                                it
                            )
                        )

                        emitter.onComplete()
                    }
                )
            )
    }

}
