/*
 * Dimension ids of the face library, copied from its R class into properties when the object is
 * first accessed.
 */
package app.resource

import com.elvalia.facelib.R

/** Dimension ids the face editor's views read. */
object FaceLibDimens {
    val face_lib_dialog_image_corner_radius: Int = R.dimen.face_lib_dialog_image_corner_radius
    val face_lib_edit_filter_item_img_size: Int = R.dimen.face_lib_edit_filter_item_img_size
    val face_lib_face_rect_stroke_width: Int = R.dimen.face_lib_face_rect_stroke_width
    val face_lib_selected_face_rect_stroke_width: Int = R.dimen.face_lib_selected_face_rect_stroke_width
}
