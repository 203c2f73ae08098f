/*
 * Exercises HistoryManager, the shared undo/redo store, the way the editor uses it: a first
 * bitmap, then one per applied tool, then getPrev, getNext or getLast. completed subscribes to
 * resultSubject for Completed answers before running an action, then blocks until one arrives, so
 * each step's bitmap and button state can be checked. Bitmaps are 4x4 solid colors, so a single
 * pixel shows which state came back. The disk cache directory is prepared before each test, since
 * the eviction test expects a bitmap back after memory drops it, and clear runs afterwards because
 * HistoryManager keeps its state between tests.
 */
package com.elvalia.photoeditorlib.history

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import app.cache.DiskCache
import app.cache.MemoryBitmapCache
import io.reactivex.observers.BaseTestConsumer
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.main.HistoryViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The editor puts every applied tool's bitmap into the history and its undo/redo buttons call
 * getPrev/getNext; the answers come on resultSubject.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HistoryManagerTest {

    @Before
    fun setUp() {
        // As the application does at start.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A directory of its own under the app cache, created if missing, before DiskCache.prepare
        // runs.
        DiskCache.mCacheDir = File(app.cacheDir, "historymanager").apply { mkdirs() }
        DiskCache.prepare()
    }

    @After
    fun tearDown() {
        // HistoryManager keeps its keys between tests; clearing it stops one test's undo steps
        // from showing in the next test's button states.
        HistoryManager.clear()
    }

    /**
     * A 4x4 bitmap of one color; any pixel, such as (1, 1), identifies it.
     */
    private fun solid(color: Int) =
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    /** Runs [action] and waits for its Completed answer. */
    private fun completed(action: () -> Unit): CacheResult.Completed {
        // Subscribed before the action runs, so an answer emitted while the action is still
        // running is caught.
        val observer = HistoryManager.resultSubject
            .filter { it is CacheResult.Completed }
            .map { it as CacheResult.Completed }
            .test()
        action()
        // Blocks for up to 60000 ms, polling every 1 ms, for the first Completed answer.
        observer.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_1MS, 60000)
        // Exactly one Completed answer is expected per action.
        observer.assertValueCount(1)
        return observer.values()[0]
    }

    @Test
    fun undoShowsTheBitmapBeforeTheToolAndRedoTheOneAfter() {
        completed { HistoryManager.putFirst(BitmapRequest(solid(Color.RED))) }
        // BitmapRequest keys are taken from the clock.
        Thread.sleep(5)
        val afterTool = completed { HistoryManager.put(BitmapRequest.create(solid(Color.BLUE))) }
        // After one tool, undo is possible and redo is not.
        assertEquals(HistoryViewState(isPrevBtnActive = true, isNextBtnActive = false), afterTool.historyViewState)

        val undone = completed { HistoryManager.getPrev() }
        // Undo returns the red first bitmap, and redo becomes possible while undo does not.
        assertEquals(Color.RED, undone.cacheResultData!!.bitmap!!.getPixel(1, 1))
        assertEquals(HistoryViewState(isPrevBtnActive = false, isNextBtnActive = true), undone.historyViewState)

        val redone = completed { HistoryManager.getNext() }
        assertEquals(Color.BLUE, redone.cacheResultData!!.bitmap!!.getPixel(1, 1))
        assertEquals(HistoryViewState(isPrevBtnActive = true, isNextBtnActive = false), redone.historyViewState)
    }

    @Test
    fun anUndoneBitmapComesBackFromDiskWhenMemoryDroppedIt() {
        completed { HistoryManager.putFirst(BitmapRequest(solid(Color.GREEN))) }
        Thread.sleep(5)
        completed { HistoryManager.put(BitmapRequest(solid(Color.BLACK))) }
        // Only the memory copies are dropped; the undo below must still find green, which leaves
        // the disk copy as its source.
        MemoryBitmapCache.cache.evictAll()

        val undone = completed { HistoryManager.getPrev() }

        assertEquals(Color.GREEN, undone.cacheResultData!!.bitmap!!.getPixel(1, 1))
    }

    @Test
    fun aNewToolAfterAnUndoDropsTheRedo() {
        completed { HistoryManager.putFirst(BitmapRequest(solid(Color.RED))) }
        Thread.sleep(5)
        completed { HistoryManager.put(BitmapRequest(solid(Color.BLUE))) }
        completed { HistoryManager.getPrev() }
        // A gap again, so the new bitmap's key differs from those taken before the undo.
        Thread.sleep(5)

        val afterNewTool = completed { HistoryManager.put(BitmapRequest(solid(Color.YELLOW))) }

        // The new tool leaves redo off even though a redo step existed just before it.
        assertEquals(HistoryViewState(isPrevBtnActive = true, isNextBtnActive = false), afterNewTool.historyViewState)
    }

    @Test
    fun reloadingWithNoUndoStateShowsTheNewestRedoStateWithNoRedoLeft() {
        completed { HistoryManager.putFirst(BitmapRequest(solid(Color.RED))) }
        Thread.sleep(5)
        completed { HistoryManager.put(BitmapRequest(solid(Color.BLUE))) }
        completed { HistoryManager.getPrev() }
        // The shown state has left the history (as a disk eviction removes it).
        HistoryManager.undoKeys.clear()

        // With no undo keys left, getLast returns blue, the newest state, with both buttons off.
        val reloaded = completed { HistoryManager.getLast() }

        assertEquals(Color.BLUE, reloaded.cacheResultData!!.bitmap!!.getPixel(1, 1))
        assertEquals(HistoryViewState(isPrevBtnActive = false, isNextBtnActive = false), reloaded.historyViewState)
    }
}
