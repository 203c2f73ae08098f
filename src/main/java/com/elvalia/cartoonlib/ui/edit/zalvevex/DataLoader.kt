/*
 * Loads the edit-screen item catalogue for an EditType as ResponseData. It builds one Gson parser,
 * with a ResponseDeserializer that maps each item "type" key to a model class, and both data
 * sources share that parser. getData asks the remote config source first and reads a bundled asset
 * file only when the remote call returns null. Pp and Animal share the same remote key and the
 * same asset file.
 */
package com.elvalia.cartoonlib.ui.edit.zalvevex

import android.content.Context
import com.google.gson.GsonBuilder
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.ui.edit.zalvevex.datasource.AssetDataSource
import com.elvalia.cartoonlib.ui.edit.zalvevex.datasource.RemoteConfigDataSource
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BlurItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ColorItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.LayerWithOrderItem
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ResponseData
import app.json.GsonParser

internal class DataLoader(appContext: Context) {

    /**
     * The deserializer is local to this block, so its key-to-class map is fixed once the parser is
     * created. Supporting a new item type means adding a registerClass call here, before
     * registerTypeAdapter and create().
     */
    private val gsonWrapper = GsonParser(GsonBuilder().apply {
        val responseDeserializer = ResponseDeserializer()

        // layer items
        responseDeserializer.registerClass(LayerWithOrderItem::class.java, "layerWithOrder")

        // color items
        responseDeserializer.registerClass(ColorItem::class.java, "color")

        // blur items
        responseDeserializer.registerClass(BlurItem::class.java, "blur")

        // before-after items
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter2a")
        // This key and the ones that follow, like beforeAfter2a above, all map to the same class.
        // ResponseDeserializer later passes the exact key to BeforeAfterProvider to choose that
        // variant's draw data, so each key must be registered on its own.
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter2b")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter2c")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3a")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3b")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3c")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3d")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3e")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3f")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3g")
        responseDeserializer.registerClass(BeforeAfterItem::class.java, "beforeAfter3h")

        // Only ResponseData gets the custom deserializer. No adapter is registered here for the
        // item classes it resolves through the context.
        registerTypeAdapter(ResponseData::class.java, responseDeserializer)
    }.create())

    /**
     * Because it is lazy, the asset source is only built the first time a remote lookup returns
     * null. A loader whose remote calls always succeed never constructs it.
     */
    private val assetDataSource: Lazy<AssetDataSource<ResponseData>> = lazy {
        AssetDataSource<ResponseData>(appContext, gsonWrapper)
    }

    private val remoteDataSource: Lazy<RemoteConfigDataSource<ResponseData>> = lazy {
        RemoteConfigDataSource<ResponseData>(gsonWrapper)
    }

    /**
     * Fetches data from remote config; if no remote data is returned, falls back to asset files
     */
    suspend fun getData(type: EditType): ResponseData? {
        // The when is an expression, so it must cover every EditType. Adding an EditType value
        // forces a new remote key here and a new asset file below.
        val remotePair = remoteDataSource.value.getData(when(type){
            EditType.Def -> "def_edit_json"
            EditType.Crctr -> "crctr_edit_json"
            EditType.Pp, EditType.Animal -> "pp_edit_json"
        })

        // A null remote result is the only trigger for the asset fallback. Any non-null
        // ResponseData is returned unchanged.
        if (remotePair != null) {
            return remotePair
        }

        return assetDataSource.value.getData(when(type){
            EditType.Def -> "cartoonlib_def_items.json"
            EditType.Crctr -> "cartoonlib_crctr_items.json"
            EditType.Pp -> "cartoonlib_pp_items.json"
            EditType.Animal -> "cartoonlib_pp_items.json"
        })
    }
}
