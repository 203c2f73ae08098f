/*
 * Runs after a save finishes, receiving the saved file's path. When the collage background is in
 * pattern mode (backgroundMode 0) and a pattern sheet exists, it logs one analytics select-content
 * event describing the current background. It then closes the progress dialog and hides the save
 * progress layout. For a non-null path, it also opens the share screen and asks the media scanner
 * to index the file.
 */
package com.elvalia.collagelib

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.pattern.PatternBottomSheetFragment
import java.io.File
import kotlin.jvm.internal.Lambda
import patterns.PatternItem
import app.patterns.PatternList

internal class ImitateSaveTaskSuccess(
    fragment: CollageFragment,
    progressDialog: ProgressDialog
) : Lambda<Unit>(1), Function1<String?, Unit> {
    private val fragment: CollageFragment
    private val progressDialog: ProgressDialog

    override fun invoke(path: String?) {
        // log pattern usage
        val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(fragment.requireContext())
        val context: Context = fragment.requireContext()
        val patternFragment: PatternBottomSheetFragment? = fragment.patternFragment
        // The collage view is force-unwrapped, so this callback expects it to exist; a null view
        // throws NullPointerException.
        val cv: CollageView = fragment.collageView!!
        val patternPaint: Paint = cv.patternPaint
        var patternStr: String
        var texFileName: String?
        val patternMode = fragment.collageView!!.backgroundMode == 0
        val patternResIds: Array<IntArray> = PatternList.patternGroups
        if (patternMode && patternFragment != null) {
          val patternDrawer: PatternItem? = patternFragment.currentPattern
          // A shader with a current pattern is logged as "tile", a null shader as "color", and a
          // shader with no current pattern as empty id and name.
          if (patternPaint.shader != null && patternDrawer != null) {
            patternStr = "tile"
            if (patternDrawer.isFile) {
              val filePath: String? = patternDrawer.filePath
              if (filePath != null) {
                val f = File(filePath)
                val fileName = f.name
                // Strips the extension: "wood.png" gives "wood" and "a.b.jpg" gives "a.b"; a name
                // ending in a dot, or one with no dot, gives null.
                texFileName = if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                  if (fileName.endsWith(".")) {
                    null
                  } else {
                    fileName.substring(0, fileName.lastIndexOf("."))
                  }
                } else {
                  null
                }
              } else {
                // A file-based pattern without a path is logged with empty id and name.
                texFileName = ""
                patternStr = ""
              }
            } else {
              // Bundled patterns are identified by their resource entry name.
              texFileName = context.getResources().getResourceEntryName(patternDrawer.resourceId)
            }
          } else if (patternPaint.shader == null) {
            // Masks off alpha and prints RGB as six hex digits: color 0xFF3366CC gives "#3366CC".
            texFileName = String.format("#%06X", 0xFFFFFF and patternPaint.color)
            patternStr = "color"
          } else {
            texFileName = ""
            patternStr = ""
          }
          val bundle = Bundle()
          // ITEM_ID carries the texture file, resource or color name, and ITEM_NAME carries the
          // kind ("tile", "color" or empty).
          bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "collage_pattern")
          bundle.putString(FirebaseAnalytics.Param.ITEM_ID, texFileName)
          bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, patternStr)
          mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
        }
        // hide progress for dialog
        try {
          // Any exception from cancelling is swallowed, so hiding the fab progress and starting
          // the share still happen.
          if (progressDialog.isShowing) {
            progressDialog.cancel()
          }
        } catch (ignored: Exception) {
        }
        // hide progress in fab
        fragment.requireBinding().saveProgressLayout.setVisibility(View.GONE)
        // start image share activity
        if (path != null) {
            fragment.startActivity(ImageShareActivity.newIntent(fragment.requireContext(), path))
            //scan file
            val intent: Intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            // ACTION_MEDIA_SCANNER_SCAN_FILE takes a file Uri of the saved path so the media store
            // can pick up the new image.
            val contentUri: Uri = Uri.fromFile(File(path))
            intent.setData(contentUri)
            val activity: Activity? = fragment.getActivity()
            // Without an attached activity the scan broadcast is skipped; the share screen has
            // already been started.
            activity?.sendBroadcast(intent)
        }

    }

    init {
        this.fragment = fragment
        this.progressDialog = progressDialog
    }
}
