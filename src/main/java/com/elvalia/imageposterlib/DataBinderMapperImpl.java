/*
 * Resolves data-binding classes for three poster layouts of this module. A static table turns a
 * layout resource id into an internal id from 1 to 3. getDataBinder insists the root view carries
 * exactly the tag string for that layout before building the binding, and getLayoutId maps those
 * tag strings back to resource ids. collectDependencies returns six other mappers, starting with
 * the base-adapters one.
 */
package com.elvalia.imageposterlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import java.util.ArrayList;
import java.util.List;

import app.binding.poster.PosterBinding;
import app.binding.poster.PosterListBinding;
import app.binding.poster.SelectionItemBinding;

public class DataBinderMapperImpl
extends DataBinderMapper {
    // Maps layout resource ids to the internal binding ids used below
    public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

    static {
        LAYOUT_IDS.put(R.layout.fragment_image_poster, 1);
        LAYOUT_IDS.put(R.layout.item_poster_image, 2);
        LAYOUT_IDS.put(R.layout.poster_layout_item_selection, 3);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The capacity of 6 matches the six mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(6);
        // The list keeps insertion order, so the base-adapters mapper comes first and the
        // rewardedandplusuilib one last.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.elvalia.android_core.DataBinderMapperImpl());
        arrayList.add(new com.elvalia.melsavel.DataBinderMapperImpl());
        arrayList.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
        arrayList.add(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        arrayList.add(new com.elvalia.rewardedandplusuilib.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so any layout outside the table gives 0
        // and the method returns null.
        layoutId = LAYOUT_IDS.get(layoutId);
        if (layoutId <= 0) {
            return null;
        }
        // Past the table check a missing tag is an error, so this throws rather than returning
        // null.
        Object object = view.getTag();
        if (object == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Example: R.layout.item_poster_image maps to 2, so the tag must be
        // "layout/item_poster_image_0" and a SelectionItemBinding is returned. Id 3,
        // poster_layout_item_selection, builds a PosterListBinding, and id 1 builds a
        // PosterBinding.
        if (layoutId != 1) {
            if (layoutId != 2) {
                if (layoutId != 3) {
                    return null;
                }
                if (!"layout/poster_layout_item_selection_0".equals(object)) {
                    throw new IllegalArgumentException("The tag for poster_layout_item_selection is invalid. Received: " + object);
                }
                return new PosterListBinding(component, view);
            }
            if (!"layout/item_poster_image_0".equals(object)) {
                throw new IllegalArgumentException("The tag for item_poster_image is invalid. Received: " + object);
            }
            return new SelectionItemBinding(component, view);
        }
        if (!"layout/fragment_image_poster_0".equals(object)) {
            throw new IllegalArgumentException("The tag for fragment_image_poster is invalid. Received: " + object);
        }
        return new PosterBinding(component, view);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only for a layout in the table. Otherwise the
        // result is always null, also for an empty array.
        if (views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and any tag outside the three listed strings give 0. Each listed string is the one
        // getDataBinder requires for that layout.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/fragment_image_poster_0":
                return R.layout.fragment_image_poster;
            case "layout/item_poster_image_0":
                return R.layout.item_poster_image;
            case "layout/poster_layout_item_selection_0":
                return R.layout.poster_layout_item_selection;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id.
        return null;
    }
}
