/*
 * Resolves data-binding classes for three layouts of this module. A static table turns a layout
 * resource id into an internal id from 1 to 3. getDataBinder then checks the view's tag against
 * the one expected string for that layout and builds the matching binding. getLayoutId maps those
 * tag strings back to resource ids, and collectDependencies lists two further mappers.
 */
package com.elvalia.imagemirrorlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import app.mirror.MirrorActivityBinding;
import app.mirror.MirrorItemBinding;
import mirrorbinding.MirrorListViewBinding;


public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the internal binding ids used below
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

    static {
        LAYOUT_IDS.put(R.layout.fragment_image_mirror, 1);
        LAYOUT_IDS.put(R.layout.item_mirror_preview, 2);
        LAYOUT_IDS.put(R.layout.view_mirror_list_view, 3);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added: the base-adapters mapper first, then the
        // android_core one.
        ArrayList<DataBinderMapper> list = new ArrayList<>(2);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.elvalia.android_core.DataBinderMapperImpl());
        return list;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout not in the table yields 0
        // and the method returns null instead of throwing.
        layoutId = LAYOUT_IDS.get(layoutId);
        if (layoutId <= 0) {
            return null;
        }
        // From here on the layout is known, so a missing tag throws rather than returning null.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: R.layout.item_mirror_preview maps to 2, so the tag must equal
        // "layout/item_mirror_preview_0" and a MirrorItemBinding is returned. A different tag
        // throws IllegalArgumentException.
        if (layoutId != 1) {
            if (layoutId != 2) {
                if (layoutId != 3) {
                    return null;
                }
                if (!"layout/view_mirror_list_view_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for view_mirror_list_view is invalid. Received: " + tag);
                }
                return new MirrorListViewBinding(component, view);
            }
            if (!"layout/item_mirror_preview_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for item_mirror_preview is invalid. Received: " + tag);
            }
            return new MirrorItemBinding(component, view);
        }
        if (!"layout/fragment_image_mirror_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for fragment_image_mirror is invalid. Received: " + tag);
        }
        return new MirrorActivityBinding(component, view);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only for a layout in the table. Every call
        // that does not throw returns null, including one with an empty array.
        if (views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and any unlisted tag both give 0. Each listed tag is the same string getDataBinder
        // requires for that layout.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_image_mirror_0":
                return R.layout.fragment_image_mirror;
            case "layout/item_mirror_preview_0":
                return R.layout.item_mirror_preview;
            case "layout/view_mirror_list_view_0":
                return R.layout.view_mirror_list_view;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
