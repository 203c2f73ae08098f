/*
 * Plays a looping cross-fade of foreground images over a fixed background image, and shows a
 * placeholder until those images are ready. attach stores the state and view rectangle, cancels
 * earlier loading, calls reset, and then loads images on a main-thread coroutine. It loads the
 * placeholder first, and loads the background and foreground images only when every file source
 * reports a completed download. Each loaded image gets a matrix that covers and centres it in the
 * view. detach starts the animator once all bitmaps are valid; each animation end moves to the
 * next item, wrapping to zero, and starts the animator again until reset.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import app.callback3.ActionCallback
import android.view.animation.LinearInterpolator
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapIfValid
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImageResult
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.resource2.ImageSource
import kotlin.math.max

class MultipleImageFadeTransitionDrawer : BeforeAfterDrawer {

    /**
     * One image slot: its source, the decoded bitmap (null until loaded, or if the result is not a
     * BitmapDrawable), and the matrix that is set after loading.
     */
    data class ItemData(
        val mediaState: ImageSource,
        var bitmap: Bitmap? = null,
        var matrix: Matrix? = null,
        val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    )

    private var viewState: ViewState.MultipleImageFadeTransition? = null
    var invalidateRequested: ActionCallback<Unit>? = null

    private var afterItem: ItemData? = null
    private var beforeItem: ItemData? = null
    private val itemList = arrayListOf<ItemData>()

    private var job: Job? = null
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * Index of the foreground item drawn with currentPaint; the item after it is drawn with
     * nextPaint. With 3 items, index 2 pairs item 2 with item 0.
     */
    private var currentIndex = 0

    /**
     * Gates the restart loop in onAnimationEnd and stops detach from starting the animator twice.
     */
    private var animationRunning = false

    private val viewRect = RectF()

    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val nextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val currentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Each start() runs 0 to 1 over 800 ms with linear timing, after a 300 ms delay, so every step
     * in the loop also waits 300 ms first.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 800L
        interpolator = LinearInterpolator()
        startDelay = 300L
    }

    private val updateListener = MultipleImageFadeUpdateListener(this)

    init {
        nextPaint.alpha = 0
        currentPaint.alpha = 255

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            // Moves on and restarts only while animationRunning is set. ValueAnimator.cancel also
            // calls onAnimationEnd, so reset clears the flag first and a cancel does not loop
            // again. With 3 items, index 2 becomes 0.
            override fun onAnimationEnd(animation: Animator) {
                if (animationRunning) {
                    currentIndex = if (currentIndex == itemList.size - 1) {
                        0
                    } else {
                        currentIndex + 1
                    }

                    // Puts the new current item back at full opacity and the new next item at full
                    // transparency before the next step begins.
                    nextPaint.alpha = 0
                    currentPaint.alpha = 255

                    animator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private suspend fun loadPlaceHolderBitmap(context: Context, item: ItemData) {
        val result = loadImageResult(context, item.mediaState)
        // Leaves the bitmap null if the result has no drawable or if it is not a BitmapDrawable.
        val drawable = result.drawable
        item.bitmap = (drawable as? BitmapDrawable)?.bitmap
    }

    /**
     * Loads the background first and then each foreground item in list order, one after another.
     * Any slot whose result is not a BitmapDrawable keeps a null bitmap, so hasValidBitmaps fails
     * and draw keeps showing the placeholder.
     */
    private suspend fun loadTransitionBitmaps(
        context: Context,
        afterItem: ItemData,
        itemList: ArrayList<ItemData>
    ) {
        // After
        val afterResult = loadImageResult(context, afterItem.mediaState)
        val afterDrawable = afterResult.drawable
        afterItem.bitmap = (afterDrawable as? BitmapDrawable)?.bitmap

        // Items
        itemList.forEach { item ->
            val itemResult = loadImageResult(context, item.mediaState)
            val itemDrawable = itemResult.drawable
            val itemBitmap = (itemDrawable as? BitmapDrawable)?.bitmap
            item.bitmap = itemBitmap
        }
    }

    override fun draw(canvas: Canvas) {
        // The matrix assertions depend on attach setting every matrix right after
        // loadTransitionBitmaps returns, on the main thread, with no suspension point in between.
        if (hasValidBitmaps()) {
            drawBitmapIfValid(canvas, afterItem!!.bitmap, afterItem!!.matrix!!, basePaint)

            // The last index wraps, so the next image is item 0.
            if (currentIndex == itemList.size - 1) {
                drawBitmapIfValid(
                    canvas,
                    itemList[currentIndex].bitmap,
                    itemList[currentIndex].matrix!!,
                    currentPaint
                )
                drawBitmapIfValid(
                    canvas,
                    itemList[0].bitmap,
                    itemList[0].matrix!!,
                    nextPaint
                )
            } else {
                drawBitmapIfValid(
                    canvas,
                    itemList[currentIndex].bitmap,
                    itemList[currentIndex].matrix!!,
                    currentPaint
                )
                drawBitmapIfValid(
                    canvas,
                    itemList[currentIndex + 1].bitmap,
                    itemList[currentIndex + 1].matrix!!,
                    nextPaint
                )
            }
        } else {
            // The placeholder is drawn only after its load step has set a matrix; before that,
            // nothing is drawn.
            val placeHolderItem = beforeItem
            placeHolderItem?.matrix?.let { matrix ->
                drawBitmapIfValid(canvas, placeHolderItem.bitmap, matrix, basePaint)
            }
        }
    }

    override fun reset() {
        animationRunning = false
        currentIndex = 0
        nextPaint.alpha = 0
        currentPaint.alpha = 255

        // Removing the update listener lets detach add it again later without registering it
        // twice.
        animator.run {
            removeAllUpdateListeners()
            cancel()
        }
    }

    override fun attach(
        parent: View,
        viewRect: RectF,
        viewState: ViewState,
        invalidateRequested: ActionCallback<Unit>
    ) {
        if (viewState is ViewState.MultipleImageFadeTransition) {
            this.viewState = viewState
            this.viewRect.set(viewRect)
            this.invalidateRequested = invalidateRequested

            // Cancels the previous load so it does not keep filling the shared items after the new
            // state is set.
            job?.cancel()
            reset()
            // Runs on Dispatchers.Main, so the items are changed on the same thread that draws
            // them.
            job = scope.launch {
                // Create placeholder item
                beforeItem = ItemData(mediaState = viewState.placeHolderMediaState)

                // Create after item
                afterItem = ItemData(mediaState = viewState.backgroundMediaState)

                // Create item list
                itemList.clear()
                itemList.addAll(viewState.foregroundMediaStates.map { mediaState ->
                    ItemData(
                        mediaState = mediaState
                    )
                })

                // First load the placeholder bitmap
                val placeHolderItem = beforeItem!!
                // Skips the placeholder when it is a file source whose download has not completed;
                // it can load on a later attach.
                if (!(placeHolderItem.mediaState is ImageSource.FileSource &&
                            placeHolderItem.mediaState.fileDownloadState !is DownloadState.Completed)
                ) {
                    loadPlaceHolderBitmap(parent.context, placeHolderItem)

                    val placeHolderMatrix = computeFitMatrix(placeHolderItem.bitmap)
                    placeHolderItem.matrix = placeHolderMatrix

                    invalidateRequested.invoke()
                }

                val afterItem = afterItem!!

                val sources = itemList.map { it.mediaState }

                // Only file sources are checked, so other sources count as ready, and all()
                // returns true when the list holds no file sources.
                val isAllItemsFileCompleted = sources.filterIsInstance<ImageSource.FileSource>()
                    .all { it.fileDownloadState is DownloadState.Completed }

                val isAfterItemCompleted = if (afterItem.mediaState is ImageSource.FileSource) {
                    afterItem.mediaState.fileDownloadState is DownloadState.Completed
                } else {
                    true
                }

                val isAllFilesCompleted = isAllItemsFileCompleted && isAfterItemCompleted

                // Load transition images
                if (isAllFilesCompleted) {
                    loadTransitionBitmaps(parent.context, this@MultipleImageFadeTransitionDrawer.afterItem!!, itemList)

                    val loadedAfterItem = this@MultipleImageFadeTransitionDrawer.afterItem!!
                    val afterMatrix = computeFitMatrix(loadedAfterItem.bitmap)
                    loadedAfterItem.matrix = afterMatrix

                    itemList.forEach { item ->
                        val matrix = computeFitMatrix(item.bitmap)
                        item.matrix = matrix
                    }

                    invalidateRequested.invoke()
                    // Starts the animation once everything has loaded. Earlier calls to detach did
                    // nothing because the bitmaps were not valid yet.
                    detach()
                }
            }
        }
    }

    /**
     * Does nothing before any state is attached, while the animation is running, or until every
     * bitmap is loaded and not recycled.
     */
    override fun detach() {
        viewState ?: return
        if (animationRunning) {
            return
        }
        if (hasValidBitmaps()) {
            animationRunning = true

            animator.run {
                addUpdateListener(updateListener)
                start()
            }

            invalidateRequested?.invoke()
        }
    }

    // Scales the bitmap to cover viewRect and centers it.
    private fun computeFitMatrix(
        bitmap: Bitmap?
    ): Matrix {
        val bitmapWidth = (bitmap?.width ?: 0).toFloat()
        val bitmapHeight = (bitmap?.height ?: 0).toFloat()
        val viewRectWidth = viewRect.width()
        val viewRectHeight = viewRect.height()

        val scale = max(viewRectWidth / bitmapWidth, viewRectHeight / bitmapHeight)

        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            -((bitmapWidth * scale) - viewRectWidth) / 2.0f,
            -((bitmapHeight * scale) - viewRectHeight) / 2.0f
        )

        return matrix
    }


    /**
     * Needs one item for each foreground source in the state, each with a bitmap that is not
     * recycled, plus a background bitmap that is not recycled. An empty or partly filled list
     * returns false.
     */
    private fun hasValidBitmaps(): Boolean {
        val safeViewState = viewState ?: return false
        val safeItems = itemList
        val safeViewStateItems = safeViewState.foregroundMediaStates

        return safeViewStateItems != null
                && safeItems.isNotEmpty()
                && safeItems.size == safeViewStateItems.size
                && safeItems.all { item -> item.bitmap != null && !item.bitmap!!.isRecycled }
                && afterItem?.bitmap != null && afterItem?.bitmap?.isRecycled == false
    }
}
