/*
 * Holds one editable text sticker: its text, typeface and spacing, four shader-driven paints
 * (fill, stroke, shadow, background), and the matrices that place it. In NORMAL mode the sticker
 * is positioned by textMatrix and offsetMatrix. updateActionButtonMatrices rebuilds five handle
 * matrices after every translate, rotate or scale. In SNAP mode it is laid out as a full-width
 * band under snapMatrix and snapOffsetMatrix, which updateLayout rebuilds. Hit tests pass the
 * mapped rectangles through containerData.scratchMatrix, the user's zoom and pan. Init must
 * configure the paints before measuring text, and must fill bounds before building shaders,
 * because every shader is sized from bounds.
 */
package com.elvalia.texteditorlib.sticker

import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Layout
import android.text.TextPaint
import android.view.MotionEvent
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.sticker.shader.ShaderFactory
import com.elvalia.texteditorlib.ui.data.model.TextStateData
import gradient.GradientPointUtil
import androidx.core.graphics.ColorUtils
import mathutils.MathUtils
import slider.SliderValueHolder
import slider.StickerSnapper
import kotlin.math.abs

/**
 * When initialState is non-null, bounds, width and all matrices are restored from it. When it is
 * null, they are derived from the measured text and placed on screen.
 */
class TextModel(
    val textKey: Int,
    var text: String,
    var typeface: Typeface?,
    var alignment: Layout.Alignment,
    var letterSpacing: Float,
    var lineSpacing: Float,
    var shadowRadius: Float,
    var shadowAlpha: Int,
    var shadowDx: Float,
    var shadowDy: Float,
    var fillShader: ShaderData?,
    var alpha: Int,
    var strokeShader: ShaderData?,
    var strokeWidth: Float,
    var shadowShader: ShaderData?,
    var backgroundShader: ShaderData?,
    var backgroundAlpha: Int,
    val actionButtonConfig: ButtonConfig,
    var mode: Mode,
    var containerData: ContainerData,
    val initialState: TextStateData?
) {
    /**
     * This is always true; it feeds both state keys.
     */
    val isVisible: Boolean = true
    /**
     * Init sets this helper's callbacks, and those of the next one, to no-ops, so snapping adjusts
     * values without notifying anyone.
     */
    val bitmapSnapHelper = StickerSnapper()
    val rotateSnapHelper = SliderValueHolder()
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = actionButtonConfig.strokeWidth
        color = actionButtonConfig.color
    }
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * This TextPaint copies fillPaint only when set is called, so every change to fillPaint must
     * be followed by fillTextPaint.set, as init and updateFillShader do.
     */
    val fillTextPaint = TextPaint(fillPaint)
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val strokeTextPaint = TextPaint(strokePaint)

    val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val shadowTextPaint = TextPaint(shadowPaint)

    val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Maps bounds into canvas space. scratchMatrix is then applied on top to reach view
     * coordinates.
     */
    val textMatrix = Matrix()
    /**
     * Assigned once in init, either from initialState or from the text box plus padding on each
     * side.
     */
    val bounds: RectF
    var height: Float
    /**
     * Init always overwrites this default, either with the restored width or with the measured
     * width.
     */
    var textWidth: Float = 180f
    var isSelected: Boolean = false
    var isEditing: Boolean = false
    val padding = 5f
    /**
     * The padding on both sides plus the narrowest visible glyph.
     */
    val minimumWidth: Float
    /**
     * Starts as a padding translation. translate, rotate and scale then move it in step with
     * textMatrix.
     */
    val offsetMatrix = Matrix()
    var lastMotionEvent: MotionEvent? = null
    var isDragging: Boolean = false

    /**
     * Scratch buffers shared by the hit tests and transforms. Each call overwrites them.
     */
    val inverseMatrix = Matrix()
    val touchBuffer = FloatArray(2)
    val centerPoints = FloatArray(2)
    val scaleCenterPoints = FloatArray(2)

    val rotateMatrix = Matrix()
    val tempRect = RectF()
    val mappedPoints = FloatArray(2)
    val pointBuffer = FloatArray(2)

    val actionPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val cornerPoints = FloatArray(2)
    /**
     * A square of boundsSize at the origin. Each handle matrix scales and places this one rect.
     */
    val actionButtonRect = RectF()
    val topLeftMatrix = Matrix()
    val topRightMatrix = Matrix()
    val bottomLeftMatrix = Matrix()
    val bottomRightMatrix = Matrix()
    val rightMatrix = Matrix()

    val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val snapMatrix = Matrix()
    val snapRect = RectF()
    val snapOffsetMatrix = Matrix()
    val snapHandleMatrix = Matrix()
    val snapCancelMatrix = Matrix()

    init {
        bitmapSnapHelper.onSnapXChanged = { }
        bitmapSnapHelper.onSnapYChanged = { }
        rotateSnapHelper.onValueChanged = { _, _ -> }

        fillPaint.typeface = typeface
        // All three text paints get the same 30px size, fake bold and letter spacing, so fill,
        // stroke and shadow glyphs measure alike.
        fillPaint.textSize = 30f
        fillPaint.isFakeBoldText = true
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.alpha = alpha
        fillPaint.letterSpacing = letterSpacing
        fillTextPaint.set(fillPaint)

        strokePaint.typeface = typeface
        strokePaint.textSize = 30f
        strokePaint.isFakeBoldText = true
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.letterSpacing = letterSpacing
        strokeTextPaint.set(strokePaint)

        shadowPaint.typeface = typeface
        shadowPaint.textSize = 30f
        shadowPaint.isFakeBoldText = true
        shadowPaint.strokeWidth = 0f
        shadowPaint.style = Paint.Style.FILL
        shadowPaint.letterSpacing = letterSpacing
        shadowTextPaint.set(shadowPaint)

        backgroundPaint.style = Paint.Style.FILL
        backgroundPaint.shader = null

        gradientPaint.style = Paint.Style.FILL

        offsetMatrix.setTranslate(padding, padding)
        actionButtonRect.set(
            0f, 0f, actionButtonConfig.boundsSize,
            actionButtonConfig.boundsSize
        )

        if (initialState != null) {
            bounds = initialState.backgroundRectF
            textWidth = initialState.width
            offsetMatrix.set(initialState.textMatrix)
            textMatrix.set(initialState.backgroundMatrix)
        } else {
            // An unmeasured container falls back to half the screen width.
            val containerWidth = if (containerData.containerSize.isEmpty()) {
                Resources.getSystem().displayMetrics.widthPixels / 2f
            } else {
                containerData.mappedBounds.width()
            }
            // For example, a container 1080 wide gives (1080 - 120) / 3 = 320. Text measuring 500
            // is then capped at 320.
            val maxWidth = (containerWidth - 120f) / 3f
            textWidth = fillPaint.measureText(text).coerceAtMost(maxWidth)
            // With textWidth 320 and a text height of 40, bounds becomes 0,0 to 330,50.
            bounds = RectF(0f, 0f, textWidth + padding * 2, getTextHeight() + padding * 2)
        }

        height = getTextHeight()

        // narrowest visible character, used as the lower bound for the text width
        val charBounds = Rect()
        // Empty or whitespace-only text never lowers this start value, so minimumWidth becomes
        // 110.
        var minCharWidth = 100f
        text.forEachIndexed { index, char ->
            if (!char.isWhitespace()) {
                // Measures the ink bounds of one character at index. The width of a glyph's ink
                // can be smaller than its advance.
                fillTextPaint.getTextBounds(text.toCharArray(), index, 1, charBounds)
                if (charBounds.width() < minCharWidth) {
                    minCharWidth = charBounds.width().toFloat()
                }
            }
        }
        minimumWidth = padding * 2 + minCharWidth

        // Shaders are built against bounds, so each gradient spans the background rectangle. This
        // is why they come after bounds is assigned.
        fillPaint.shader = ShaderFactory.createShader(fillShader, bounds)
        fillTextPaint.set(fillPaint)

        strokePaint.shader = ShaderFactory.createShader(strokeShader, bounds)
        strokeTextPaint.set(strokePaint)

        shadowPaint.shader = ShaderFactory.createShader(shadowShader, bounds)

        shadowShader?.let {
            // Color.parseColor throws IllegalArgumentException on an unknown colour string.
            // shadowAlpha, from 0 to 255, replaces the alpha of the primary colour.
            val colorInt = Color.parseColor(it.getPrimaryColor())
            val alphaColor = ColorUtils.setAlphaComponent(colorInt, shadowAlpha)
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, alphaColor)
        }
        // Copied only after the shadow layer is set, so the text paint carries both the shader and
        // the shadow.
        shadowTextPaint.set(shadowPaint)

        backgroundPaint.shader = ShaderFactory.createShader(backgroundShader, bounds)

        // A new model is placed horizontally centred on the screen at y 500 and then enlarged 3x
        // about its centre, given to scale in view coordinates as scale takes its pivot. The
        // move goes through translate, so the snap helper may adjust it.
        if (initialState == null) {
            val x = Resources.getSystem().displayMetrics.widthPixels / 2f - textWidth / 2f
            translate(x, 500f)

            // Maps bounds through textMatrix and then the zoom and pan, giving the sticker's
            // rectangle in view coordinates.
            val rect = RectF()
            textMatrix.mapRect(rect, bounds)
            containerData.scratchMatrix.mapRect(rect)
            scale(3f, rect.centerX(), rect.centerY())

            // Passing true lets a brand-new model centre its snap band vertically and take the
            // fixed translucent gradient.
            updateLayout(containerData, true)
        } else {
            // The restored snap matrix is kept as is, because updateLayout with false leaves
            // snapMatrix untouched.
            snapMatrix.set(initialState.snapBackgroundMatrix)
            updateLayout(containerData, false)
        }

        // The handles are built last, once textMatrix has its final value.
        updateActionButtonMatrices()
    }

    /**
     * The angle is read from the handle matrix, which updateActionButtonMatrices gave the negated
     * text rotation. Applying it to both the touch point and the mapped rectangle turns the box
     * upright, so an axis-aligned contains test matches the rotated sticker.
     */
    fun containsPoint(ex: Float, ey: Float): Boolean {
        val angle = when (mode) {
            Mode.NORMAL -> rotationDegrees(topLeftMatrix)
            Mode.SNAP -> rotationDegrees(snapHandleMatrix)
        }
        rotateMatrix.run {
            reset()
            setRotate(angle)
        }
        pointBuffer[0] = ex
        pointBuffer[1] = ey
        rotateMatrix.mapPoints(mappedPoints, pointBuffer)

        val matrix = when (mode) {
            // A copy is used so textMatrix itself is not changed by the hit test.
            Mode.NORMAL -> copyMatrix(textMatrix).apply {
                postConcat(containerData.scratchMatrix)
                postRotate(angle)
            }
            Mode.SNAP -> copyMatrix(snapMatrix).apply {
                postConcat(containerData.scratchMatrix)
                postRotate(angle)
            }
        }
        when (mode) {
            Mode.NORMAL -> matrix.mapRect(tempRect, bounds)
            Mode.SNAP -> matrix.mapRect(tempRect, snapRect)
        }
        return tempRect.contains(mappedPoints[0], mappedPoints[1])
    }

    /**
     * Joins the properties that affect the text layout. Models with equal values produce equal
     * keys.
     */
    fun getStateKey(): String {
        return "$textKey-$text-$textWidth-$typeface-$alignment-$letterSpacing-$lineSpacing-$isVisible-$strokeWidth"
    }

    /**
     * Uses half the container width in place of textWidth, matching the width that updateLayout
     * lays the snap text out at.
     */
    fun getSnapStateKey(): String {
        val halfWidth = containerData.mappedBounds.width() / 2
        return "$textKey-$text-$halfWidth-$typeface-$alignment-$letterSpacing-" +
                "$lineSpacing-$isVisible-$strokeWidth"
    }

    /**
     * Each call lays the text out through buildFrontLayout, and so does getLayoutWidth.
     */
    fun getTextHeight(): Float {
        val layout = buildFrontLayout(this)
        return layout.height.toFloat()
    }

    fun getLayoutWidth(): Float {
        val layout = buildFrontLayout(this)
        return layout.width.toFloat()
    }

    /**
     * Corner and side handles exist only in NORMAL mode, and the two snap buttons only in SNAP
     * mode. Buttons from the other mode never hit.
     */
    fun isActionButtonHit(actionButton: ActionButton, ex: Float, ey: Float): Boolean {
        if (mode == Mode.SNAP && actionButton in listOf(
                ActionButton.TOP_LEFT,
                ActionButton.TOP_RIGHT,
                ActionButton.BOTTOM_LEFT,
                ActionButton.BOTTOM_RIGHT,
                ActionButton.RIGHT
            )
        ) {
            return false
        }
        if (mode == Mode.NORMAL && actionButton in listOf(
                ActionButton.SNAP_CANCEL,
                ActionButton.SNAP_TO_NORMAL
            )
        ) {
            return false
        }

        // The same upright-box trick as containsPoint: the point and the button rect are rotated
        // by the handle angle.
        val angle = when (mode) {
            Mode.NORMAL -> rotationDegrees(topLeftMatrix)
            Mode.SNAP -> rotationDegrees(snapHandleMatrix)
        }
        // This mapping decides which placed handle answers to each enum value.
        val targetMatrix = when (actionButton) {
            ActionButton.TOP_LEFT -> topLeftMatrix
            ActionButton.TOP_RIGHT -> topRightMatrix
            ActionButton.BOTTOM_LEFT -> bottomLeftMatrix
            ActionButton.BOTTOM_RIGHT -> bottomRightMatrix
            ActionButton.RIGHT -> rightMatrix
            ActionButton.SNAP_CANCEL -> snapHandleMatrix
            ActionButton.SNAP_TO_NORMAL -> snapCancelMatrix
        }

        rotateMatrix.run {
            reset()
            setRotate(angle)
        }
        pointBuffer[0] = ex
        pointBuffer[1] = ey
        rotateMatrix.mapPoints(mappedPoints, pointBuffer)

        // A copy of the handle matrix gets the zoom and pan plus the rotation. Then the unit
        // button rect is mapped through it.
        copyMatrix(targetMatrix).run {
            postConcat(containerData.scratchMatrix)
            postRotate(angle)
            mapRect(tempRect, actionButtonRect)
        }
        if (tempRect.contains(mappedPoints[0], mappedPoints[1])) {
            return true
        }
        return false
    }

    /**
     * Rejects the text area that belongs to the other mode. containsPoint then picks bounds or
     * snapRect by the current mode.
     */
    fun isTextAreaHit(textArea: TextArea, ex: Float, ey: Float): Boolean {
        if (mode == Mode.SNAP && textArea == TextArea.NORMAL_TEXT) {
            return false
        }
        if (mode == Mode.NORMAL && textArea == TextArea.SNAP_TEXT) {
            return false
        }
        return containsPoint(ex, ey)
    }

    fun rotate(degrees: Float) {
        // The pivot is the centre of bounds mapped into canvas space, so the sticker turns about
        // its own middle.
        centerPoints[0] = bounds.centerX()
        centerPoints[1] = bounds.centerY()
        textMatrix.mapPoints(centerPoints)

        // Drag deltas accumulate here across calls until a rotation is applied.
        rotateSnapHelper.value += degrees
        val currentRotation = rotationDegrees(textMatrix)
        // An exact comparison. It holds only when the current angle sits on a right angle.
        val isRightAngle = currentRotation == 0f ||
            currentRotation == 90f ||
            currentRotation == 180f ||
            currentRotation == -180f ||
            currentRotation == -90f
        // While the sticker rests on a right angle and the accumulated drag stays within 3°,
        // nothing rotates and the accumulator keeps growing. For example, at 90° with drags of 1
        // then 1.5, the total is 2.5 and the sticker stays.
        val result: RotateResult = if (isRightAngle && abs(rotateSnapHelper.value) <= 3) {
            rotateSnapHelper.onValueChanged?.invoke(currentRotation, true)
            RotateResult(0f)
        } else {
            // Otherwise the current angle minus the accumulated drag is compared against 0, ±90
            // and ±180. If it is within 3° of one of them, a snapped delta is chosen and flagged.
            // If not, the whole drag is applied. For example, current 30 and accumulated 5 give
            // 25, no target is near, and 5 is applied.
            val rotation = currentRotation - rotateSnapHelper.value
            val (newRotate, updated) = when {
                abs(rotation) < 3 -> currentRotation to true
                abs(90f - rotation) < 3 -> (currentRotation - 90f) to true
                abs(180f - rotation) < 3 -> (currentRotation - 180f) to true
                abs(-180f - rotation) < 3 -> (currentRotation - 180f) to true
                abs(-90f - rotation) < 3 -> (currentRotation + 90f) to true
                else -> rotateSnapHelper.value to false
            }
            // The accumulator is cleared whenever a rotation is applied.
            rotateSnapHelper.value = 0f
            rotateSnapHelper.onValueChanged?.invoke(newRotate, updated)
            RotateResult(newRotate)
        }

        // apply the snapped rotation to the text and offset matrices
        textMatrix.postRotate(result.degrees, centerPoints[0], centerPoints[1])
        offsetMatrix.postRotate(result.degrees, centerPoints[0], centerPoints[1])

        // Handles follow the new angle, so hit tests stay aligned.
        updateActionButtonMatrices()
    }

    fun scale(factor: Float, pivotX: Float, pivotY: Float) {
        // abort if scale looks unexpected
        val testMatrix = copyMatrix(textMatrix)
        testMatrix.preScale(factor, factor)
        // For example, a current scale of 0.32 with factor 0.9 gives 0.288, which is at or below
        // 0.3, so the gesture is ignored. Both limits are exclusive.
        val scale = uniformScale(testMatrix)
        if (scale <= 0.3f || scale >= 15f) {
            return
        }
        // The pivot arrives in view coordinates, while preScale takes its pivot in the matrix's
        // own pre-transform space, so it is mapped back through the inverse of textMatrix followed
        // by the user's zoom and pan, as the text is drawn. The reset matters because Matrix.invert
        // leaves the target untouched when the matrix is singular, so the pivot then passes
        // through unchanged.
        inverseMatrix.reset()
        touchBuffer[0] = pivotX
        touchBuffer[1] = pivotY
        copyMatrix(textMatrix).run {
            postConcat(containerData.scratchMatrix)
            invert(inverseMatrix)
        }
        inverseMatrix.mapPoints(touchBuffer)
        textMatrix.preScale(factor, factor, touchBuffer[0], touchBuffer[1])

        inverseMatrix.reset()
        touchBuffer[0] = pivotX
        touchBuffer[1] = pivotY
        copyMatrix(offsetMatrix).run {
            postConcat(containerData.scratchMatrix)
            invert(inverseMatrix)
        }
        inverseMatrix.mapPoints(touchBuffer)
        // offsetMatrix gets the same treatment as textMatrix, with its own inverse, so both stay
        // in step under one gesture.
        offsetMatrix.preScale(factor, factor, touchBuffer[0], touchBuffer[1])

        updateActionButtonMatrices()
    }

    /**
     * The background paint has no TextPaint copy. Fill and stroke re-copy into their text paints
     * so text drawing picks up the new shader.
     */
    fun updateBackgroundShader(backgroundShader: ShaderData?) {
        this.backgroundShader = backgroundShader
        backgroundPaint.shader = ShaderFactory.createShader(backgroundShader, bounds)
    }

    fun updateStrokeShader(shaderData: ShaderData?) {
        strokeShader = shaderData
        strokePaint.shader = ShaderFactory.createShader(shaderData, bounds)
        strokeTextPaint.set(strokePaint)
    }

    fun updateFillShader(shaderData: ShaderData?) {
        fillShader = shaderData
        fillPaint.shader = ShaderFactory.createShader(shaderData, bounds)
        fillTextPaint.set(fillPaint)
    }

    fun translate(dx: Float, dy: Float) {
        // In NORMAL mode the snap helper may adjust the delta, for example to align with container
        // edges. Both matrices then move by the same result.
        when (mode) {
            Mode.NORMAL -> {
                val snapResult = bitmapSnapHelper.calculateSnap(bounds, textMatrix, containerData, dx, dy)
                offsetMatrix.postTranslate(snapResult.dx, snapResult.dy)
                textMatrix.postTranslate(snapResult.dx, snapResult.dy)
                updateActionButtonMatrices()
            }
            // The snap band only moves vertically and always spans the full container width.
            // updateLayout then rebuilds snapOffsetMatrix and the snap handles from the new
            // snapMatrix.
            Mode.SNAP -> {
                val snapResult = bitmapSnapHelper.calculateSnap(snapRect, snapMatrix, containerData, dx, dy)
                snapOffsetMatrix.postTranslate(0f, snapResult.dy)
                snapMatrix.postTranslate(0f, snapResult.dy)
                updateLayout(containerData, false)
            }
        }
    }

    fun updateLayout(container: ContainerData, isSnapped: Boolean) {
        // Lays the text out at half the container width. snapOffsetMatrix draws it at 2x, so it
        // fills the band width.
        val staticLayout = createCachedLayout(
            getSnapStateKey() + "_front",
            text,
            fillTextPaint,
            (containerData.mappedBounds.width() / 2f).toInt(),
            alignment,
            lineSpacing
        )
        // For example, a layout 60 high gives 60 * 2 + 10 = 130. In a 1000-wide container,
        // snapRect is then 1000 by 130.
        val untranslatedHeight = staticLayout.height * 2f + padding * 2
        val maxWidth = container.mappedBounds.width()
        snapRect.set(0f, 0f, maxWidth, untranslatedHeight)
        val rectF = container.mappedBounds
        snapMatrix.run {
            // Only the first layout of a brand-new model centres the band vertically and gives it
            // the fixed translucent black gradient. Later calls and restored models keep
            // snapMatrix as it is.
            if (isSnapped && initialState == null) {
                val offset = rectF.centerY() - untranslatedHeight / 2f
                setTranslate(rectF.left, offset)

                val color = ShaderData.Color(listOf("#80000000", "#80000000"))
                val colorInt = IntArray(color.colorHexArray.size)
                color.colorHexArray.forEachIndexed { index, colorString ->
                    colorInt[index] = Color.parseColor(colorString)
                }
                val direction = color.orientation
                val startPoint = GradientPointUtil.getStartPoint(snapRect, direction)
                val endPoint = GradientPointUtil.getEndPoint(snapRect, direction)
                gradientPaint.shader = LinearGradient(
                    startPoint.x, startPoint.y,
                    endPoint.x, endPoint.y, colorInt, null,
                    Shader.TileMode.CLAMP
                )
            } else {
                // Uses the sticker's own background shader, or the same translucent black when
                // there is none, sized to snapRect and faded by backgroundAlpha.
                val fallback = ShaderData.Color(listOf("#80000000", "#80000000"))
                val shaderData = backgroundShader ?: fallback
                gradientPaint.shader = ShaderFactory.createShader(shaderData, snapRect)
                gradientPaint.alpha = backgroundAlpha
            }
        }

        // The text is drawn at 2x from the container's left edge, at the band's current y.
        snapOffsetMatrix.run {
            setScale(2f, 2f)
            postTranslate(rectF.left, valuesBuffer.run {
                snapMatrix.getValues(this)
                this[Matrix.MTRANS_Y]
            })
        }

        val displayRect = RectF()
        // The band's rectangle in canvas space. It anchors both snap buttons.
        snapMatrix.mapRect(displayRect, snapRect)

        // Keeps buttons at buttonSize on screen whatever the user's zoom. buttonSize 48,
        // boundsSize 96 and zoom 2 give 0.5 / 2 = 0.25.
        val ratio = actionButtonConfig.buttonSize / actionButtonConfig.boundsSize
        val containerScale = ratio / uniformScale(container.scratchMatrix)

        // The snap handle sits 15px in from the band's left and one button height plus 15 above
        // its top. buttonSize divided by the zoom converts the button height into canvas units.
        snapHandleMatrix.run {
            setScale(containerScale, containerScale)
            postTranslate(
                rectF.left + 15f, displayRect.top - actionButtonConfig.buttonSize /
                        uniformScale(container.scratchMatrix) - 15f
            )
        }

        // The second snap button mirrors the first at the band's right end.
        snapCancelMatrix.run {
            setScale(containerScale, containerScale)
            postTranslate(
                displayRect.right - actionButtonConfig.buttonSize /
                        uniformScale(container.scratchMatrix) - 15f, displayRect.top - actionButtonConfig.buttonSize /
                        uniformScale(container.scratchMatrix) - 15f
            )
        }
    }

    // update each matrix to calculate text rotation and hit
    fun updateActionButtonMatrices() {
        val ratio = actionButtonConfig.buttonSize / actionButtonConfig.boundsSize
        // The same ratio as in updateLayout, so handles keep the same on-screen size whatever the
        // zoom.
        val containerScale = ratio / uniformScale(containerData.scratchMatrix)

        cornerPoints[0] = bounds.left
        cornerPoints[1] = bounds.top
        // Each handle maps its anchor point of bounds through textMatrix. It is scaled by
        // containerScale, placed with MathUtils.computeOffset, and then turned about that anchor
        // by the negated text angle. containsPoint and isActionButtonHit read that angle back.
        textMatrix.mapPoints(cornerPoints)
        val tlx = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[0])
        val tly = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[1])
        topLeftMatrix.run {
            setScale(containerScale, containerScale)
            postTranslate(tlx, tly)
            postRotate(-rotationDegrees(textMatrix), cornerPoints[0], cornerPoints[1])
        }

        cornerPoints[0] = bounds.right
        cornerPoints[1] = bounds.top
        textMatrix.mapPoints(cornerPoints)
        val trx = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[0])
        val try_ = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[1])
        topRightMatrix.run {
            setScale(containerScale, containerScale)
            postTranslate(trx, try_)
            postRotate(-rotationDegrees(textMatrix), cornerPoints[0], cornerPoints[1])
        }

        cornerPoints[0] = bounds.left
        cornerPoints[1] = bounds.bottom
        textMatrix.mapPoints(cornerPoints)
        val blx = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[0])
        val bly = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[1])
        bottomLeftMatrix.run {
            setScale(containerScale, containerScale)
            postTranslate(blx, bly)
            postRotate(-rotationDegrees(textMatrix), cornerPoints[0], cornerPoints[1])
        }

        cornerPoints[0] = bounds.right
        cornerPoints[1] = bounds.bottom
        textMatrix.mapPoints(cornerPoints)
        val brx = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[0])
        val bry = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[1])
        bottomRightMatrix.run {
            setScale(containerScale, containerScale)
            postTranslate(brx, bry)
            postRotate(-rotationDegrees(textMatrix), cornerPoints[0], cornerPoints[1])
        }

        cornerPoints[0] = bounds.right
        // bounds.bottom / 2 is the vertical middle when bounds.top is 0, as init builds it. This
        // places the side handle at mid-height on the right edge.
        cornerPoints[1] = bounds.bottom / 2
        textMatrix.mapPoints(cornerPoints)
        val rightX = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[0])
        val rightY = MathUtils.computeOffset(actionButtonConfig.boundsSize, containerScale, 2f, cornerPoints[1])
        rightMatrix.run {
            setScale(containerScale, containerScale)
            postTranslate(rightX, rightY)
            postRotate(-rotationDegrees(textMatrix), cornerPoints[0], cornerPoints[1])
        }
    }
}
