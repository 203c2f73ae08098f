/*
 * Maps this module's four data-binding layouts to their generated binding classes for androidx
 * data binding. getDataBinder turns a layout resource id into a small case number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the exact
 * "layout/<name>_0" string for that case, and only a match yields a binding. getLayoutId maps a
 * tag back to its resource id, and collectDependencies lists three further mappers.
 */
package com.elvalia.imagesharelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding2.ShareActivityBinding;
import app.databinding2.ShareFrameBinding;
import app.databinding2.ShareImageBinding;
import app.databinding2.VideoPreviewBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Case numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
     * only mean the layout is not in the lookup.
     */
    private static final int LAYOUT_ACTIVITYIMAGESHARE = 1;
    private static final int LAYOUT_FRAGMENTIMAGESHARE = 2;
    private static final int LAYOUT_FRAGMENTIMAGEVIEWER = 3;
    private static final int LAYOUT_FRAGMENTVIDEOVIEWER = 4;
    /**
     * Filled once in the static block below, and its initial capacity of 4 matches the four
     * entries.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_share, LAYOUT_ACTIVITYIMAGESHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_share, LAYOUT_FRAGMENTIMAGESHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_viewer, LAYOUT_FRAGMENTIMAGEVIEWER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_viewer, LAYOUT_FRAGMENTVIDEOVIEWER);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.fragment_image_viewer gives 3, and a view tagged
        // "layout/fragment_image_viewer_0" then yields ShareImageBinding; an unmapped id gives 0.
        int currResId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Null means this mapper does not handle the layout, and it is returned before the view's
        // tag is read.
        if (currResId <= 0) {
            return null;
        }
        // A mapped layout must carry a tag. A null tag is an error here, not a miss.
        Object viewTag = view.getTag();
        if (viewTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts only its exact tag string. Any other tag throws
        // IllegalArgumentException naming the layout and the tag received.
        switch (currResId) {
            case LAYOUT_ACTIVITYIMAGESHARE: {
                if ("layout/activity_image_share_0".equals(viewTag)) {
                    return new ShareFrameBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_image_share is invalid. Received: " + viewTag);
            }
            case LAYOUT_FRAGMENTIMAGESHARE: {
                if ("layout/fragment_image_share_0".equals(viewTag)) {
                    return new ShareActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image_share is invalid. Received: " + viewTag);
            }
            case LAYOUT_FRAGMENTIMAGEVIEWER: {
                if ("layout/fragment_image_viewer_0".equals(viewTag)) {
                    return new ShareImageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_image_viewer is invalid. Received: " + viewTag);
            }
            case LAYOUT_FRAGMENTVIDEOVIEWER: {
                if ("layout/fragment_video_viewer_0".equals(viewTag)) {
                    return new VideoPreviewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_video_viewer is invalid. Received: " + viewTag);
            }
        }
        // Reachable only with a lookup value outside 1 to 4, which the static block never stores.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only for a mapped layout with a non-empty
        // array. Every path returns null, so this overload never builds a binding.
        if (views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        return result;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both give 0. Each known tag gives the same resource id the lookup
        // maps from, so getLayoutId and getDataBinder cover the same four layouts.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_image_share_0":
                return R.layout.activity_image_share;
            case "layout/fragment_image_share_0":
                return R.layout.fragment_image_share;
            case "layout/fragment_image_viewer_0":
                return R.layout.fragment_image_viewer;
            case "layout/fragment_video_viewer_0":
                return R.layout.fragment_video_viewer;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
