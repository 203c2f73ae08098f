/*
 * Shows an image with styled text stickers on top and lets the user pan and zoom the image and
 * move, scale, rotate, widen or snap the selected sticker. It can also render a flattened bitmap
 * of the image with the stickers in image pixels. On ACTION_DOWN, onTouchEvent picks a touch state
 * from button hits, text hits or the image area, then passes every event to the scale detector,
 * the gesture detector and a rotate detector that it drives by hand; their callbacks act according
 * to that state. Image placement combines a fit matrix built by fitImageToView with the user's pan
 * and zoom, held in containerData.scratchMatrix. containerData is one shared object handed to
 * every TextModel and pushed to textCollection.updateContainerData after most changes. The public
 * setters restyle only the currently selected text and then invalidate.
 */
package com.elvalia.texteditorlib.sticker

import alignment.toLayoutAlignment
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.sticker.shader.ShaderFactory
import com.elvalia.texteditorlib.ui.data.model.TextStateData
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import app.gesture2.MoveGestureDetector
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * This View supports drawing text which is styled in complex ways.
 */
class StyleableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // image ~ container
    private var imageBitmap: Bitmap? = null

    // listeners
    internal var activeTextModelChangeListener: ((Int) -> Unit)? = null
    /**
     * Called with getActiveTextId() when a tap lands on the TOP_LEFT button or the snap cancel
     * button. This view removes nothing on such a tap; a text leaves the collection only through
     * removeText.
     */
    private var activeTextRemoveClickListener: ((Int) -> Unit)? = null
    /**
     * Called with the selected text's id when a double tap falls inside that text; see
     * onDoubleTap.
     */
    private var textDoubleTapListener: ((Int) -> Unit)? = null

    /**
     * Pixel size of the current image as a rectangle at the origin, set only by fitImageToView.
     * getResultBitmap sizes its output from it, so it stays empty until the view has a size and a
     * bitmap is set.
     */
    private val containerSize = RectF()
    /**
     * Fit-only matrix mapping image pixels to view pixels, with no user pan or zoom.
     * getResultBitmap uses the reciprocal of its scale to map view coordinates back into image
     * pixels.
     */
    private val containerMatrix = Matrix()
    /**
     * The view's own size, set in onSizeChanged; while it is empty, fitImageToView returns without
     * doing anything.
     */
    private val viewBounds = RectF()

    // image paint
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // Bitmap
    private val cancelIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_cancel)
    /**
     * These decoded icons go to the draw helpers. In NORMAL mode snapIcon sits top right,
     * rotateIcon bottom left, scaleIcon bottom right and textAdjustIcon on the right. In SNAP mode
     * textIcon sits bottom left.
     */
    private val rotateIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_rotate)
    private val scaleIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_scale)
    private val snapIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_snap)
    private val textIcon = BitmapFactory.decodeResource(resources, R.drawable.icon_text)
    private val textAdjustIcon =
        BitmapFactory.decodeResource(resources, R.drawable.icon_text_adjust)

    // Config
    private val actionButtonConfig: ButtonConfig = ButtonConfig(
        size = resources.getDimensionPixelSize(R.dimen.size_text_editor_action_button)
            .toFloat(),
        radius = cancelIcon?.width!!.toFloat(),
        strokeWidth = resources.getDimensionPixelSize(R.dimen.size_text_editor_control_stroke)
            .toFloat(),
        color = ContextCompat.getColor(
            context,
            R.color.color_text_stroke_control
        )
    )

    // snap line properties
    private val snapLineSize = context.resources
        .getDimensionPixelSize(R.dimen.snap_line_size)

    /**
     * Stroke width in pixels for both guide paints. The rotated paint divides it by the text's
     * scale at draw time, so its line keeps this width on screen.
     */
    private val snapLineWidth = context.resources
        .getDimensionPixelSize(R.dimen.snap_line_width)

    /**
     * Paint for the short screen-space guide stubs drawn in onDraw; its width is set once here and
     * not changed later.
     */
    private val snapLinePaint = Paint().apply {
        isAntiAlias = true
        color = Color.YELLOW
        style = Paint.Style.FILL
        strokeWidth = snapLineWidth.toFloat()
    }

    /**
     * Kept apart from snapLinePaint because onDraw rewrites its strokeWidth on every frame in
     * which a text is dragged; sharing one paint would also change the width of the fixed stubs.
     */
    private val rotatedSnapLinePaint = Paint().apply {
        isAntiAlias = true
        color = Color.YELLOW
        style = Paint.Style.FILL
        strokeWidth = snapLineWidth.toFloat()
    }

    // text
    val textCollection = StickerTextManager()

    // current interaction
    private var touchState = TextTouchState.IDLE

    /**
     * Handles taps, double taps and scrolls. onScroll reads touchState, which onTouchEvent sets on
     * ACTION_DOWN before it passes that same event to this detector.
     */
    private val gestureDetector = GestureDetector(
        context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean = true
            // Returns false only when no button is hit and the tap misses the selected text, or
            // when nothing is selected. onTouchEvent returns true regardless of this value.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                var handled = true
                val testTouch = textCollection.findButtonAt(e.x, e.y)
                when (testTouch) {
                    ActionButton.TOP_LEFT -> {
                        activeTextRemoveClickListener?.invoke(getActiveTextId())
                    }
                    else -> {
                        // Each branch repeats findButtonAt with the same point. A tap inside the
                        // selected text that hits no button matches no branch and still counts as
                        // handled.
                        when {
                            textCollection.findButtonAt(e.x, e.y) == ActionButton.TOP_RIGHT -> {
                                // The TOP_RIGHT button asks textCollection to switch to Mode.SNAP
                                // and redraws; SNAP_TO_NORMAL below switches back.
                                textCollection.setMode(Mode.SNAP)
                                invalidate()
                            }
                            textCollection.findButtonAt(e.x, e.y) == ActionButton.SNAP_CANCEL -> {
                                activeTextRemoveClickListener?.invoke(getActiveTextId())
                            }
                            textCollection.findButtonAt(e.x, e.y) == ActionButton.SNAP_TO_NORMAL -> {
                                textCollection.setMode(Mode.NORMAL)
                                invalidate()
                            }
                            textCollection.getSelected()?.containsPoint(e.x, e.y) != true -> {
                                handled = false
                            }
                        }
                    }
                }
                return handled
            }

            // Double tap on the selected text opens it for editing; without a selection the image zoom is reset
            override fun onDoubleTap(e: MotionEvent) : Boolean {
                if (textCollection.getSelected() == null) {
                    modifyMappedBounds()
                    invalidate()
                    return true
                }
                // A double tap outside the selected text, while one is selected, returns false and
                // changes nothing.
                if (textCollection.getSelected()?.containsPoint(e.x, e.y) == true) {
                    textDoubleTapListener?.invoke(getActiveTextId())
                    invalidate()
                    return true
                }
                return false
            }

            // GestureDetector reports distances as previous position minus current, so negating
            // them gives the finger's movement. Example: the finger moves 12 px right, distanceX
            // is -12, and the image or text moves +12.
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                when (touchState) {
                    // Pans the image by the finger's movement with no limit while dragging;
                    // ACTION_UP then pulls the image edges back over the fitted area.
                    TextTouchState.IMAGE -> {
                        if (e2 != null) {
                            modifyContainerData(-distanceX, -distanceY)
                        }
                    }
                    // Drags the selected text in screen pixels; with nothing selected the lookup
                    // finds no model and nothing moves.
                    TextTouchState.TEXT -> {
                        textCollection.textModels[textCollection.selectedId]
                            ?.translate(-distanceX, -distanceY)
                    }
                    // Snapped texts are dragged the same way as normal ones.
                    TextTouchState.SNAP_TEXT -> {
                        textCollection.textModels[textCollection.selectedId]
                            ?.translate(-distanceX, -distanceY)
                    }
                    // Each move event is copied with MotionEvent.obtain and passed on; the first
                    // event of the gesture was given to textCollection.scale on ACTION_DOWN.
                    TextTouchState.SCALE_BUTTON -> {
                        e2?.let { event ->
                            textCollection.scale(MotionEvent.obtain(event))
                        }
                    }
                    // Same as scaling: the rotation was seeded with the ACTION_DOWN event, and
                    // each move continues it.
                    TextTouchState.ROTATE_BUTTON -> {
                        e2?.let { event ->
                            textCollection.rotate(MotionEvent.obtain(event))
                        }
                    }
                    // Widens or narrows the selected text by how far the finger moves horizontally
                    // relative to the text's left-centre point, measured in the text's own rotated
                    // frame and converted back to text units.
                    TextTouchState.WIDTH_ADJUST_BUTTON -> {
                        e2?.let { event ->
                            val event = MotionEvent.obtain(event)
                            textCollection.textModels[textCollection.selectedId]?.let { textModel ->
                                if (textModel.lastMotionEvent == null) {
                                    textModel.lastMotionEvent = event
                                }

                                with(textModel) {

                                    // Combines the text transform with the image pan and zoom,
                                    // then rotates by rotationDegrees(textMatrix) about the
                                    // current touch point.
                                    val currentTextMatrix = copyMatrix(textMatrix)
                                    currentTextMatrix.postConcat(containerData.scratchMatrix)
                                    currentTextMatrix.postRotate(
                                        rotationDegrees(textMatrix),
                                        event.x,
                                        event.y
                                    )

                                    // Maps the left edge at vertical centre of the text bounds
                                    // into screen space; xDiff is the finger's horizontal distance
                                    // from that point.
                                    val currentBounds = bounds
                                    val bufferPoints = mappedPoints
                                    bufferPoints[0] = currentBounds.left
                                    bufferPoints[1] = currentBounds.centerY()
                                    currentTextMatrix.mapPoints(bufferPoints)

                                    val xDiff = event.x - bufferPoints[0]
                                    // Repeats the mapping for the previous event's point, so xDiff
                                    // and pastXDiff differ only by how far the finger moved.
                                    val pastTextMatrix = copyMatrix(textMatrix)
                                    pastTextMatrix.postConcat(containerData.scratchMatrix)
                                    pastTextMatrix.postRotate(
                                        rotationDegrees(textMatrix),
                                        textModel.lastMotionEvent!!.x,
                                        textModel.lastMotionEvent!!.y
                                    )

                                    bufferPoints[0] = currentBounds.left
                                    bufferPoints[1] = currentBounds.centerY()
                                    pastTextMatrix.mapPoints(bufferPoints)
                                    val pastXDiff =
                                        textModel.lastMotionEvent!!.x - bufferPoints[0]

                                    // Screen pixels per text unit. Example: text scale 1.5 and
                                    // image zoom 2 give 3; xDiff 330 and pastXDiff 300 then give
                                    // widthIncrease (330 − 300) / 3 = 10.
                                    val scale = uniformScale(textMatrix) *
                                            uniformScale(containerData.scratchMatrix)
                                    val widthIncrease = (xDiff - pastXDiff) / scale
                                    val requestedTextWidth = textWidth + widthIncrease
                                    // A request below minimumWidth is ignored and lastMotionEvent
                                    // keeps the last accepted event, so the next move is measured
                                    // from there and no finger motion is lost.
                                    if (requestedTextWidth >= minimumWidth) {
                                        textWidth = requestedTextWidth
                                        // The left edge stays fixed and only the right edge moves,
                                        // by the same amount as textWidth.
                                        bounds.set(
                                            bounds.left,
                                            bounds.top,
                                            bounds.right + widthIncrease,
                                            bounds.bottom
                                        )

                                        // Height is read again after the width change. If width or
                                        // height changed, the bottom becomes top + height + 2 ×
                                        // padding, the stored height is updated and the three
                                        // shaders are rebuilt.
                                        val currentHeight = getTextHeight()
                                        if (widthIncrease != 0f ||
                                            currentHeight != height
                                        ) {
                                            bounds.set(
                                                bounds.left,
                                                bounds.top,
                                                bounds.right,
                                                bounds.top + getTextHeight() + 2 * padding
                                            )
                                            height = currentHeight
                                            updateFillShader(fillShader)
                                            updateStrokeShader(strokeShader)
                                            updateBackgroundShader(backgroundShader)
                                        }
                                        // Refreshes the button placement after the bounds change;
                                        // the stored event advances only on this accepted path.
                                        updateActionButtonMatrices()
                                        textModel.lastMotionEvent = event
                                    }
                                }

                            }
                        }
                    }
                    else -> {
                    }
                }

                // Redraws after every scroll, including in states that do nothing.
                invalidate()
                return true
            }
        })

    /**
     * A pinch scales the selected text about the pinch focus. With no selection it zooms the
     * image, within the limits that modifyContainerData applies.
     */
    private val scaleDetector =
        ScaleGestureDetector(
            context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // If selectedId is set but has no model in the map, neither the text nor the
                    // image changes.
                    if (textCollection.selectedId != null) {
                        textCollection.textModels[textCollection.selectedId]?.scale(
                            detector.scaleFactor,
                            detector.focusX, detector.focusY
                        )
                    } else {
                        modifyContainerData(detector.scaleFactor, detector.focusX, detector.focusY)
                    }
                    invalidate()
                    return true
                }
            })

    /**
     * Its own touch handling is not used; onTouchEvent sets its flags and events directly and
     * calls the listener's begin, move and end callbacks itself.
     */
    private val rotateDetector = MoveGestureDetector(
        context,
        object : MoveGestureDetector.SimpleOnMoveGestureListener() {
            override fun onMove(detector: MoveGestureDetector) {
                // Rotation is the change in angle of the span vector between two fingers, in
                // degrees, negated. Example: previous span (100, 0) at 0° and current span (100,
                // 100) at 45° give angle −45.
                val angle =
                    -((atan2(
                        detector.currSpanY.toDouble(),
                        detector.currSpanX.toDouble()
                    ) - atan2(
                        detector.prevSpanY.toDouble(), detector.prevSpanX.toDouble()
                    )) * 180 / Math.PI).toFloat()
                // Rotates only the selected text; with nothing selected the angle is discarded.
                textCollection.textModels[textCollection.selectedId]?.rotate(angle)
                invalidate()
            }
        }
    )

    /**
     * One shared record for image placement, passed to every TextModel. containerSize is the image
     * pixel rect, containerMatrix the fit, mappedBounds the fitted on-screen rect and
     * scratchMatrix the user's pan and zoom. inverseMatrix is always rebuilt as the fit followed
     * by scratchMatrix, and scratchRect is the image rect it produces on screen.
     */
    private val containerData = ContainerData(RectF(), Matrix())

    /**
     * Builds a TextModel from the style data and stores it under textKey, replacing any text
     * already under that key. It then selects the new text, moves it last and reports the new id.
     * text!! throws if the style data has no text.
     */
    fun addText(
        textKey: Int,
        textStyleData: TextStyleData,
        stateData: TextStateData?
    ) {
        // Clears the user's pan and zoom first, so the new text is placed against the unzoomed
        // image.
        modifyMappedBounds()
        with(textStyleData) {
            // When stateData is given, it supplies the mode and the initial state; otherwise the
            // text starts in Mode.NORMAL.
            val textModel = TextModel(
                textKey = textKey,
                text = text!!,
                typeface = textStyleFontData.fontItem?.typeFace,
                alignment = textStyleAlignmentData.alignmentType.toLayoutAlignment(),
                letterSpacing = textStyleAlignmentData.characterSpaceValue,
                lineSpacing = textStyleAlignmentData.lineSpaceValue,
                shadowRadius = textStyleShadowData.adjustData.blurValue,
                shadowAlpha = textStyleShadowData.adjustData.alpha.toInt(),
                shadowDx = textStyleShadowData.positionData.shadowHorizontalValue,
                shadowDy = textStyleShadowData.positionData.shadowVerticalValue,
                fillShader = textStyleColorData.textStyleColorFontData.shaderData,
                alpha = textStyleColorData.textStyleColorFontData.alpha.toInt(),
                strokeShader = textStyleColorData.textStyleColorStrokeData.shaderData,
                strokeWidth = textStyleColorData.textStyleColorStrokeData.strokeWidth,
                shadowShader = textStyleShadowData.textStyleShadowColorData.shaderData,
                backgroundShader = textStyleColorData.textStyleColorBackgroundData.shaderData,
                backgroundAlpha = textStyleColorData.textStyleColorBackgroundData.alpha.toInt(),
                actionButtonConfig = actionButtonConfig,
                mode = stateData?.mode ?: Mode.NORMAL,
                containerData = containerData,
                initialState = stateData
            )

            with(textCollection) {
                textModels[textModel.textKey] = textModel
                selectedId = null
                // The key was just stored, so this loop always ends with selectedId equal to
                // textKey.
                textModels.forEach { (k, _) ->
                    if (k == textModel.textKey) {
                        selectedId = k
                    }
                }

                // Move text to the front
                val activeId = selectedId
                // Removing and re-inserting places the key at the end of an insertion-ordered map.
                // onDraw then paints this text last, over the others, and later hit tests that
                // keep the last match prefer it.
                if (activeId != null && textModels.containsKey(activeId)) {
                    val activeText = textModels[activeId]!!
                    textModels.remove(activeId)
                    textModels[activeId] = activeText
                }
            }
            // Fires on every add, even if the same id was selected before.
            activeTextModelChangeListener?.invoke(getActiveTextId())
        }
        invalidate()
    }

    /**
     * Takes the text with this id off the picture; a removed selected text leaves nothing selected.
     */
    fun removeText(textId: Int) {
        textCollection.textModels.remove(textId)
        if (textCollection.selectedId == textId) {
            textCollection.selectedId = null
        }
        // Fires even when textId was absent or was not the selected text.
        activeTextModelChangeListener?.invoke(getActiveTextId())
        invalidate()
    }

    /**
     * Returns -1 when no text is selected, and listeners receive this value too.
     */
    fun getActiveTextId(): Int {
        return textCollection.selectedId ?: -1
    }

    /**
     * Returns null when there is no bitmap or it is recycled. Otherwise it returns a new ARGB_8888
     * bitmap at the image's pixel size, with the image and every text drawn at full resolution.
     */
    fun getResultBitmap(): Bitmap? {
        val currentImageBitmap = imageBitmap
        if (currentImageBitmap == null || currentImageBitmap.isRecycled) {
            return null
        }

        val resultCanvas = Canvas()
        val resultBitmap = Bitmap.createBitmap(
            containerSize.width().toInt(),
            containerSize.height().toInt(),
            Bitmap.Config.ARGB_8888
        )

        resultCanvas.setBitmap(resultBitmap)
        resultCanvas.drawBitmap(currentImageBitmap, 0f, 0f, textPaint)

        // resultMatrix undoes the fit, mapping view coordinates into image pixels. Example: a
        // 4000×3000 image in a 1080×1920 view has fit scale 0.27; the reciprocal is about 3.70,
        // translateX is (4000 − 4000) / 2 = 0 and translateY is (3000 − 7111) / 2 ≈ −2056.
        val resultMatrix = Matrix()
        var uniformScale = uniformScale(containerMatrix)
        uniformScale = 1 / uniformScale
        val translateX = (containerSize.width() - viewBounds.width() * uniformScale) / 2f
        val translateY = (containerSize.height() - viewBounds.height() * uniformScale) / 2f

        resultMatrix.setScale(uniformScale, uniformScale)
        resultMatrix.postTranslate(translateX, translateY)

        val saveCount = resultCanvas.save()
        resultCanvas.concat(resultMatrix)

        try {
            // Draws from a copy of the values in map order. motionMatrix is an identity matrix, so
            // the user's pan and zoom are left out, and hideActionButtons is true here where
            // onDraw passes false.
            textCollection.textModels.values.toList().forEach { textModel ->
                when (textModel.mode) {
                    Mode.NORMAL -> {
                        drawStickerWithButtons(
                            canvas = resultCanvas,
                            textModel = textModel,
                            showActionButtons = textCollection.isSelected(textModel),
                            topLeftBitmap = cancelIcon,
                            topRightBitmap = snapIcon,
                            bottomLeftBitmap = rotateIcon,
                            bottomRightBitmap = scaleIcon,
                            rightBitmap = textAdjustIcon,
                            hideActionButtons = true,
                            motionMatrix = Matrix()
                        )
                    }
                    Mode.SNAP -> {
                        drawSnapStickerWithButtons(
                            canvas = resultCanvas,
                            textModel = textModel,
                            showActionButtons = textCollection.isSelected(textModel),
                            snapTopLeftBitmap = cancelIcon,
                            snapBottomLeftBitmap = textIcon,
                            hideActionButtons = true,
                            motionMatrix = Matrix()
                        )
                    }
                    else -> {
                    }
                }
            }
        } finally {
            // Restores the canvas even if a draw call throws.
            resultCanvas.restoreToCount(saveCount)
        }

        return resultBitmap
    }

    /**
     * Clips to scratchRect, the current on-screen image rectangle, so nothing is drawn outside the
     * image.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.clipRect(containerData.scratchRect)
        val currentImageBitmap = imageBitmap
        if (currentImageBitmap != null && !currentImageBitmap.isRecycled) {
            // The bitmap is drawn through inverseMatrix, that is the fit followed by the user's
            // pan and zoom.
            canvas.drawBitmap(currentImageBitmap, containerData.inverseMatrix, textPaint)
        }

        // Iterates a copy in map order, so later texts are painted over earlier ones; each text is
        // drawn through the same pan and zoom matrix.
        textCollection.textModels.values.toList().forEach { textModel ->
            val transformMatrix = containerData.scratchMatrix

            when (textModel.mode) {
                Mode.NORMAL -> {
                    drawStickerWithButtons(
                        canvas = canvas,
                        textModel = textModel,
                        showActionButtons = textCollection.isSelected(textModel),
                        topLeftBitmap = cancelIcon,
                        topRightBitmap = snapIcon,
                        bottomLeftBitmap = rotateIcon,
                        bottomRightBitmap = scaleIcon,
                        rightBitmap = textAdjustIcon,
                        hideActionButtons = false,
                        motionMatrix = transformMatrix
                    )
                }
                Mode.SNAP -> {
                    drawSnapStickerWithButtons(
                        canvas = canvas,
                        textModel = textModel,
                        showActionButtons = textCollection.isSelected(textModel),
                        snapTopLeftBitmap = cancelIcon,
                        snapBottomLeftBitmap = textIcon,
                        hideActionButtons = false,
                        motionMatrix = transformMatrix
                    )
                }
                else -> {
                }
            }

            // While a gesture is active on a selected NORMAL text, short vertical stubs mark the
            // horizontal centre of the fitted image at its top and bottom edges.
            if (textModel.isSelected) {
                if (textModel.mode == Mode.NORMAL &&
                    touchState != TextTouchState.IDLE
                ) {
                    canvas.drawLine(
                        containerData.mappedBounds.centerX(),
                        containerData.mappedBounds.top,
                        containerData.mappedBounds.centerX(),
                        containerData.mappedBounds.top + snapLineSize,
                        snapLinePaint
                    )
                    canvas.drawLine(
                        containerData.mappedBounds.centerX(),
                        containerData.mappedBounds.bottom,
                        containerData.mappedBounds.centerX(),
                        containerData.mappedBounds.bottom - snapLineSize,
                        snapLinePaint
                    )
                }

            }

            // An editing text shows short horizontal stubs at the vertical centre of the fitted
            // image's left and right edges, under the same gesture condition.
            if (textModel.isEditing &&
                touchState != TextTouchState.IDLE
            ) {
                canvas.drawLine(
                    containerData.mappedBounds.left,
                    containerData.mappedBounds.centerY(),
                    containerData.mappedBounds.left + snapLineSize,
                    containerData.mappedBounds.centerY(),
                    snapLinePaint
                )
                canvas.drawLine(
                    containerData.mappedBounds.right,
                    containerData.mappedBounds.centerY(),
                    containerData.mappedBounds.right - snapLineSize,
                    containerData.mappedBounds.centerY(),
                    snapLinePaint
                )
            }

            // A dragged text gets a line through its vertical centre in its own rotated frame. The
            // line reaches one view diagonal each way, so it crosses the whole view at any angle;
            // for 1080×1920 that diagonal is about 2203.
            if (textModel.isDragging) {
                val diagonalLength = sqrt(
                    measuredHeight.toDouble().pow(2.0).toFloat() +
                            measuredWidth.toDouble().pow(2.0).toFloat()
                )
                val textMatrix = copyMatrix(textModel.textMatrix)
                textMatrix.postConcat(transformMatrix)
                val saveCount = canvas.save()
                canvas.concat(textMatrix)
                try {
                    // Divides by the combined scale so the line keeps snapLineWidth on screen.
                    // Example: width 4 at scale 2 gives a stroke of 2 in text units.
                    rotatedSnapLinePaint.strokeWidth =
                        snapLineWidth / uniformScale(textMatrix)
                    canvas.drawLine(
                        -diagonalLength,
                        textModel.bounds.centerY(),
                        diagonalLength,
                        textModel.bounds.centerY(),
                        rotatedSnapLinePaint
                    )
                } finally {
                    canvas.restoreToCount(saveCount)
                }
            }
        }
    }

    /**
     * Records the new view size and fits the image again; fitImageToView also clears any user pan
     * and zoom.
     */
    override fun onSizeChanged(
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val width = width.toFloat()
        val height = height.toFloat()
        viewBounds.set(0f, 0f, width, height)
        fitImageToView()
    }

    /**
     * Returns false only for a null event; every other event returns true, so the view keeps
     * getting the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let { motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Kept so the change listener fires only when the selection actually changes
                    // on this touch.
                    val previousActiveTextId = getActiveTextId()
                    val buttonTouch =
                        textCollection.findButtonAt(motionEvent.x, motionEvent.y)
                    // The last text whose area is hit decides the touched area
                    var textAreaTouch: TextArea? = null
                    // For each text, NORMAL_TEXT is tested before SNAP_TEXT, and the last text
                    // whose area is hit sets the value.
                    textCollection.textModels.entries.forEach {
                        when {
                            it.value.isTextAreaHit(TextArea.NORMAL_TEXT, motionEvent.x, motionEvent.y) -> {
                                textAreaTouch = TextArea.NORMAL_TEXT
                            }

                            it.value.isTextAreaHit(TextArea.SNAP_TEXT, motionEvent.x, motionEvent.y) -> {
                                textAreaTouch = TextArea.SNAP_TEXT
                            }
                        }
                    }
                    // scratchRect is refreshed from the current matrices before it is used to
                    // decide whether the touch is on the image.
                    containerData.inverseMatrix.mapRect(
                        containerData.scratchRect,
                        containerData.containerSize
                    )
                    val isInsideMappedBounds = containerData.scratchRect.contains(motionEvent.x, motionEvent.y)
                    // A hit on a button takes priority and leaves the selection as it is; only a
                    // touch that hits no button changes the selection.
                    touchState = when (buttonTouch) {
                        ActionButton.TOP_LEFT -> {
                            TextTouchState.CANCEL_BUTTON
                        }
                        ActionButton.TOP_RIGHT -> {
                            TextTouchState.SNAP_BUTTON
                        }
                        ActionButton.BOTTOM_LEFT -> {
                            // Seeds rotation and scaling with a copy of the down event; later
                            // moves come through onScroll.
                            textCollection.rotate(MotionEvent.obtain(motionEvent))
                            TextTouchState.ROTATE_BUTTON
                        }
                        ActionButton.BOTTOM_RIGHT -> {
                            textCollection.scale(MotionEvent.obtain(motionEvent))
                            TextTouchState.SCALE_BUTTON
                        }
                        ActionButton.RIGHT -> {
                            TextTouchState.WIDTH_ADJUST_BUTTON
                        }
                        ActionButton.SNAP_CANCEL -> {
                            TextTouchState.SNAP_CANCEL_BUTTON
                        }
                        ActionButton.SNAP_TO_NORMAL -> {
                            TextTouchState.SNAP_TO_NORMAL_BUTTON
                        }
                        // If no text contains the touch, selectedId stays null and the image or
                        // nothing becomes the target.
                        null -> {
                            // The last text containing the touch becomes the selected one
                            textCollection.selectedId = null
                            textCollection.textModels.forEach { (key, textModel) ->
                                if (textModel.containsPoint(motionEvent.x, motionEvent.y)) {
                                    textCollection.selectedId = key
                                }
                            }

                            // Move text to the front
                            val activeId = textCollection.selectedId
                            if (activeId != null && textCollection.textModels.containsKey(activeId)) {
                                val activeText = textCollection.textModels[activeId]!!
                                textCollection.textModels.remove(activeId)
                                textCollection.textModels[activeId] = activeText
                            }

                            when {
                                // Text areas win over the image; a touch outside the image, such
                                // as in the letterbox margin, leaves the state IDLE.
                                textAreaTouch == TextArea.NORMAL_TEXT -> {
                                    TextTouchState.TEXT
                                }
                                textAreaTouch == TextArea.SNAP_TEXT -> {
                                    TextTouchState.SNAP_TEXT
                                }
                                isInsideMappedBounds -> {
                                    TextTouchState.IMAGE
                                }
                                else -> {
                                    TextTouchState.IDLE
                                }
                            }
                        }
                    }

                    // Compares the id captured before this touch with the one after it, so a
                    // button hit never fires the listener.
                    if (previousActiveTextId != getActiveTextId()) {
                        activeTextModelChangeListener?.invoke(getActiveTextId())
                    }
                    invalidate()
                }
                // At the end of a gesture, resets the touch state, clears the selected text's
                // guide flags and stored width event, and moves the image back so it covers its
                // fitted area.
                MotionEvent.ACTION_UP -> {
                    touchState = TextTouchState.IDLE
                    textCollection.textModels[textCollection.selectedId]?.let { textModel ->
                        textModel.lastMotionEvent = null
                        textModel.isSelected = false
                        textModel.isEditing = false
                        textModel.isDragging = false
                    }
                    // Calculate the bounds of the container data
                    val containerDataBounds = RectF()
                    // The image's current on-screen rectangle, with the user's pan and zoom
                    // applied.
                    containerData.inverseMatrix.mapRect(
                        containerDataBounds,
                        containerData.containerSize
                    )

                    // Calculate the scale factors
                    val widthRatio = containerData.mappedBounds.width() / containerDataBounds.width()
                    val heightRatio =
                        containerData.mappedBounds.height() / containerDataBounds.height()
                    // Ratios are at most 1 while the image is at least as large as its fitted
                    // area, and scale is then 1. scale only shapes the rectangle used for the edge
                    // checks; it is never applied to the matrix.
                    val scale =
                        if (widthRatio > 1 || heightRatio > 1) maxOf(widthRatio, heightRatio) else 1f

                    // Scale the container bounds matrix
                    val scaledContainerDataBounds = RectF()
                    val scalingMatrix = Matrix()
                    scalingMatrix.setScale(scale, scale)
                    scalingMatrix.mapRect(scaledContainerDataBounds, containerDataBounds)

                    var translationX = 0f
                    var translationY = 0f

                    // Check left boundary
                    if (scaledContainerDataBounds.left > containerData.mappedBounds.left) {
                        // Example: fitted left 0 and image left 50 give translationX −50, closing
                        // the gap on the left.
                        translationX = containerData.mappedBounds.left - scaledContainerDataBounds.left
                    }
                    // Check right boundary
                    if (scaledContainerDataBounds.right < containerData.mappedBounds.right) {
                        // Tested after the left edge, so when both edges show a gap, the right
                        // edge sets translationX.
                        translationX =
                            containerData.mappedBounds.right - scaledContainerDataBounds.right
                    }
                    // Check top boundary
                    if (scaledContainerDataBounds.top > containerData.mappedBounds.top) {
                        translationY = containerData.mappedBounds.top - scaledContainerDataBounds.top
                    }
                    // Check bottom boundary
                    if (scaledContainerDataBounds.bottom < containerData.mappedBounds.bottom) {
                        translationY =
                            containerData.mappedBounds.bottom - scaledContainerDataBounds.bottom
                    }

                    // Apply translation
                    val containerMatrix = containerData.scratchMatrix
                    // Only the translation is posted; inverseMatrix and scratchRect are then
                    // rebuilt as in the other placement helpers.
                    containerMatrix.postTranslate(translationX, translationY)
                    containerData.inverseMatrix.set(containerData.containerMatrix)
                    containerData.inverseMatrix.postConcat(containerMatrix)
                    containerData.inverseMatrix.mapRect(
                        containerData.scratchRect,
                        containerData.containerSize
                    )

                    invalidate()
                }
            }

            // Detectors get the event after the switch above, so onScroll and the tap callbacks
            // see the touch state set for this gesture.
            scaleDetector.onTouchEvent(motionEvent)
            gestureDetector.onTouchEvent(motionEvent)

            // Two finger rotation tracking
            val action = motionEvent.action and MotionEvent.ACTION_MASK
            val rotateListener = rotateDetector.listener
            // Starts a rotation when a second finger goes down away from the edges, or on a later
            // move once isEdgeTouched reports false; onMoveBegin is called once at that start.
            if (!rotateDetector.isMoving) {
                if (action == MotionEvent.ACTION_MOVE) {
                    if (rotateDetector.isGestured) {
                        rotateDetector.isGestured = rotateDetector.isEdgeTouched(motionEvent)
                        if (!rotateDetector.isGestured) {
                            rotateListener.onMoveBegin(rotateDetector)
                            rotateDetector.isMoving = true
                        }
                    }
                } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    // A second pointer resets the detector and stores a copy of this event as the
                    // previous one, so the first rotation delta is measured from here.
                    rotateDetector.reset()
                    rotateDetector.prevEvent = MotionEvent.obtain(motionEvent)
                    rotateDetector.updateStateByEvent(motionEvent)
                    rotateDetector.isGestured = rotateDetector.isEdgeTouched(motionEvent)
                    if (!rotateDetector.isGestured) {
                        rotateListener.onMoveBegin(rotateDetector)
                        rotateDetector.isMoving = true
                    }
                }
            } else {
                when (action) {
                    MotionEvent.ACTION_MOVE -> {
                        rotateDetector.updateStateByEvent(motionEvent)
                        // Skips a move when pressure drops by more than a third. Example: previous
                        // 0.9 and current 0.5 give 0.56, so the move is skipped and prevEvent is
                        // kept, and the next delta covers both moves.
                        if (rotateDetector.currPressure / rotateDetector.prevPressure > 0.67f) {
                            rotateListener.onMove(rotateDetector)
                            // The old previous event is recycled before it is replaced by a copy
                            // of the current one.
                            rotateDetector.prevEvent!!.recycle()
                            rotateDetector.prevEvent = MotionEvent.obtain(motionEvent)
                        }
                    }
                    // Ends and resets the rotation; onMoveEnd is called only when no edge touch
                    // was flagged.
                    MotionEvent.ACTION_CANCEL -> {
                        if (!rotateDetector.isGestured) {
                            rotateListener.onMoveEnd(rotateDetector)
                        }
                        rotateDetector.reset()
                    }
                    // Lifting one finger of two ends the rotation in the same way as a cancel.
                    MotionEvent.ACTION_POINTER_UP -> {
                        rotateDetector.updateStateByEvent(motionEvent)
                        if (!rotateDetector.isGestured) {
                            rotateListener.onMoveEnd(rotateDetector)
                        }
                        rotateDetector.reset()
                    }
                }
            }
            return true
        }
        return false
    }

    fun setActiveTextModelChangeListener(activeTextModelChangeListener: (activeTextModel: Int) -> Unit) {
        this.activeTextModelChangeListener = activeTextModelChangeListener
    }

    fun setActiveTextRemoveClickedListener(activeTextRemoveClickListener: (activeRemoveTextModel: Int) -> Unit) {
        this.activeTextRemoveClickListener = activeTextRemoveClickListener
    }

    /**
     * With no selection, the with block exits early but invalidate still runs.
     */
    fun setAlignmentData(alignmentData: TextStyleAlignmentData) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            with(activeText) {
                alignment = alignmentData.alignmentType.toLayoutAlignment()
                letterSpacing = alignmentData.characterSpaceValue
                lineSpacing = alignmentData.lineSpaceValue

                // Paint.set copies every attribute of the base paint into the text paint, so the
                // fill, stroke and shadow text paints match their base paints after the spacing
                // change.
                val resetFillPaint = fillPaint
                resetFillPaint.letterSpacing = alignmentData.characterSpaceValue
                fillTextPaint.set(resetFillPaint)

                val resetStrokePaint = strokePaint
                resetStrokePaint.letterSpacing = alignmentData.characterSpaceValue
                strokeTextPaint.set(resetStrokePaint)

                val resetShadowPaint = shadowPaint
                resetShadowPaint.letterSpacing = alignmentData.characterSpaceValue
                shadowTextPaint.set(resetShadowPaint)

                // newTextWidth is read from textWidth itself, so this block runs only when
                // getTextHeight differs from the stored height.
                val newTextWidth = textWidth
                val newTextHeight = getTextHeight()
                if (newTextWidth != textWidth ||
                    newTextHeight != height
                ) {
                    // Bounds are rebuilt from the left and top edges as text size plus padding on
                    // both sides.
                    bounds.set(
                        bounds.left,
                        bounds.top,
                        bounds.left + textWidth + 2 * padding,
                        bounds.top + getTextHeight() + 2 * padding
                    )
                    textWidth = newTextWidth
                    height = newTextHeight
                    updateFillShader(fillShader)
                    updateStrokeShader(strokeShader)
                    updateBackgroundShader(backgroundShader)
                }

                // Refreshes the button placement even when the bounds did not change.
                updateActionButtonMatrices()
            }
        }
        invalidate()
    }

    /**
     * Updates the selected text's background on two paints. backgroundPaint gets a shader spanning
     * the text bounds and gradientPaint one spanning snapRect; both get the same alpha.
     */
    fun setBackgroundColorData(colorBackgroundData: TextStyleColorBackgroundData) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            activeText.backgroundShader = colorBackgroundData.shaderData
            activeText.backgroundAlpha = colorBackgroundData.alpha.toInt()
            activeText.backgroundPaint.shader =
                ShaderFactory.createShader(
                    activeText.backgroundShader,
                    activeText.bounds
                )
            activeText.backgroundPaint.alpha = activeText.backgroundAlpha
            activeText.gradientPaint.shader =
                ShaderFactory.createShader(
                    activeText.backgroundShader,
                    activeText.snapRect
                )
            activeText.gradientPaint.alpha = activeText.backgroundAlpha
        }
        invalidate()
    }

    /**
     * Rebuilds the fill shader against the current bounds, applies the alpha, and copies the
     * result into fillTextPaint.
     */
    fun setFontColorData(colorFontData: TextStyleColorFontData) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            activeText.fillShader = colorFontData.shaderData
            activeText.alpha = colorFontData.alpha.toInt()
            activeText.fillPaint.shader = ShaderFactory.createShader(
                activeText.fillShader,
                activeText.bounds
            )
            activeText.fillPaint.alpha = activeText.alpha
            activeText.fillTextPaint.set(activeText.fillPaint)
        }
        invalidate()
    }

    /**
     * Fits the image at once if the view already has a size; otherwise the fit happens in
     * onSizeChanged.
     */
    fun setImageBitmap(imageBitmap: Bitmap) {
        this.imageBitmap = imageBitmap
        fitImageToView()
    }

    /**
     * Changes blur radius and shadow alpha while keeping the stored offsets.
     */
    fun setShadowAdjustData(shadowAdjustData: TextStyleShadowAdjustData) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            activeText.shadowRadius = shadowAdjustData.blurValue
            activeText.shadowAlpha = shadowAdjustData.alpha.toInt()
            // Uses the shader's primary colour, or white when there is no shader; Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse.
            val shadowColor = Color.parseColor(
                activeText.shadowShader?.getPrimaryColor() ?: "#ffffff"
            )
            // The shadow layer colour is the parsed colour with its alpha replaced by shadowAlpha.
            activeText.shadowPaint.setShadowLayer(
                activeText.shadowRadius,
                activeText.shadowDx,
                activeText.shadowDy,
                ColorUtils.setAlphaComponent(shadowColor, activeText.shadowAlpha)
            )
            // Copies the updated shadow paint into the paint used to draw the text.
            activeText.shadowTextPaint.set(activeText.shadowPaint)
        }
        invalidate()
    }

    /**
     * Sets both a shader spanning the text bounds and a shadow layer coloured from the shader's
     * primary colour.
     */
    fun setShadowColorData(shadowColorData: TextStyleShadowColorData) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            activeText.shadowShader = shadowColorData.shaderData
            val shadowColor = Color.parseColor(
                activeText.shadowShader?.getPrimaryColor() ?: "#ffffff"
            )
            activeText.shadowPaint.shader = ShaderFactory.createShader(
                activeText.shadowShader,
                activeText.bounds
            )
            activeText.shadowPaint.setShadowLayer(
                activeText.shadowRadius,
                activeText.shadowDx,
                activeText.shadowDy,
                ColorUtils.setAlphaComponent(shadowColor, activeText.shadowAlpha)
            )
            activeText.shadowTextPaint.set(activeText.shadowPaint)
        }
        invalidate()
    }

    /**
     * Stores the new offsets and applies them straight to the shadow layer, keeping the radius and
     * colour.
     */
    fun setShadowPositionData(shadowPositionData: TextStyleShadowPositionData) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            activeText.shadowDx = shadowPositionData.shadowHorizontalValue
            activeText.shadowDy = shadowPositionData.shadowVerticalValue
            val shadowColor = Color.parseColor(
                activeText.shadowShader?.getPrimaryColor() ?: "#ffffff"
            )
            activeText.shadowPaint.setShadowLayer(
                activeText.shadowRadius,
                shadowPositionData.shadowHorizontalValue,
                shadowPositionData.shadowVerticalValue,
                ColorUtils.setAlphaComponent(shadowColor, activeText.shadowAlpha)
            )
            activeText.shadowTextPaint.set(activeText.shadowPaint)
        }
        invalidate()
    }

    /**
     * Rebuilds the stroke shader against the current bounds and applies the new width before
     * copying into strokeTextPaint.
     */
    fun setStrokeColorData(colorStrokeData: TextStyleColorStrokeData) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            activeText.strokeShader = colorStrokeData.shaderData
            activeText.strokeWidth = colorStrokeData.strokeWidth
            activeText.strokePaint.shader = ShaderFactory.createShader(
                activeText.strokeShader,
                activeText.bounds
            )
            activeText.strokePaint.strokeWidth = activeText.strokeWidth
            activeText.strokeTextPaint.set(activeText.strokePaint)
        }
        invalidate()
    }

    fun setTextDoubleTapListener(onTextDoubleTapped: (textId: Int) -> Unit) {
        textDoubleTapListener = onTextDoubleTapped
    }

    /**
     * Scales the image to fit inside the view and centres it. Example: a 4000×3000 image in a
     * 1080×1920 view gives scale min(0.27, 0.64) = 0.27, dx = 0 and dy = (1920 − 810) / 2 = 555.
     */
    fun fitImageToView() {
        if (viewBounds.isEmpty) {
            return
        }
        val imageBitmap = imageBitmap
        if (imageBitmap != null && !imageBitmap.isRecycled) {
            val resultWidth = imageBitmap.width.toFloat()
            val resultHeight = imageBitmap.height.toFloat()
            containerSize.set(0f, 0f, resultWidth, resultHeight)
            // Fit the image inside the view and center it
            var scale = viewBounds.width() / containerSize.width()
            scale = minOf(scale, viewBounds.height() / containerSize.height())
            val dx = (viewBounds.width() - containerSize.width() * scale) / 2f
            val dy = (viewBounds.height() - containerSize.height() * scale) / 2f
            containerMatrix.setScale(scale, scale)
            containerMatrix.postTranslate(dx, dy)
            containerData.containerSize.set(containerSize)
            containerData.containerMatrix.set(containerMatrix)
            containerMatrix.mapRect(
                containerData.mappedBounds,
                containerSize
            )
            // Any user pan or zoom is cleared, so inverseMatrix equals the fit and scratchRect
            // equals mappedBounds.
            containerData.scratchMatrix.reset()
            containerData.inverseMatrix.set(containerData.containerMatrix)
            containerData.inverseMatrix.postConcat(containerData.scratchMatrix)
            containerData.inverseMatrix.mapRect(
                containerData.scratchRect,
                containerSize
            )

            // Passes true here, while the pan, zoom and reset helpers pass false.
            textCollection.updateContainerData(containerData, true)
            invalidate()
        }
    }

    /**
     * Sets the typeface on the fill, stroke and shadow paints and their text copies; the bounds
     * and shaders are rebuilt only when the text height changes.
     */
    fun applyTypeface(typeface: Typeface?) {
        with(textCollection) {
            val activeText = textModels[selectedId] ?: return@with
            activeText.typeface = typeface
            val resetFillPaint = activeText.fillPaint
            resetFillPaint.typeface = typeface
            activeText.fillTextPaint.set(resetFillPaint)

            val resetStrokePaint = activeText.strokePaint
            resetStrokePaint.typeface = typeface
            activeText.strokeTextPaint.set(resetStrokePaint)

            val resetShadowPaint = activeText.shadowPaint
            resetShadowPaint.typeface = typeface
            activeText.shadowTextPaint.set(resetShadowPaint)

            val newTextWidth = activeText.textWidth
            val newTextHeight = activeText.getTextHeight()
            if (newTextWidth != activeText.textWidth ||
                newTextHeight != activeText.height
            ) {
                activeText.bounds.set(
                    activeText.bounds.left,
                    activeText.bounds.top,
                    activeText.bounds.left + activeText.textWidth + 2 * activeText.padding,
                    activeText.bounds.top + activeText.getTextHeight() + 2 * activeText.padding
                )
                activeText.textWidth = newTextWidth
                activeText.height = newTextHeight
                activeText.updateFillShader(activeText.fillShader)
                activeText.updateStrokeShader(activeText.strokeShader)
                activeText.shadowShader = activeText.shadowShader
                activeText.shadowPaint.shader =
                    ShaderFactory.createShader(
                        activeText.shadowShader,
                        activeText.bounds
                    )
                activeText.shadowTextPaint.set(activeText.shadowPaint)
                activeText.updateBackgroundShader(activeText.backgroundShader)
            }
            // Button placement and layout are refreshed on every call, whether or not the size
            // changed.
            activeText.updateActionButtonMatrices()
            activeText.updateLayout(activeText.containerData, false)
        }
        invalidate()
    }

    /**
     * Zooms the image about a screen point, applying the step only when the resulting scale stays
     * between 1 and 5 inclusive.
     */
    private fun modifyContainerData(scaleFactor: Float, focusX: Float, focusY: Float) {
        val currentContainerMatrix = containerData.scratchMatrix

        // Check limits on a copy before scaling
        val newContainerMatrix = copyMatrix(currentContainerMatrix)
        newContainerMatrix.preScale(scaleFactor, scaleFactor)

        // Example: current zoom 4.8 with factor 1.1 gives 5.28, which is refused and the zoom
        // stays at 4.8; factor 1.02 gives 4.9, which is applied.
        val newScale = uniformScale(newContainerMatrix)
        // Only scales between 1 and 5 are applied
        if (!(newScale < 1f || newScale > 5f)) {
            // Apply scale around the focus point mapped into container space
            val invertedMatrix = containerData.transformMatrix
            invertedMatrix.reset()
            val mappedFocusXY = containerData.pointBuffer
            mappedFocusXY[0] = focusX
            mappedFocusXY[1] = focusY
            // preScale pivots in the matrix's input space, so the screen focus is mapped back
            // first. Example: zoom 2 with translation −100 maps focus (500, 300) to (300, 150),
            // and the point under the fingers then stays fixed.
            currentContainerMatrix.invert(invertedMatrix)
            invertedMatrix.mapPoints(mappedFocusXY)
            currentContainerMatrix.preScale(
                scaleFactor,
                scaleFactor, mappedFocusXY[0], mappedFocusXY[1]
            )
            containerData.inverseMatrix.set(containerData.containerMatrix)
            containerData.inverseMatrix.postConcat(currentContainerMatrix)
            containerData.inverseMatrix.mapRect(
                containerData.scratchRect,
                containerData.containerSize
            )
        }
        // Runs even when the step was refused.
        textCollection.updateContainerData(containerData, false)
    }

    /**
     * Clears the user's pan and zoom and rebuilds the derived placement, leaving only the fit.
     */
    private fun modifyMappedBounds() {
        val currentContainerMatrix = containerData.scratchMatrix
        currentContainerMatrix.reset()
        containerData.inverseMatrix.set(containerData.containerMatrix)
        containerData.inverseMatrix.postConcat(currentContainerMatrix)
        containerData.inverseMatrix.mapRect(
            containerData.scratchRect,
            containerData.containerSize
        )
        textCollection.updateContainerData(containerData, false)
    }

    /**
     * Pans by screen pixels with no limit; the edges are pulled back on ACTION_UP.
     */
    private fun modifyContainerData(dx: Float, dy: Float) {
        val currentContainerMatrix = containerData.scratchMatrix
        currentContainerMatrix.postTranslate(dx, dy)
        containerData.inverseMatrix.set(containerData.containerMatrix)
        containerData.inverseMatrix.postConcat(currentContainerMatrix)
        containerData.inverseMatrix.mapRect(
            containerData.scratchRect,
            containerData.containerSize
        )
        textCollection.updateContainerData(containerData, false)
    }
}
