package com.elvalia.facecroplib

import android.graphics.RectF
import com.elvalia.facecroplib.facecropview.FaceCropView
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits the face detection result for the given face rects.
 *
 * Emits NoFaces for an empty list and FaceTooSmall when no face reaches the minimum size.
 * Otherwise expands and squares copies of the rects, fits their union into the bitmap rect
 * and emits a Success.
 */
class FaceSquareSource(
    private val faceRectList: List<RectF>,
    private val owner: FaceCropView,
    private val bitmapRectF: RectF,
    private val minFaceRatio: Float,
    private val padding: Float,
) : SingleOnSubscribe<FaceDetectionResult> {

    override fun subscribe(emitter: SingleEmitter<FaceDetectionResult>) {
        if (faceRectList.isEmpty()) {
            emitter.onSuccess(FaceDetectionResult.NoFaces)
            return
        } else {
            val isAllFacesSmall =
                faceRectList.none {
                    // A face is large enough when either side reaches minFaceRatio, so one narrow
                    // but tall face avoids FaceTooSmall.
                    it.width() >= minFaceRatio || it.height() >= minFaceRatio
                }

            if (isAllFacesSmall) {
                emitter.onSuccess(FaceDetectionResult.FaceTooSmall(faceRectList.size))
                return
            }
        }

        // Copies keep the caller's rects unchanged, since the squares are edited in place below.
        val faceSquares = faceRectList.map(::RectF)

        // edit square faces
        var modifiedFaceSquares = faceSquares.map { f ->
            val expandNumber = f.height() * padding
            f.apply {
                top -= expandNumber
                bottom += expandNumber
            }
            owner.makeSquare(f)
            f
        }

        // merge square faces
        val unionFaceSquare = RectF().apply {
            // Starting empty is fine: union on an empty rect takes the first rect as is instead of
            // stretching to the origin.
            faceSquares.forEach { square ->
                union(square)
            }
            owner.makeSquare(this)
        }

        // resize if union face square size is greater than bitmap size
        if (unionFaceSquare.width() > bitmapRectF.width()) {
            // Scaling about the centre keeps the centre in place; e.g. a 1200-wide union in a
            // 1000-wide bitmap scales by 0.833.
            val scale = bitmapRectF.width() / unionFaceSquare.width()
            owner.matrix.setScale(
                scale,
                scale,
                unionFaceSquare.centerX(),
                unionFaceSquare.centerY(),
            )
            owner.matrix.mapRect(unionFaceSquare)
        }
        if (unionFaceSquare.height() > bitmapRectF.height()) {
            val scale = bitmapRectF.height() / unionFaceSquare.height()
            owner.matrix.setScale(
                scale,
                scale,
                unionFaceSquare.centerX(),
                unionFaceSquare.centerY(),
            )
            owner.matrix.mapRect(unionFaceSquare)
        }

        // move in if union face square is out side of image
        var dx = 0f
        // After the resize the union fits on each axis, so moving the near edge in never pushes
        // the far edge out.
        dx = when {
            unionFaceSquare.left < bitmapRectF.left -> bitmapRectF.left - unionFaceSquare.left
            unionFaceSquare.right > bitmapRectF.right -> bitmapRectF.right - unionFaceSquare.right
            else -> dx
        }
        var dy = 0f
        dy = when {
            unionFaceSquare.top < bitmapRectF.top -> bitmapRectF.top - unionFaceSquare.top
            unionFaceSquare.bottom > bitmapRectF.bottom -> bitmapRectF.bottom - unionFaceSquare.bottom
            else -> dy
        }
        // This replaces the scale set on the owner's matrix; zero offsets leave the union
        // unchanged.
        owner.matrix.setTranslate(dx, dy)
        owner.matrix.mapRect(unionFaceSquare)

        emitter.onSuccess(
            FaceDetectionResult.Success(
                numOfFaces = faceRectList.size,
                originalFaceRectList = faceRectList,
                modifiedFaceSquareList = faceSquares,
                unionFaceSquare = unionFaceSquare,
            ),
        )
    }
}
