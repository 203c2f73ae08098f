/*
 * ShapeRepository holds two loaders: ShapeLoader for bundled shapes read from assets, and
 * CombinedShapeLoader for shapes whose layer files the file box saved. Both turn a load state into
 * an Observable of Resource<ShapeResult>. An unfinished state gives one LOADING item with an empty
 * layer list. A finished state decodes every layer when subscribed and gives SUCCESS with the
 * layers in list order, or ERROR carrying the exception. Each layer keeps its layerOrder as
 * z-order and a reference to the whole shape.
 */
package shape

import android.content.Context
import android.graphics.BitmapFactory
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.segmentationuilib.Resource
import com.elvalia.segmentationuilib.Status
import com.elvalia.segmentationuilib.views.spiral.shapeloader.ShapeLoadState
import io.reactivex.Observable

/**
 * Decodes the layers of a chosen shape: bundled shapes from the app's assets (a layer's url is
 * its asset path), downloaded ones from the files the file box saved. A layer's index is its
 * z-order: below zero behind the person, above zero in front.
 */
class ShapeRepository(context: Context) {
    val shapeLoader = ShapeLoader(context)
    val combinedShapeLoader = CombinedShapeLoader()
}

fun ShapeLoader.shapeLoadAction(shapeLoadResult: ShapeLoadState.SegmentationShapeState): Observable<Resource<ShapeResult>> {
    // Not finished yet: the item is emitted at once and nothing is decoded.
    if (!shapeLoadResult.isFinished) {
        return Observable.just(Resource(Status.LOADING, ShapeResult(ArrayList()), null))
    }
    // fromCallable defers the decoding until subscription, so it runs on whatever scheduler the
    // subscriber picks.
    return Observable.fromCallable {
        try {
            // A null layer list gives SUCCESS with no layers. An asset that cannot be opened
            // throws, which turns the whole shape into ERROR. A stream BitmapFactory cannot decode
            // gives a null bitmap instead.
            val layers = shapeLoadResult.shape.layers.orEmpty().map { layer ->
                val bitmap = assets.open(layer.layerPath ?: "").use { BitmapFactory.decodeStream(it) }
                ShapeLayer.Loaded(layer.layerOrder, bitmap, shapeLoadResult.shape)
            }
            Resource(Status.SUCCESS, ShapeResult(layers), null)
        } catch (e: Exception) {
            Resource<ShapeResult>(Status.ERROR, null, e)
        }
    }
}

class CombinedShapeLoader {

    fun combinedShapeAction(combinedShapeState: ShapeLoadState.CombinedShapeState): Observable<Resource<ShapeResult>> {
        if (!combinedShapeState.isFinished) {
            return Observable.just(Resource(Status.LOADING, ShapeResult(ArrayList()), null))
        }
        return Observable.fromCallable {
            try {
                // Maps each download url to its saved file path, using successful responses only.
                // If two responses share a url, associate keeps the later one.
                val files = combinedShapeState.fileBoxMultiResponse.responses
                    .filterIsInstance<FileBoxResponse.Success>()
                    .associate { it.record.url to it.record.filePath }
                val layers = combinedShapeState.shape.layers.orEmpty().map { layer ->
                    val bitmap = BitmapFactory.decodeFile(files[layer.layerPath])
                    ShapeLayer.Loaded(layer.layerOrder, bitmap, combinedShapeState.shape)
                }
                Resource(Status.SUCCESS, ShapeResult(layers), null)
            } catch (e: Exception) {
                Resource<ShapeResult>(Status.ERROR, null, e)
            }
        }
    }
}
