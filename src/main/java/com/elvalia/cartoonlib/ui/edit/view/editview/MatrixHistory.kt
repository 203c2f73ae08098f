/*
 * Keeps saved transforms by id. currentMatrix is the passed matrix itself, not a copy.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview

import android.graphics.Matrix

class MatrixHistory(cartoonMatrix: Matrix) {

    val currentMatrix: Matrix = cartoonMatrix
    val matrixById: HashMap<String, Matrix> = HashMap()
    var currentId: String? = null
}
