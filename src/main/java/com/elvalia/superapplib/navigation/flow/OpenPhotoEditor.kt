/*
 * Casts the selection to a single image, records the new session in the shared SessionInfo state,
 * resolves the image's file path and pops the current back stack entry. It then builds a
 * PhotoEditorFragmentBundle from that path, a bitmap size limit, the filtered tab list and the
 * starter's deep link result, and starts the editor activity with it.
 */
package com.elvalia.superapplib.navigation.flow

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import session.SessionInfo

import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.superapplib.util.toKey

import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import util.UriUtils
import app.bitmap.util.BitmapUtils

/**
 * Routes a single-image gallery selection to [PhotoEditorActivity].
 *
 * Starts a new editing session, resolves the file path of the selected image and opens the
 * editor without the sketch, drip, portrait and effect tabs.
 */
internal suspend fun openPhotoEditor(
    starter: PhotoEditFlowStarter,
    activity: AppCompatActivity,
    selected: GalleryFragmentResult
) {
    // Any other result type throws ClassCastException here, so callers must pass only a single
    // selection.
    val source = (selected as GalleryFragmentResult.Selected.SingleSelection).toKey()
    SessionInfo.source = source
    // The session id is the first eight characters of a random UUID string, which is its first
    // hyphen-free group.
    SessionInfo.sessionId = UUID.randomUUID().toString().take(8)

    // The block resumes at once, so there is no real suspension; a null path becomes an empty
    // string passed to the editor.
    val imagePath = suspendCoroutine<String> { continuation ->
        val path = UriUtils.getPath(activity, selected.selectedUri)
        continuation.resume(path ?: "")
    }

    activity.supportFragmentManager.popBackStack()

    val context: Context = activity
    val maxBitmapSize = BitmapUtils.calculateMaxBitmapCount(context, 1, false)
    val tabConfig = PhotoEditorTabConfig(
        arrayListOf(
            Action.SHOW_CROP_CONTROLLER,
            Action.FIT,
            Action.FILTER,
            Action.BACKGROUND,
            Action.SPIRAL,
            Action.DRIP,
            Action.STICKER,
            Action.TEXT,
            Action.SKETCH,
            Action.PORTRAIT,
            Action.LIGHT_FX,
            Action.MOTION,
            Action.SHOW_EFFECT_CONTROLLER,
            Action.ADJUST
        )
    )
    // Tabs that are left out of this editor flow.
    val removedTabs = arrayOf(
        Action.SKETCH,
        Action.DRIP,
        Action.PORTRAIT,
        Action.SHOW_EFFECT_CONTROLLER
    )
    // The filter keeps the original order, so the 14 listed tabs become 10, starting with crop,
    // fit, filter and background.
    val pageTabs = PhotoEditorTabConfig(tabConfig.tabs.filter { !removedTabs.contains(it) })
    val bundle = PhotoEditorFragmentBundle(imagePath, maxBitmapSize, pageTabs, starter.deepLinkResult)
    val intent = Intent(context, PhotoEditorActivity::class.java)
    intent.putExtra("KEY_ACTIVITY_BUNDLE", bundle)
    context.startActivity(intent)
}
