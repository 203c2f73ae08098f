/*
 * On each global layout pass, this listener scales the loaded bitmap to fit the image view's
 * measured size, keeping its aspect ratio, and sets equal margins to center it. It unregisters
 * itself and applies the new layout params only once the view has a nonzero width and a bitmap is
 * available, so it keeps firing until both hold.
 */
package com.elvalia.imagefilterlib;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel;

public final class BitmapFitLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ImageFilterFragment fragment;

    public BitmapFitLayoutListener(ImageFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        int imageViewWidth = fragment.getBinding().filterImageView.getMeasuredWidth();
        int imageViewHeight = fragment.getBinding().filterImageView.getMeasuredHeight();
        ImageFilterFragmentViewModel viewModel = fragment.imageFilterFragmentViewModel;
        Bitmap bitmap = null;
        if (viewModel != null) {
            BitmapState bitmapState = viewModel.getBitmapLoadStates().getValue();
            if (bitmapState != null) {
                bitmap = bitmapState.bitmapOrNull();
            }
        }
        float bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
        float bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
        float imageViewWidthF = imageViewWidth;
        float imageViewHeightF = imageViewHeight;
        // Despite its name, this holds the scale factor. For example, a 1000x800 view and a
        // 2000x1000 bitmap give min(0.5, 0.8) = 0.5 and a 1000x500 image, so the side margins are
        // 0 and the top and bottom margins are 150. With no bitmap, the float division by zero
        // raises no exception, and its result goes unused.
        float calculatedAspectRatio = Math.min(imageViewWidthF / bitmapWidth, imageViewHeightF / bitmapHeight);

        // Center the scaled bitmap inside the view by splitting the free space into equal margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                imageViewWidth,
                imageViewHeight
        );
        layoutParams.leftMargin = layoutParams.rightMargin = (int) ((imageViewWidthF - bitmapWidth * calculatedAspectRatio) / 2);
        layoutParams.topMargin = layoutParams.bottomMargin = (int) ((imageViewHeightF - bitmapHeight * calculatedAspectRatio) / 2);
        int width = layoutParams.width;
        // The width comes from the measured view width, so 0 means the view has not been laid out
        // yet.
        if (width != 0) {
            if (bitmap != null) {
                // The listener is removed before the params are set, because setLayoutParams and
                // requestLayout start another layout pass that would otherwise run this code
                // again.
                fragment.getBinding().filterImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                fragment.getBinding().filterImageView.setLayoutParams(layoutParams);
                fragment.getBinding().filterImageView.requestLayout();
                fragment.getBinding().filterImageView.invalidate();
            }
        }
    }
}
