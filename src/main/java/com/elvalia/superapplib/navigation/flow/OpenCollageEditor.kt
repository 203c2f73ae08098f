package com.elvalia.superapplib.navigation.flow

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import session.SessionInfo

import com.elvalia.collagelib.CollageActivity
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.collagelib.data.CollageMultipleImageData
import com.elvalia.gallerylib.ui.GalleryFragmentResult

import java.util.UUID

/**
 * Routes a multi-image gallery selection to [CollageActivity].
 *
 * Starts the new editing session before launching the activity, and forwards each selected photo
 * as a [CollageMediaUriData] to the collage builder.
 */
internal fun openCollageEditor(
    helper: NavigationFlowHelper,
    activity: AppCompatActivity,
    selected: GalleryFragmentResult
) {
    // Session source and id are set before the activity starts, so the collage screen starts under
    // the new session.
    SessionInfo.source = "collage"
    // take(8) keeps the first group of the UUID string, the 8 hex characters before its first
    // dash.
    SessionInfo.sessionId = UUID.randomUUID().toString().take(8)

    val context: Context = activity
    val collageMultipleImageData = CollageMultipleImageData(
        (selected as GalleryFragmentResult.Selected.MultipleSelection).selectedUris.map {
            CollageMediaUriData(
                it.uri,
                null
            )
        }
    )
    val intent = Intent(context, CollageActivity::class.java)
    intent.putExtra("multiple_selection_result", collageMultipleImageData)
    intent.putExtra("is_scrap_book", false)
    intent.putExtra("is_blur", false)
    context.startActivity(intent)
}
