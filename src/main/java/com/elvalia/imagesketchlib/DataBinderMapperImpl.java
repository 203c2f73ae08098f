/*
 * Connects this module's eight sketch layouts to their generated binding classes for androidx data
 * binding. getDataBinder turns a layout resource id into a case number through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the root view to carry the exact "layout/<name>_0"
 * tag for that case and builds the matching binding. getLayoutId maps such tags back to
 * SketchResourceIds values. Ids not in the lookup get null, and collectDependencies names two
 * further mappers.
 */
package com.elvalia.imagesketchlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding2.SketchAdjustBinding;
import app.ui.binding2.SketchEditViewBindingImpl;
import app.ui.binding2.SketchColorItemBindingImpl;
import app.ui.binding2.SketchDownloadBinding;
import app.ui.binding2.SketchEditScreenBinding;
import app.ui.binding2.SketchModeBindingImpl;
import app.ui.binding2.SketchRecyclerBindingImpl;
import app.ui.binding2.SketchSliderBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Case numbers run from 1 to 8, so none collides with the 0 that SparseIntArray.get returns
     * for a missing key.
     */
    private static final int LAYOUT_FRAGMENTEDITSKETCH = 1;
    private static final int LAYOUT_ITEMSKETCHBACKGROUND = 2;
    private static final int LAYOUT_ITEMSKETCHCOLOR = 3;
    private static final int LAYOUT_ITEMSKETCHMODE = 4;
    private static final int LAYOUT_LAYOUTSKETCHEDIT = 5;
    private static final int LAYOUT_LAYOUTSKETCHMODE = 6;
    private static final int LAYOUT_LAYOUTSKETCHPROGRESSCONTROLLER = 7;
    private static final int LAYOUT_VIEWSKETCHMODE = 8;
    /**
     * Read-only after the static block, which maps each SketchResourceIds layout id to one case
     * number.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        // Each entry here needs a matching case in getDataBinder and a matching tag in
        // getLayoutId, so adding a layout means editing all three places.
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.fragment_sketch_edit, LAYOUT_FRAGMENTEDITSKETCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.item_sketch_background, LAYOUT_ITEMSKETCHBACKGROUND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.item_sketch_color, LAYOUT_ITEMSKETCHCOLOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.item_sketch_mode, LAYOUT_ITEMSKETCHMODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.layout_sketch_edit, LAYOUT_LAYOUTSKETCHEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.layout_sketch_mode, LAYOUT_LAYOUTSKETCHMODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.layout_sketch_progress_controller, LAYOUT_LAYOUTSKETCHPROGRESSCONTROLLER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(SketchResourceIds.view_sketch_mode, LAYOUT_VIEWSKETCHMODE);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, SketchResourceIds.item_sketch_color gives 3, so a view tagged
        // "layout/item_sketch_color_0" becomes a SketchColorItemBindingImpl.
        int id = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A value of 0 means the id is not one of this module's layouts. Null is returned before
        // the tag is read, so untagged views of other layouts pass through without error.
        if (id <= 0) {
            return null;
        }
        Object viewTag = view.getTag();
        // A known layout whose root has no tag cannot be checked, so it fails with
        // RuntimeException.
        if (viewTag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The case number selects the expected tag. A tag from a different layout, such as
        // "layout/item_sketch_mode_0" under case 3, throws IllegalArgumentException carrying the
        // tag received.
        switch(id) {
            case LAYOUT_FRAGMENTEDITSKETCH: {
                if ("layout/fragment_sketch_edit_0".equals(viewTag)) {
                    return new SketchEditScreenBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_sketch_edit is invalid. Received: " + viewTag);
            }
            case LAYOUT_ITEMSKETCHBACKGROUND: {
                if ("layout/item_sketch_background_0".equals(viewTag)) {
                    return new SketchDownloadBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_sketch_background is invalid. Received: " + viewTag);
            }
            case LAYOUT_ITEMSKETCHCOLOR: {
                if ("layout/item_sketch_color_0".equals(viewTag)) {
                    return new SketchColorItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_sketch_color is invalid. Received: " + viewTag);
            }
            case LAYOUT_ITEMSKETCHMODE: {
                if ("layout/item_sketch_mode_0".equals(viewTag)) {
                    return new SketchModeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_sketch_mode is invalid. Received: " + viewTag);
            }
            case LAYOUT_LAYOUTSKETCHEDIT: {
                if ("layout/layout_sketch_edit_0".equals(viewTag)) {
                    return new SketchEditViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_sketch_edit is invalid. Received: " + viewTag);
            }
            case LAYOUT_LAYOUTSKETCHMODE: {
                if ("layout/layout_sketch_mode_0".equals(viewTag)) {
                    return new SketchRecyclerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_sketch_mode is invalid. Received: " + viewTag);
            }
            case LAYOUT_LAYOUTSKETCHPROGRESSCONTROLLER: {
                if ("layout/layout_sketch_progress_controller_0".equals(viewTag)) {
                    return new SketchSliderBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_sketch_progress_controller is invalid. Received: " + viewTag);
            }
            case LAYOUT_VIEWSKETCHMODE: {
                if ("layout/view_sketch_mode_0".equals(viewTag)) {
                    return new SketchAdjustBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for view_sketch_mode is invalid. Received: " + viewTag);
            }
        }
        // Reachable only with a lookup value outside 1 to 8, which the static block never stores.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // With an empty array or an unmapped id, nothing is checked; otherwise only views[0] must
        // be tagged. Either way the result is null, so this overload never builds a binding.
        if (views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Lists the base-adapter mapper and the android_core mapper, and the capacity of 2 matches
        // these two entries.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        return result;
    }
    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, just like any tag not listed below.
        if (tag == null) {
            return 0;
        }
        // Inverse of the lookup: each tag returns the SketchResourceIds id whose case in
        // getDataBinder expects that same tag.
        switch (tag) {
            case "layout/fragment_sketch_edit_0":
                return SketchResourceIds.fragment_sketch_edit;
            case "layout/item_sketch_background_0":
                return SketchResourceIds.item_sketch_background;
            case "layout/item_sketch_color_0":
                return SketchResourceIds.item_sketch_color;
            case "layout/item_sketch_mode_0":
                return SketchResourceIds.item_sketch_mode;
            case "layout/layout_sketch_edit_0":
                return SketchResourceIds.layout_sketch_edit;
            case "layout/layout_sketch_mode_0":
                return SketchResourceIds.layout_sketch_mode;
            case "layout/layout_sketch_progress_controller_0":
                return SketchResourceIds.layout_sketch_progress_controller;
            case "layout/view_sketch_mode_0":
                return SketchResourceIds.view_sketch_mode;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No BR ids are resolved here, and every id gives null.
        return null;
    }
}
