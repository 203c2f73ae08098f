package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.texteditor.TextEditorResult
import com.elvalia.texteditorlib.R

/**
 * Hosts the text editor as TextEditorMainFragment does (that host waits for the font market):
 * a TextEditorFragment with the picture in pictureBitmap, in the host's container; its result is
 * kept here.
 */
class TextEditorTestHost : AppCompatActivity() {

    lateinit var editor: TextEditorFragment
    var result: TextEditorResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.containerMainTextFragment })
        editor = TextEditorFragment().apply {
            arguments = Bundle()
            pictureBitmap = picture
            onTextEditorResult = { result = it }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.containerMainTextFragment, editor)
            .commitAllowingStateLoss()
    }

    companion object {
        var picture: Bitmap? = null
    }
}
