/*
 * Layout ids of the face library in one object; each property holds the R value read when the
 * object first loads.
 */
package app.resource

import com.elvalia.facelib.R

/** Layout ids the face editor's views inflate. */
object FaceLibLayouts {
    val facelib_dialog_fragment_default: Int = R.layout.facelib_dialog_fragment_default
    val facelib_edit_category_item: Int = R.layout.facelib_edit_category_item
    val facelib_edit_category_layout: Int = R.layout.facelib_edit_category_layout
    val facelib_view_bottom_action: Int = R.layout.facelib_view_bottom_action
    val facelib_view_change_face: Int = R.layout.facelib_view_change_face
    val facelib_view_edit_loading: Int = R.layout.facelib_view_edit_loading
}
