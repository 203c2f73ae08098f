/*
 * Shares one Glide RequestOptions across all filter icons. imageCornerSize must be set before
 * requestOptions is first read, because lazy fixes the corner radius at that moment.
 */
package com.elvalia.facelib.ui.views.filter

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.elvalia.facelib.R

internal object ImageOptions {

    var imageCornerSize: Int = 0

    val requestOptions: RequestOptions by lazy {
        RequestOptions()
            .transform(RoundedCorners(imageCornerSize))
            .placeholder(R.drawable.facelib_filter_icon_placeholder)
            .error(R.drawable.facelib_filter_icon_error)
    }
}
