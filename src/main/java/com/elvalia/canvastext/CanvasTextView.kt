package com.elvalia.canvastext

import android.content.Context
import android.view.View

/**
 * A text placed on the canvas (the canvas text library's view is not in the tree): holds the
 * data its container saves. Only what the sticker screen reads is written.
 */
open class CanvasTextView(context: Context, var baseData: BaseData) : View(context)
