package bitmap.result

import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener
import com.elvalia.android_core.data.Status
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.imagefxlib.fxloader.FXLoadState
import com.elvalia.superapplib.navigation.flow.AiTemplateFlow
import java.io.InputStream
import reactive.MapFunction
import reactive.NextConsumer
import app.data.resource.Resource

internal class FxLoadEmitter(
    val assetSource: AssetSource,
    val fxLoadState: FXLoadState.FXAssetState
) : NextConsumer {

    override fun emitLoad(emitter: MapFunction) {
        // LOADING is always emitted first, with no bitmap, before the asset is opened.
        emitter.onNext(Resource(Status.LOADING, FXBitmapResult(null), null))
        var inputStream: InputStream? = null
        var fxBitmap: BitmapResult.Success? = null
        var exception: Exception? = null

        try {

            // A null fxUrl is opened as an empty path rather than passed as null.
            inputStream = assetSource.assets.open(fxLoadState.fxItem.fxUrl.orEmpty())
            // decodeStream returns null for undecodable data instead of throwing, so SUCCESS can
            // carry a null bitmap.
            fxBitmap = BitmapResult.Success(BitmapFactory.decodeStream(inputStream))
        } catch (ex: Exception) {
            exception = ex
        } finally {
            // Runs whether open or decode threw; a stream that never opened is still null and
            // skipped.
            inputStream?.close()
        }

        if (exception != null) {
            // fxBitmap is only assigned after both calls succeed, so on ERROR it is always null.
            emitter.onNext(Resource(Status.ERROR, FXBitmapResult(fxBitmap), exception))
        } else {
            emitter.onNext(Resource(Status.SUCCESS, FXBitmapResult(fxBitmap), null))
        }
        // Completes after exactly one LOADING and one SUCCESS or ERROR.
        emitter.onComplete()
    }
}

internal class GalleryResultListener(
    val activity: AppCompatActivity,
    val aiTemplateFlow: AiTemplateFlow
) : FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A bundle without a result under this key is ignored.
        val result = bundle.getParcelable<GalleryFragmentResult>("FRAGMENT_RESULT_BUNDLE_KEY") ?: return
        when {
            // Cancel only pops the back stack; a result of any other type matches no branch and
            // does nothing.
            result == GalleryFragmentResult.Cancelled -> activity.supportFragmentManager.popBackStack()
            result is GalleryFragmentResult.Selected.MultipleSelection -> aiTemplateFlow.handleSelectedResult(activity, result)
            result is GalleryFragmentResult.Selected.SingleSelection -> aiTemplateFlow.handleSelectedResult(activity, result)
        }
    }
}
