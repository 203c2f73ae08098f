/*
 * Downloads a texture's file through the shared FileBox and reports each download update as a
 * TextureLoadState tied to that texture.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import filebox.holder.FileBoxHolder
import io.reactivex.Observable

class RemoteTextureLoader(private val textureDataDownloader: FileBoxHolder) {

    fun loadTexture(textureItem: TextureItem): Observable<TextureLoadState> {
        val textureUrl = textureItem.textureUrl
        val downloadRequest = mutableListOf<FileBoxRequest>().apply {
            // A null URL adds no request, so the multi-request is sent with an empty list.
            if (textureUrl != null) {
                add(FileBoxRequest(textureUrl))
            }
        }

        return textureDataDownloader.fileBox.get(FileBoxMultiRequest(downloadRequest))
            .toObservable()
            .map { TextureLoadState.ResponseState(textureItem, it) }
    }
}
