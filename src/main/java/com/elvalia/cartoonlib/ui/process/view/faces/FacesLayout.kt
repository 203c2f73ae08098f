/*
 * Builds a wall of face rows: it inflates a layout of six RecyclerViews, runs three row sources in
 * parallel and hands the combined result to a FacesLayoutConsumer on the main thread. The view
 * starts mirrored and transparent. requestPositionLocations fades it in and posts the
 * RecyclerHandlerHolder's scroll task for the first row. Rows in recyclerViews share one scroll
 * listener that copies each scroll to the others, and onDetachedFromWindow cancels pending scroll
 * work and clears every row's scroll listeners.
 */
package com.elvalia.cartoonlib.ui.process.view.faces

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Single

import app.facelayout.FacesAnimator
import app.facelayout.FacesZipper
import app.facelayout.RecyclerHandlerHolder
import app.resources.Ids
import app.resources.Layouts
import app.resources.MotionIds
import app.schedulers.SchedulerHolder
import app.viewbinding.RecyclerGridBinding

import io.reactivex.android.schedulers.AndroidSchedulers

import coil.fetch.FirstFaceRowSource

import com.applovin.impl.ThirdFaceRowSource
import com.elvalia.imagefxlib.FacesLayoutConsumer

import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate

import androidx.viewbinding.ViewBindings

/**
 * CheckResult is suppressed because the Disposable returned by subscribe in init is not kept.
 */
@SuppressLint("CheckResult")
class FacesLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal val binding: RecyclerGridBinding
    /**
     * These are the rows kept in step by scrollListener. The set starts empty here, so only rows
     * added later are synced, and each is held at most once.
     */
    internal val recyclerViews: HashSet<RecyclerView>
    internal val scrollListener: RecyclerView.OnScrollListener
    /**
     * Holds the Handler, scroll task and target row for the automatic scroll; its speed comes from
     * an integer resource.
     */
    private val scrollController: RecyclerHandlerHolder

    @SuppressLint("ClickableViewAccessibility")
    internal val faceAnimator: FacesAnimator

    init {

        // The layout is inflated against this view to get layout params but not attached, so
        // addView adds the child exactly once.
        val layoutView = LayoutInflater
            .from(context)
            .inflate(Layouts.cartoonlib_layout_faces, this, false)
        addView(layoutView)

        binding = bindViews(layoutView)

        // Each source subscribes on its own IO worker, so the three run in parallel. FacesZipper
        // combines them only after all three succeed, and any single failure fails the whole
        // Single.
        val facesSingle = Single
            .zip(
                SingleCreate(FirstFaceRowSource()).subscribeOn(SchedulerHolder.ioScheduler),
                SingleCreate(SecondFaceRowSource()).subscribeOn(SchedulerHolder.ioScheduler),
                SingleCreate(ThirdFaceRowSource()).subscribeOn(SchedulerHolder.ioScheduler),
                FacesZipper()
            )

        recyclerViews = HashSet()

        // When one row scrolls by dx, dy, every other row is moved by the same amount. The
        // listener is removed from the others first, so their scrollBy calls don't fire onScrolled
        // and bounce the scroll around. For example, if row A scrolls dx=5, rows B and C each move
        // 5 once, rather than B echoing 5 back to A and C. The listener is re-added afterwards,
        // and the scrolled row keeps it throughout.
        scrollListener = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                recyclerViews.forEach {
                    if (it != recyclerView) {
                        it.removeOnScrollListener(scrollListener)
                    }
                }

                recyclerViews.forEach {
                    if (it != recyclerView) {
                        it.scrollBy(dx, dy)
                    }
                }

                recyclerViews.forEach {
                    if (it != recyclerView) {
                        it.addOnScrollListener(scrollListener)
                    }
                }
            }
        }

        val speedFactor = resources.getInteger(MotionIds.cartoonlib_faces_layout_scroll_by)

        scrollController = RecyclerHandlerHolder(
            speedFactor
        )

        faceAnimator = FacesAnimator(this)

        // The view starts mirrored horizontally and fully transparent; requestPositionLocations
        // later fades alpha up to 1.
        scaleX = -1f
        alpha = 0f

        // The outer subscribeOn only moves the zip subscription, since each source already picks
        // IO. observeOn delivers to the consumer on the main thread, where it may touch views.
        // Errors go to Functions.ERROR_CONSUMER, which passes them to RxJavaPlugins.onError.
        facesSingle
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ConsumerSingleObserver(FacesLayoutConsumer(this, 3), Functions.ERROR_CONSUMER))
    }

    override fun onDetachedFromWindow() {
        // A null token removes every pending message and posted scroll task, so no scroll runs
        // after detach. All scroll listeners, scrollListener included, are cleared before super,
        // and nothing here adds them back on reattach.
        scrollController.handler.removeCallbacksAndMessages(null)
        scrollController.callback = null
        recyclerViews.forEach {
            it.clearOnScrollListeners()
        }

        super.onDetachedFromWindow()
    }

    /**
     * Once the rows are laid out: fades the wall in and starts the first row's slow scroll, which
     * the scroll listener passes on to the other rows.
     */
    fun requestPositionLocations() {
        animate().alpha(1f).setDuration(300).start()
        // The target row is set before the task is posted, so the task runs against
        // binding.recyclerFirst.
        scrollController.recyclerView = binding.recyclerFirst
        scrollController.handler.post(scrollController.scrollTask)
    }

    /**
     * Looks up each child by id and throws a NullPointerException naming the missing resource, so
     * a layout without any of these ids fails inside the constructor.
     */
    private fun bindViews(rootView: View): RecyclerGridBinding {

        // Every child view of the faces layout is required.
        fun missingView(id: Int): Nothing =
            throw NullPointerException(
                "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
            )

        // The container is only checked for presence; its reference isn't kept.
        ViewBindings.findChildViewById<LinearLayout>(rootView, Ids.layoutRecyclerViews)
            ?: missingView(Ids.layoutRecyclerViews)
        val recyclerViewRowOneBack =
            ViewBindings.findChildViewById<RecyclerView>(rootView, Ids.recyclerViewRowOneBack)
                ?: missingView(Ids.recyclerViewRowOneBack)
        val recyclerViewRowOneFront =
            ViewBindings.findChildViewById<RecyclerView>(rootView, Ids.recyclerViewRowOneFront)
                ?: missingView(Ids.recyclerViewRowOneFront)
        val recyclerViewRowThreeBack =
            ViewBindings.findChildViewById<RecyclerView>(rootView, Ids.recyclerViewRowThreeBack)
                ?: missingView(Ids.recyclerViewRowThreeBack)
        val recyclerViewRowThreeFront =
            ViewBindings.findChildViewById<RecyclerView>(rootView, Ids.recyclerViewRowThreeFront)
                ?: missingView(Ids.recyclerViewRowThreeFront)
        val recyclerViewRowTwoBack =
            ViewBindings.findChildViewById<RecyclerView>(rootView, Ids.recyclerViewRowTwoBack)
                ?: missingView(Ids.recyclerViewRowTwoBack)
        val recyclerViewRowTwoFront =
            ViewBindings.findChildViewById<RecyclerView>(rootView, Ids.recyclerViewRowTwoFront)
                ?: missingView(Ids.recyclerViewRowTwoFront)
        val tmp1 = ViewBindings.findChildViewById<FrameLayout>(rootView, Ids.tmp1)
            ?: missingView(Ids.tmp1)
        val tmp2 = ViewBindings.findChildViewById<FrameLayout>(rootView, Ids.tmp2)
            ?: missingView(Ids.tmp2)
        val verticalDivider = ViewBindings.findChildViewById<View>(rootView, Ids.verticalDivider)
            ?: missingView(Ids.verticalDivider)

        // The arguments are positional, in row order one, three, two, with back before front;
        // swapping two of them would bind the wrong RecyclerView without any error.
        return RecyclerGridBinding(
            recyclerViewRowOneBack,
            recyclerViewRowOneFront,
            recyclerViewRowThreeBack,
            recyclerViewRowThreeFront,
            recyclerViewRowTwoBack,
            recyclerViewRowTwoFront,
            tmp1,
            tmp2,
            verticalDivider
        )
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
