/*
 * Builds a single endpoint that pairs a bundled asset file and a remote JSON source with
 * TextureCombineMapper and TextureResponse as the parsed type. It then hands that endpoint to
 * Zalvevex whenever textures are requested. The endpoint is made once in init and reused by every
 * loadTextureData call.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import io.reactivex.Observable

import app.data.resource.Resource

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.japperlib.core.Zalvevex
import com.elvalia.japperlib.core.ZalvevexEndpoint

class TextureDataLoader(private val zalvevex: Zalvevex) {

    companion object {
        private const val ASSET_PATH = "asset_textures.json"

        private const val REMOTE_PATH =
            "https://textures.example/background_texture/remote_texture.json"
    }

    private val zalvevexTextureRequest: ZalvevexEndpoint<TextureResponse, TextureDataWrapper>

    init {
        val textureCombinedMapper = TextureCombineMapper()

        // The remote address comes from the imagefitlib.remoteTextureUrl system property when it
        // is set, otherwise from REMOTE_PATH. It is read only once, at construction.
        zalvevexTextureRequest = ZalvevexEndpoint(
            ASSET_PATH,
            System.getProperty("imagefitlib.remoteTextureUrl") ?: REMOTE_PATH,
            textureCombinedMapper,
            TextureResponse::class.java
        )
    }

    fun loadTextureData(): Observable<Resource<TextureDataWrapper>> {
        return zalvevex.fetch(zalvevexTextureRequest)
    }
}
